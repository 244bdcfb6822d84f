/*
 * Runs a blocking hiscore display loop for an applet. The screen is used only when the applet
 * parameter hiscore_mode is "cookie"; in that case loadStaticMedia loads the background, font and
 * buffer, and the constructor loads saved scores from a cookie. run attaches key and name-input
 * listeners, repaints through RePainter until ready is set, then detaches them and saves the
 * scores to the cookie.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class HiscoreScreen implements KeyListener, RePaintable
{
	private static Background bg = null;
	private static BitmapFont font = null;
	private static Gbuffer buffer = null;
	
	public Applet applet;
	public Hiscores hiscores;
	public boolean ready = false;
	public boolean isNeededToShow = false;
	RePainter updater = new RePainter (this, 50);
	public static int hiscoreTableSize = 12;
	public int countBeforeExit;

	public static void loadStaticMedia(Applet a)
	{
		// When the screen is not needed, bg, font and buffer stay null, so the constructor and
		// draw methods must not touch them.
		if (!isNeeded(a)) return;
		
		bg = new Background(
			"pics/hscore_bg", ".jpg", 1);
		font = new BitmapFont( 
			new Images("pics/hscore_font", ".gif", 1,"font") );

		buffer = new Gbuffer(bg);
	}

	public HiscoreScreen(Applet a) 
	{
		applet = a;
		hiscores = new Hiscores(hiscoreTableSize, font, 16);
		
		// Defaults
		int s[] = new int[hiscoreTableSize];
		String n[] = new String[hiscoreTableSize];

		for (int a2 = 0; a2 < hiscoreTableSize; ++a2) {
			// The default scores run 20, 30, …, 130 by index, and every name is "dna".
			s[a2] = (a2+2)*10;
			n[a2] = new String("dna");
		}
		hiscores.empty(s, n);
		
		isNeededToShow = isNeeded(a);

		if (isNeededToShow) {
			buffer.init();
			loadScores();
		}
	}	
	
	public void doBeforeShow() 
	{
		// draw decrements this once per frame, so a key press can end the screen only after 21
		// frames, once the count drops below 0.
		countBeforeExit = 20; // allow 20 update cycles before exit is allowed
		applet.addKeyListener(this);
		hiscores.input.addListener(applet);
		hiscores.input.reset();
		ready = false;
	}

	public void doAfterHide() 
	{
		hiscores.input.removeListener(applet);
		applet.removeKeyListener(this);
		// The scores are saved on every hide, whether or not they changed.
		saveScores();
	}

	public void informLastResult(int newEntry)
	{
		hiscores.add(newEntry, "Driver");
	}

	public void draw (Graphics g) 
	{
		bg.draw(g);
		hiscores.hiscoreTab = 220;
		hiscores.draw(g, new Vector2(70.0f, 100.0f));
		countBeforeExit--;
	}

	////////// Scores to cookie
	// Try to save the scores to a cookie
	public void saveScores()
	{
		String s;
		try {
			s = hiscores.getScoreString();
			CookieHandler.set(applet, "hiscores",s);
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
	}

	// Try to load the scores from a cookie
	public void loadScores()
	{
		String s;
		try
		{
			s = CookieHandler.get(applet, "hiscores");
			Debug.out(String.valueOf(s));
			hiscores.readFromScoreString(s);
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}
	
	// Is highscore screen ever needed to draw
	private static boolean isNeeded(Applet a) 
	{
		// A missing parameter or any exception from getParameter counts as not needed.
		try {
			String parm;
			parm = a.getParameter("hiscore_mode");
			
			if (parm == null) return false;
		
			return parm.equals("cookie");
		}
		catch (Exception e) {
			e.printStackTrace(System.out);
		}
		
		return false;
	}
	
	////////// RePaintable
	public void run() {
		doBeforeShow();
		updater.exit = false;
		// Blocks until repaint sets updater.exit. doAfterHide then runs on the same thread.
		updater.run();
		doAfterHide();
	}
	
	public void repaint() {
		draw(buffer.bufferG);
		buffer.draw(applet.getGraphics());
		
		// repaint ends the loop through updater.exit, so ready takes effect at the next frame.
		if (ready) updater.exit = true;
	}
	
	///////// KeyListener
	public void keyTyped(KeyEvent e) { }
	public void keyReleased(KeyEvent e) {  }
	
	public void keyPressed(KeyEvent e) { 
		
		if (! hiscores.inputting && countBeforeExit < 0) ready = true;
	}
}
