import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;

// Base of the media classes: the applet that loads the media and the loader that shows it

public class AppletMediaBase
{
	public static Applet applet = null;
	public static Loader loader = null;

	// Media file <code base>/<dir><n><suffix>
	public static URL getMediaURL(String dir, int n, String suffix) throws MalformedURLException
	{
		return new URL(applet.getCodeBase(), dir + n + suffix);
	}
}
