package com.prinofen.gde;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads entries of a zip or jar archive.
 */
public class JarResources
{
	private String zipFile;

	public JarResources(String zipFile)
	{
		this.zipFile = zipFile;
	}

	/**
	 * Returns the bytes of the named entry (a leading "/" is ignored), or null when the archive or
	 * the entry is missing.
	 */
	public byte[] getResource(String name)
	{
		if (name.startsWith("/"))
			name = name.substring(1);
		try
		{
			ZipFile zip = new ZipFile(zipFile);
			try
			{
				ZipEntry entry = zip.getEntry(name);
				if (entry == null)
					return null;
				return zip.getInputStream(entry).readAllBytes();
			}
			finally
			{
				zip.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
