/*
 * Tests riding on the test page's tracks by stepping frames by hand instead of running the game
 * thread. It covers throttle, checkpoints and the view, and finishing. It covers penalties for
 * falls and for time over, and the info pads. It also covers the official walking between
 * checkpoints, a whole series, bike sets, wheel and point collisions, keyframe animation and the
 * bike's sounds.
 */
import static org.junit.Assert.*;

import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Vector;
import org.junit.Test;

public class RidingTest
{
	/**
	 * Off-screen 640x400 graphics for the frames drawn.
	 */
	Graphics screen = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).getGraphics();

	// Trial on its first track, as runLevel starts it
	static Trial onTrack(String... params) throws Exception
	{
		Trial trial = TestPage.prepared(params);
		trial.currentTrackNum = 0;
		trial.initLevel();
		return trial;
	}

	// Moves every point and wheel of the bike
	static void moveBike(Bike bike, float dx, float dy) throws Exception
	{
		// Reads the private point arrays pp and ps by reflection and shifts every entry the same
		// way, so the bike moves without changing its shape.
		PhysicsPoint[][] parts = {(PhysicsPoint[])TestPage.field(bike, "pp"), (PhysicsPoint[])TestPage.field(bike, "ps")};
		for (int a = 0; a < parts.length; a++)
			for (int b = 0; b < parts[a].length; b++)
				parts[a][b].place = Vector2.add(parts[a][b].place, new Vector2(dx, dy));
	}

	@Test
	public void upRidesTheBikeRightPastACheckpointAndTheViewFollows() throws Exception
	{
		Trial trial = onTrack();
		int startX = trial.bike.getCenterPoint().x;

		trial.bike.guideKeys.upPressed = true;
		// 150 frames with the throttle held must carry the bike more than 600 to the right.
		for (int a = 0; a < 150; a++)
			trial.drawGameFrame(screen);

		assertTrue(trial.bike.lastCheckPointNum >= 1);
		assertFalse(trial.bike.falled);
		int x = trial.bike.getCenterPoint().x;
		assertTrue(x > startX + 600);
		// The view keeps the bike at the middle of the 640-wide screen, within a pixel.
		assertEquals(320.0f, trial.buffer.bg.getScreenX(x), 1.0f);
	}

	@Test
	public void finishOnTheGroundEndsTheTrackAndTooHighCostsAPointAndAReset() throws Exception
	{
		Trial trial = onTrack();
		Ground track = trial.track;
		int finish = track.getCheckPoint(track.getCheckPointAmount() - 1).place;
		int start = track.getCheckPoint(0).place;

		// too high above the ground
		trial.bike.lastCheckPointNum = track.getCheckPointAmount() - 2;
		// With the second-to-last checkpoint passed, the bike is moved 40 past the finish and 300
		// up.
		moveBike(trial.bike, finish + 40 - start, -300);
		trial.bike.update();
		assertTrue(trial.bike.falled);
		// One penalty point; the checkpoint stays and the track isn't over.
		assertEquals(1, trial.infoPads.getPointsAmount());
		assertEquals(track.getCheckPointAmount() - 2, trial.bike.lastCheckPointNum);
		assertFalse(trial.bike.isReady());
		// After 101 more updates the fall is over and the bike stands 100 past that checkpoint,
		// within 2.
		for (int a = 0; a <= 100; a++)
			trial.bike.update();
		assertFalse(trial.bike.falled);
		int respawn = track.getCheckPoint(track.getCheckPointAmount() - 2).place;
		assertEquals(respawn + 100, trial.bike.getCenterPoint().x, 2);

		// on the ground
		moveBike(trial.bike, finish + 40 - respawn, track.getMaxY(finish) - track.getMaxY(respawn));
		// This time the move also follows the ground's height change so the bike lands on it; the
		// finish then ends the track with no new points.
		trial.bike.update();
		assertTrue(trial.bike.isReady());
		assertEquals(1, trial.infoPads.getPointsAmount());
	}

	@Test
	public void riderHittingTheGroundCostsFivePointsAndRespawnsAtTheLastCheckpoint() throws Exception
	{
		Trial trial = onTrack();
		trial.bike.guideKeys.upPressed = true;
		// Rides until checkpoint 1 is passed so that the respawn goes there.
		while (trial.bike.lastCheckPointNum < 1)
			trial.bike.update();
		trial.bike.guideKeys.upPressed = false;

		// down into the ground, rider and all
		moveBike(trial.bike, 0, 100);
		// 100 down sinks the whole bike, rider too, into the ground.
		trial.bike.update();
		assertTrue(trial.bike.falled);
		// Five points, and the penalty pad is shown.
		assertEquals(5, trial.infoPads.getPointsAmount());
		assertTrue(trial.infoPads.penaltyInfo.visible);

		for (int a = 0; a <= 100; a++)
			trial.bike.update();
		assertFalse(trial.bike.falled);
		assertEquals(5, trial.infoPads.getPointsAmount());
		assertEquals(trial.track.getCheckPoint(1).place + 100, trial.bike.getCenterPoint().x, 2);
	}

	@Test
	public void timeOverAddsFivePointsPerCheckpointLeftAndEndsTheTrack() throws Exception
	{
		Trial trial = onTrack();
		trial.bike.lastCheckPointNum = 1;
		// A limit of 0 makes the time run out on the first update.
		trial.infoPads.timeInfo.timeLimit = 0;

		trial.bike.update();
		// With checkpoint 1 passed, the checkpoints left are 2 to the last, that is amount-2, at 5
		// points each; 6 checkpoints would give 20.
		assertEquals((trial.track.getCheckPointAmount() - 2) * 5, trial.infoPads.getPointsAmount());
		assertEquals(SlidingInfoPad.INFO_PAD_TIMEPENALTY, trial.infoPads.penaltyInfo.imgNum);
		// The track is ready at exactly the 100th update after the time ran out.
		for (int a = 0; a < 99; a++)
			trial.bike.update();
		assertFalse(trial.bike.isReady());
		trial.bike.update();
		assertTrue(trial.bike.isReady());
		assertEquals((trial.track.getCheckPointAmount() - 2) * 5, trial.infoPads.getPointsAmount());
	}

	@Test
	public void infoPadsAddPenaltiesToTheTracksPointsAndSlideInTheirPad() throws Exception
	{
		Trial trial = onTrack();
		InfoPads pads = trial.infoPads;
		InfoPadPenalty penalty = pads.penaltyInfo;

		// The total of earlier tracks stays 7; only this track's points grow, 5+1+3+5 = 14.
		pads.pointsInfo.total = 7;
		assertFalse(penalty.visible);
		penalty.showPenalty(5, false);
		assertEquals(SlidingInfoPad.INFO_PAD_POINT5, penalty.imgNum);
		penalty.showPenalty(1, false);
		assertEquals(SlidingInfoPad.INFO_PAD_POINT1, penalty.imgNum);
		penalty.showPenalty(3, false);
		assertEquals(SlidingInfoPad.INFO_PAD_XPOINT, penalty.imgNum);
		penalty.showPenalty(5, true);
		assertEquals(SlidingInfoPad.INFO_PAD_TIMEPENALTY, penalty.imgNum);
		assertEquals(14, pads.getPointsAmount());
		assertEquals(7, pads.pointsInfo.total);

		// The pad is still sliding for each of 15 draws and ready only after them.
		for (int a = 0; a < 15; a++) {
			assertFalse(penalty.isReady());
			pads.draw(trial.buffer);
		}
		assertTrue(penalty.isReady());
		// The penalty pad's end x is half its image width.
		assertEquals(40.0f, penalty.place.x, 0.0f);
		assertEquals(200.0f, pads.addInfo.place.x, 0.0f);
	}

	@Test
	public void officialWalksToTheNextCheckpointAndGestures() throws Exception
	{
		Trial trial = onTrack();
		// Reads the manager's private place and animation by reflection.
		Vector2 place = (Vector2)TestPage.field(trial.manager, "place");
		InterpolatedPolygonAnimation anim = (InterpolatedPolygonAnimation)TestPage.field(trial.manager, "anim");

		// The official starts at checkpoint 0, an update starts an animation, and 200 updates and
		// draws bring it to checkpoint 1.
		assertEquals(trial.track.getCheckPoint(0).place, place.x, 0.0f);
		trial.manager.update();
		assertTrue(anim.isPlaying());
		for (int a = 0; a < 200; a++) {
			trial.manager.update();
			trial.manager.draw(trial.buffer);
		}
		assertEquals(trial.track.getCheckPoint(1).place, place.x, 0.0f);
	}

	@Test
	public void aSeriesPlaysEveryTrackAndCountsPointsPerTrackAndInTotal() throws Exception
	{
		// final so the anonymous thread can read it.
		final Trial trial = TestPage.prepared();
		// ends each track at once with one penalty point, as soon as it runs
		Thread finisher = new Thread() {
			public void run() {
				Bike done = null;
				while (!isInterrupted()) {
					Bike bike = trial.bike;
					// Acts once per bike, and only once that track's rePainter exists.
					if (bike != null && bike != done && trial.rePainter != null) {
						trial.infoPads.penaltyInfo.showPenalty(1, false);
						// Marks the finish as passed, which ends the track.
						bike.lastCheckPointNum = bike.ground.getCheckPointAmount() - 1;
						done = bike;
					}
					Thread.yield();
				}
			}
		};
		finisher.start();
		trial.runLevel();
		// The page has two tracks at 1 point each; of the six slots of trackPoints the unplayed
		// ones stay 0.
		assertEquals(2, trial.totalPoints);
		assertArrayEquals(new int[] {1, 1, 0, 0, 0, 0}, trial.trackPoints);

		// the next series starts from 0
		trial.runLevel();
		finisher.interrupt();
		// Again 2, not 4.
		assertEquals(2, trial.totalPoints);
	}

	@Test
	public void bikeIndexPicksTheBikeSet() throws Exception
	{
		// The bike_index parameter picks set 3, and its bike and driver objects are the same
		// instances as those in the stores.
		Trial trial = onTrack("bike_index", "3");

		assertEquals(3, trial.bike.bikeSetNum);
		assertSame(Bike.bikeObjStore[3], TestPage.field(trial.bike, "bikeObj"));
		assertSame(Bike.driverObjStore[3], TestPage.field(trial.bike, "driverObj"));
	}

	@Test
	public void wheelRestsOnTheGroundAndRollsAlongIt() throws Exception
	{
		TestPage.prepared();
		Ground ground = new Ground(0);
		CollisionHandler ch = new CollisionHandler(ground);
		float groundY = ground.getMaxY(200);
		// The wheel's center starts 60 above the ground, farther than the 20 it settles at.
		PhysicsSphere wheel = new PhysicsSphere(new Vector2(200, groundY - 60), new Vector2(0, 0), 2.0f, 20.0f, 0.0f);

		// No ground point lies within reach, so there is no contact.
		assertNull(ch.isInCollision(wheel));
		for (int a = 0; a < 100; a++) {
			wheel.update();
			Vector2[] contact = ch.isInCollision(wheel);
			if (contact != null)
				ch.handleCollision(wheel, contact);
		}
		// After 100 steps of update and push-out the center rests 20 above the ground with x
		// unchanged.
		assertEquals(groundY - 20, wheel.place.y, 0.5f);
		assertEquals(200, wheel.place.x, 0.5f);

		// With the spin the wheel moves over 70 to the right in 50 steps and stays on the ground.
		wheel.angularSpeed = 0.2f;
		for (int a = 0; a < 50; a++) {
			wheel.update();
			Vector2[] contact = ch.isInCollision(wheel);
			if (contact != null)
				ch.handleCollision(wheel, contact);
		}
		assertTrue(wheel.place.x > 270);
		assertEquals(groundY - 20, wheel.place.y, 0.5f);
	}

	@Test
	public void pointBelowTheGroundIsPutBackOnTheSurfaceAndSlidesAlongIt() throws Exception
	{
		TestPage.prepared();
		Ground ground = new Ground(0);
		CollisionHandler ch = new CollisionHandler(ground);
		// The point starts 1 above the surface, moving 2 right and 5 down.
		PhysicsPoint p = new PhysicsPoint(new Vector2(300, ground.getMaxY(300) - 1), new Vector2(2, 5), 1.0f);

		assertFalse(ch.isInCollision(p));
		// 11 down puts it 10 below the surface.
		p.place.y += 11;
		assertTrue(ch.isInCollision(p));
		ch.handleCollision(p);
		assertEquals(ground.getMaxY(300), p.place.y, 0.0f);
		assertEquals(0.0f, p.speed.y, 0.0001f);
		// The ground is flat at x 300, so the speed keeps only its x part, times 0.998.
		assertEquals(2.0f * 0.998f, p.speed.x, 0.0001f);
	}

	@Test
	public void animationInterpolatesBetweenKeyframesAndHoldsWhereItStops()
	{
		// Unit squares at x 0 and 8; keyframe b comes at frame 4 and a at frame 8.
		PolygonObject a = square(0), b = square(8);
		InterpolatedPolygonAnimation anim = new InterpolatedPolygonAnimation(a);

		assertFalse(anim.isPlaying());
		assertSame(a, anim.getFrame());
		anim.addKeyframe(b, 4);
		anim.addKeyframe(a, 8);
		assertTrue(anim.isPlaying());
		// Frame 1 of 4 toward 8 gives 8*1/4 = 2.
		assertEquals(2.0f, x(anim.getFrame()), 0.0001f);
		anim.getFrame();
		anim.getFrame();
		assertEquals(8.0f, x(anim.getFrame()), 0.0001f);
		// Frame 5 moves from b at frame 4 toward a at 8, t = 1/4, so 8-2 = 6.
		assertEquals(6.0f, x(anim.getFrame()), 0.0001f);
		anim.getFrame();
		anim.getFrame();
		assertEquals(0.0f, x(anim.getFrame()), 0.0001f);
		assertFalse(anim.isPlaying());
		assertEquals(0.0f, x(anim.getFrame()), 0.0001f);

		// stopped half way: the shape shown is held, and the next run starts from it
		anim.addKeyframe(b, 2);
		anim.getFrame();
		anim.stop();
		assertFalse(anim.isPlaying());
		// Stopped at frame 1 of 2 toward b, halfway at 4, and that shape is held.
		assertEquals(4.0f, x(anim.getFrame()), 0.0001f);
		anim.addKeyframe(a, 2);
		// The new run starts at 4, and half of the way to 0 is 2.
		assertEquals(2.0f, x(anim.getFrame()), 0.0001f);
	}

	static PolygonObject square(float x)
	{
		DoublePolygon p = new DoublePolygon(4);
		for (int a = 0; a < 4; a++)
			p.setPoint(a, new Vector2(x + a % 2, a / 2));
		PolygonObject o = new PolygonObject(1);
		o.setPolygon(0, p);
		return o;
	}

	// x of the shape's first point, drawn at the origin
	static float x(PolygonObject o)
	{
		BufferedImage image = new BufferedImage(20, 4, BufferedImage.TYPE_INT_RGB);
		o.draw(image.getGraphics());
		// Returns the first pixel of row 0 that isn't black, or -1 when there is none.
		for (int a = 0; a < 20; a++)
			if (image.getRGB(a, 0) != 0xff000000)
				return a;
		return -1;
	}

	@Test
	public void bikePlaysItsMotorAndIdleSoundsThroughTheHostsClips() throws Exception
	{
		final Vector played = new Vector();
		// The host's clips only record their path after web/ when played.
		AppletHost host = new AppletHost(new File("web/trial.html"), TestPage.cookieFile()) {
			public AudioClip getAudioClip(final URL url) {
				return new AudioClip() {
					public void play() { played.addElement(url.getPath().replaceAll(".*/web/", "")); }
					public void loop() { }
					public void stop() { }
				};
			}
		};
		Trial trial = (Trial)host.applet;
		trial.prepareGame();
		trial.initLevel();
		// Cleared so that only sounds of the updates below count.
		played.removeAllElements();

		trial.bike.update();
		// Without throttle one of the two idle clips plays and not the motor clip; with throttle
		// the motor clip plays.
		assertTrue(played.toString(), played.contains("sound/bike0/bike_idle_1.au") || played.contains("sound/bike0/bike_idle_2.au"));
		assertFalse(played.contains("sound/bike0/bike_motor_1.au"));
		trial.bike.guideKeys.upPressed = true;
		trial.bike.update();
		assertTrue(played.toString(), played.contains("sound/bike0/bike_motor_1.au"));
	}
}
