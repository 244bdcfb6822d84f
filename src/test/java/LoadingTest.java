/*
 * Tests setting up the game on the test page. It checks the media prepareGame loads and the
 * loading bar, the licence check on the page host, the order of matrix products and the rotation
 * angle, and the clamped background view. It also checks profile reading at an odd width, vector
 * files sent without a length, the LWO placeholder shapes, and that the game thread ends when the
 * page is left.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import org.junit.Test;

public class LoadingTest
{
	@Test
	public void prepareGameLoadsThePagesMediaBehindTheLoadingScreen() throws Exception
	{
		// The counts are those of the test page's media: two backgrounds, tracks up to number 1
		// and a 2400-pixel profile.
		Trial trial = TestPage.prepared();

		assertEquals(2, Ground.bgs.length);
		assertEquals(1, Ground.lastTrackNum);
		assertEquals(2400, Ground.groundProfiles[1].xs);
		for (int bs = 0; bs < Bike.BIKE_SET_AMOUNT; bs++) {
			assertEquals(5, Bike.bikeObjStore[bs].size());
			assertEquals(4, Bike.driverObjStore[bs].size());
			assertEquals(2, Bike.driverHandObjStore[bs].size());
		}
		assertEquals(14, Manager.objs.size());
		assertEquals(640, trial.buffer.bufferSize.width);
		assertFalse(trial.hiscoreScreen.isNeededToShow);

		// the loading screen's bar shows the packets loaded out of TOTAL_LOAD_PACKETS
		int barEnd = 160 + 320 * AppletMediaBase.loader.packet / Trial.TOTAL_LOAD_PACKETS;
		// The bar starts at a quarter of 640 and is half of it wide, 160 and 320, and runs from y
		// 200 to 210.
		assertTrue(AppletMediaBase.loader.packet > 20);
		BufferedImage screen = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
		trial.update(screen.getGraphics());
		// Two pixels inside the bar's end are white and two past it are black, at y 205 in the
		// bar's middle.
		assertEquals(Color.white.getRGB(), screen.getRGB(barEnd - 2, 205));
		assertEquals(Color.black.getRGB(), screen.getRGB(barEnd + 2, 205));
	}

	@Test
	public void licenceCheckRefusesALocalOrForeignPageAndPassesALicensedHost() throws Exception
	{
		// A page read from a file has no host, so the check refuses it and start leaves buffer
		// unset.
		AppletHost host = TestPage.open();

		host.applet.start();
		assertEquals("Trial: the page's host '' is not a licensed domain, the game does not start", host.status);
		assertNull(((Trial)host.applet).buffer);
		// leaving the page returns though no game thread ever ran
		Thread leave = new Thread() { public void run() { host.applet.stop(); } };
		// stop runs on a thread of its own, joined with a timeout, so a stop that never returns
		// fails the test instead of hanging it.
		leave.start();
		leave.join(3000);
		assertFalse(leave.isAlive());

		// A licensed name used as a subdomain of some other host, or as the end of a longer label,
		// is refused; a licensed host itself, any subdomain of it and mixed case pass.
		String[] refused = {"http://www.example.com/", "http://samplegames.example.com/", "http://notsamplegames.example/"};
		for (int a = 0; a < refused.length; a++) {
			host.page = new URL(refused[a]);
			assertFalse(refused[a], DomainChecker.checkDomain(host.applet));
		}
		String[] licensed = {"http://samplegames.example/", "http://www.SampleTelecom.example/games/trial.html"};
		for (int a = 0; a < licensed.length; a++) {
			host.page = new URL(licensed[a]);
			assertTrue(licensed[a], DomainChecker.checkDomain(host.applet));
		}
	}

	@Test
	public void matricesApplyTheSecondFirstAndTurnClockwiseFromUp()
	{
		Vector2 up = new Vector2(0.0f, -1.0f);
		// The rotation by pi/2 turns up (0,-1) into (1,0), and the translation by (10,20) then
		// gives (11,20), so the second matrix is applied first.
		Vector2 v = Matrix33.multiply(Matrix33.multiply(new TranslateMatrix33(10.0f, 20.0f),
			new RotateMatrix33((float)(Math.PI / 2))), up);
		assertTrue(v.toString(), v.equals(new Vector2(11.0f, 20.0f), 0.0001));

		// the angle that getDirRadians measures turns up into that direction
		PhysicalVectorObject o = new PhysicalVectorObject() { };
		// Each direction, in every quarter, is turned back from up by the angle getDirRadians
		// gives it.
		Vector2[] dirs = {new Vector2(3, -1), new Vector2(1, 2), new Vector2(-2, 1), new Vector2(-1, -4)};
		for (int a = 0; a < dirs.length; a++) {
			// Rotating up by the measured angle must give the direction's unit vector.
			Vector2 turned = Matrix33.multiply(new RotateMatrix33(o.getDirRadians(dirs[a])), up);
			assertTrue(dirs[a].toString(), turned.equals(Vector2.normalize(dirs[a]), 0.0001));
		}
	}

	@Test
	public void backgroundCentersTheViewHeldInsideThePicture() throws Exception
	{
		TestPage.prepared();
		Background bg = Ground.bgs[0];

		// This background is 2400x600. Center 1000 gives corner x 1000-320 = 680, so x 1000 is
		// drawn at 320; y 300-200 = 100 puts y 300 at 200.
		bg.setCenter(new Point(1000, 300));
		assertEquals(320.0f, bg.getScreenX(1000.0f), 0.0f);
		assertEquals(200.0f, bg.getScreenY(300.0f), 0.0f);
		// A negative center clamps the corner to 0,0.
		bg.setCenter(new Point(-50, -50));
		assertEquals(0.0f, bg.getScreenX(0.0f), 0.0f);
		assertEquals(0.0f, bg.getScreenY(0.0f), 0.0f);
		// A center past the end clamps the corner to 2400-640 = 1760 and 600-400 = 200, so the
		// picture's far edges land at 640 and 400.
		bg.setCenter(new Point(5000, 5000));
		assertEquals(640.0f, bg.getScreenX(2400.0f), 0.0f);
		assertEquals(400.0f, bg.getScreenY(600.0f), 0.0f);
	}

	@Test
	public void profileOfAWidthNotAMultipleOfFourIsReadToItsLastColumn() throws Exception
	{
		Trial trial = TestPage.prepared();
		AppletHost host = (AppletHost)trial.getAppletContext();
		Images full = Ground.groundProfiles[0];
		// Height at column 2397, the last column of the 2398-wide copy made below.
		int lastMaxY = new Ground(0).getMaxY(2397);

		File dir = Files.createTempDirectory("page").toFile();
		new File(dir, "pics/basic").mkdirs();
		BufferedImage profile = ImageIO.read(new File("web/pics/basic/track11_1.gif"));
		// The copy is 2398 wide, not a multiple of four, and goes into a temporary page directory
		// that the host now points at.
		ImageIO.write(profile.getSubimage(0, 0, 2398, profile.getHeight()), "gif", new File(dir, "pics/basic/track11_1.gif"));
		host.page = new File(dir, "trial.html").toURI().toURL();
		try {
			Ground.groundProfiles[0] = new Images("pics/basic/track11_", ".gif", 1, "Track profile");
			assertEquals(lastMaxY, new Ground(0).getMaxY(2397));
		}
		finally {
			// Restored in finally because groundProfiles is static and the other tests read it.
			Ground.groundProfiles[0] = full;
		}
	}

	@Test
	public void vectorFileMissingOrSentWithoutItsLengthLeavesTheLoadingGoing() throws Exception
	{
		Trial trial = TestPage.prepared();
		// The page has no file for index 8, and load returns an empty set instead of failing.
		assertEquals(0, PolygonObjectSetLoaderLWO.load("vector/bike_", 8, "Bike vector objects").size());

		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				byte[] file = Files.readAllBytes(new File("web" + e.getRequestURI().getPath()).toPath());
				// A length of 0 makes HttpServer send the body chunked, with no Content-Length
				// header.
				e.sendResponseHeaders(200, 0);
				e.getResponseBody().write(file);
				e.close();
			}
		});
		server.start();
		((AppletHost)trial.getAppletContext()).page = new URL("http://localhost:" + server.getAddress().getPort() + "/trial.html");
		try {
			// All four driver objects still load when the length is not given.
			assertEquals(4, PolygonObjectSetLoaderLWO.load("vector/driver_", 0, "Driver vector objects").size());
		}
		finally {
			server.stop(0);
		}
	}

	@Test
	public void lwoPlaceholderParsesIntoColoredSquares() throws Exception
	{
		TestPage.prepared();
		PolygonObjectSet set = PolygonObjectSetLoaderLWO.load("vector/driver_", 0, "Driver vector objects");

		assertEquals(4, set.size());
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		// Object 3 is drawn moved by 20,20 into a 40x40 image; a pixel inside it has the object's
		// color, and one at its left side stays black.
		set.getObject(3).multiply(new TranslateMatrix33(20.0f, 20.0f)).draw(g);
		assertEquals(1, set.getObject(3).size());
		assertEquals(new Color(1.0f, 0.9f, 0.6f).getRGB(), image.getRGB(13, 27));
		assertEquals(Color.black.getRGB(), image.getRGB(10, 20));
	}

	@Test
	public void leavingThePageEndsTheGameThreadOnATrackAndOnTheHiscoreScreen() throws Exception
	{
		Trial trial = (Trial)TestPage.open().applet;
		Thread game = new Thread(trial);
		// The loop then waits up to 10 s, 200 times 50 ms, for loading to end and a bike to exist.
		game.start();
		for (int a = 0; a < 200 && (trial.loading || trial.bike == null); a++)
			Thread.sleep(50);
		assertFalse(trial.loading);
		// stop must let the game thread end within 5 s.
		trial.stop();
		game.join(5000);
		assertFalse(game.isAlive());

		trial = (Trial)TestPage.open("hiscore_mode", "cookie").applet;
		game = new Thread(trial);
		// Here the loop waits until the hiscore screen has counted down to 10 or less.
		game.start();
		for (int a = 0; a < 200 && (trial.hiscoreScreen == null || trial.hiscoreScreen.countBeforeExit > 10); a++)
			Thread.sleep(50);
		assertTrue(trial.hiscoreScreen.countBeforeExit <= 10);
		// destroy also ends the thread, and bike stays null because no track ran.
		trial.destroy();
		game.join(5000);
		assertFalse(game.isAlive());
		assertNull(trial.bike);

		// stop() after runLevel saw no exit and before it started the track's painter
		Trial late = TestPage.prepared();
		// stop runs on its own thread, and that thread is joined only after appletRunning is
		// cleared at the end; the loop waits until stop has set exitApplet.
		Thread leave = new Thread() { public void run() { late.stop(); } };
		leave.start();
		for (int a = 0; a < 100 && !late.exitApplet; a++)
			Thread.sleep(20);
		// The level and its painter start after exitApplet is already set; the painter must end by
		// itself within 3 s.
		late.initLevel();
		late.rePainter.start();
		late.rePainter.join(3000);
		boolean ended = !late.rePainter.isAlive();
		// These flags stop the painter and release stop's thread whatever the check found.
		late.rePainter.exit = true;
		late.appletRunning = false;
		leave.join(3000);
		assertTrue(ended);
	}
}
