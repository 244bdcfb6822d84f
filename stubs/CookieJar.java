// STAND-IN for the browser's cookie store: the default java.net.CookieHandler of the
// stand-in host. It keeps the cookies set by Set-Cookie in a properties file, by name,
// so that they last from one run to the next, and hands them back in a Cookie header.

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CookieJar extends java.net.CookieHandler
{
	private File file;
	private Properties cookies = new Properties();

	public CookieJar(File file) throws IOException
	{
		this.file = file;
		if (file.exists()) {
			FileInputStream in = new FileInputStream(file);
			cookies.load(in);
			in.close();
		}
	}

	public synchronized Map get(URI uri, Map requestHeaders)
	{
		String header = "";
		for (Enumeration e = cookies.propertyNames(); e.hasMoreElements(); ) {
			String name = (String)e.nextElement();
			header += (header.length() > 0 ? "; " : "") + name + "=" + cookies.getProperty(name);
		}
		Map headers = new HashMap();
		if (header.length() > 0)
			headers.put("Cookie", Collections.singletonList(header));
		return headers;
	}

	public synchronized void put(URI uri, Map responseHeaders) throws IOException
	{
		List set = (List)responseHeaders.get("Set-Cookie");
		for (int a = 0; set != null && a < set.size(); ++a) {
			// name=value; attributes...
			String cookie = ((String)set.get(a)).split(";")[0];
			int eq = cookie.indexOf('=');
			cookies.setProperty(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
		}
		FileOutputStream out = new FileOutputStream(file);
		cookies.store(out, "cookies of the stand-in host");
		out.close();
	}
}
