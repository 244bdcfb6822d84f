/*
 * Reads and writes one named cookie of the applet's page through the JVM's default
 * java.net.CookieHandler, keyed by the page's document base as a URI. set builds a Set-Cookie
 * header whose value is URL-encoded and whose expiry lies one year ahead. get splits the Cookie
 * headers the store returns at ';' and decodes the first pair that matches.
 */
import java.applet.Applet;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

// The page's cookies through the browser's cookie store (the default java.net.CookieHandler)
public class CookieHandler
{
	// Saves the cookie for a year
	public static void set(Applet applet, String name, String value) throws Exception
	{
		// US names and the GMT zone keep the expiry in cookie date form whatever the machine's
		// locale and zone are.
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		Vector cookie = new Vector();
		cookie.addElement(name + "=" + URLEncoder.encode(value, "UTF-8") + "; expires="
			+ format.format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
		Map headers = new HashMap();
		headers.put("Set-Cookie", cookie);

		java.net.CookieHandler.getDefault().put(applet.getDocumentBase().toURI(), headers);
	}

	// The cookie's value, or null when there is none
	public static String get(Applet applet, String name) throws Exception
	{
		Map headers = java.net.CookieHandler.getDefault().get(
			applet.getDocumentBase().toURI(), new HashMap());
		List cookies = (List)headers.get("Cookie");

		for (int a = 0; cookies != null && a < cookies.size(); ++a) {
			StringTokenizer tokenizer = new StringTokenizer((String)cookies.get(a), ";");
			while (tokenizer.hasMoreTokens()) {
				String cookie = tokenizer.nextToken().trim();
				// Matching "name=" rather than name alone keeps a cookie whose name merely begins
				// with name from matching.
				if (cookie.startsWith(name + "="))
					return URLDecoder.decode(cookie.substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}
}
