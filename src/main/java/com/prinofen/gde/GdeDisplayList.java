/*
 * Loads, saves, lists and deletes serialized BeanBox displays stored as ".gdt" files, choosing the
 * storage from GdeApplet.m_isApplet. As an applet, names map into "/gdt" on the connected host.
 * Listing and deleting then go through a TextFiles helper created in connect, and each get or put
 * opens its own FTPSession that logs in, transfers once and quits. Otherwise files live in the
 * directory reported by the ICustomPageIntegrator given to InterfaceWD, which must be set before
 * any file call. The password comes either from the host's "/WPassWord" resource or from the first
 * line of a configured text file, as chosen by setATV.
 */
package com.prinofen.gde;

import com.prinofen.WebDesigner.ICustomPageIntegrator;
import com.prinofen.ftpsession.FTPSession;
import com.prinofen.ftpsession.FtpSessionException;
import com.prinofen.misc.GlobalConfig;
import com.prinofen.misc.TextFiles;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.util.Locale;

public class GdeDisplayList 
{
	private static final String GDT_DIR = "/gdt";
	private static final String EXTENSION = ".gdt";
	private Locale locale;
	private String host;
	private TextFiles textFiles;
	private ICustomPageIntegrator webDesignerSimu;
    private FileInputStream fin = null; 
    private FileOutputStream fout = null; 
    private File textFile = null;
    private boolean m_isATV = false;
	
	GdeDisplayList(Locale locale){
		this.locale = locale;
	}
	
	public void InterfaceWD(ICustomPageIntegrator WD){
		this.webDesignerSimu = WD;
	}

	/**
	 * The host is stored for later FTP, HTTP and TextFiles use; outside applet mode textFiles
	 * stays unset.
	 */
	void connect(String host) throws IOException {
		this.host = host;
		// Text file support is only available when running as applet.
		if (GdeApplet.m_isApplet)
			textFiles = new TextFiles(host, locale);
	}

	void disconnect() {
		if (textFiles != null)
		{
			textFiles = null;			
		}
	}
	
	/**
	 * In text-file mode the first line of the password file is returned, and an empty file yields
	 * null. This branch needs textFiles, which only connect in applet mode creates.
	 */
	public String getPassword() throws IOException
	{
		String password;
		
		if (m_isATV)
			password = getATVPassword();
		else
		{
			String file[] = textFiles.get(GlobalConfig.getPasswordFile());
			password = (file.length > 0) ? file[0] : null;
		}
		
		return password;
	}
	
	public void setATV(boolean isATV)
	{
		m_isATV = isATV;
	}
	
	private String getATVPassword()
	{
		try
		{
			byte[] bPassWord = new byte[20];
			URL url = new URL("http", host, "/WPassWord");
			InputStream Stream = url.openStream();
			// A single read of up to 20 bytes is taken; a result of zero bytes or end of stream
			// means no password.
			int cr = Stream.read(bPassWord);
			Stream.close();
				
			if( cr==0 || cr==-1 )
				return null;
			
			// The password is stored XOR-masked and zero-terminated.
			String sPassWord = new String();
			int i;
			// Each byte is unmasked in place and appended until the first one that unmasks to
			// zero. If no such byte appears in the 20, i reaches 20 and null is returned instead
			// of a partial value.
			for( i=0 ; i<20; i++ )
			{
				bPassWord[i] ^= 0x55;
				if( bPassWord[i] == 0 ) 
					break;
				sPassWord = sPassWord + (char)bPassWord[i];		
			}
		
			return (i < 20) ? sPassWord : null;
		}
		catch(IOException e)
		{
			System.out.println("Could not load password: "+ e.getMessage());
			return null;
		}
	}

	/**
	 * In local mode each directory entry has everything from its first dot onward removed and is
	 * then trimmed, so "pump.gdt" becomes "pump" and "a.b.gdt" becomes "a"; entries are not
	 * filtered by extension here.
	 */
	String[] list() throws IOException {
	    	if (!GdeApplet.m_isApplet)
	    	{
		    	File path = new File(webDesignerSimu.getFilePathGDT());
		        String[] list = path.list();
		        String[] listName = new String[list.length];
		        for (int i=0; i <list.length; i++)
		        {
		        	int index = list[i].indexOf(".");
		        	String slist = list[i].substring(0, index); 
		        	listName[i] = slist.trim();
		        }
		    	return listName;
	    	}
		else
			return textFiles.list(GDT_DIR, EXTENSION); 
	}

	void delete(String gdtName) throws IOException {
    	if (!GdeApplet.m_isApplet)
    	{
			// The boolean result of File.delete is ignored, so a missing file raises no error.
			textFile = new File(makeFileName(gdtName));
			textFile.delete();
    	} 
		else
		{
			textFiles.delete(makeFileName(gdtName)); 
		}
	}

	/**
	 * Deserializes one BeanBox. Cleanup is nested so that the stream is closed and readComplete is
	 * signalled before quit. Each cleanup step swallows its own errors so that the read's result
	 * or exception is what reaches the caller. FTP, stream-corruption, class-version,
	 * optional-data and missing-class failures are rethrown as IOException carrying only the
	 * original message.
	 */
	BeanBox get(String gdtName) throws IOException
	{
		BeanBox display = null;
		BufferedInputStream input = null;
		
	    try
	    {
	      FTPSession ftp = null; 
	      
	      if (GdeApplet.m_isApplet)
	      {
		ftp = new FTPSession(locale, GlobalConfig.getFtpRoot()); 
		ftp.connectHost(host);
	      }
		  
	      try
	      {
			if (GdeApplet.m_isApplet)
			{
		      ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
		      ftp.setTransferMode(1);
			   input = ftp.getFile(makeFileName(gdtName));
			}
			else
			{
				String Path = makeFileName(gdtName);
				fin = new FileInputStream(Path);
				input = new BufferedInputStream(fin); 
			}
			
			try
			{
	        ObjectInputStream reader = new ObjectInputStream(input);
	        display = (BeanBox)reader.readObject();    
	      }
	      finally
	      {
	        try{input.close();}catch(Exception ex) {}; 
	        try{if (GdeApplet.m_isApplet)ftp.readComplete();}catch(Exception ex) {};
	      }
		  
	      }
	      finally
	      {
			try{if (GdeApplet.m_isApplet) ftp.quit();}catch(Exception ex) {};
	      }
		  return display;
	    }
	    catch(FtpSessionException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(StreamCorruptedException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(InvalidClassException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(OptionalDataException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(ClassNotFoundException e) {
			throw new IOException(e.getMessage());
	    }
	}

	/**
	 * Serializes the display with the same nested open, write and cleanup pattern as get. Unlike
	 * get, writeComplete sits outside a try, so an exception from it still passes through the quit
	 * step and then leaves this method.
	 */
	void put(String gdtName, BeanBox display) throws IOException
	{
		BufferedOutputStream output = null;
		
	    try
	    {
	      FTPSession ftp = null; 
	      
   		  if (GdeApplet.m_isApplet)
		  {
			ftp = new FTPSession(locale, GlobalConfig.getFtpRoot()); 
			ftp.connectHost(host);
		  }
	      
	      try
	      {
			if (GdeApplet.m_isApplet)
			{
				ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword());
				ftp.setTransferMode(1); 
			}
			  
	       	if (GdeApplet.m_isApplet)
			{
			   output = ftp.putFile(makeFileName(gdtName));
			}
			else
			{
				String Path = makeFileName(gdtName);
				fout = new FileOutputStream(Path);
				output = new BufferedOutputStream(fout);
				webDesignerSimu.refreshTreeView();
			}
			
	      	try
	      	{
	      		ObjectOutputStream writer = new ObjectOutputStream(output);
	        	writer.writeObject(display);
	        	output.flush();
	      	}
	      	finally
	      	{
	        try{output.close();}catch(Exception ex) {}; 
	        if (GdeApplet.m_isApplet) ftp.writeComplete();
   	      }	      
	      }
	      finally
	      {
	        try{if (GdeApplet.m_isApplet) ftp.quit();}catch(Exception ex) {};
	      }
	    }
	    catch(FtpSessionException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(InvalidClassException e) {
			throw new IOException(e.getMessage());
	    }
	    catch(NotSerializableException e) {
			throw new IOException(e.getMessage());
	    }
	}
	
	/**
	 * In applet mode names are host-relative, so "pump" becomes "/gdt/pump.gdt". Locally they are
	 * prefixed with getFilePathGDT(), so "C:/data" gives "C:/data/pump.gdt".
	 */
	private final String makeFileName(String gdtName) {
		if (GdeApplet.m_isApplet)
			return GDT_DIR + "/" + gdtName + EXTENSION;
		else
			return webDesignerSimu.getFilePathGDT()+ "/" + gdtName + EXTENSION;
	}

}
