// STAND-IN for the browser's Java plug-in, the applet's host, which can't be had here.
// It reads the page, creates the applet of its <applet> tag in a Frame, serves AppletStub
// and AppletContext from the page, keeps the page's cookies in a file as a browser would,
// and calls init() and start() as a browser does. Not part of the game.

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext
{
	public URL page;
	public Map params = new HashMap();
	public Applet applet;
	public Frame frame;
	// what a browser would show: the last status line and the last document asked for
	public String status;
	public String document;

	public static void main(String[] args) throws Exception
	{
		File page = new File(args[0]);
		AppletHost host = new AppletHost(page, new File(page.getAbsoluteFile().getParentFile(), "cookies.txt"));
		host.applet.start();
	}

	// Reads the page, sets up the applet in its window and calls init()
	public AppletHost(File pageFile, File cookieFile) throws Exception
	{
		page = pageFile.getAbsoluteFile().toURI().toURL();
		java.net.CookieHandler.setDefault(new CookieJar(cookieFile));

		String html = new String(Files.readAllBytes(pageFile.toPath()), "UTF-8");
		Matcher tag = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
		tag.find();
		Matcher param = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(html);
		while (param.find())
			params.put(param.group(1), param.group(2));

		String code = attribute(tag.group(1), "code").replaceAll("\\.class$", "");
		applet = (Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(Integer.parseInt(attribute(tag.group(1), "width")),
			Integer.parseInt(attribute(tag.group(1), "height"))));

		frame = new Frame(code);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			// as the plug-in does: stop() and destroy() on their own thread, waited for a while
			public void windowClosing(WindowEvent e) {
				Thread leave = new Thread() {
					public void run() {
						applet.stop();
						applet.destroy();
					}
				};
				leave.start();
				try {
					leave.join(3000);
				}
				catch (InterruptedException ie) {
				}
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		applet.init();
	}

	private static String attribute(String tag, String name)
	{
		Matcher m = Pattern.compile(name + "\\s*=\\s*\"?([^\"\\s>]*)", Pattern.CASE_INSENSITIVE).matcher(tag);
		m.find();
		return m.group(1);
	}

	///////// AppletStub
	public boolean isActive() { return true; }
	public URL getDocumentBase() { return page; }

	public URL getCodeBase()
	{
		try {
			return new URL(page, ".");
		}
		catch (Exception e) {
			return null;
		}
	}

	public String getParameter(String name) { return (String)params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { applet.setSize(width, height); }

	///////// AppletContext
	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }

	public Enumeration getApplets()
	{
		Vector v = new Vector();
		v.addElement(applet);
		return v.elements();
	}

	public void showDocument(URL url) { showDocument(url, "_self"); }

	public void showDocument(URL url, String target)
	{
		document = url + " " + target;
		System.out.println("showDocument: " + url + " in " + target);
	}

	public void showStatus(String s)
	{
		status = s;
		System.out.println("status: " + s);
	}

	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
