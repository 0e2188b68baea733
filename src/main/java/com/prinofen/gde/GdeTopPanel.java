package com.prinofen.gde;

import com.prinofen.factorycast.CommBean;
import com.prinofen.misc.GlobalConfig;

import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Top panel in the applet, holding a card layout with multiple sub-panels.
 * One of the sub-panels is active at any one time, and displays the typical
 * GDT selection and editing buttons when not in edit mode, or a palette of
 * available objects when in edit mode.
 *
 */
public class GdeTopPanel extends JPanel
{
private static final long serialVersionUID = 1L;

static final Color panelBkgnd = new Color(0xe9, 0xe4, 0xdf);
static final String LIST_FILLER = "------------";


// External references

private GdeApplet	applet;
private GdeMsgArea	statusOut;
private CommBean	comm;


// Subordinate panels

	TopCard			topCard;	// top-level selection panel
/**
 * These cards are static and assigned in the constructor, so every GdeTopPanel and its inner
 * classes use the cards of the last panel constructed.
 */
private static SaveCard		saveCard;		// save current GDT to a new filename
private static DeleteCard	delCard;		// delete current GDT
private static PaletteCard	paletteCard;	// palette of available objects


// Sub-panels used in edit mode, plus the password panel

private LayoutCard		layoutCard;		// palette of layout options
private OptionsCard		optionsCard;	// panel for grid options
private static PasswordCard	pwCard;			// password entry panel


// Control which sub-panel is active

private CardLayout cards = new CardLayout(2,2);


// Widget error flag, reset when entering edit mode

public static boolean bWidgeterror = false;

GdeTopPanel(GdeApplet applet, GdeMsgArea statusOut)
{
	// Save references to external classes
	this.applet = applet;
	this.statusOut = statusOut;
	this.comm = applet.comm;

	// Construct the sub-panels
	topCard = new TopCard();
	saveCard = new SaveCard();
	delCard = new DeleteCard();
	paletteCard = new PaletteCard();
	layoutCard = new LayoutCard();
	optionsCard = new OptionsCard();
	pwCard = new PasswordCard();

	// Create the base panel
	setBackground(panelBkgnd);
	setForeground(Color.black);
	setLayout(cards);
	add(topCard, "TOP");
	add(saveCard, "SAVE");
	add(delCard, "DELETE");
	add(paletteCard, "PALETTE");
	add(layoutCard, "LAYOUT");
	add(optionsCard, "OPTIONS");
	add(pwCard, "PASSWORD");
	showTopCard();
}


// Make the edges of the panel look 3D

public void paint(Graphics g)
{
	super.paint(g);

	Dimension size = getSize();
	int x1 = 0;
	int y1 = 0;
	int x2 = size.width - 1;
	int y2 = size.height - 1;

	// Gray on the top and left with white on the bottom and right gives an outer sunken edge. The
	// inner black and light gray pair repeats it one pixel inside.
	g.setColor(Color.gray);
	g.drawLine(x1, y2, x1, y1);
	g.drawLine(x1, y1, x2, y1);
	g.setColor(Color.white);
	g.drawLine(x2, y1, x2, y2);
	g.drawLine(x2, y2, x1, y2);

	x1++;
	y1++;
	x2--;
	y2--;

	g.setColor(Color.black);
	g.drawLine(x1, y2, x1, y1);
	g.drawLine(x1, y1, x2, y1);
	g.setColor(Color.lightGray);
	g.drawLine(x2, y1, x2, y2);
	g.drawLine(x2, y2, x1, y2);
}


// Connect the top-level panel to the controller

void connect(boolean fSymbolsOK, boolean fAutoLogin)
{
	// Separate try blocks, so a failure loading the GDT list does not stop password setup.
	try
	{
		topCard.connect(fSymbolsOK);
	}
	catch (IOException e)
	{
		Object args[] = { e.getMessage() };
		statusOut.printErr(GdeStrings.getFormattedString("GDT_ERROR", args));
	}
	try
	{
		pwCard.connect(fAutoLogin);
		// The password button is enabled only once the password card has connected without error.
		topCard.pwordButton.setEnabled(true);
	}
	catch (IOException e)
	{
		Object args[] = { e.getMessage() };
		statusOut.printErr(GdeStrings.getFormattedString("PASSWORD_ERROR", args));
	}
}


// Disconnect the panel from the controller

void disconnect()
{
	// Disable the password button first, so it cannot be used while the password state is being
	// cleared.
	topCard.pwordButton.setEnabled(false);
	pwCard.disconnect();
	topCard.disconnect();
}


// Called when bean initialization is complete

void beanInitDone()
{
	paletteCard.init();
	topCard.editButton.setEnabled(true);
}


// Called by the bean box when the number of selected items change

void selectionChanged(int nSelected)
{
	// In edit mode, update layout card buttons (enabled only when 2 or 3+
	// objects selected) and palette card buttons (enabled on any selection
	// at all).
	layoutCard.alignLeftButton.setEnabled(nSelected > 1);
	layoutCard.alignTopButton.setEnabled(nSelected > 1);
	layoutCard.alignRightButton.setEnabled(nSelected > 1);
	layoutCard.alignBottomButton.setEnabled(nSelected > 1);
	layoutCard.alignHorzButton.setEnabled(nSelected > 1);
	layoutCard.alignVertButton.setEnabled(nSelected > 1);
	layoutCard.spaceHorzButton.setEnabled(nSelected > 2);
	layoutCard.spaceVertButton.setEnabled(nSelected > 2);
	layoutCard.matchWidthButton.setEnabled(nSelected > 1);
	layoutCard.matchHeightButton.setEnabled(nSelected > 1);
	paletteCard.cutButton.setEnabled(nSelected > 0);
	paletteCard.copyButton.setEnabled(nSelected > 0);
	// Every selection change also refreshes the reference name and size shown on the palette card.
	showReferenceInfo();
}


// Clear any selected bean from the palette

void clearInsertBean()
{
	// Disarms any palette object and clears the hover highlight, restoring the normal cursor.
	applet.idBeanInsert = -1;
	applet.setDefaultCursor();
	paletteCard.palette.idBeanMouseOver = -1;
	paletteCard.palette.repaint();
}


// Control the "paste" option, which is dynamically enabled by the bean box
// when a "cut" or a "copy" happens.  The bean box is actually responsible for
// any actual cut-and-paste operations.

void setPasteEnabled(boolean enable)
{
	paletteCard.pasteButton.setEnabled(enable);
}


// Show program information in the top card's info line

void showProgramInfo(String info) { topCard.infoOut.setText(info); }


// Show the name and size of the reference object, in edit mode

void showReferenceInfo()
{
	boolean fCustom = false;
	String info = "";
	// With no reference object the info text is empty and Customizer stays disabled.
	Wrapper selected = applet.editorPanel.bb.reference;
	if (selected != null)
	{
		Rectangle box = selected.getBounds();
		info = selected.getBean().getName() + " (" + box.width + " x " + box.height + ")";
		// Customizer is enabled only when BeanLoader reports a customizer class for the bean's
		// class.
		fCustom = BeanLoader.getCustomizerClass(selected.getBean().getClass()) != null;
	}
	paletteCard.objInfo.setText(info);
	paletteCard.cstmButton.setEnabled(fCustom);
}


// Display the indicated name in the GDT list and remember it as the current selected GDT

void setDisplay(String name) { topCard.setDisplay(name); }


// Load and display the GDT with the indicated name.

boolean loadDisplay(String name) { return topCard.loadDisplay(name); }


// Switch between sub-panels

void showTopCard() { cards.show(this, "TOP"); }

void showCard(String card) { cards.show(this, card); }

public void unicodeFont(JComponent jC) {
    // Only the font family changes; the component's current style and size are kept.
    jC.setFont(new Font("Arial Unicode MS", jC.getFont().getStyle(), jC.getFont().getSize()));
}


// Panel for top-level control.  Fields support GDT selection and the editing
// buttons.  This panel is always active when in non-edit mode

public class TopCard extends JPanel implements ItemListener
{
private static final long serialVersionUID = 1L;

// Components

public final String		NEW_GDT = GdeStrings.getString("GDT_NEW_ITEM");	// Entry in <display> list

public Choice	gdtList = new Choice();						// GDTs on the controller / applet

public JButton	saveButton = new JButton(GdeStrings.getString("SAVE_BTN_LBL"));			// Save current GDT to a new file
private JButton deleteButton = new JButton(GdeStrings.getString("DELETE_BTN_LBL"));		// Delete current GDT

private JButton editButton = new JButton(GdeStrings.getString("EDIT_BTN_LBL"));			// Switch to edit mode
public JButton pwordButton = new JButton(GdeStrings.getString("PWORD_BTN_LBL"));			// Unlock GDTs for load/save
private JLabel	infoOut = new JLabel();						// Program info display


// The following represents the current selection; usually == gdtList.getSelectedItem().
// If the user selects another item in gdtList, we load it immediately if the
// current one hasn't been modified.  Otherwise, return focus to this panel
// and stay on the current GDT.  So the current GDT does not change until it's
// been saved to the controller.  Similarly, if user clicks <New> button, the
// current GDT remains, although the current display has been cleared.

public String current = NEW_GDT;


// Construction

TopCard()
{
	// All buttons start disabled; the edit button is enabled once bean
	// initialization is done, and the GDT list once connected.

	unicodeFont(saveButton);
	unicodeFont(deleteButton);
	unicodeFont(editButton);
	unicodeFont(pwordButton);
	unicodeFont(infoOut);
	saveButton.addActionListener(new SaveAdaptor());
	deleteButton.addActionListener(new DeleteAdaptor());
	editButton.addActionListener(new EditAdaptor());
	pwordButton.addActionListener(new PWordAdaptor());
	saveButton.setEnabled(false);
	deleteButton.setEnabled(false);
	editButton.setEnabled(false);
	pwordButton.setEnabled(false);

	gdtList.addItemListener(this);
	gdtList.setEnabled(false);
	
	if (GdeApplet.m_isApplet) {
		// Placeholder entries give the Choice a usable width before connection. refresh and
		// disconnect remove them with removeAll.
		gdtList.add("");	// dummy entry
		gdtList.add("WWWWWWWW");	// dummy entry, holds width of list while it's empty	
	}
	
	// Layout with both rows centered

	setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.insets.left = 3;
	constraints.insets.right = 3;
	constraints.insets.top = 4;
	constraints.gridheight = 1;
	constraints.gridwidth = 1;
	constraints.gridx = 0;
	constraints.gridy = 0;
	add(gdtList, constraints);
	constraints.gridx++;
	add(saveButton, constraints);
	constraints.gridx++;
	add(deleteButton, constraints);
	constraints.gridx++;
	add(editButton, constraints);
	constraints.gridx++;
	add(pwordButton, constraints);
	constraints.gridx++;
	constraints.gridwidth = 6;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 1.0;
	constraints.gridx = 0;
	constraints.gridy = 1;
	add(infoOut, constraints);
	
	// Hide password and delete buttons when not running as an applet
	if (!GdeApplet.m_isApplet) {
		pwordButton.setVisible(false);	
		deleteButton.setVisible(false);
		}
}


// Called when connecting to the controller.  Load the list

synchronized void connect(boolean fSymbolsValid) throws IOException
{
	refresh(null);
}


// Disconnect this from the controller

synchronized void disconnect()
{
	gdtList.setEnabled(false);
	gdtList.removeAll();
}


// Clear and reload the list, selecting <selected> if non-null

public synchronized void refresh(String gdtName) throws IOException
{
	if (GdeApplet.m_isApplet) {
		deleteButton.setEnabled(false);
		}
	gdtList.setEnabled(false);
	gdtList.removeAll();
	// NEW_GDT is always entry 0, ahead of the controller's file names.
	gdtList.add(NEW_GDT);
	try
	{
		String[] files = applet.gdtFiles.list();
		for (int i = 0; i < files.length; i++) gdtList.add(files[i]);
	}
	finally
	{
		// The list is re-enabled even when listing fails. The IOException still reaches the
		// caller, and the list then holds only NEW_GDT.
		gdtList.setEnabled(true);
	}
	if (gdtName != null) { gdtList.select(gdtName);
		if (GdeApplet.m_isApplet) {
			deleteButton.setEnabled(applet.fPasswordOK); 
			}
		}
	
	// After removeAll the first entry added, NEW_GDT, becomes selected. If gdtName is null or not
	// in the list, current ends up as NEW_GDT.
	current = gdtList.getSelectedItem();
}


// Switch to the indicated name in the list

synchronized void setDisplay(String name) {	
	gdtList.select(name);
	current = name;
	
	if (GdeApplet.m_isApplet) {	
		// Delete needs both a valid password and a real GDT. NEW_GDT is never deletable.
		deleteButton.setEnabled(applet.fPasswordOK && !gdtList.getSelectedItem().equals(NEW_GDT)); 
		}
	}


// Enable Save and Delete if the user entered a valid password

synchronized void passwordEntered(boolean fPassword)
{
	applet.fPasswordOK = fPassword;
	// Save depends only on the password. Delete additionally needs a real GDT.
	saveButton.setEnabled(applet.fPasswordOK);
	if (GdeApplet.m_isApplet) {	
		deleteButton.setEnabled(applet.fPasswordOK && !gdtList.getSelectedItem().equals(NEW_GDT)); 
		}
}


// Called by AWT thread on changes to GDT selection
		
public void itemStateChanged(ItemEvent evt)
{
	// The AWT list also fires DESELECTED events, and only SELECTED leads to a load.
	if (evt.getStateChange() == ItemEvent.SELECTED)
	{
		applet.loadDisplay(gdtList.getSelectedItem());
	}
}


// Called by GdeApplet and internal code to set the displayed name

boolean loadDisplay(String name)
{
	Component component;
	
	
	// If the current GDT has been modified but not saved, ask the user for
	// confirmation before switching to the new one

	if (applet.fModified)
	{
		// Walks up the parent chain to the enclosing Frame, which ConfirmDialog takes as its
		// owner.
		for (component = getParent();
			 !(component instanceof Frame);
			 component = component.getParent());
		ConfirmDialog dlg = new ConfirmDialog(	(Frame) component,
												current);
		
		// Stay on the current GDT unless the user confirms
		
		if (	!dlg.isYes())
		
		{
			// Puts the list selection back on the unchanged GDT, since the AWT list has already
			// moved to the item the user picked.
			gdtList.select(current);
			return false;
		}
	}


	// Make the requested name the current name

	current = name;
	gdtList.select(current);


	// If <name> is NEW_GDT, clear the editor panel and disable the Delete button.
	// Else enable Delete and load the GDT.

	if (current.equals(NEW_GDT))
	{
		deleteButton.setEnabled(false);
		applet.editorPanel.loadDisplay(null);
		// NEW_GDT has nothing to load, so the editor is cleared with null and false tells the
		// caller no GDT was loaded.
		return false;
	}
	else
	{
		if (GdeApplet.m_isApplet) {	
			// Only enable when password ok (otherwise handled from passwordEntered method called explicitly elsewhere) 
			deleteButton.setEnabled(applet.fPasswordOK);
		 	}
		else { 			
			deleteButton.setEnabled(true);					// Always enable for application
		 }
	
		return true;
	}
}

//  Invoke Save card when Save button pressed

class SaveAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			String gdt = gdtList.getSelectedItem();
			// NEW_GDT maps to an empty name, so the save card opens blank with OK disabled.
			saveCard.display(gdt.equals(NEW_GDT) ? "" : gdt);
		}
	}
}


// Invoke Delete card when delete button pressed

class DeleteAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			delCard.display(gdtList.getSelectedItem());
		}
	}
}


// Switch to palette card when Edit button invoked

class EditAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			paletteCard.display();	

			// Reset the widget error flag
			bWidgeterror = false; 	

			// Resize the applet back and forth to force a relayout
			int width = applet.getSize().width;
			int height = applet.getSize().height;
			applet.resize(width + 1, height + 1);
			applet.resize(width, height);
		}
	}
}


// Display password entry card

class PWordAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			pwCard.display();
		}
	}
}
} // end of TopCard


// Panel requests a name under which to save the current GDT.  This name must
// consist of at most 8 upper- or lowercase letters, numbers, underscores, hyphens or 
// dollar signs, and the initial character must be alphabetical.

class SaveCard extends JPanel implements ActionListener, TextListener
{
private static final long serialVersionUID = 1L;

private final String LEGAL_START = "abcdefghijklmnopqrstuvwxyz"; // initial character must be alphabetical
private final String LEGAL_OTHER = "0123456789_$-";				 // following characters can be alphanumeric or 
																 // underscore or hyphen or dollar sign
private final int MAX_LEN = 8;									// Name length should be no longer than
																// 8 characters
private String		oldGdtName;

private TextField nameEntered = new TextField(12);
private JButton applyButton = new JButton(GdeStrings.getString("OK_BTN_LBL"));
private JButton backButton = new JButton(GdeStrings.getString("CANCEL_BTN_LBL"));
private JLabel nameLbl = new JLabel(GdeStrings.getString("NAME_PROMPT"));

SaveCard()
{

	unicodeFont(applyButton);
	unicodeFont(backButton);
	unicodeFont(nameLbl);
	applyButton.addActionListener(this);
	backButton.addActionListener(this);
	nameEntered.addTextListener(this);
	nameEntered.addKeyListener(new NameFilter());

	JPanel buttonPanel = new JPanel();
	buttonPanel.add(applyButton);
	buttonPanel.add(backButton);

	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(new GridBagLayout());
	constraints.gridheight = 1;
	constraints.gridwidth = 1;
	constraints.weightx = 1.0;

	constraints.gridy = 0;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.gridx = 0;
	add(nameLbl, constraints);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridx++;
	add(nameEntered, constraints);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 2.0;
	constraints.gridwidth = 2;
	constraints.gridx = 0;
	constraints.gridy++;
	add(buttonPanel, constraints);
}


// Called from the top-level card to switch to this sub-panel

void display(String gdt)
{
	oldGdtName = gdt;
	nameEntered.setText(oldGdtName);
	showCard("SAVE");
	// A prefilled name is already legal, so OK is enabled and focused. An empty name puts focus in
	// the field and leaves OK disabled until textValueChanged accepts the name.
	if (gdt.length() > 0)
	{
		applyButton.requestFocus();
		applyButton.setEnabled(true);
	}
	else
	{
		nameEntered.requestFocus();
		applyButton.setEnabled(false);
	}
}


// Called when the name text field changes; enable OK only for a legal name

public void textValueChanged(TextEvent e)
{
	boolean fLegal = false;
	String text = nameEntered.getText();
	// A legal name is 1 to 8 characters, starts with a letter a-z and continues with letters,
	// digits, '_', '$' or '-'. Example: "Line_2$" is legal, "2line" fails on its first character,
	// "ABCDEFGHI" fails with 9 characters.
	if (text.length() > 0 && text.length() <= MAX_LEN)
	{
		// Lowercasing lets uppercase A-Z through. Letters outside a-z are still rejected.
		char ch = Character.toLowerCase(text.charAt(0));
		if (LEGAL_START.indexOf(ch) >= 0)
		{
			fLegal = true;
			for (int i = 1; i < text.length(); i++)
			{
				ch = Character.toLowerCase(text.charAt(i));
				if (	LEGAL_START.indexOf(ch) < 0
					&&	LEGAL_OTHER.indexOf(ch) < 0)
				{
					fLegal = false;
					break;
				}
			}
		}
	}
	applyButton.setEnabled(fLegal);
}


// OK or Cancel button pressed

public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() != backButton)
	{
		// return immediately if button isn't enabled
		
		if (!applyButton.isEnabled()) return;
		
		applet.setWaitCursor();
		// Controller communication is paused for the whole save and restarted in the finally
		// block, whatever the outcome.
		comm.stop();
		applyButton.setEnabled(false);
		String newGdtName = nameEntered.getText();
		try
		{
			// Disconnect the display, save all changes to the new name, then
			// reconnect the display.

			BeanBox bb = applet.editorPanel.bb;
			try
			{
				// The bean box is disconnected while it is written and reconnected in the finally
				// block, so the display comes back live even if put throws.
				bb.disconnect();
				applet.gdtFiles.put(newGdtName, bb);

				// The current state is the state we just saved
				applet.fModified = false;
			}
			finally
			{
				bb.connect(applet, applet.editorPanel, statusOut);
			}

			// If the name has changed, refresh the list to show it
			if (!newGdtName.equals(oldGdtName)) topCard.refresh(newGdtName);
		}
		catch (IOException e)
		{
			Object args[] = { newGdtName, e.getMessage() };
			statusOut.printErr(GdeStrings.getFormattedString("SAVE_ERROR", args));
		}
		finally
		{
			comm.start();
			applet.setDefaultCursor();
		}
	}
	showTopCard();
	topCard.saveButton.requestFocus();
}


// Key handling for name entry - prevent the user from entering illegal characters

class NameFilter extends KeyAdapter
{
	public void keyTyped(KeyEvent e)
	{
		char ch = Character.toLowerCase(e.getKeyChar());
		
		// Tab and Backspace always pass, so the user can leave the field or delete at the length
		// limit. Comparing the typed char with these key codes works because VK_TAB and
		// VK_BACK_SPACE equal the '\t' and '\b' characters.
		if ( ch != KeyEvent.VK_TAB && ch != KeyEvent.VK_BACK_SPACE ) {
			// At MAX_LEN a key is only accepted while text is selected, because the typed
			// character replaces the selection and the length cannot grow past 8.
			if (	nameEntered.getText().length() >= MAX_LEN
				 && nameEntered.getSelectedText().length() == 0)
			{
				e.consume();
				Toolkit.getDefaultToolkit().beep();
			}
			else if (	LEGAL_START.indexOf(ch) < 0
					 && LEGAL_OTHER.indexOf(ch) < 0)
			{
				e.consume();
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
}


// Panel requests confirmation before trying to delete a GDT from the controller

class DeleteCard extends JPanel implements ActionListener
{
private static final long serialVersionUID = 1L;
private String		gdt;
private JLabel		confirmLbl = new JLabel("", JLabel.CENTER);
private JButton		applyButton = new JButton(GdeStrings.getString("YES_BTN_LBL"));
private JButton		backButton = new JButton(GdeStrings.getString("NO_BTN_LBL"));

DeleteCard()
{
	unicodeFont(confirmLbl);
	unicodeFont(applyButton);
	unicodeFont(backButton);
	applyButton.addActionListener(this);
	backButton.addActionListener(this);

	JPanel buttonPanel = new JPanel();
	buttonPanel.add(applyButton);
	buttonPanel.add(backButton);

	setLayout(new GridLayout(2,1));
	add(confirmLbl);
	add(buttonPanel);
}


// Called from the top-level card to switch to this sub-panel

void display(String gdt)
{
	this.gdt = gdt;
	Object args[] = { gdt };
	confirmLbl.setText(GdeStrings.getFormattedString("DELETE_PROMPT", args));
	showCard("DELETE");
	applyButton.requestFocus();
}


// Yes or No button pressed

public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() == applyButton)
	{
		applet.setWaitCursor();
		comm.stop();
		try
		{
			// Order matters: delete first, then reload the list so NEW_GDT is current, then clear
			// the editor. If delete throws, the list and the editor stay unchanged.
			applet.gdtFiles.delete(gdt);
			topCard.refresh(null);
			applet.editorPanel.loadDisplay(null);
		}
		catch (IOException e)
		{
			Object args[] = { gdt, e.getMessage() };
			statusOut.printErr(GdeStrings.getFormattedString("DELETE_ERROR", args));
		}
		finally
		{
			comm.start();
			applet.setDefaultCursor();
		}
	}
	showTopCard();
	topCard.deleteButton.requestFocus();
}
}


// Palette card has a list of available palettes, an area to display
// buttons for a palette, and miscellaneous edit buttons, consisting
// of Property sheet, Customizer, Cut, Copy, Paste, Layout, Options and Done.
// Only active in edit mode.

class PaletteCard extends JPanel implements ActionListener, ItemListener
{
private static final long serialVersionUID = 1L;
private final int imgSize = 32;							// Icon size, in pixels
private Choice palettes = new Choice();					// Selector for available palettes
private Palette palette = new Palette();				// Display area

private JLabel objInfo = new JLabel();					// Info about selected bean
private JButton propButton = new JButton(GdeStrings.getString("PROP_BTN_LBL"));			// Property sheet
private JButton cstmButton = new JButton(GdeStrings.getString("CSTM_BTN_LBL"));			// Customizer
private JButton cutButton = new JButton(GdeStrings.getString("CUT_BTN_LBL"));				// Methods on
private JButton copyButton = new JButton(GdeStrings.getString("COPY_BTN_LBL"));				// component
private JButton pasteButton = new JButton(GdeStrings.getString("PASTE_BTN_LBL"));			// selections
private JButton layoutButton = new JButton(GdeStrings.getString("LAYOUT_BTN_LBL"));			// Layout card
private JButton optButton = new JButton(GdeStrings.getString("OPTIONS_BTN_LBL"));			// Grid options
private JButton doneButton = new JButton(GdeStrings.getString("DONE_BTN_LBL"));				// Done editing

PaletteCard()
{
	// Fonts and initial button states
	unicodeFont(objInfo);
	unicodeFont(propButton);
	unicodeFont(cstmButton);
	unicodeFont(cutButton);
	unicodeFont(copyButton);
	unicodeFont(pasteButton);
	unicodeFont(layoutButton);
	unicodeFont(optButton);
	unicodeFont(doneButton);
	cutButton.setEnabled(false);
	copyButton.setEnabled(false);
	pasteButton.setEnabled(false);
	cstmButton.setEnabled(false);
	
	
	// Method calls for the buttons
	propButton.addActionListener(new PropertyAdaptor());
	cstmButton.addActionListener(new CustomizerAdaptor());
	cutButton.addActionListener(new CutAdaptor());
	copyButton.addActionListener(new CopyAdaptor());
	pasteButton.addActionListener(new PasteAdaptor());
	optButton.addActionListener(new OptionsAdaptor());
	layoutButton.addActionListener(new LayoutAdaptor());
	doneButton.addActionListener(this);


	// Handler for changing the palette being displayed
	palettes.addItemListener(this);
	// Placeholder that sets the Choice width for the preferred-size calculation below. init
	// replaces it with the real palette names.
	palettes.add("WWWWWWWW");
	
		
	// Miscellaneous initializations
	objInfo.setBackground(Color.white);

	// Layout
	setLayout(new GridBagLayout());

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridheight = 1;

	constraints.insets.left = 3;
	constraints.insets.right = 3;
	constraints.insets.top = 3;
	constraints.insets.bottom = 3;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridy = 0;
	constraints.gridwidth = 1;
	constraints.gridx = 0;
	add(palettes, constraints);
	constraints.gridwidth = 8;
	constraints.weightx = 1.0;
	constraints.gridx = 1;
	add(palette, constraints);

	constraints.gridwidth = 1;
	constraints.weightx = 0.0;
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridx = 0;
	constraints.gridy = 1;
	add(propButton, constraints);
	constraints.gridx = 1;
	add(cstmButton, constraints);
	constraints.weightx = 1.0;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 2;
	constraints.ipady = -2;
	add(objInfo, constraints);

	constraints.weightx = 0.0;
	constraints.fill = GridBagConstraints.NONE;
	constraints.gridx = 3;
	constraints.ipady = 0;
	add(cutButton, constraints);
	constraints.insets.left = 0;
	constraints.gridx = 4;
	add(copyButton, constraints);
	constraints.gridx = 5;
	add(pasteButton, constraints);
	constraints.gridx = 6;
	add(layoutButton, constraints);
	constraints.gridx = 7;
	add(optButton, constraints);

	constraints.insets.left = 10;
	constraints.gridx = 8;
	add(doneButton, constraints);

	// Establish the preferred size based on layout contents
	setPreferredSize(getPreferredSize());
}


// Called during beanInit to initialize the palette list

void init()
{
	palettes.removeAll();
	for (int i = 0; i < applet.palettes.size(); i++)
	{
		PaletteDescriptor pd =
			(PaletteDescriptor) applet.palettes.elementAt(i);
		palettes.addItem(pd.name);
	}
}


// Called from the top-level card to enter edit mode and switch to this sub-panel

void display()
{
	// Go to edit mode
	if (!applet.fEditMode)
	{
		// Edit-mode setup runs only on the first entry. The layout and options cards call
		// display() again to return here and must not repeat it.
		applet.fEditMode = true;
		applet.editorPanel.bb.setUserInputEnabled(false);
		applet.editorPanel.editModeChanged();
		comm.stop();
	}

	// Show this card
	showCard("PALETTE");
}


// Paint handler, displays a border around the info object panel

public void paint(Graphics g)
{
	super.paint(g);
	Rectangle r = objInfo.getBounds();
	g.setColor(Color.gray);
	// Draws a lowered 3D frame one pixel outside the info label, which has no border of its own.
	g.draw3DRect(r.x - 1, r.y - 1, r.width + 1, r.height + 1, false);
}
				

// Done button pressed - return to the top-level card

public void actionPerformed(ActionEvent evt)
{
	// Leaving edit mode: disarm any palette object, close the property sheet and customizer, drop
	// the selection, and allow user input only with a valid password. Communication restarts
	// before the editor is told the mode changed.
	clearInsertBean();

	// Return to select (non-edit) mode

	applet.fEditMode = false;
	if (applet.ps != null) applet.ps.dispose();
	if (applet.cs != null) applet.cs.dispose();
	applet.editorPanel.bb.setCurrentComponent(null, true);
	applet.editorPanel.bb.setUserInputEnabled(applet.fPasswordOK);
	comm.start();
	applet.editorPanel.editModeChanged();
	showTopCard();
}

// Handler for changing palettes

public synchronized void itemStateChanged(ItemEvent evt)
{
	if (evt.getStateChange() == ItemEvent.SELECTED)
	{
		clearInsertBean();
		// Palette indexes match applet.palettes, because init adds the names in that order.
		applet.idPaletteInsert = palettes.getSelectedIndex();
		palette.repaint();
	}
}


// Method call definitions for the buttons

class PropertyAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard) { applet.showPropertySheet(); }
	}
}

class CustomizerAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard) { applet.showCustomizer(); }
	}
}

class CutAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard) { applet.editorPanel.bb.cutSelected(); }
	}
}

class CopyAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard) { applet.editorPanel.bb.copySelected(); }
	}
}

class PasteAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard) { applet.editorPanel.bb.paste(); }
	}
}

class LayoutAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			clearInsertBean();
			layoutCard.display();
		}
	}
}

class OptionsAdaptor implements ActionListener
{
	public void actionPerformed(ActionEvent evt)
	{
		synchronized(topCard)
		{
			clearInsertBean();
			optionsCard.display();
		}
	}
}

// The palette canvas - displays all selected palette objects

class Palette extends Canvas implements MouseListener, MouseMotionListener
{
private static final long serialVersionUID = 1L;
private Insets		insets = new Insets(0,0,0,0);

private int			idBeanMouseOver = -1;


// Construction

Palette()
{
	// This pale foreground is also the fill colour of the hover label when nothing is armed.
	setForeground(new Color(0xff, 0xff, 0xe2));
	setBackground(Color.gray);

	setFont(new java.awt.Font("Arial Unicode MS", Font.PLAIN, 12));
	setLocale(GlobalConfig.getLocale());

	addMouseListener(this);
	addMouseMotionListener(this);
}


// Force size to always match the layout manager's preferred size

public Dimension getPreferredSize() { return getMinimumSize(); }


// Whoever placed this canvas onto the panel must leave enough room
// for it to display all objects, and we know the fixed icon size

public Dimension getMinimumSize() {
	return new Dimension(	insets.left + insets.right,
							imgSize + insets.top + insets.bottom);
	}


// Update handler for the canvas.

public void update(Graphics g)
{
	super.update(g);
}


// Paint handler.  Paint contents of current palette, one object at a time

public void paint(Graphics g)
{
	super.paint(g);

	try
	{
		PaletteDescriptor pd =
			(PaletteDescriptor) applet.palettes.elementAt(applet.idPaletteInsert);
		int x = insets.left;
		for (int i = 0; i < pd.objects.size(); i++)
		{
			ObjectDescriptor od =
				(ObjectDescriptor) pd.objects.elementAt(i);
			if (od.icon != null)
				g.drawImage(od.icon, x, insets.top, imgSize, imgSize, Color.white, this);
			x += imgSize;
		}

		// Clear anything between end of icons and right margin

		Dimension size = getSize();
		// Fills from the last icon to the right margin with the background, so leftovers from a
		// longer palette disappear.
		int cx = size.width - x - insets.right;
		if (cx > 0)
		{
			g.setColor(getBackground());
			g.fillRect(x, insets.top, cx, size.height - insets.top - insets.bottom);
		}

		// Add the name when the user moves over an icon, or shade the background
		// to show which object is waiting to be inserted into the next panel.

		if (idBeanMouseOver >= 0)
		{
			ObjectDescriptor od =
				(ObjectDescriptor) pd.objects.elementAt(idBeanMouseOver);
			Font font = new java.awt.Font("Arial Unicode MS", Font.PLAIN, 12);
			FontMetrics fm = g.getFontMetrics(font);
			// The label box starts at the hovered icon and is shifted left so it ends at the right
			// margin. Example: icon 3 gives xTip 96. With an 80-pixel box on a 150-pixel canvas,
			// 96 + 80 > 150, so xTip becomes 70.
			int xTip = idBeanMouseOver * imgSize + insets.left;
			int yTip = insets.top;
			int width = fm.stringWidth(od.label) + 4;
			int height = fm.getAscent() + fm.getDescent() + 2;
			int maxX = size.width - insets.right;
			if (xTip + width > maxX) xTip = maxX - width;
			// Yellow shows the object armed for insertion. Otherwise the pale canvas foreground is
			// used.
			g.setColor(	applet.idBeanInsert < 0
					 	? getForeground()
					 	: Color.yellow);
			g.fillRect(xTip, yTip, width, height);
			g.setFont(font);
			g.setColor(Color.black);
			g.drawString(od.label, xTip + 2, yTip + 1 + fm.getAscent());
			g.drawRect(xTip, yTip, width - 1, height - 1);
    	}
	}
	catch (ArrayIndexOutOfBoundsException e) {}
}


// Mouse handler.  Keep track of the icon that the mouse is currently over.
// This information is used by the paint and mousePressed handlers.

public void mouseMoved(MouseEvent evt)
{
	try
	{
		// Hover tracking stops while an object is armed, so the highlight stays on the armed icon.
		if (applet.idBeanInsert < 0)
		{
			// Integer division maps x to an icon slot. Example: x = 70 with 32-pixel icons gives
			// slot 2. Slots past the last object become -1.
			int idBean = (evt.getX() - insets.left) / imgSize;
			PaletteDescriptor pd =
				(PaletteDescriptor) applet.palettes.elementAt(applet.idPaletteInsert);
			if (idBean >= pd.objects.size())
				idBean = -1;
	
			if (idBean != idBeanMouseOver)
			{
				idBeanMouseOver = idBean;
				repaint();
			}
		}
	}
	catch (ArrayIndexOutOfBoundsException e) {}
}

public void mouseDragged(MouseEvent evt) { }

public void mouseExited(MouseEvent evt)
{
	if (applet.idBeanInsert < 0 && idBeanMouseOver >= 0)
	{
		idBeanMouseOver = -1;
		repaint();
	}
}

public void mouseReleased(MouseEvent evt) { }

public void mouseClicked(MouseEvent evt) { }

public void mousePressed(MouseEvent evt)
{
	try
	{
		int idBean = (evt.getX() - insets.left) / imgSize;
		PaletteDescriptor pd =
			(PaletteDescriptor) applet.palettes.elementAt(applet.idPaletteInsert);
		if (idBean >= 0 && idBean < pd.objects.size())
		{
			// Clicking the armed icon again disarms it. Clicking any other icon arms that one
			// instead.
			if (idBean == applet.idBeanInsert)
			{
				applet.idBeanInsert = -1;
				applet.setDefaultCursor();
			}
			else
			{
				applet.idBeanInsert = idBean;
				// The insert cursor is set on the whole top panel, not only on the canvas.
				GdeTopPanel.this.setCursor(GdeEditor.INSERT_CURSOR);
			}
			idBeanMouseOver = idBean;
			repaint();
		}
	}
	catch (ArrayIndexOutOfBoundsException e) {}
}

public void mouseEntered(MouseEvent evt) { }
}
}


// Layout card selects layout options when in edit mode

class LayoutCard extends JPanel
{
private static final long serialVersionUID = 1L;
private JLabel alignEdgesLbl = new JLabel(GdeStrings.getString("ALIGN_PROMPT"), JLabel.LEFT);
private JButton alignLeftButton = new JButton(GdeStrings.getString("LEFT_BTN_LBL"));
private JButton alignTopButton = new JButton(GdeStrings.getString("TOP_BTN_LBL"));
private JButton alignRightButton = new JButton(GdeStrings.getString("RIGHT_BTN_LBL"));
private JButton alignBottomButton = new JButton(GdeStrings.getString("BOTTOM_BTN_LBL"));

private JLabel alignCenterLbl = new JLabel(GdeStrings.getString("CENTER_PROMPT"), JLabel.LEFT);
private JButton alignHorzButton = new JButton(GdeStrings.getString("HORIZ_BTN_LBL"));
private JButton alignVertButton = new JButton(GdeStrings.getString("VERT_BTN_LBL"));

private JLabel spaceBeanLbl = new JLabel(GdeStrings.getString("SPACE_PROMPT"), JLabel.RIGHT);
private JButton spaceHorzButton = new JButton(GdeStrings.getString("HORIZ_BTN_LBL"));
private JButton spaceVertButton = new JButton(GdeStrings.getString("VERT_BTN_LBL"));

private JLabel matchLbl = new JLabel(GdeStrings.getString("MATCH_PROMPT"), JLabel.RIGHT);
private JButton matchWidthButton = new JButton(GdeStrings.getString("WIDTH_BTN_LBL"));
private JButton matchHeightButton = new JButton(GdeStrings.getString("HEIGHT_BTN_LBL"));
private JButton doneButton = new JButton(GdeStrings.getString("DONE_BTN_LBL"));

LayoutCard()
{
	// Fonts and initial button states
	unicodeFont(alignEdgesLbl);
	unicodeFont(alignLeftButton);
	unicodeFont(alignTopButton);
	unicodeFont(alignRightButton);
	unicodeFont(alignBottomButton);
	unicodeFont(alignCenterLbl);
	unicodeFont(alignHorzButton);
	unicodeFont(alignVertButton);
	unicodeFont(spaceBeanLbl);
	unicodeFont(spaceHorzButton);
	unicodeFont(spaceVertButton);
	unicodeFont(matchLbl);
	unicodeFont(matchWidthButton);
	unicodeFont(matchHeightButton);
	unicodeFont(doneButton);
	alignLeftButton.setEnabled(false);
	alignTopButton.setEnabled(false);
	alignRightButton.setEnabled(false);
	alignBottomButton.setEnabled(false);
	alignVertButton.setEnabled(false);
	alignHorzButton.setEnabled(false);
	spaceHorzButton.setEnabled(false);
	spaceVertButton.setEnabled(false);
	matchWidthButton.setEnabled(false);
	matchHeightButton.setEnabled(false);

	// Method calls for the buttons
	alignLeftButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignLeft(); }});
	alignTopButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignTop(); }});
	alignRightButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignRight(); }});
	alignBottomButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignBottom(); }});
	alignHorzButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignCenter(); }});
	alignVertButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.alignMiddle(); }});
	spaceHorzButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.spaceHorz(); }});
	spaceVertButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.spaceVert(); }});
	matchWidthButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.matchWidth(); }});
	matchHeightButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {applet.editorPanel.bb.matchHeight(); }});
	doneButton.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent evt) {  paletteCard.display(); }});

	// Layout
	setLayout(new GridBagLayout());

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.insets.left = 1;
	constraints.insets.right = 1;
	constraints.insets.top = 2;
	constraints.insets.bottom = 2;

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 0;
	add(alignEdgesLbl, constraints);
	constraints.gridx++;
	add(alignRightButton, constraints);
	constraints.gridx++;
	add(alignBottomButton, constraints);
	constraints.gridx++;
	add(alignLeftButton, constraints);
	constraints.gridx++;
	add(alignTopButton, constraints);

	constraints.gridx++;
	constraints.insets.left = 0;
	add(spaceBeanLbl, constraints);
	constraints.gridx++;
	constraints.insets.left = 0;
	add(spaceHorzButton, constraints);
	constraints.gridx++;
	add(spaceVertButton, constraints);

	constraints.gridx = 0;
	constraints.gridy = 1;
	add(alignCenterLbl, constraints);
	constraints.gridx++;
	// Column 1 is left empty, so the center buttons sit in columns 2 and 3 of the first row's
	// grid.
	constraints.gridx++;
	add(alignHorzButton, constraints);
	constraints.gridx++;
	add(alignVertButton, constraints);
	constraints.gridx++;

	// Column 5 lines the match label up under the spacing label in the first row.
	constraints.gridx = 5;
	constraints.insets.left = 0;
	add(matchLbl, constraints);
	constraints.gridx++;
	constraints.insets.left = 1;
	add(matchWidthButton, constraints);
	constraints.gridx++;
	add(matchHeightButton, constraints);
	constraints.gridx++;
	constraints.insets.left = 0;
	add(doneButton, constraints);
}


// Called from the palette card to switch to this sub-panel

void display()
{
	showCard("LAYOUT");
}
}


// Options card selects grid options to be displayed when in edit mode

class OptionsCard extends JPanel implements ActionListener, TextListener
{
private static final long serialVersionUID = 1L;
private final int MIN_GRID = 8;
private final int MAX_GRID = 100;
private JCheckBox showGrid = new JCheckBox(GdeStrings.getString("SHOW_GRID_BOX_LBL"));
private JCheckBox snapToGrid = new JCheckBox(GdeStrings.getString("SNAP_GRID_BOX_LBL"));
private JLabel widthLbl = new JLabel("", JLabel.RIGHT);
private TextField widthInput = new TextField(6);
private JLabel heightLbl = new JLabel("", JLabel.RIGHT);
private TextField heightInput = new TextField(6);
private JButton applyButton = new JButton(GdeStrings.getString("OK_BTN_LBL"));
private JButton backButton = new JButton(GdeStrings.getString("CANCEL_BTN_LBL"));

private boolean fHaveWidth;		// Current grid width is legal
private boolean fHaveHeight;	// Current grid height is legal

OptionsCard()
{
	// Display of current or new options, plus the Ok and Cancel buttons
	unicodeFont(showGrid);
	unicodeFont(snapToGrid);
	unicodeFont(widthLbl);
	unicodeFont(heightLbl);
	unicodeFont(applyButton);
	unicodeFont(backButton);
	applyButton.addActionListener(this);
	backButton.addActionListener(this);

	// Validate the grid width and height as they are typed; Enter applies them

	widthInput.addTextListener(this);
	// Enter in either field reaches actionPerformed as if OK were pressed.
	widthInput.addActionListener(this);
	heightInput.addTextListener(this);
	heightInput.addActionListener(this);
	Object args[] = { String.valueOf(MIN_GRID), String.valueOf(MAX_GRID) };
	widthLbl.setText(GdeStrings.getFormattedString("GRID_WIDTH_PROMPT", args));
	heightLbl.setText(GdeStrings.getFormattedString("GRID_HEIGHT_PROMPT", args));

	JPanel buttonPanel = new JPanel();
	buttonPanel.add(applyButton);
	buttonPanel.add(backButton);

	// Layout
	setLayout(new GridBagLayout());
	GridBagConstraints constraints = new GridBagConstraints();
	constraints.gridwidth = 1;
	constraints.gridheight = 1;
	constraints.insets.left = 1;
	constraints.insets.right = 1;

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.gridx = 0;
	constraints.gridy = 0;
	add(widthLbl, constraints);
	constraints.gridx++;
	add(widthInput, constraints);
	constraints.gridx++;
	constraints.insets.left = 15;
	add(showGrid, constraints);
	constraints.gridx++;
	constraints.insets.left = 4;
	add(snapToGrid, constraints);

	constraints.insets.left = 1;
	constraints.gridx = 0;
	constraints.gridy = 1;
	add(heightLbl, constraints);
	constraints.gridx++;
	add(heightInput, constraints);
	constraints.gridx++;
	constraints.gridwidth = 2;
	constraints.insets.left = 0;
	add(buttonPanel, constraints);
}


// Called from the palette card to switch to this sub-panel

void display()
{
	// Initialize the fields with current values
	showGrid.setSelected(applet.editorPanel.fGrid);
	snapToGrid.setSelected(applet.editorPanel.fSnap);
	widthInput.setText(String.valueOf(applet.editorPanel.cxGrid));
	heightInput.setText(String.valueOf(applet.editorPanel.cyGrid));
	// The values come from the editor panel and are treated as legal without parsing.
	fHaveWidth = fHaveHeight = true;
	applyButton.setEnabled(true);
	showCard("OPTIONS");
}


// Handle edits to width or height input

public void textValueChanged(TextEvent evt)
{
	if (evt.getSource() == widthInput)
	{
		try
		{
			int cx = Integer.parseInt(widthInput.getText().trim());
			// The range is 8 to 100 inclusive. Example: "7", "101" or "abc" disable OK. Each field
			// keeps its own flag, so editing one leaves the other's result in force.
			fHaveWidth = cx >= MIN_GRID && cx <= MAX_GRID;
		}
		catch (NumberFormatException e)
		{
			fHaveWidth = false;
		}
	}
	else if (evt.getSource() == heightInput)
	{
		try
		{
			int cy = Integer.parseInt(heightInput.getText().trim());
			fHaveHeight = cy >= MIN_GRID && cy <= MAX_GRID;
		}
		catch (NumberFormatException e)
		{
			fHaveHeight = false;
		}
	}
	applyButton.setEnabled(fHaveWidth && fHaveHeight);
}


// Apply button pressed - accept the new settings and return to the palette card

public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource() != backButton)
	{
		// return immediately if button isn't enabled (Enter in a text field, for example)
		
		if (!applyButton.isEnabled()) return;
		
		try
		{
			int cx = Integer.parseInt(widthInput.getText().trim());
			int cy = Integer.parseInt(heightInput.getText().trim());
			// The grid is reset only when its size changes. The editor repaints when the size or
			// the grid visibility changes. A change to snap alone needs neither.
			boolean reset = cx != applet.editorPanel.cxGrid ||
							cy != applet.editorPanel.cyGrid;
			boolean repaint = reset ||
							applet.editorPanel.fGrid !=
							showGrid.isSelected();
			applet.editorPanel.cxGrid = cx;
			applet.editorPanel.cyGrid = cy;
			applet.editorPanel.fGrid = showGrid.isSelected();
			applet.editorPanel.fSnap = snapToGrid.isSelected();
			if (reset) applet.editorPanel.bb.resetGrid();
			if (repaint) applet.editorPanel.bb.repaint();
		}
		catch (NumberFormatException e)
		{
			// Not reached while OK is enabled, since both values were parsed when they were typed.
			e.printStackTrace();
		}
	}
	paletteCard.display();
}
}


// Panel requests a password

class PasswordCard extends JPanel implements ActionListener
{
private static final long serialVersionUID = 1L;
private String		password;		// cached password to compare against
private JPasswordField pwEntered = new JPasswordField(16);
private JButton applyButton = new JButton(GdeStrings.getString("OK_BTN_LBL"));
private JButton backButton = new JButton(GdeStrings.getString("CANCEL_BTN_LBL"));
private JLabel pwLbl = new JLabel(GdeStrings.getString("PASSWORD_PROMPT"));

PasswordCard()
{
	unicodeFont(applyButton);
	unicodeFont(backButton);
	unicodeFont(pwLbl);
	pwEntered.addActionListener(this);
	applyButton.addActionListener(this);
	backButton.addActionListener(this);

	JPanel buttonPanel = new JPanel();
	buttonPanel.add(applyButton);
	buttonPanel.add(backButton);

	pwEntered.setEchoChar('*');

	GridBagConstraints constraints = new GridBagConstraints();
	setLayout(new GridBagLayout());
	constraints.gridheight = 1;
	constraints.gridwidth = 1;
	constraints.weightx = 1.0;

	constraints.gridy = 0;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.gridx = 0;
	add(pwLbl, constraints);
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridx++;
	add(pwEntered, constraints);

	constraints.fill = GridBagConstraints.HORIZONTAL;
	constraints.weightx = 2.0;
	constraints.gridwidth = 2;
	constraints.gridx = 0;
	constraints.gridy++;
	add(buttonPanel, constraints);
}


// Called when connecting to the controller

void connect(boolean fAutoLogin) throws IOException
{
	// If auto-login is requested, enable GDT operations immediately

	if (fAutoLogin)
	{
		// The editor panel and the top card are both updated, so bean input and the Save/Delete
		// buttons agree.
		applet.editorPanel.passwordEntered(true);
		topCard.passwordEntered(true);
	}

	// Cache the controller password

	password = applet.gdtFiles.getPassword();
}


// Called once when disconnecting

void disconnect()
{
	password = null;
	applet.editorPanel.passwordEntered(false);
	topCard.passwordEntered(false);
}


// Called from the top-level card to switch to this sub-panel

void display()
{
	// The field is cleared each time the card is shown, so an earlier entry is never reused.
	pwEntered.setText("");
	showCard("PASSWORD");
	pwEntered.requestFocus();
}


// OK or Cancel button pressed

public synchronized void actionPerformed(ActionEvent evt)
{
	// Without a cached password, which is the case after disconnect, OK behaves like Cancel.
	if (evt.getSource() != backButton && password != null)
	{
		boolean fOK = password.equals(pwEntered.getText());
		applet.editorPanel.passwordEntered(fOK);
		topCard.passwordEntered(fOK);
		if (!fOK)
		{
			// An empty entry still sets the password state to false, but it is reported as a
			// cancellation rather than an error.
			if (pwEntered.getText().length() > 0)
				statusOut.printErr(GdeStrings.getString("PASSWORD_INVALID"));
			else
				statusOut.printMsg(GdeStrings.getString("PASSWORD_CANCELLED"));
		}
		else
		{
			statusOut.printMsg(GdeStrings.getString("PASSWORD_OK"));
		}
	}
	showTopCard();
	topCard.pwordButton.requestFocus();
}
}
}
