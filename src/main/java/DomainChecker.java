import java.applet.Applet;

// Licence check: the game runs only on a page of a licensed domain or below one

public class DomainChecker
{
	static final String LICENSED_DOMAINS[] = {
		"samplegames.example",
		"sampletelecom.example"};

	public static boolean checkDomain(Applet applet)
	{
		String host = applet.getDocumentBase().getHost().toLowerCase();

		for (int a = 0; a < LICENSED_DOMAINS.length; ++a) {
			if (host.equals(LICENSED_DOMAINS[a]) || host.endsWith("." + LICENSED_DOMAINS[a]))
				return true;
		}
		applet.showStatus("Trial: the page's host '" + host + "' is not a licensed domain, the game does not start");
		return false;
	}
}
