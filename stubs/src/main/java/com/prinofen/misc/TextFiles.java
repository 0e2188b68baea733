/*
 * Replacement of the maker's com.prinofen.misc.TextFiles: text files on the module, read, listed
 * and deleted over FTP (port 21) with the GlobalConfig credentials, under GlobalConfig's FTP root.
 */
package com.prinofen.misc;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class TextFiles
{
	private String host;

	public TextFiles(String host, Locale locale)
	{
		this.host = host;
	}

	/**
	 * The lines of a text file.
	 */
	public String[] get(String path) throws IOException
	{
		FTPClient ftp = open();
		try
		{
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			if (!ftp.retrieveFile(root() + path, buffer))
				throw new FileNotFoundException(ftp.getReplyString().trim());
			String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
			return text.isEmpty() ? new String[0] : text.split("\r?\n");
		}
		finally
		{
			close(ftp);
		}
	}

	/**
	 * The names of the files in dir that end with ext, without ext.
	 */
	public String[] list(String dir, String ext) throws IOException
	{
		FTPClient ftp = open();
		try
		{
			String[] names = ftp.listNames(root() + dir);
			if (names == null)
				throw new FileNotFoundException(ftp.getReplyString().trim());
			Vector found = new Vector();
			for (int i = 0; i < names.length; i++)
			{
				String name = names[i].substring(names[i].lastIndexOf('/') + 1);
				if (name.endsWith(ext))
					found.addElement(name.substring(0, name.length() - ext.length()));
			}
			String[] list = new String[found.size()];
			found.copyInto(list);
			return list;
		}
		finally
		{
			close(ftp);
		}
	}

	public void delete(String path) throws IOException
	{
		FTPClient ftp = open();
		try
		{
			if (!ftp.deleteFile(root() + path))
				throw new IOException(ftp.getReplyString().trim());
		}
		finally
		{
			close(ftp);
		}
	}

	private FTPClient open() throws IOException
	{
		FTPClient ftp = new FTPClient();
		ftp.connect(host, 21);
		if (!ftp.login(GlobalConfig.getFtpUser(), GlobalConfig.getFtpPassword()))
		{
			String reply = ftp.getReplyString().trim();
			close(ftp);
			throw new IOException(reply);
		}
		ftp.enterLocalPassiveMode();
		ftp.setFileType(FTP.BINARY_FILE_TYPE);
		return ftp;
	}

	private static String root()
	{
		String root = GlobalConfig.getFtpRoot();
		return (root != null) ? root : "";
	}

	private static void close(FTPClient ftp)
	{
		try
		{
			ftp.logout();
		}
		catch (IOException e)
		{
		}
		try
		{
			ftp.disconnect();
		}
		catch (IOException e)
		{
		}
	}
}
