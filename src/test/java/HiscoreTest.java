/*
 * Tests the hiscore table with keys sent as KeyEvents. It covers the table read from and saved to
 * the page cookie, the result URL with its MD5 check, where a new result goes, which score strings
 * are read, the short-name rule and the Inputter's editing.
 */
import static org.junit.Assert.*;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import org.junit.Test;

public class HiscoreTest
{
	/**
	 * Off-screen 640x400 graphics that the draw calls paint into.
	 */
	Graphics screen = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

	/**
	 * Hands each character straight to keyTyped as a KEY_TYPED event with the trial as its source,
	 * so no focus is needed.
	 */
	static void type(Trial trial, Inputter input, String keys)
	{
		for (int a = 0; a < keys.length(); a++)
			input.keyTyped(new KeyEvent(trial, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, keys.charAt(a)));
	}

	static void press(Trial trial, HiscoreScreen hs)
	{
		hs.keyPressed(new KeyEvent(trial, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
	}

	@Test
	public void tableComesFromThePagesCookieTakesATypedNameAndIsSavedThere() throws Exception
	{
		// The score string is the row count followed by name and score pairs, here twelve rows
		// with scores rising from 20.
		Trial trial = TestPage.prepared("hiscore_mode", "cookie");
		HiscoreScreen hs = trial.hiscoreScreen;
		assertTrue(hs.isNeededToShow);
		assertEquals("12|dna|20|dna|30|dna|40|dna|50|dna|60|dna|70|dna|80|dna|90|dna|100|dna|110|dna|120|dna|130|",
			hs.hiscores.getScoreString());

		// the table is shown; a key goes on once 20 frames are drawn
		hs.doBeforeShow();
		// This press comes before any frame is drawn, so it doesn't end the screen.
		press(trial, hs);
		assertFalse(hs.ready);
		// 21 draws go past the 20-frame wait.
		for (int a = 0; a <= 20; a++)
			hs.draw(screen);
		press(trial, hs);
		assertTrue(hs.ready);
		hs.doAfterHide();

		// after a series: a row for the result, and the name typed in
		hs.informLastResult(25);
		// 25 falls between 20 and 30, so a row opens for it and the name is typed into it.
		hs.doBeforeShow();
		for (int a = 0; a <= 20; a++)
			hs.draw(screen);
		type(trial, hs.hiscores.input, "Ann Lee\n");
		press(trial, hs);
		// The press right after Enter doesn't end the screen yet; it does after one more draw.
		assertFalse(hs.ready);
		hs.draw(screen);
		press(trial, hs);
		assertTrue(hs.ready);
		hs.doAfterHide();

		// the next start of the page reads it from the cookie
		Trial next = (Trial)TestPage.params(new AppletHost(new File("web/trial.html"),
			(File)TestPage.field(java.net.CookieHandler.getDefault(), "file")), "hiscore_mode", "cookie").applet;
		// A host built on the same page with the default handler's cookie file acts as the next
		// visit; its table has Ann Lee with 25 between 20 and 30.
		assertTrue(new HiscoreScreen(next).hiscores.getScoreString().startsWith("12|dna|20|Ann Lee|25|dna|30|"));
	}

	@Test
	public void resultsSendTheBrowserToTheResultUrlWithTheCheck() throws Exception
	{
		AppletHost host = TestPage.open("challenge_id", "77");
		int[] items = {5, 1, 0, 0, 0, 0};

		Results.sendResults(host.applet, items, 6);
		// The check is the MD5 of a string that begins with the total 6 and the six item counts,
		// written as 32 hex digits with leading zeros.
		byte[] digest = MessageDigest.getInstance("MD5").digest("6510000trialCHECK_SALT_PLACEHOLDER".getBytes());
		String check = String.format("%032x", new BigInteger(1, digest));
		assertEquals("http://localhost/trial/result?item_1=5&item_2=1&item_3=0&item_4=0&item_5=0&item_6=0&item_total=6"
			+ "&check=" + check + "&challenge_id=77 _self", host.document);

		host.document = null;
		// With result_url set to NO_HISCORE nothing is sent, so document stays null.
		TestPage.params(host, "result_url", "NO_HISCORE");
		Results.sendResults(host.applet, items, 6);
		assertNull(host.document);
	}

	@Test
	public void newResultGoesInOrderOnlyWhenGoodEnough()
	{
		// With this order a lower score ranks higher: 40 only ties the last row and is refused, 25
		// pushes out 40, and 10 takes the top row.
		Hiscores h = new Hiscores(3, null, 16);
		h.order = new HiscoreOrderDesc();
		h.empty(new int[] {20, 30, 40}, new String[] {"a", "b", "c"});

		h.add(40, "Driver");
		assertFalse(h.inputting);
		h.add(25, "Driver");
		assertTrue(h.inputting);
		assertEquals("3|a|20|Driver|25|b|30|", scores(h));
		h.add(10, "First");
		assertEquals("3|First|10|a|20|Driver|25|", scores(h));
	}

	@Test
	public void scoreStringOfAnotherTableSizeIsNotRead()
	{
		Hiscores h = new Hiscores(2, null, 16);
		h.empty(new int[] {20, 30}, new String[] {"a", "b"});

		// The count 3 doesn't match the table's 2 rows, so the string is ignored and the old rows
		// stay.
		h.readFromScoreString("3|x|1|y|2|z|3|");
		assertEquals("2|a|20|b|30|", scores(h));
		h.readFromScoreString("2|x|1|y|2|");
		assertEquals("2|x|1|y|2|", scores(h));
	}

	@Test
	public void nameUnderTwoCharactersBecomesUnknown() throws Exception
	{
		Trial trial = TestPage.prepared("hiscore_mode", "cookie");
		Hiscores h = trial.hiscoreScreen.hiscores;
		h.order = new HiscoreOrderDesc();

		// "A" has only one character, so once Enter is typed and a frame is drawn the row's name
		// is stored as unknown.
		h.add(5, "Driver");
		type(trial, h.input, "A\n");
		h.draw(screen, new Vector2(0, 0));
		assertFalse(h.inputting);
		assertTrue(scores(h).startsWith("12|unknown|5|"));
	}

	@Test
	public void inputterTypesUpToItsLengthAndBackspaceRemoves() throws Exception
	{
		Trial trial = (Trial)TestPage.open().applet;
		Inputter input = new Inputter(4);

		// '|' is left out and the Backspace removes c, leaving abd; of efg only e fits under the
		// limit of 4.
		type(trial, input, "ab|c\bd");
		assertEquals("abd", input.getText());
		type(trial, input, "efg");
		assertEquals("abde", input.getText());
		assertFalse(input.ready);
		// Enter sets ready, and the i after it is ignored.
		type(trial, input, "\ni");
		assertTrue(input.ready);
		assertEquals("abde", input.getText());
		input.reset();
		assertEquals("", input.getText());
		assertFalse(input.ready);
	}

	/**
	 * Wraps the checked exception so the asserts can call it inline.
	 */
	static String scores(Hiscores h)
	{
		try {
			return h.getScoreString();
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
