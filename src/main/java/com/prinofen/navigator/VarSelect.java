package com.prinofen.navigator;

import com.prinofen.dt.DT;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.namespace.VarLookupInterface;
import com.prinofen.vars.SymbolItem;
import com.prinofen.vars.VarInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * When opened, the dialog window started builds a sorted list of the variables
 * in a resolvable scope, and pops up a <i>variable selection </i> window. The
 * list can be filtered further by criteria added to the default resolvable
 * scope by the caller: data type and/or name prefix (wildcard chars not yet
 * supported). Once opened, a variable lookup task can be performed by changing
 * filter criteria on the fly, or manually scanning the variable list, or typing
 * all or part of a variable name in the text box. Once the desired variable is
 * visible in the on-screen list, any or all of the variables may be selected by
 * clicking on the name(s). When [Apply] is pressed, the currently selected
 * variable name(s) are passed back to the calling object via an event posted to
 * the VarSelectOwner (using the interface declared in that Class).
 * <p>
 * Note that the call to <code>initSelection </code> builds the variable list,
 * which is cached in this class until either it or another call to init give
 * this object another list
 */

public class VarSelect extends JDialog implements Runnable, ActionListener, TextListener, ItemListener {
    private static final long serialVersionUID = 1L;
    private static ResourceBundle strings;
    /**
     * Variable-type code compared against getVariableType() when structured variables are hidden;
     * it is distinct from the data types indexed by dtFilter.
     */
    private static final short VT_STRUCT = 2;
    // physical variable list formatting
    private static final int WIDTH_NAME = 120; // width of the name column
    private static final int WIDTH_ADDR = 70; // width of the %MW column
    private static final int WIDTH_TYPE = 100; // width of the data type
    // column
    private static final String SPACES; // spaces used when padding a column
    static {
        // SPACES is at least WIDTH_NAME characters long, so padColumn's substring never exceeds
        // it, provided a space is at least one pixel wide; for example, 120 pixels of padding with
        // 1-pixel spaces needs 120 characters.
        StringBuffer s = new StringBuffer();
        while (s.length() < WIDTH_NAME)
            s.append("          "); // spaces
        SPACES = new String(s);
    }
    private FontMetrics fm; // gets width parms when padding
    private int cxSpace = 1; // width of one space
    // display components
    private VarList varList; // list of selectable variables
    private TextField varNameFilter; // name prefix for variables to include
    private JCheckBox varTypeFilter; // button to include/suppress DT_STRUCT
    // variables

    private JButton okButton; // confirm display criteria, select variables,
    // and close the dialog

    private JButton applyButton; // fire event with selected variable list
    private JButton cancelButton; // close the dialog without selecting
    // variables
    private JLabel filterLbl; // label for name prefix declaration

    private VarSelectOwner owner; // recipient for apply/cancel events
    private Thread engine; // pick up keystrokes in dialog to make filter happen
    /**
     * variable collection in the scope of the lookup
     */
    private VarSortVector vars; // table/vector of all the variable names in
    // resolvable scope
    // for the filter

    private BitSet dtFilter; // bit mask of allowed variable types
    /**
     * Cleared by every change to the data, filter or type checkbox; filterVars rebuilds the list
     * only while this is false.
     */
    private boolean filtered; // filter passed thru tree - cleared to force
    // refresh
    private int nameFilterModified; // wait to update list shown in dialog
    // until thru moving
    private VarInfo var; // last variable visited by the filter

    public VarSelect(Frame parent, VarSelectOwner dlgOwner, boolean modal, boolean multiSelect, Locale locale) {
        // init the basic Dialog
        super(parent, modal);
        owner = dlgOwner; // got a target for events
        // set up the locale
        try {
            setLocale(locale);
            // The bundle is loaded with the global locale, not the locale argument; the result is
            // stored in a static field shared by all dialogs, so the last constructor to run wins.
            strings = ResourceBundle.getBundle("com.prinofen.navigator.VarSelectStrBundle",
                    GlobalConfig.getLocale());
        } catch (Exception e) {
            // On failure strings stays null (unless set earlier) and getString returns a
            // placeholder text instead of throwing.
            e.printStackTrace();
        }

        // build & place subcomponents

        varList = new VarList(multiSelect);
        varNameFilter = new TextField(15);
        varTypeFilter = new JCheckBox(getString("TYPEFILT_LBL"));
        okButton = new JButton(getString("OK_BTN_LBL"));
        applyButton = new JButton(getString("APPLY_BTN_LBL"));
        cancelButton = new JButton(getString("CANCEL_BTN_LBL"));
        filterLbl = new JLabel(getString("SHOW_ONLY_LBL"));
        vars = new VarSortVector();

        unicodeFont(varTypeFilter);
        unicodeFont(okButton);
        unicodeFont(applyButton);
        unicodeFont(cancelButton);
        unicodeFont(filterLbl);

        // connect subcomponent callbacks

        varNameFilter.addTextListener(this);
        varTypeFilter.addItemListener(this);
        okButton.addActionListener(this);
        applyButton.addActionListener(this);
        cancelButton.addActionListener(this);
        varList.addActionListener(this);
        varList.addItemListener(this);

        // window has been closed - we must react like a good Java program

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }

            public void windowClosed(WindowEvent e) {
                // The watcher thread is stopped and joined before the owner is told, so no
                // filtering is triggered after varSelectClosed.
                stop();
                owner.varSelectClosed();
            }
        });

        // subpanel to handle button appearance/disappearance
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        // Apply only exists for modeless dialogs, because a modal dialog blocks its owner until it
        // closes.
        if (!modal)
            buttonPanel.add(applyButton);
        buttonPanel.add(cancelButton);

        // build it (modeless dialogs still can have modal buttons)
        setBackground(Color.lightGray);
        setTitle(getString("TITLE"));
        setLayout(new GridBagLayout());

        // add components to this master panel
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridheight = 1;
        constraints.fill = GridBagConstraints.NONE;

        constraints.gridwidth = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        add(filterLbl, constraints);
        constraints.gridx++;
        add(varNameFilter, constraints);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridwidth = 2;
        constraints.gridx = 0;
        constraints.gridy = 1;
        add(varTypeFilter, constraints);
        constraints.gridy++;
        add(varList, constraints);
        constraints.gridy++;
        add(buttonPanel, constraints);

        // fixed size
        setResizable(false);
        pack();

        // need size with Frame borders to avoid getting chopped off at bottom
        Insets insets = getInsets();
        Dimension size = getSize();
        // Adding the bottom inset after pack keeps the frame border from cutting off the button
        // row.
        setSize(size.width, size.height + insets.bottom);

        // set up to handle columnar presentatin of variable information
        fm = getFontMetrics(varList.getFont());
        // cxSpace converts pixel widths into a space count; padding relies on it being nonzero.
        cxSpace = fm.stringWidth(" "); // used to set size of columns

    }

    public void unicodeFont(JComponent jC) {
        jC.setFont(new Font("Arial Unicode MS", jC.getFont().getStyle(), jC.getFont().getSize()));
    }

    /**
     * This method filters the visible variable list to only show variables with
     * a datatype that is allowed. The parameter is a bit set indexed by the
     * datatypes that are to be displayed.
     *
     * @param filter the datatype filter to apply, or null for all datatypes
     */
    public synchronized void setDatatypeFilter(BitSet filter) {
        // A null filter admits every data type; the new filter takes effect at the next
        // filterVars.
        dtFilter = filter;
        filtered = false;
    }

    /**
     * Compute the selection window result, and open the dialog display.
     */
    public void showMe() {
        filterVars(); // prepare the list for the window
        start(); // start watching the name filter
        setVisible(true); // put up the window
    }

    public void hideMe() {
        dispose(); // remove it from view
    }

    /**
     * Replaces the cached list with the lookup's symbols; every element must be a VarInfo or the
     * cast throws ClassCastException.
     */
    public synchronized void initSelection(VarLookupInterface varLookup) throws java.lang.Exception {
        // clear the variable vector - while we're at it
        vars.removeAllElements();
        filtered = false; // good time to re-filter the list

        Enumeration symbols = varLookup.getSymbols();
        while (symbols.hasMoreElements())
            vars.addElement((VarInfo) symbols.nextElement());

    }

    /**
     * This method is used to extract the variables selected by the dialog.
     * <p>
     * The selected lines are deselected in the list. For grouped variables
     * every whitespace separated field of each selected line is returned and
     * the [OK]/[Apply] buttons are disabled; otherwise the leading name of
     * each selected line is returned.
     */
    public synchronized String[] getSelection() { // now used by Apply & Ok
        // Each selected line is deselected as it is read, so a second call without a new selection
        // returns an empty array.
        int[] selected = varList.getSelectedIndexes();
        String[] selection = null;
        int index = 0;
        try {
            // prepare the string vector we return
            if (this.var.getGroup() != null) {
                selection = new String[0];
                for (int i = 0; i < selected.length; i++) {
                    varList.deselect(selected[i]);// deselct in GUI, cause we know about it
                    String item = varList.getItem(selected[i]);
                    StringTokenizer st = new StringTokenizer(item);
                    // The array grows by each selected line's fields, after those of the lines before.
                    selection = Arrays.copyOf(selection, index + st.countTokens());
                    while (st.hasMoreTokens()) {
                        selection[index] = st.nextToken();
                        index++;
                    }
                    okButton.setEnabled(false); // nothing else to pick
                    applyButton.setEnabled(false); // nothing else to pick
                }
            } else {
                selection = new String[selected.length];
                for (int i = 0; i < selected.length; i++) {
                    varList.deselect(selected[i]);// deselct in GUI, cause we know about it
                    String item = varList.getItem(selected[i]);
                    // Takes text up to the first space, which is the padded name column; a name
                    // containing no trailing space would make indexOf return -1.
                    selection[i] = item.substring(0, item.indexOf(" "));
                }
            }
        } catch (Error err) {
            selection = new String[selected.length];
            for (int i = 0; i < selected.length; i++) {
                varList.deselect(selected[i]);// deselct in GUI, cause we know about it
                String item = varList.getItem(selected[i]);
                selection[i] = item.substring(0, item.indexOf(" "));
            }
        }

        return selection;

    }

    /**
     * Catches clicks in the [OK]/[Apply]/[Cancel] buttons. Techically, this
     * handler also catches variable selections if the click source is the
     * variable list view to support keyboard activation. We pass selected
     * variable onto the owner as a vector of strings in an event.
     */
    public void actionPerformed(ActionEvent evt) {
        // Cancel only closes. OK and list double-clicks both report the selection and close, while
        // Apply reports it and stays open.
        if (evt.getSource() != cancelButton) // allow [Cancel] to just close
        // the dlg
        {
            String[] selection = getSelection();
            // An empty selection sends no event to the owner.
            if (selection.length > 0)
                owner.varSelectionPerformed(new VarSelectEvent(this, selection));
        }

        if (evt.getSource() != applyButton)
            dispose(); // by default, this removes the dialog from view
    }

    /**
     * Handle keystrokes in the name filter. We don't recompute the visible list
     * directly - just trip the update thread thru <code>nameFilterModified </code>
     */
    public synchronized void textValueChanged(TextEvent evt) {
        filtered = false; // make list re-display at next opportunity
        // Only arms the delay in run(); typing again resets the count to 1, so the list updates
        // 0.8 s after the last keystroke.
        nameFilterModified = 1; // just triggered by a keystroke
    }

    /**
     * Handle clicks in the datatype filter checkbox by recomputing the list at
     * once; selection changes in the list enable or disable the buttons.
     */
    public synchronized void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == varTypeFilter) {
            filtered = false; // signal the updater
            // The checkbox rebuilds at once instead of waiting for the timer.
            filterVars(); // update or else!
        } else // some darn thing hit the list
        {
            boolean fHaveSelected = varList.getSelectedIndexes().length > 0;
            okButton.setEnabled(fHaveSelected); // only if
            applyButton.setEnabled(fHaveSelected); // variable(s) picked
        }
    }

    /**
     * Watch for changes to the modified name prefixes. Poll with pauses of
     * .1sec, trip if 8 or more cycles have elapsed after last modify - for .8
     * sec timeout
     */
    public void run() {
        final int REST_TIME = 100; // time slice in MSEC
        final int FILTER_TRIGGER = 8; // number of cycles before filtering

        // monitors the user keystroke situation to decide when the window is
        // updated
        while (engine != null) {
            try {
                Thread.sleep(REST_TIME); // snooze a while
            } catch (InterruptedException ie) {
            }
            synchronized (this) {
                // check if there's any unfiltered low-level modifications
                if (nameFilterModified > 0 && ++nameFilterModified > FILTER_TRIGGER) {
                    nameFilterModified = 0; // it's updated for now
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            filterVars(); // do the update thing
                        }
                    });
                }
            }
        }
    }

    /** used to filter based on a datatype and name prefix, default is all variables */
    private synchronized void filterVars() {
        // Both the timer thread (through the event thread) and event handlers call this; the flag
        // stops repeated rebuilds of an unchanged list.
        if (!filtered) // must really try - avoid redundant calcs in thread
        // or check box
        {
            filtered = true; // filter it right now
            // removeAll drops any selection, so the buttons are disabled until the user picks
            // again.
            okButton.setEnabled(false); // just cleared the selection
            applyButton.setEnabled(false); // again...
            // perform the filtering
            String nameFilter = varNameFilter.getText().toLowerCase();
            boolean fHideStructs = varTypeFilter.isSelected();

            varList.removeAll(); // start with a clean house
            for (int i = 0; i < vars.size(); i++) {
                var = vars.elementAt(i);
                try {
                    if (var.getGroup() != null) {
                        String varName = var.getName();
                        // All three filters must pass: the data type bit (or no filter), a
                        // case-insensitive name prefix, and not a struct when structs are hidden.
                        if ((dtFilter == null || dtFilter.get(var.getDataType()))
                                && (nameFilter.length() == 0 || varName.toLowerCase().startsWith(nameFilter))
                                && (!fHideStructs || var.getVariableType() != VT_STRUCT))
                        {
                            // build one formatted "column"
                            StringBuffer address = new StringBuffer(var.getAddress());
                            StringBuffer name = new StringBuffer(varName);
                            StringBuffer networkAddress = new StringBuffer(var.getNetworkAddress());
                            // getDataType() must index into DT.typeNames, and also into dtFilter.
                            StringBuffer type = new StringBuffer(DT.typeNames[var.getDataType()]);
                            StringBuffer comment = new StringBuffer();
                            StringBuffer group = new StringBuffer(var.getGroup());
                            if (var instanceof SymbolItem) {
                                comment.append(((SymbolItem) var).getComments());
                                // The type is padded here and again below, so a line with a
                                // comment gets a wider type column.
                                if (comment.length() > 0)
                                    padColumn(type, WIDTH_TYPE);
                            }

                            // pad the columns of variable text
                            padColumn(address, WIDTH_ADDR);
                            padColumn(group, WIDTH_NAME);
                            padColumn(name, WIDTH_NAME);
                            padColumn(type, WIDTH_TYPE);

                            // no hyphens or tabs, just leave cells blank if no comment
                            varList.add(
                                    group.toString() + name.toString() + address.toString() + networkAddress.toString());
                        }
                    } else {
                        String varName = var.getName();
                        if ((dtFilter == null || dtFilter.get(var.getDataType()))
                                && (nameFilter.length() == 0 || varName.toLowerCase().startsWith(nameFilter))
                                && (!fHideStructs || var.getVariableType() != VT_STRUCT))
                        {

                            // build one formatted "column"
                            StringBuffer name = new StringBuffer(varName);
                            StringBuffer type = new StringBuffer(DT.typeNames[var.getDataType()]);
                            StringBuffer comment = new StringBuffer();
                            if (var instanceof SymbolItem) {
                                comment.append(((SymbolItem) var).getComments());
                                if (comment.length() > 0)
                                    padColumn(type, WIDTH_TYPE);
                            }

                            // pad the columns of variable text
                            padColumn(name, WIDTH_NAME);

                            // no hyphens or tabs, just leave cells blank if no comment
                            varList.add(name.toString() + type.toString() + comment.toString());
                        }
                    }

                } catch (Error err) {
                    String varName = var.getName();
                    if ((dtFilter == null || dtFilter.get(var.getDataType()))
                            && (nameFilter.length() == 0 || varName.toLowerCase().startsWith(nameFilter))
                            && (!fHideStructs || var.getVariableType() != VT_STRUCT))
                    {

                        // build one formatted "column"
                        StringBuffer name = new StringBuffer(varName);
                        StringBuffer type = new StringBuffer(DT.typeNames[var.getDataType()]);
                        StringBuffer comment = new StringBuffer();
                        if (var instanceof SymbolItem) {
                            comment.append(((SymbolItem) var).getComments());
                            if (comment.length() > 0)
                                padColumn(type, WIDTH_TYPE);
                        }

                        // pad the columns of variable text
                        padColumn(name, WIDTH_NAME);

                        // no hyphens or tabs, just leave cells blank if no comment
                        varList.add(name.toString() + type.toString() + comment.toString());
                    }
                }
            }
        }
    }

    /** insures adjoining cells have separated text */
    private void padColumn(StringBuffer column, int width) {
        column.append(" "); // always an appended space to the longest string end
        int nSpace = (width - fm.stringWidth(column.toString())) / cxSpace; // find how many more spaces to add
        if (nSpace > 0) // only pad columns narrower than the width
            column.append(SPACES.substring(0, nSpace)); // pad it
    }

    /** starts the timer thread to supervise the keystrokes in the various boxes */
    private void start() {
        // Runs at most one watcher; it loops until stop() sets engine to null.
        if (engine == null) {
            engine = new Thread(this);
            engine.start();
        }
    }

    /**
     * stops the timer
     *
     * @see start()
     */
    private void stop() {
        if (engine != null) {
            Thread t = engine;
            engine = null;
            try {
                // Waits up to one 100 ms sleep for the loop to notice that engine is null. If
                // run() is stuck waiting on the monitor held by the caller, this join waits
                // indefinitely.
                t.join();
            } catch (InterruptedException ie) {
            }
        }
    }

    private String getString(String key) {
        // simplify the textual display management for now
        String s = "";
        try {
            if (strings != null)
                s = strings.getString(key);
            else
                s = "resources not loaded";
        } catch (MissingResourceException mre) {
            // A missing key shows as <KEY>, so a gap in a bundle stays visible in the dialog.
            s = '<' + key + '>';
        }
        return s;
    }
}
