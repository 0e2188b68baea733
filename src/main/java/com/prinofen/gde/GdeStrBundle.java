/*
 * Supplies the default user interface text (dialog titles, prompts, button labels, status and
 * error messages) as a ListResourceBundle. getContents hands the key/value table to
 * ResourceBundle, callers look strings up by key, and values with numbered placeholders are filled
 * by the caller. It is the parent of locale bundles such as GdeStrBundle_de, so any key they lack
 * is taken from here.
 */
package com.prinofen.gde;

import java.util.ListResourceBundle;

/**
 * Found by ResourceBundle.getBundle under the base name com.prinofen.gde.GdeStrBundle. With no
 * locale suffix, it serves every locale that has no closer match, and asking for a key that is
 * absent from the whole chain throws MissingResourceException.
 */
public class GdeStrBundle extends ListResourceBundle {
	/**
	 * Each row is a {key, value} pair, and neither key nor value may be null. A repeated key would
	 * leave only one of its values reachable. In values with {0}, {1}, the index, not the position
	 * in the text, picks the argument: INSTANCE_ERROR with ("Panel1", "Gauge") reads "Gauge not
	 * found in Panel1". If a value is formatted with java.text.MessageFormat, a single quote
	 * starts quoted text, so an added apostrophe must be doubled.
	 */
	private static final Object[][] strings = {
		{"PROP_TITLE", "Properties [{0}]"},
		{"CSTM_TITLE", "Customize [{0}]"},
		{"NO_SELECTION", "No object selected"},
		{"BEANBOX_NAME", "Graphic Display Panel"},
		{"BACKGROUND", "Background"},
		{"WIDTH_PROP", "Width"},
		{"HEIGHT_PROP", "Height"},
		{"BK_IMAGE", "Background Image"},
		{"STD_PALETTE_NAME", "standard"},
		{"PASSWORD_DLG_TITLE", "Password Entry"},
		{"CONFIRM_DLG_TITLE", "Confirm display change"},
		{"CONFIRM_MSG", "Current display \"{0}\" has been modified."},
		{"PROCEED_MSG",
			"Changing displays will cause all modifications to be discarded.  Proceed?"},
		{"BEAN_STATUS", "Communication error reported by {0}\n\t{1}"},
		{"BEAN_READ_ERROR", "Initialization error reported by {0}\n\t{1}"},
		{"BEAN_WRITE_ERROR", "PLC write error reported by {0}\n\t{1}"},
		{"APPLET_REPORT", "Error reported by {0}.{1}:\n\t{2}"},
		{"INVALID_TOKEN_ERROR", "Syntax error parsing \"{0}\""},
		{"NO_SUCH_PROPERTY_ERROR", "Property \"{0}\" not found"},
		{"INVALID_PROPERTY_ERROR",
			"Property \"{0}\" is not a settable property"},
		{"NO_EDITOR_ERROR",
			"No property editor found for property \"{0}\""},
		{"NO_TEXTEDIT_ERROR",
			"Setting property \"{0}\" using text not supported"},
		{"ILLEGAL_VALUE_ERROR",
			"\"{0}\" is not a legal value for setting property \"{1}\""},
		{"NO_MGR_ERROR",
			"LiveBeanMgrApplet not found in HTML page"},
		{"INSTANCE_ERROR", "{1} not found in {0}"},
		{"NAME_PROMPT", "Save graphic display as:"},
		{"DELETE_PROMPT", "Delete graphic display {0}?"},
		{"PASSWORD_PROMPT", "Password to allow write access:"},
		{"ALIGN_PROMPT", "Align edges:"},
		{"CENTER_PROMPT", "Align centers:"},
		{"SPACE_PROMPT", "Space evenly:"},
		{"MATCH_PROMPT", "Match dimension:"},
		{"GRID_WIDTH_PROMPT", "Grid column width ({0} - {1}):"},
		{"GRID_HEIGHT_PROMPT", "Grid row height ({0} - {1}):"},
		{"SAVE_BTN_LBL", "Save..."},
		{"DELETE_BTN_LBL", "Delete..."},
		{"EDIT_BTN_LBL", "Edit..."},
		{"PWORD_BTN_LBL", "Password..."},
		{"PROP_BTN_LBL", "Properties..."},
		{"CSTM_BTN_LBL", "Customize..."},
		{"CUT_BTN_LBL", "Cut"},
		{"COPY_BTN_LBL", "Copy"},
		{"PASTE_BTN_LBL", "Paste"},
		{"LAYOUT_BTN_LBL", "Layout..."},
		{"OPTIONS_BTN_LBL", "Options..."},
		{"LEFT_BTN_LBL", "Left"},
		{"TOP_BTN_LBL", "Top"},
		{"RIGHT_BTN_LBL", "Right"},
		{"BOTTOM_BTN_LBL", "Bottom"},
		{"HORIZ_BTN_LBL", "Horizontally"},
		{"VERT_BTN_LBL", "Vertically"},
		{"WIDTH_BTN_LBL", "Width"},
		{"HEIGHT_BTN_LBL", "Height"},
		{"SHOW_GRID_BOX_LBL", "Show grid"},
		{"SNAP_GRID_BOX_LBL", "Snap to grid"},
		{"CONN_LBL", "Connect"},
		{"DISCONN_LBL", "Disconnect"},
		{"START_LBL", "Start"},
		{"STOP_LBL", "Stop"},
		{"RESUME_LBL", "Resume"},
		{"SUSPEND_LBL", "Suspend"},
		{"OK_BTN_LBL", "OK"},
		{"CANCEL_BTN_LBL", "Cancel"},
		{"YES_BTN_LBL", "Yes"},
		{"NO_BTN_LBL", "No"},
		{"DONE_BTN_LBL", "Done"},
		{"GDT_NEW_ITEM", "<new>"},
		{"SYMBOL_INFO_NA",
			"Variable list is unavailable.  Lookup of variables is not possible."},
		{"SYMBOL_INFO_IS",
			"Variable list is from program {0}.  Lookup of variables is not possible."},
		{"PROG_INFO_NA", "PLC program information not available."},
		{"PROG_INFO_IS", "PLC program is {0}."},
		{"LOADING_RES", "Loading resources..."},
		{"READING_SYMBOLS", "Reading namespace file..."},
		{"READING_GDTDIR",
			"Reading graphic displays and password file..."},
		{"PASSWORD_INVALID", "Invalid password"},
		{"PASSWORD_CANCELLED", "Password cancelled"},
		{"PASSWORD_OK", "Password accepted"},
		{"CONNECT_ERROR", "Unable to connect to PLC: {0}"},
		{"PASSWORD_ERROR", "Unable to read password file: {0}"},
		{"GDT_ERROR", "Unable to read list of graphic displays: {0}"},
		{"LOAD_ERROR", "Unable to load graphic display file {0}: {1}"},
		{"DELETE_ERROR", "Unable to delete graphic display file {0}: {1}"},
		{"SAVE_ERROR", "Unable to save graphic display {0}: {1}"},
		{"INSERT_ERROR", "Insertion of bean {0} failed: {1}"}
	};

	/**
	 * ResourceBundle calls this once, when it first needs the bundle, and copies the rows into its
	 * own lookup map.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
