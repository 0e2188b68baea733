/*
 * Replacement of the maker's com.prinofen.ftpsession.FtpSessionException: a failed FTP step,
 * with the server's reply or the network error as its message.
 */
package com.prinofen.ftpsession;

public class FtpSessionException extends Exception
{
	public FtpSessionException(String message)
	{
		super(message);
	}
}
