/*
 * Runs a bike trial game as an applet: if the domain check in start passes, a game thread loads
 * media behind a progress loader, then plays every track from 0 to Ground.lastTrackNum in turn and
 * sums their points. The whole run repeats while the hiscore screen says it must be shown;
 * otherwise, unless exiting, the per-track and total points are sent through Results. The loading
 * flag is shared with painting: while it is true, update draws the loader, and while it is false,
 * each repaint advances and draws one game frame. stop or destroy call exitGame, which raises exit
 * flags and waits for the game thread to clear appletRunning.
 */
import java.applet.Applet;
import java.awt.Graphics;

//The main applet class which handles application thread and loading; initializes main application modules

public class Trial extends Applet implements RePaintable, Runnable
{
	//static constants
	public static final int TRACK_AMOUNT = 6;
	public static final int TOTAL_LOAD_PACKETS = 55;

	Gbuffer buffer;
	RePainter rePainter;
	InfoPads infoPads;
	HiscoreScreen hiscoreScreen;
	/**
	 * Points per track, indexed by currentTrackNum, so TRACK_AMOUNT sets the highest track number
	 * that fits.
	 */
	int trackPoints[] = new int[ TRACK_AMOUNT ];
	int totalPoints;

	Ground track;
	Bike bike;
	Manager manager;
	/**
	 * Set only on even tracks and never cleared, so an odd track reuses the place from the even
	 * track before it.
	 */
	int managerPlace;

	public static Sounds fxSounds = null;
	public final static int fxSoundLengths[] = { 0, 0 };

	public int currentTrackNum;

	boolean loading = true;
	boolean exitApplet = false;
	/**
	 * Cleared when the game thread ends or the domain check fails; exitGame polls it to know when
	 * to stop waiting.
	 */
	boolean appletRunning = true;

	public void start()
	{
		show();
		requestFocus();

		if ( !DomainChecker.checkDomain( this ) )
		{
			appletRunning = false; // no game thread to wait for
			return;
		}

		new Thread( this ).start();
	}

	public void loadStaticMedia()
	{
		// The sounds are static, so they load once and a restarted applet reuses them.
		if ( fxSounds == null )
		{
			fxSounds = new Sounds( "sound/announce_", 2, "Announcer sounds", fxSoundLengths );
		}

		int tracksetNumber = this.getTracksetNumber();
		// Unlike the bike and trackset numbers there is no fallback here: a missing or non-numeric
		// parameter throws NumberFormatException, which ends the game thread through the catch in
		// run.
		int trackCount = Integer.parseInt( this.getParameter( "noOfTracks" ) );

		fxSounds.play( 0 );

		InfoPads.loadStaticMedia();
		Ground.loadStaticMedia( trackCount, tracksetNumber );
		Bike.loadStaticMedia( this.getBikeNumber() );
		Manager.loadStaticMedia();
		HiscoreScreen.loadStaticMedia( this );
	}

	public void prepareGame()
	{
		Thread.currentThread().setPriority( Thread.MAX_PRIORITY );

		AppletMediaBase.applet = this;
		// Set before the media load, so update has a loader to draw during loading instead of
		// skipping it on null.
		AppletMediaBase.loader = new Loader( TOTAL_LOAD_PACKETS );
		loadStaticMedia();

		// currentTrackNum still holds its default 0 here, so the buffer starts with the first
		// track's background.
		buffer = new Gbuffer( Ground.bgs[ currentTrackNum ] );
		buffer.init();

		hiscoreScreen = new HiscoreScreen( this );

		hiscoreScreen.hiscores.order = new HiscoreOrderDesc();
	}

	public void run()
	{
		System.out.println( "Trial thread started" );

		try
		{
			prepareGame();
			runLevel();
			while ( !exitApplet && hiscoreScreen.isNeededToShow )
			{
				runLevel();
			}

			if ( !exitApplet && !hiscoreScreen.isNeededToShow )
			{
				Results.sendResults( this, trackPoints, totalPoints );
			}

			Runtime.getRuntime().gc();
		}
		catch ( Exception e )
		{
			System.out.println( String.valueOf( e ) );
			e.printStackTrace();
		}

		appletRunning = false;

		System.out.println( "Trial thread stopped" );
	}

	public void runLevel()
	{
		if ( hiscoreScreen.isNeededToShow )
		{
			hiscoreScreen.run();
		}

		totalPoints = 0;
		// The field itself is the loop counter, so initLevel, endLevel and drawGameFrame all see
		// the current track; once exitApplet is set, the remaining tracks are skipped.
		for ( currentTrackNum = 0; currentTrackNum <= Ground.lastTrackNum; currentTrackNum++ )
		{
			if ( !exitApplet )
			{
				initLevel();

				loading = false;
				// Called directly on the game thread; drawGameFrame sets the painter's exit flag
				// once the bike is ready.
				rePainter.run();
				loading = true;

				endLevel();
			}
		}

		hiscoreScreen.informLastResult( totalPoints );
	}

	public void initLevel()
	{
		fxSounds.play( 1 );

		AppletMediaBase.loader.packet--;

		buffer.bg = Ground.bgs[ currentTrackNum ];
		track = new Ground( currentTrackNum );
		infoPads = new InfoPads( buffer );
		bike = new Bike( track, infoPads, this.getBikeNumber() );

		// Integer division tests for even numbers: track 2 gives 2/2*2 = 2, so a new place is
		// read, while track 3 gives 2 and keeps the old one.
		if ( currentTrackNum / 2 * 2 == currentTrackNum ) //parne
		{
			managerPlace = track.getMaxY( 0.0 );
		}

		manager = new Manager( bike, managerPlace );

		infoPads.pointsInfo.total = totalPoints;

		// Added here and removed in endLevel, so input reaches only the bike of the level being
		// played.
		addMouseListener( bike.guideMouse );
		addMouseMotionListener( bike.guideMouse );
		addKeyListener( bike.guideKeys );

		rePainter = new RePainter( this, 30 );
	}

	public void endLevel()
	{
		removeMouseListener( bike.guideMouse );
		removeMouseMotionListener( bike.guideMouse );
		removeKeyListener( bike.guideKeys );

		totalPoints += infoPads.getPointsAmount();
		trackPoints[ currentTrackNum ] = infoPads.getPointsAmount();

		// Nulling the painter lets exitGame skip it once the level is over.
		rePainter = null;
		infoPads = null;
		track = null;
		bike = null;
		manager = null;
	}

	public void paint( Graphics g )
	{
		update( g );
	}

	public void update( Graphics g )
	{
		if ( exitApplet )
		{
			return;
		}

		if ( loading )
		{
			if ( AppletMediaBase.loader != null )
			{
				AppletMediaBase.loader.draw( g );
			}
		}
		else
		{
			drawGameFrame( g );
		}
	}

	public void drawGameFrame( Graphics g )
	{
		// Game state advances inside painting, so each repaint is one simulation step.
		bike.update();
		manager.update();

		buffer.bg.setCenter( bike.getCenterPoint() );

		buffer.clear();
		bike.draw( buffer );
		manager.draw( buffer );
		infoPads.draw( buffer );
		buffer.draw( g );

		// Ending the painter and switching back to loading returns control to runLevel, and later
		// paints show the loader.
		if ( bike.isReady() )
		{
			rePainter.exit = true;
			loading = true;
		}
	}

	public void exitGame()
	{
		exitApplet = true;
		loading = false;

		// Exit flags are set again on every 100 ms pass, so a painter or updater created after the
		// first pass is stopped too; an interrupt stops the waiting.
		while ( appletRunning )
		{
			// also ends a painter that the game thread starts after this call
			if ( rePainter != null )
			{
				rePainter.exit = true;
			}
			if ( hiscoreScreen != null )
			{
				hiscoreScreen.updater.exit = true;
			}

			try
			{
				Thread.sleep( 100 );
			}
			catch ( InterruptedException ignore )
			{
				break;
			}
		}

		Runtime.getRuntime().runFinalization();
		Runtime.getRuntime().gc();
	}

	public void stop()
	{
		System.out.println( "stop" );

		if ( appletRunning )
		{
			exitGame();
		}
	}

	public void destroy()
	{
		System.out.println( "destroy" );

		if ( appletRunning )
		{
			exitGame();
		}
	}

	/**
	 * A missing or invalid parameter falls back to bike 0.
	 */
	private int getBikeNumber()
	{
		try
		{
			return Integer.parseInt( this.getParameter( "bike_index" ) );
		}
		catch ( Exception e )
		{
		}

		return 0;
	}

	private int getTracksetNumber()
	{
		try
		{
			return Integer.parseInt( this.getParameter( "trackset_index" ) );
		}
		catch ( Exception e )
		{
		}

		// A missing or invalid parameter falls back to trackset 1.
		return 1;
	}

	private int getTrackNumber()
	{
		return 0;
	}

	public String getAppletInfo()
	{
		return "Trials Applet By Sample Games Ltd, copyrights Sample Telecom 2002";
	}
}
