import java.io.File;
import java.lang.reflect.Field;

// Test helper: the page in the stand-in host, with a cookie file of its own
public class TestPage
{
	public static AppletHost open(String... params) throws Exception
	{
		return params(new AppletHost(new File("web/trial.html"), cookieFile()), params);
	}

	public static AppletHost params(AppletHost host, String... params)
	{
		for (int a = 0; a < params.length; a += 2)
			host.params.put(params[a], params[a + 1]);
		return host;
	}

	public static File cookieFile() throws Exception
	{
		File cookies = File.createTempFile("cookies", ".txt");
		cookies.delete();
		cookies.deleteOnExit();
		return cookies;
	}

	// The game loaded behind the licence check, as run() does before the first track
	public static Trial prepared(String... params) throws Exception
	{
		Trial trial = (Trial)open(params).applet;
		trial.prepareGame();
		return trial;
	}

	// What the game keeps to itself
	public static Object field(Object o, String name) throws Exception
	{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
