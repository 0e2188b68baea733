/*
 * Hosts a graphic display editor, or a plain viewer, either as a browser applet or inside the Web
 * Designer. GdeAppletWD must run before init in the Web Designer case, because that branch of init
 * uses the server interface and toolbar path it stores. init reads applet parameters, builds a
 * vertical grid of panels and starts a background thread. That thread's run connects to the host
 * and loads the first display. Around every display load the CommBean is stopped and then
 * restarted in a finally block. In password viewer mode a key square in the bottom-left corner
 * opens a password dialog that grants or clears editing permission.
 */
package com.prinofen.gde;

import com.prinofen.WebDesigner.ICustomPageIntegrator;
import com.prinofen.factorycast.CommBean;
import com.prinofen.factorycast.DatatypeEditor;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.namespace.VerInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.Customizer;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.UIManager;

/**
 * The Component and Container listener methods mark the display as modified in edit mode. The
 * mouse listener methods only take effect after doConnect registers them in password viewer mode.
 * Runnable is the body of the connection thread started by init.
 */
public class GdeApplet extends JApplet implements
		GdeInterface, ComponentListener, ContainerListener, MouseListener, MouseMotionListener, Runnable {

	private static final long serialVersionUID = 1L;

	/**
	 * With the 4-pixel pad, password mode grows the bottom inset from 4 to 4 + 32 + 4 = 40, which
	 * leaves a band for the key square.
	 */
	private static final int KEY_ICON_SIZE = 32;

	private static final int KEY_ICON_PAD = 4;

	private static final String KEY_ICON_NAME = "/key.gif";

	public GdeApplet()
	{
		super();
		// Static helpers reach the instance through this field, as does GdeBeanSupport when it
		// reads sPathWeb; the most recently constructed applet wins.
		m_applet = this;
		// This sets a look-and-feel default, so it changes disabled text on Swing buttons created
		// afterwards in the whole JVM, not only in this applet.
		UIManager.put("Button.disabledText", new Color(180, 180, 180));
	}

	// switches between viewer only and editor mode

	private boolean fViewerOnly = false;

	/**
	 * True only for MODE VIEW_RW, which also forces fViewerOnly.
	 */
	private boolean fPasswordEnabled = false;
	/**
	 * Becomes the initial fPasswordOK in doConnect and is passed to topPanel.connect.
	 */
	private boolean fAutoLogin = false;

	/**
	 * Fetched from the display list; while it is non-null, paint fills the key square green.
	 */
	private String password;
	private Image icon;
	/**
	 * Switched to magenta when fetching the password throws, so the failure shows in the key
	 * square.
	 */
	private Color noKeyClr = Color.lightGray;
	/**
	 * getInsets returns this instance itself, so growing bottom in init directly enlarges the
	 * border reserved by the layout.
	 */
	private Insets insets = new Insets(KEY_ICON_PAD, KEY_ICON_PAD, KEY_ICON_PAD, KEY_ICON_PAD);
	
	private GdeControlPanel ctrlPanel;

	// gestion par un server web

	public static boolean m_isApplet = true;
	public static GdeApplet m_applet;
	private ICustomPageIntegrator I_WDServer;


	CommBean comm;
	
	GdeEditor editorPanel;
	GdeTopPanel topPanel;	
	GdeMsgArea statusOut;
	
	public GdeDisplayList gdtFiles;
	
	Vector palettes;

	boolean fEditMode;
	boolean fModified;
	boolean fPasswordOK;

	int idBeanInsert = -1;
	int idPaletteInsert = 0;
	
	
	/**
	 * ps and cs are non-null only while their dialog is open; the adaptors null them on close and
	 * keep the location so the next dialog reopens in the same place.
	 */
	PropertySheet ps;
	Point psLocation;
	CustomizerDialog cs;
	Point csLocation;
	boolean m_isViewer;
	/**
	 * Appended to the Web Designer project path; for example, project "/proj" gives sPathWeb
	 * "/proj/Website".
	 */
	private static String WD_WEB_ROOT = "/Website";
	String sPathWeb;
	// path pour les fichiers gdt
	String sPathFile;
	// datafile
	String sDataFileName;
	String sPathDataFile;
	Locale m_locale;

	boolean isWebDesigner = false;

	private boolean isATV = false;

	/**
	 * Set to the Web Designer's selected file; run loads it only when it is non-null.
	 */
	private String sGdtName;
	
	/**
	 * Public method that returns the HOST parameter, or the code base host if
	 * the parameter is missing. Returns null if no applet instance exists.
	 */
	public static String getHostParameter() {
		if (GdeApplet.m_applet != null) {
			String hostName = GdeApplet.m_applet.getParameter("HOST");
			if (hostName == null) { // Only necessary if it's not given as an applet parameter.
				hostName = GdeApplet.m_applet.getCodeBase().getHost();
			}
			return hostName;
		} else {
			System.err.println("m_applet is null");
			return null;
		}
	}
	
	/**
	 * Allows logging messages without the status area being instantiated.
	 */
	public static void logMessage(String msg) {
		// statusOut exists only in editor mode, so in viewer mode messages go to ErrorHandler.
		if (GdeApplet.m_applet != null && GdeApplet.m_applet.statusOut != null) {
			GdeApplet.m_applet.statusOut.printMsg(msg);
		} else {
			ErrorHandler.report(msg);
		}
	}
	
	/**
	 * Special method intended to be called by the Web Designer Interface to set up
	 * the project paths, data file and language.
	 */
	public void GdeAppletWD(ICustomPageIntegrator WDServer, String sPathDataFile, String PathToolbar,
		String PathGdt, String ToolbarName, String DataFileName, String DefaultLangage, String PathProject)
	{
		sPathWeb = PathProject + WD_WEB_ROOT;
//		FCAppletViewer
		try {
			// A failure here is only printed; configuration continues with the remaining steps.
			new FCAppletViewer(this,sPathWeb);
		}
		catch(Exception ex)
		{
			System.out.println("error FCAppletViewer");
		}
		// Cleared before init runs, so init skips the applet parameters and takes the Web Designer
		// branches.
		m_isApplet = false;
		isWebDesigner = true;

//		dossier de travail
		sPathFile = PathToolbar + "/" + ToolbarName ;
		I_WDServer = WDServer;
		sDataFileName = DataFileName;
		this.sPathDataFile = sPathDataFile;

		sGdtName=WDServer.getSelectedFile();

		try
		{
		// A slash is appended to the path; DatatypeEditor keeps these values statically, so they
		// apply to every editor.
		DatatypeEditor.setTypePath(sPathDataFile + "/");
		DatatypeEditor.setTypeTarget(sDataFileName);
		System.out.println("DataFile Path : " + DatatypeEditor.getTypePath());
		System.out.println("DataFile Name : " + DatatypeEditor.getTypeTarget());
		}
		catch(Exception ex)
		{
			System.out.println("data type error");
		}

		// init later derives the locale from this language through GlobalConfig.getLocale.
		GlobalConfig.setLanguage(DefaultLangage);
	}

	/**
	 * Returns null unless GdeAppletWD has supplied a server.
	 */
	public String getWDPathProject() {
		if (I_WDServer != null) {
			return I_WDServer.getPathProject();
		} else {
			return null;
		}
	}

	public void init() {
		// In the Web Designer case no parameters are read, so these defaults stand: no control
		// panel, and the connection thread still starts.
		boolean fCtrlPnl = false;
		boolean fAutoConnect = true;

		if (GdeApplet.m_isApplet) {
			GlobalConfig.setFtpRoot(getParameter("FTP_ROOT"));
			GlobalConfig.setFtpUser(getParameter("FTP_USER"));
			GlobalConfig.setFtpPassword(getParameter("FTP_PASSWORD"));
			GlobalConfig.setLanguage(getParameter("Language"));
		}

		// The locale must be set first, because GdeStrings, CommBean and GdeDisplayList all take
		// getLocale() below.
		setLocale(GlobalConfig.getLocale());
		if (GdeApplet.m_isApplet)
		{
		String conn = getParameter("CONN");
		if (conn != null) {
			fAutoConnect = conn.equalsIgnoreCase("TRUE");
		}

		String cpnl = getParameter("CPNL");
		fCtrlPnl = (cpnl != null) ? cpnl.equalsIgnoreCase("TRUE") : false;

		// MODE is case-insensitive: VIEW_RW gives viewer plus password, VIEW_RO gives viewer only,
		// and absent or any other value gives the full editor.
		String mode = getParameter("MODE");
		fPasswordEnabled = (mode != null) ? mode.equalsIgnoreCase("VIEW_RW") : false;
		fViewerOnly = (mode != null) ? (mode.equalsIgnoreCase("VIEW_RO") || fPasswordEnabled) : false;

		String auto = getParameter("AUTO_LOGIN");
		fAutoLogin = (auto != null) && auto.equalsIgnoreCase("TRUE");

			String param = getParameter("ISATV");
			isATV = (param == null) ? (false) : param.equalsIgnoreCase("true");
		}
		GdeStrings.init(getLocale());
		if (GdeApplet.m_isApplet) {
			showStatus(GdeStrings.getString("LOADING_RES"));
		}
	
		comm = new CommBean(getLocale());
		// Web Designer mode connects at once with a null host; any failure is ignored and init
		// carries on.
		if (!GdeApplet.m_isApplet){
			try {
					comm.connect(null, true);
			} catch (Exception ex) {
				// Do nothing;
			}
		}
		
		gdtFiles = new GdeDisplayList(getLocale());
		if (!GdeApplet.m_isApplet) {
			gdtFiles.InterfaceWD(I_WDServer);
		} else {
			// in Applet case initialize ATV parameter here.
			gdtFiles.setATV(this.isATV);
		}
		
		setBackground(Color.lightGray);
		setForeground(Color.black);

		// Rows stack top to bottom: top panel, editor, status area, then an optional control
		// panel. Only the editor has weighty 1.0, so it takes all extra height; in viewer mode the
		// editor takes row 0.
		GridBagConstraints constraints = new GridBagConstraints();
		setLayout(new GridBagLayout());
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;

		if (fViewerOnly) {
			editorPanel = new GdeEditor(this, null);
			constraints.weighty = 1.0;
			add(editorPanel, constraints);
			if (fPasswordEnabled) {
				// Reserves the band under the editor where paint draws the key square.
				insets.bottom += KEY_ICON_SIZE + KEY_ICON_PAD;
			}
		} else {
			palettes = new Vector();

			statusOut = new GdeMsgArea();
			topPanel = new GdeTopPanel(this, statusOut);
			editorPanel = new GdeEditor(this, statusOut);

			constraints.weighty = 0.0;
			add(topPanel, constraints);

			constraints.weighty = 1.0;
			constraints.gridy++;
			add(editorPanel, constraints);

			constraints.weighty = 0.0;
			constraints.gridy++;
			add(statusOut, constraints);
			
			if (!GdeApplet.m_isApplet) {
				// Palettes load synchronously here; the finally block still marks bean
				// initialisation done if building or loading throws.
				BeanLoader loader = new BeanLoader(topPanel, palettes, null);
				loader.setPathFile(sPathFile);
				try {
					loader.buildPalette();
					loader.loadBeans();
				} finally {
					topPanel.beanInitDone();
				}

				System.out.println("no connection");
				// Without a host connection, saving and the file list are enabled directly. The
				// list holds NEW_GDT first, then the Web Designer files in the order returned.
				topPanel.topCard.saveButton.setEnabled(true);
				topPanel.topCard.gdtList.setEnabled(true);
				topPanel.topCard.gdtList.add(topPanel.topCard.NEW_GDT);
			
				I_WDServer.GetAllFiles();
				String[] l = I_WDServer.GetAllFiles();
				for(int i = 0; i < l.length; i++) {
					topPanel.topCard.gdtList.add(l[i]);
				}
				I_WDServer.getSelectedFile();
			}
		}

		if (fCtrlPnl) {
			ctrlPanel = new GdeControlPanel(this);
			constraints.weighty = 0.0;
			constraints.gridy++;
			add(ctrlPanel, constraints);
		}

		// Connecting and loading run on their own thread, so init returns without waiting for the
		// host.
		if (fAutoConnect) {
			// start loading symbols and explorer files
			Thread t = new Thread(this);
			t.start();
		}
	}

	public void start() {
		try {
			comm.resume();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Open property and customizer dialogs are disposed before polling is suspended.
	 */
	public void stop() {
		if (ps != null) {
			ps.dispose();
		}

		if (cs != null) {
			cs.dispose();
		}

		try {
			comm.suspend();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void destroy() {
		disconnect();
	}

/**
 * Connects, then loads the display named by LOAD when it is non-empty, and finally starts a
 * background palette loader in editor mode whether or not the connection succeeded. Returns the
 * result of connect.
 */
boolean doConnect(String host)
	{
		boolean bOk = connect(host);

		if (bOk) {
			String gdt = getParameter("LOAD");
			if ((gdt != null) && gdt.length() > 0)
			{
				editorPanel.setWaitCursor();

				if (fViewerOnly)
				{
					if (fPasswordEnabled)
					{
						// With AUTO_LOGIN, editing is permitted without opening the dialog.
						fPasswordOK = fAutoLogin;
						try {
							password = gdtFiles.getPassword();
							// The listeners are added only after the password is read; if
							// getPassword throws, the key square stays inert and shows noKeyClr.
							URL url = this.getClass().getResource(KEY_ICON_NAME);
							icon = this.getImage(url);
							addMouseListener(this);
							addMouseMotionListener(this);
						} catch (IOException ex) {
							noKeyClr = Color.magenta;
							ex.printStackTrace();
						}
						repaint();
					}
				} else {
					topPanel.setDisplay(gdt);
				}

				// loadDisplay also stops and restarts comm, so this pair brackets the whole load
				// and the permission update.
				try {
					comm.stop();
					loadDisplay(gdt);
					editorPanel.passwordEntered(fPasswordOK);
				} finally {
					comm.start();
				}
			}

			if (ctrlPanel != null) {
				ctrlPanel.setHostName(host);
			}
		}

		if(!fViewerOnly)
		{
			BeanLoader loader = new BeanLoader(topPanel, palettes, getParameter("PALETTES"));
			loader.start();
		}
		return bOk;
	}

	/**
	 * In applet mode this resolves the host and runs doConnect. In Web Designer mode init has
	 * already connected, so only the selected file is loaded, with bInitLoad marking it as the
	 * initial load.
	 */
	public void run()
	{
		String host = null;
		if (GdeApplet.m_isApplet) {
			// "Normal" Applet interface
			host = getParameter("HOST");
			if (host == null) { // Only necessary if it's not given as an applet parameter.
				host = getCodeBase().getHost();
			}
			doConnect(host);
		}

		if (sGdtName != null) {
			editorPanel.bInitLoad = true;
			loadDisplay(sGdtName);
			editorPanel.bInitLoad = false;
		}
	}

	// GdeInterface methods

	public Insets getInsets() {
		return insets;
	}

	public boolean isEditMode() {
		return fEditMode;
	}

	/**
	 * A relative uri is resolved against the document base; true opens the page in a new browser
	 * window.
	 */
	public synchronized void showDocument(String uri, boolean fNewWindow) {
		try {
			URL url = new URL(getDocumentBase(), uri);
			if (fNewWindow) {
				getAppletContext().showDocument(url, "_blank");
			} else {
				getAppletContext().showDocument(url);
			}
		} catch (MalformedURLException ex) {
			Toolkit.getDefaultToolkit().beep();
			if (statusOut != null) {
				statusOut.printErr("MalformedURLException: " + ex.getMessage());
			} else {
				System.out.println("MalformedURLException: " + ex.getMessage());
			}
		}
	}

	/**
	 * In editor mode the top panel can refuse the load, and then nothing else happens.
	 */
	public synchronized void loadDisplay(String name)
	{
		boolean fLoadOK = true;

		if (!fViewerOnly)
		{
			fLoadOK = topPanel.loadDisplay(name);
		}

		if (fLoadOK)
		{
			setWaitCursor();
			comm.stop();
			try {
				editorPanel.loadDisplay(name);
				editorPanel.passwordEntered(fPasswordOK);
			} finally {
				comm.start();
				setDefaultCursor();
			}
		}
	}

	/**
	 * Returns false only when setting up or connecting comm throws. A non-numeric POLLING_DELAY
	 * such as "abc" is only logged, and the connection proceeds with the default delay. Polling
	 * starts at once unless edit mode is on.
	 */
	boolean connect(String host)
	{
		setWaitCursor();

		showStatus(GdeStrings.getString("READING_SYMBOLS"));
		try
		{
			String delay = getParameter("POLLING_DELAY");
			if (delay != null)
			{
				try {
					comm.setPollingDelay(Integer.parseInt(delay));
				} catch (NumberFormatException ex) {
					System.err.println("NumberFormatException setting polling delay time: " + ex.getMessage());
				}
			}

			comm.connect(host, true);

			if(!fEditMode) {
				comm.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (statusOut != null) {
				Object args[] = {ex.getMessage()};
				statusOut.printErr(GdeStrings.getFormattedString("CONNECT_ERROR", args));
			}
			// The failure path resets the status text and cursor itself, because it returns before
			// the shared reset at the end.
			showStatus("");
			setDefaultCursor();
			return false;
		}

		boolean fSymbolsOK = false;

		// Without a namespace file the symbol check is skipped, and fSymbolsOK stays false for
		// topPanel.connect.
		if (GlobalConfig.getNamespaceFile() != null)
		{
			try
			{
				fSymbolsOK = comm.getServer().isSymbolTableOK();
				VerInfo progInfo = comm.getServer().getProgramInfo();
				VerInfo symbolInfo = comm.getVarLookup().getVerInfo();
				if (!fViewerOnly)
				{
					if (progInfo != null)
					{
						Object args[] = { progInfo.toDisplayString() };
						topPanel.showProgramInfo(GdeStrings.getFormattedString("PROG_INFO_IS", args));
					}
					else
					{
						topPanel.showProgramInfo(GdeStrings.getString("PROG_INFO_NA"));
					}
					// When symbols are not OK: with symbol info, that info is shown; otherwise,
					// with program info, "not available" is shown; with neither, no message.
					if (!fSymbolsOK) {
						if (symbolInfo != null) {
							Object args[] = { symbolInfo.toDisplayString() };
							statusOut.printMsg(GdeStrings.getFormattedString("SYMBOL_INFO_IS", args));
						} else if (progInfo != null) {
							statusOut.printMsg(GdeStrings.getString("SYMBOL_INFO_NA"));
						}
					}
				}
			}
			catch ( Exception ex )
			{
				ex.printStackTrace();
				if (statusOut != null) {
					statusOut.printErr(ex.getMessage());
				}
			}
		}

		// A failure to list display files does not change the true result.
		try	{
			gdtFiles.connect(host);
		} catch (IOException ex) {
			// ignore exception
		}

		if(!fViewerOnly) {
			showStatus(GdeStrings.getString("READING_GDTDIR"));
			topPanel.connect(fSymbolsOK, fAutoLogin);
		}

		showStatus("");
		setDefaultCursor();

		return true;
	}

	/**
	 * Tears down in order: display list, then editor-mode panels and texts, then comm; comm errors
	 * are only printed.
	 */
	void disconnect() {
		gdtFiles.disconnect();

		if (!fViewerOnly) {
			topPanel.disconnect();
			statusOut.setText("");
			topPanel.showProgramInfo("");
		}

		try {
			comm.disconnect();
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}

	void clearInsertBean() {
		if (!fViewerOnly) {
			topPanel.clearInsertBean();
		}
	}

	void setPasteEnabled(boolean enable) {
		if (!fViewerOnly) {
			topPanel.setPasteEnabled(enable);
		}
	}

	void selectionChanged(int nSelected) {
		if (!fViewerOnly) {
			topPanel.selectionChanged(nSelected);
		}
	}

	/**
	 * The sheet is created once and then reused. Its target is the referenced bean when the
	 * current selection has one, otherwise the selection holder itself.
	 */
	void showPropertySheet()
	{
		if (fEditMode)
		{
			if (ps == null)
			{
				ps = new PropertySheet(getFrameParent(), new
				PropertySheetAdaptor(), psLocation, comm.getVarLookup());
				ps.setVisible(true);
			}

			if(editorPanel.bb.reference != null) {
				ps.setTarget(editorPanel.bb.reference.getBean());
			} else {
				ps.setTarget(editorPanel.bb);
			}
		}
	}

	/**
	 * Opens only in edit mode for a selection with a referenced bean whose class has a customizer.
	 * Any open customizer is disposed first, and a failure to create the new one is printed.
	 */
	void showCustomizer()
	{
		if (fEditMode && editorPanel.bb.reference != null)
		{
			Component bean = editorPanel.bb.reference.getBean();
			Class cc = BeanLoader.getCustomizerClass(bean.getClass());
			if (cc != null)
			{
				if(cs != null)
					cs.dispose();
				try
				{
					Customizer customizer = (Customizer)cc.newInstance();
					cs = new CustomizerDialog(getFrameParent(), new CustomizerAdaptor(), customizer, bean, csLocation, comm.getVarLookup());
					cs.setVisible(true);
				} catch (Exception e) {
					System.err.println("Exception creating Bean Customizer: " + e);
				}

			}
		}
	}

	// ComponentListener methods

	public void componentMoved(ComponentEvent evt) {
		propertyChanged();
	}

	public void componentResized(ComponentEvent evt) {
		propertyChanged();
	}

	public void componentHidden(ComponentEvent evt) {
	}

	public void componentShown(ComponentEvent evt) {
	}

	// ContainerListener methods

	public void componentAdded(ContainerEvent evt)
	{
		if (fEditMode) {
			fModified = true;
		}
	}

	public void componentRemoved(ContainerEvent evt)
	{
		if (fEditMode) {
			fModified = true;
		}
	}

	// paint method

	public void paint(Graphics g)
	{
		super.paint(g);
		Dimension size = getSize();
		g.draw3DRect(0, 0, size.width - 1, size.height - 1, true);
		if (fPasswordEnabled)
		{
			int x = insets.left;
			// For a height of 300 and a bottom inset of 40, y = 300 - 40 + 4 = 264, so the square
			// spans rows 264 to 295, 4 pixels above the bottom edge.
			int y = size.height - insets.bottom  + KEY_ICON_PAD;
			g.setColor(password != null ? Color.green : noKeyClr);
			g.fillRect(x, y, KEY_ICON_SIZE, KEY_ICON_SIZE);
			if (icon != null) {
				g.drawImage(icon, x, y, this);
			}
		}
	}

	// MouseListener methods

	public void mouseClicked(MouseEvent evt)
	{
		// Rebuilds the same rectangle that paint fills, so only clicks on the key square open the
		// dialog.
		int x = insets.left;
		int y = getSize().height - insets.bottom  + KEY_ICON_PAD;
		Rectangle bounds = new Rectangle(x, y, KEY_ICON_SIZE, KEY_ICON_SIZE);
		if (bounds.contains(evt.getPoint()))
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Component component = getParent();
			while (!(component instanceof Frame)) {
				component = component.getParent();
			}
			PasswordDialog dlg = new PasswordDialog((Frame)component, password);
			setCursor(Cursor.getDefaultCursor());
			int idResult = dlg.getResult();
			if (idResult != PasswordDialog.PW_CANCEL)
			{
				// Only PW_OK counts as a correct password; any other result clears the
				// permission, and PW_CANCEL leaves it unchanged.
				fPasswordOK = (idResult == PasswordDialog.PW_OK);
				editorPanel.passwordEntered(fPasswordOK);
			}
		}
	}

	public void mouseEntered(MouseEvent evt) {}

	public void mouseExited(MouseEvent evt) {}

	public void mousePressed(MouseEvent evt) {}

	public void mouseReleased(MouseEvent evt) {}

	// MouseMotionListener methods

	public void mouseDragged(MouseEvent evt) {}

	/**
	 * Shows the hand cursor only over the key square, using the same geometry as paint.
	 */
	public void mouseMoved(MouseEvent evt)
	{
		int x = insets.left;
		int y = getSize().height - insets.bottom  + KEY_ICON_PAD;
		Rectangle bounds = new Rectangle(x, y, KEY_ICON_SIZE, KEY_ICON_SIZE);
		if (bounds.contains(evt.getPoint()))
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
		else
		{
			setCursor(Cursor.getDefaultCursor());
		}
	}

	void setWaitCursor()
	{
		editorPanel.setWaitCursor();
		// topPanel and statusOut exist only in editor mode, hence the guard.
		if(!fViewerOnly) {
			topPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			editorPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			statusOut.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	void setDefaultCursor()
	{
		editorPanel.setDefaultCursor();
		if(!fViewerOnly) {
			topPanel.setCursor(Cursor.getDefaultCursor());
			editorPanel.setCursor(Cursor.getDefaultCursor());
			statusOut.setCursor(Cursor.getDefaultCursor());
		}
	}

	/**
	 * Requires a Frame ancestor; the loop climbs parent by parent until it finds one.
	 */
	Frame getFrameParent()
	{
		Component component = getParent();
		while (!(component instanceof Frame)) {
			component = component.getParent();
		}
		return (Frame)component;
	}

	/**
	 * Ignored outside edit mode; otherwise it flags the display as modified and refreshes the top
	 * panel's reference info.
	 */
	void propertyChanged()
	{
		if (fEditMode)
		{
			fModified = true;
			topPanel.showReferenceInfo();
		}
	}

	public Component getView(int i)
	{
		// Valid only while the property sheet is open, because ps is null otherwise.
		return ps.getView(i);
	}

	/**
	 * Remembers where the property sheet was closed and forwards property edits to
	 * propertyChanged.
	 */
	class PropertySheetAdaptor implements PropertySheetOwner
	{
		public void dialogClosed() {
			if (ps != null) {
				psLocation = ps.getLocation();
				ps = null;
			}
		}

		public void propertyModified() {
			propertyChanged();
		}

	}

	/**
	 * Does the same bookkeeping for the customizer dialog through cs and csLocation.
	 */
	class CustomizerAdaptor implements PropertySheetOwner
	{
		public void dialogClosed() {
			if (cs != null) {
				csLocation = cs.getLocation();
				cs = null;
			}
		}

		public void propertyModified() {
			propertyChanged();
		}
	}

}
