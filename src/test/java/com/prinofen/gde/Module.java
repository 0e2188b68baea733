package com.prinofen.gde;

import com.sun.net.httpserver.HttpServer;

import host.AppletBrowser;

import java.applet.Applet;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.FileSystemEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/**
 * An in-process PLC module: the files of stubs/plc over FTP (port 21, user plc) and HTTP (port 80)
 * on 127.0.0.1, and the browser stand-in to open its pages.
 */
class Module
{
	/**
	 * A relative path, so it is resolved against the working directory the tests run in.
	 */
	static final File ROOT = new File("stubs/plc");

	/**
	 * Package-visible and shared: the FTP server and the HTTP handler both read it, and put writes
	 * into it.
	 */
	final UnixFakeFileSystem files = new UnixFakeFileSystem();
	private FakeFtpServer ftp = new FakeFtpServer();
	private HttpServer http;
	private AppletBrowser browser;

	Module() throws Exception
	{
		// The root is added first; load then adds paths that begin with "/" below it.
		files.add(new DirectoryEntry("/"));
		// An empty prefix makes a top-level file such as conf become "/conf".
		load(ROOT, "");
		ftp.setFileSystem(files);
		ftp.addUserAccount(new UserAccount("plc", "plcftp", "/"));
		ftp.setServerControlPort(21);
		ftp.start();
		// A backlog of 0 leaves the queue length to the system default.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", exchange -> {
			// Only the path is used, so a query string is ignored. A directory or an unknown path
			// gives null.
			byte[] body = get(exchange.getRequestURI().getPath());
			// A length of -1 tells HttpServer that no body follows, which fits the 404 case.
			exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			if (body != null)
			{
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
			// Closed on both the 200 and the 404 path, so no exchange is left open.
			exchange.close();
		});
		http.start();
	}

	/**
	 * Walks the tree depth-first, adding each directory before its contents;
	 * stubs/plc/conf/namespace.txt, for example, becomes "/conf/namespace.txt".
	 */
	private void load(File dir, String path) throws Exception
	{
		for (File f : dir.listFiles())
		{
			if (f.isDirectory())
			{
				files.add(new DirectoryEntry(path + "/" + f.getName()));
				load(f, path + "/" + f.getName());
			}
			else
			{
				put(path + "/" + f.getName(), Files.readAllBytes(f.toPath()));
			}
		}
	}

	void put(String path, byte[] contents)
	{
		// Deleting first lets put replace a file that is already present; on a new path there is
		// nothing to remove.
		files.delete(path);
		FileEntry entry = new FileEntry(path);
		entry.setContents(contents);
		files.add(entry);
	}

	void put(String path, String text)
	{
		// The text is encoded with the platform's default charset.
		put(path, text.getBytes());
	}

	/**
	 * A file's contents, or null.
	 */
	byte[] get(String path)
	{
		FileSystemEntry entry = files.getEntry(path);
		// A directory entry is not a FileEntry, so asking for a folder also gives null.
		if (!(entry instanceof FileEntry))
			return null;
		try
		{
			return ((FileEntry) entry).createInputStream().readAllBytes();
		}
		catch (Exception e)
		{
			// A failed read is reported as null, just like a missing file.
			return null;
		}
	}

	/**
	 * Opens a page of the module in the browser stand-in and returns its applets.
	 */
	Applet[] open(String page) throws Exception
	{
		// Each call replaces the browser held for stop, so only the browser of the last page is
		// closed there.
		browser = new AppletBrowser(new URL("http://127.0.0.1/" + page));
		java.util.Vector applets = new java.util.Vector();
		for (Enumeration e = browser.getApplets(); e.hasMoreElements();)
			applets.addElement(e.nextElement());
		// The array keeps the browser's enumeration order, and the tests rely on that order when
		// they index into it.
		return (Applet[]) applets.toArray(new Applet[0]);
	}

	void stop()
	{
		// The browser is still null when open was never called.
		if (browser != null)
			browser.close();
		ftp.stop();
		// A delay of 0 stops the HTTP server without waiting for exchanges in progress.
		http.stop(0);
	}
}
