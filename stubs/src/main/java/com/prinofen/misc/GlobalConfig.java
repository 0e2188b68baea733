/*
 * Replacement of the maker's com.prinofen.misc.GlobalConfig: the page-wide settings of the
 * applets (FTP access to the module, language, file names on the module).
 */
package com.prinofen.misc;

import java.util.Locale;

public class GlobalConfig
{
	private static String ftpRoot;
	private static String ftpUser;
	private static String ftpPassword;
	private static Locale locale;

	public static void setFtpRoot(String root) { ftpRoot = root; }

	public static String getFtpRoot() { return ftpRoot; }

	public static void setFtpUser(String user) { ftpUser = user; }

	public static String getFtpUser() { return ftpUser; }

	public static void setFtpPassword(String password) { ftpPassword = password; }

	public static String getFtpPassword() { return ftpPassword; }

	/**
	 * Sets the locale from a language code; null or empty selects the default locale.
	 */
	public static void setLanguage(String language)
	{
		locale = (language == null || language.length() == 0) ? null : new Locale(language);
	}

	public static Locale getLocale()
	{
		return (locale != null) ? locale : Locale.getDefault();
	}

	public static String getPasswordFile() { return "/conf/password.txt"; }

	public static String getNamespaceFile() { return "/conf/namespace.txt"; }
}
