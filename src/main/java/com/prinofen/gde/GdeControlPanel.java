/*
 * Builds the toolbar where a user names a PLC host, connects or disconnects, and starts, stops,
 * suspends or resumes the shared CommBean. Button clicks go through small ActionListener adaptors
 * to the applet or the CommBean. The panel also listens for property changes on that same CommBean
 * and works out which buttons are enabled from each "connected", "started" or "suspended" event.
 * The comm field is read from the applet, so applet.comm must be set before this panel is built.
 */
package com.prinofen.gde;

import com.prinofen.factorycast.CommBean;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class GdeControlPanel extends JPanel implements PropertyChangeListener 
{
	// default serial id
	private static final long serialVersionUID = 1L;

	private JTextField plcname;
	private JButton connButton;
	private JButton disconnButton;
	private JButton startButton;
	private JButton stopButton;
	private JButton suspendButton;
	private JButton resumeButton;
	private JLabel plclabel;
	private CommBean comm;
	private GdeApplet applet;

	GdeControlPanel(GdeApplet applet) 
	{
		this.applet = applet;
		this.comm = applet.comm;
		comm.addPropertyChangeListener(this);
		plclabel = new JLabel("PLC:");
		plclabel.setAlignmentX(4.0F);
		plcname = new JTextField(20);
		connButton = new JButton(GdeStrings.getString("CONN_LBL"));		
		disconnButton = new JButton(GdeStrings.getString("DISCONN_LBL"));
		startButton = new JButton(GdeStrings.getString("START_LBL"));	
		stopButton = new JButton(GdeStrings.getString("STOP_LBL"));
		suspendButton = new JButton(GdeStrings.getString("SUSPEND_LBL"));
		resumeButton = new JButton(GdeStrings.getString("RESUME_LBL"));
		unicodeFont(plclabel);
		unicodeFont(plcname);
		unicodeFont(connButton);
		unicodeFont(disconnButton);
		unicodeFont(startButton);
		unicodeFont(stopButton);
		unicodeFont(suspendButton);
		unicodeFont(resumeButton);
		connButton.addActionListener(new ConnectAdaptor());		
		disconnButton.addActionListener(new DisconnectAdaptor());		
		startButton.addActionListener(new StartAdaptor());
		stopButton.addActionListener(new StopAdaptor());		
		suspendButton.addActionListener(new SuspendAdaptor());
		resumeButton.addActionListener(new ResumeAdaptor());		
		// Only the connect button and the host field start enabled; every other action waits for a
		// "connected" change to unlock it.
		disconnButton.setEnabled(false);
		startButton.setEnabled(false);
		stopButton.setEnabled(false);
		suspendButton.setEnabled(false);
		resumeButton.setEnabled(false);
		
		setBackground(Color.lightGray);
		FlowLayout layout = new FlowLayout();
		layout.setAlignment(FlowLayout.LEFT);
		setLayout(layout);	    
		add(plclabel);
		add(plcname);
		add(connButton);
		add(disconnButton);
		add(startButton); 
		add(stopButton);
		// Resume is added before suspend, so in the left-aligned flow it appears to the left of
		// suspend.
		add(resumeButton);
		add(suspendButton);
		
	}

	void setHostName(String host) 
	{
		plcname.setText(host);
	}
	
 	/**
 	 * Only the font family is replaced; the component's current style and point size are kept.
 	 */
 	public void unicodeFont(JComponent jC) {
		jC.setFont(new Font("Arial Unicode MS", jC.getFont().getStyle(), jC.getFont().getSize()));
	}
	
	// Bean implementation - to access listener

	public void propertyChange(PropertyChangeEvent evt) 
	{
		String prop = evt.getPropertyName();
		if (prop.equals("started")) {
			Boolean bStarted = (Boolean)evt.getNewValue();
			boolean fStarted = bStarted.booleanValue();
			boolean fConnected = comm.isConnected();
			startButton.setEnabled(!fStarted && fConnected);
			stopButton.setEnabled(fStarted && fConnected);
		} else if (prop.equals("suspended")) {
			Boolean bSuspended = (Boolean)evt.getNewValue();
			boolean fSuspended = bSuspended.booleanValue();
			boolean fConnected = comm.isConnected();
			suspendButton.setEnabled(!fSuspended && fConnected);
			resumeButton.setEnabled(fSuspended && fConnected);
		}
		else if (prop.equals("connected")) {
			Boolean bConnected = (Boolean)evt.getNewValue();
			boolean fConnected = bConnected.booleanValue();
			boolean fStarted = comm.isStarted();
			boolean fSuspended = comm.isSuspended();
			connButton.setEnabled(!fConnected);
			plcname.setEnabled(!fConnected);
			disconnButton.setEnabled(fConnected);
			startButton.setEnabled(fConnected && !fStarted);
			stopButton.setEnabled(fConnected && fStarted);
			suspendButton.setEnabled(fConnected && !fSuspended);
			resumeButton.setEnabled(fConnected && fSuspended);
		}
	}

	class ConnectAdaptor implements ActionListener 
	{
		/**
		 * The button and host field are locked before the connect attempt. If doConnect returns
		 * false they are unlocked again; otherwise they stay locked until a "connected" change
		 * toggles them.
		 */
		public void actionPerformed(ActionEvent evt) 
		{
			connButton.setEnabled(false);
			plcname.setEnabled(false);
			
			if (!applet.doConnect(plcname.getText())) {
				connButton.setEnabled(true);
				plcname.setEnabled(true);
			}
		}
	}

	class DisconnectAdaptor implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			applet.disconnect();
		}
	}

	class StartAdaptor implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			 comm.start();
		}
	}

	class StopAdaptor implements ActionListener 
	{
		public void actionPerformed(ActionEvent evt) 
		{
			 comm.stop();
		}  
	}
	
	class SuspendAdaptor implements ActionListener 
	{
		/**
		 * A failure from suspend is printed and swallowed, and the buttons keep their state; only
		 * a "suspended" property change moves them.
		 */
		public void actionPerformed(ActionEvent evt) 
		{
			try
			{
			 comm.suspend();
			}
			catch(Exception ex){ex.printStackTrace();}
		}  
	}
	
	class ResumeAdaptor implements ActionListener 
	{
		/**
		 * Same as suspend: errors are printed and the buttons wait for a "suspended" change.
		 */
		public void actionPerformed(ActionEvent evt) 
		{
			try
			{
			comm.resume();
			}
			catch(Exception ex){ex.printStackTrace();}
		}  
	}
}
