/*
 * Replacement of the maker's com.prinofen.ftpsession.FTPSession: one FTP session (port 21) for
 * streaming a file from or to the module, over commons-net.
 */
package com.prinofen.ftpsession;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class FTPSession
{
	private FTPClient ftp = new FTPClient();
	private String root;

	public FTPSession(Locale locale, String root)
	{
		this.root = (root != null) ? root : "";
	}

	public void connectHost(String host) throws FtpSessionException
	{
		try
		{
			ftp.connect(host, 21);
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	public void login(String user, String password) throws FtpSessionException
	{
		try
		{
			if (!ftp.login(user, password))
				throw failure();
			ftp.enterLocalPassiveMode();
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	/**
	 * 1 selects binary transfers, any other mode ASCII.
	 */
	public void setTransferMode(int mode) throws FtpSessionException
	{
		try
		{
			if (!ftp.setFileType((mode == 1) ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE))
				throw failure();
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	public BufferedInputStream getFile(String path) throws FtpSessionException
	{
		try
		{
			InputStream input = ftp.retrieveFileStream(root + path);
			if (input == null)
				throw failure();
			return new BufferedInputStream(input);
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	public BufferedOutputStream putFile(String path) throws FtpSessionException
	{
		try
		{
			OutputStream output = ftp.storeFileStream(root + path);
			if (output == null)
				throw failure();
			return new BufferedOutputStream(output);
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	/**
	 * Finishes a transfer once its stream is closed.
	 */
	public void readComplete() throws FtpSessionException
	{
		complete();
	}

	public void writeComplete() throws FtpSessionException
	{
		complete();
	}

	public void quit() throws FtpSessionException
	{
		try
		{
			ftp.logout();
			ftp.disconnect();
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	private void complete() throws FtpSessionException
	{
		try
		{
			if (!ftp.completePendingCommand())
				throw failure();
		}
		catch (IOException e)
		{
			throw new FtpSessionException(e.toString());
		}
	}

	private FtpSessionException failure()
	{
		return new FtpSessionException(ftp.getReplyString().trim());
	}
}
