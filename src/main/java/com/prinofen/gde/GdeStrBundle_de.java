/*
 * Supplies German text for the same user interface keys as GdeStrBundle. ResourceBundle.getBundle
 * picks this class for any locale whose language is German and sets the base bundle as its parent.
 * A request for Locale.GERMANY first tries GdeStrBundle_de_DE, which has no match, and then this
 * class. Any key missing here is resolved in the parent, so it shows the English text.
 */
package com.prinofen.gde;

import java.util.ListResourceBundle;

/**
 * Only the _de suffix of the class name ties it to German. If the class is renamed or moved out of
 * the package, German users get the base bundle instead.
 */
public class GdeStrBundle_de extends ListResourceBundle {
	/**
	 * Keys must be spelled exactly as in the base table, because a misspelled key becomes a
	 * separate entry and lookups of the real key fall through to English. Placeholder indices must
	 * mean the same as in the base strings, because callers pass one argument list for every
	 * locale: PROP_TITLE with "Button" yields "Eigenschaften [Button]". Letters such as ä and ö
	 * are literal characters, so the source must be compiled with an encoding that keeps them
	 * intact.
	 */
	private static final Object[][] strings = {
		{"PROP_TITLE", "Eigenschaften [{0}]"},
		{"CSTM_TITLE", "Einstellungen [{0}]"},
		{"NO_SELECTION", "Kein Objekt ausgewählt"},
		{"BEANBOX_NAME", "Grafisches Anzeigefeld"},
		{"BACKGROUND", "Hintergrund"},
		{"WIDTH_PROP", "Breite"},
		{"HEIGHT_PROP", "Höhe"},
		{"BK_IMAGE", "Bildhintergrund"},
		{"STD_PALETTE_NAME", "Standard"},
		{"PASSWORD_DLG_TITLE", "Passworteingabe"},
		{"CONFIRM_DLG_TITLE", "Anzeigenänderung bestätigen"},
		{"CONFIRM_MSG", "Aktuelle Anzeige \"{0}\" wurde geändert."},
		{"PROCEED_MSG",
			"Durch die Änderung von Anzeigen gehen alle Modifikationen verloren.   Fortfahren?"},
		{"BEAN_STATUS", "Kommunikationsfehler gemeldet von {0}\n\t{1}"},
		{"BEAN_READ_ERROR", "Initialisierungsfehler gemeldet von {0}\n\t{1}"},
		{"BEAN_WRITE_ERROR", "SPS-Schreibfehler gemeldet von {0}\n\t{1}"},
		{"APPLET_REPORT", "Fehler gemeldet von {0}.{1}:\n\t{2}"},
		{"INVALID_TOKEN_ERROR", "Syntaxfehleranalyse \"{0}\""},
		{"NO_SUCH_PROPERTY_ERROR", "Eigenschaft \"{0}\" nicht gefunden"},
		{"INVALID_PROPERTY_ERROR",
			"Eigenschaft \"{0}\"  ist keine einstellbare Eigenschaft"},
		{"NO_EDITOR_ERROR",
			"Kein Eigenschaften-Editor für Eigenschaft gefunden \"{0}\""},
		{"NO_TEXTEDIT_ERROR",
			"Einstellung der Eigenschaft \"{0}\"  mit Hilfe von Text wird nicht unterstützt"},
		{"ILLEGAL_VALUE_ERROR",
			"\"{0}\" kein zugelassener Wert für das Einstellen einer Eigenschaft \"{1}\""},
		{"NO_MGR_ERROR",
			"LiveBeanMgrApplet auf HTML-Seite nicht gefunden"},
		{"INSTANCE_ERROR", "{1} nicht gefunden in {0}"},
		{"NAME_PROMPT", "Grafische Anzeige sichern als:"},
		{"DELETE_PROMPT", "Grafische Anzeige {0} löschen?"},
		{"PASSWORD_PROMPT", "Passwort für Schreibzugriff:"},
		{"ALIGN_PROMPT", "Flanken ausrichten:"},
		{"CENTER_PROMPT", "Zentren ausrichten:"},
		{"SPACE_PROMPT", "Gleichmäßig verteilen:"},
		{"MATCH_PROMPT", "Abmessung abstimmen:"},
		{"GRID_WIDTH_PROMPT", "Rasterspaltenbreite ({0} - {1}):"},
		{"GRID_HEIGHT_PROMPT", "Rasterspaltenhöhe ({0} - {1}):"},
		{"SAVE_BTN_LBL", "Speichern..."},
		{"DELETE_BTN_LBL", "Löschen..."},
		{"EDIT_BTN_LBL", "Bearbeiten..."},
		{"PWORD_BTN_LBL", "Passwort..."},
		{"PROP_BTN_LBL", "Eigenschaften..."},
		{"CSTM_BTN_LBL", "Einstellungen..."},
		{"CUT_BTN_LBL", "Ausschneiden"},
		{"COPY_BTN_LBL", "Kopieren"},
		{"PASTE_BTN_LBL", "Einsetzen"},
		{"LAYOUT_BTN_LBL", "Layout..."},
		{"OPTIONS_BTN_LBL", "Optionen..."},
		{"LEFT_BTN_LBL", "Links"},
		{"TOP_BTN_LBL", "Oben"},
		{"RIGHT_BTN_LBL", "Rechts"},
		{"BOTTOM_BTN_LBL", "Unten"},
		{"HORIZ_BTN_LBL", "Horizontal"},
		{"VERT_BTN_LBL", "Vertikal"},
		{"WIDTH_BTN_LBL", "Breite"},
		{"HEIGHT_BTN_LBL", "Höhe"},
		{"SHOW_GRID_BOX_LBL", "Raster einblenden"},
		{"SNAP_GRID_BOX_LBL", "Am Raster anordnen"},
		{"CONN_LBL", "Verbindung herstellen"},
		{"DISCONN_LBL", "Verbindung trennen"},
		{"START_LBL", "Start"},
		{"STOP_LBL", "Stop"},
		{"RESUME_LBL", "Wiederaufnehmen"},
		{"SUSPEND_LBL", "Aussetzen"},
		{"OK_BTN_LBL", "OK"},
		{"CANCEL_BTN_LBL", "Abbrechen"},
		{"YES_BTN_LBL", "Ja"},
		{"NO_BTN_LBL", "Nein"},
		{"DONE_BTN_LBL", "Fertig"},
		{"GDT_NEW_ITEM", "<neu>"},
		{"SYMBOL_INFO_NA",
			"Variablenliste nicht verfügbar.  Variablensuche nicht möglich."},
		{"SYMBOL_INFO_IS",
			"Variablenliste stammt von Programm {0}.  Variablensuche nicht möglich."},
		{"PROG_INFO_NA",
			"SPS-Programminformationen nicht verfügbar."},
		{"PROG_INFO_IS", "SPS-Programm ist {0}."},
		{"LOADING_RES", "Lade Ressourcen..."},
		{"READING_SYMBOLS", "Lese Namespace-Datei..."},
		{"READING_GDTDIR",
			"Lese Grafikanzeige und Passwortdatei..."},
		{"PASSWORD_INVALID", "Ungültiges Passwort"},
		{"PASSWORD_CANCELLED", "Passwort abgebrochen"},
		{"PASSWORD_OK", "Passwort angenommen"},
		{"CONNECT_ERROR", "Kann keine Verbindung zum SPS herstellen: {0}"},
		{"PASSWORD_ERROR", "Kann Passwortdatei nicht lesen: {0}"},
		{"GDT_ERROR", "Kann Liste der Grafikanzeigen nicht lesen: {0}"},
		{"LOAD_ERROR", "Kann Grafikanzeigedatei nicht laden {0}: {1}"},
		{"DELETE_ERROR",
			"Kann Grafikanzeigedatei nicht löschen {0}: {1}"},
		{"SAVE_ERROR",
			"Kann Grafikanzeigedatei nicht speichern {0}: {1}"},
		{"INSERT_ERROR", "Einfügen von Bean ist {0} fehlgeschlagen: {1}"}
	};

	/**
	 * Returns the shared table, which ResourceBundle copies once into its own lookup map on first
	 * use rather than reading it on each lookup.
	 */
	public Object[][] getContents() {
		return strings;
	}
}
