package com.prinofen.gde;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The GdeStrings class is a utility class used to hide the underlying
 * mechanism used to look up strings in the language of the user.
 */
class GdeStrings 
{
	/**
	 * This is the basic string table for the user's current language.
	 */
	static private ResourceBundle strings = null;
	/**
	 * This method initializes the string table by finding a ResourceBundle
	 * in the current class path with the correct name and the locale setting.
	 * This method is called indirectly by the getString method if it has
	 * not yet been called explicitly.
	 */
	final static synchronized void init(Locale locale)
	{
		// The base name must match the package and class prefix of the bundle classes. A locale
		// such as it or zh selects GdeStrBundle_it or GdeStrBundle_zh, and getBundle throws
		// MissingResourceException if nothing matches at all.
		strings = ResourceBundle.getBundle("com.prinofen.gde.GdeStrBundle", locale);
	}

	/**
	 * This method returns the string associated with the passed key symbol
	 * for the user's current language setting.  If the string cannot be found,
	 * assume a problem with the resource and return a string in angle 
	 * brackets, such as <FOO>.
	 */
	final static String getString(String key)
	{
		try {
			// The null check happens outside any lock, so two threads may both call init. They end
			// up with equivalent bundles. Only the language of the default locale is used, so the
			// country is always empty.
			if (strings == null) 
				init(new Locale(Locale.getDefault().getLanguage(), ""));
			return strings.getString(key);
		}
		catch (MissingResourceException e) {
			// A missing key, or a failure to load the bundle at all in init, yields "<KEY>"
			// instead of an exception. For example, "FOO" gives "<FOO>". If loading failed,
			// strings stays null and the next call tries again.
			return "<"+key+">";
		}
	}


	/**
	 * This method returns the string associated with the key symbol
	 * with any parameters formated using a MessageFormat.
	 * 
	 * @see #getString(String)
	 */
	final static String getFormattedString(String key, Object[] args)
	{
		try {
			if (strings == null) 
				init(new Locale(Locale.getDefault().getLanguage(), ""));
			// The looked-up text is treated as a MessageFormat pattern. For example, with args
			// {"a.gdt", "denied"}, LOAD_ERROR becomes "... a.gdt:  denied". A malformed pattern
			// throws IllegalArgumentException, which is not caught here.
			return MessageFormat.format(strings.getString(key), args);
		}
		catch (MissingResourceException e) {
			return "<"+key+">";
		}
	}
}
