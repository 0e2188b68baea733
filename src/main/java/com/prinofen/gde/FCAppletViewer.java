/*
 * Acts as both stub and context for a single applet run outside a browser. The constructor binds
 * the applet to this object, and both code base and document base resolve to a classes folder
 * under the given directory as a file URL. Most context services are empty, return null or only
 * log, and parameters come from an optional Properties table with a fixed fallback for "class".
 */
package com.prinofen.gde;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/*
 * Applet stub
 */
public class FCAppletViewer implements AppletStub, AppletContext {
    private String strBase;

    private URL urlBase;

    private Properties parameters;

    private Applet applet;

    private boolean active;

    private static Toolkit toolkit = Toolkit.getDefaultToolkit();

    public FCAppletViewer(Applet newApplet, String documentBase) throws Exception {
        super();
        setupAppletData(newApplet);
        strBase = documentBase;
        urlBase = new URL("file://" + strBase + "/classes/");
    }

    public Applet getApplet(String name) {
        // Returns the one bound applet whatever name is asked for.
        return applet;
    }

    public Enumeration getApplets() {
        return null;
    }

    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public String getBase() {
        return strBase;
    }

    public Image getImage(URL url) {
        // Passes host and path joined by a colon to the toolkit as a file name, instead of loading
        // the URL itself.
        return toolkit.getImage(url.getHost() + ":" + url.getFile());
    }

    public void appletResize(int width, int height) {
    }

    public void showStatus(String msg) {
    }

    public void showDocument(URL url) {
        System.err.println("showDocument is called " + url);//$NON-NLS-1$
    }

    public void showDocument(URL url, String frame) {
        try {
            // The frame name is resolved against url as a relative reference and then only logged;
            // a malformed result is dropped without any report.
            showDocument(new URL(url, frame));
        } catch (MalformedURLException ex) {
        }
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void setStream(String key, InputStream stream) throws IOException {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public URL getCodeBase() {
        return urlBase;
    }

    public URL getDocumentBase() {
        return urlBase;
    }

    public String getParameter(String name) {
        // The table is checked first; when it gives no value, "class" falls back to a fixed class
        // name and any other name yields null.
        String result = null;
        if (parameters != null) {
            result = parameters.getProperty(name);
        }
        if (result == null) {
            if ("class".equals(name)) {// $NON-NLS-1$$NON-NLS-2$
                return "com.transparentfactory.rde.sacomm.Rde";
            }
        }
        return result;
    }

    public boolean isActive() {
        return active;
    }

    public void play() {
    }

    public void stop() {
    }

    public void loop() {
    }

    private void setupAppletData(Applet newApplet) throws Exception {

        applet = newApplet;
        // After setStub the applet routes getParameter, getCodeBase, getDocumentBase and
        // getAppletContext calls to this object.
        applet.setStub(this);
    }

    public java.util.Iterator getStreamKeys() {
        return null;
    }

}
