/*
 * Builds a terrain profile from a track profile image and answers height, slope, friction and
 * checkpoint queries by x-coordinate. For each pixel column, the first non-black pixel from the
 * top gives the surface height, and its colour picks a friction value and whether the column
 * counts as track. Slopes and normals are then averaged from neighbouring heights, and pure white
 * pixels in the bottom row become checkpoints. loadStaticMedia must run before any Ground is
 * built, because the constructor reads groundProfiles and findMaxYs plays the shared sounds.
 * Single-column queries clamp x into the profile.
 */
import java.awt.Color;
import java.util.Vector;

public class Ground {
	/**
	 * Reach, in columns on each side, of the window that countSlope averages over.
	 */
	static final int slopeIterate = 5;

	static final String GROUNDSET_DIR[] = {
		"training/",
		"basic/",
		"pro/",
		"track1/",
		"track2/",
		"track3/",
		"track4/",
		"track5/",
		"track6/",
		"track7/",
		"track8/",
		"track9/",
		"track10/",
		"track11/",
		"track12/",
		"track13/",
		"track14/",
		"track15/",
		"track16/",
		"track17/",
		"track18/",
		"track19/",
		"track20/",
		"development/"};

	static final String GROUND_PREFIX[] = {
		"track11_", "track12_", "track21_", "track22_", "track31_", "track32_"};

	static final String GROUND_VISIBLE_PREFIX[] = {
		"track10_", "track10_", "track20_", "track20_", "track30_", "track30_"};

	// Friction area
	static final float frictions[] = {1.0f, 0.5f, 0.1f, 0.5f};
	/**
	 * Uses the same index as frictions, so only magenta columns are outside the track.
	 */
	static final boolean isTrack[] = {true,true,true,false};
	
	// Graphic & sound
	static public Background bgs[] = null;
	static public Images groundProfiles[] = null;
	static public Sounds sounds = null;
	static public final int soundLengths[] = {0, 0, 0};
	static public int lastTrackNum = 0;
	static public int loadedTrackSetNum = -1;

	private Images images;
	private ProfilePoint profile[];
	private Vector checkPoints;
	private double friction[] = {1.0};
	
	public static synchronized void loadStaticMedia(int trackAmount, int trackSet)
	{
		// The media is reloaded whenever the track set changes. trackAmount must be at most 6, the
		// length of GROUND_PREFIX, or the loop indexes past the prefix arrays.
		if (sounds != null && loadedTrackSetNum == trackSet) return;

		bgs = new Background[trackAmount];
		groundProfiles = new Images[trackAmount];
		
		for (int a = 0; a < trackAmount; ++a)
		{
			groundProfiles[a] = new Images("pics/" + GROUNDSET_DIR[trackSet] + GROUND_PREFIX[a], ".gif", 1, "Track profile");
			bgs[a] = new Background("pics/" + GROUNDSET_DIR[trackSet] + GROUND_VISIBLE_PREFIX[a] + "visible_", ".jpg", 1);
		}
		sounds = new Sounds("sound/loading_",3,"Loading sounds", soundLengths);
		lastTrackNum = trackAmount - 1;
		loadedTrackSetNum = trackSet;
	}

	public Ground(int trackNum)
	{
		// trackNum indexes groundProfiles, so it must be below the trackAmount of the latest
		// loadStaticMedia call.
		init(groundProfiles[trackNum]);
	}

	public void init(Images ps)
	{
		images = ps;
		profile = new ProfilePoint[ps.xs];
		checkPoints = new Vector();

		findMaxYs();
		// countSlope reads the heights findMaxYs stored, so this order is required.
		countSlope();
		readCheckPoints();

		// Every later query uses only profile and checkPoints, so the image reference is dropped.
		images = null;
	}

	private class ProfilePoint
	{
		int maxY;
		Vector2 slope;
		Vector2 normal;
		float friction;
		boolean isTrack = true;

		public ProfilePoint(int y)
		{ maxY = y; }
	}

	// Initialization
	private void findMaxYs()
	{
		int a,b, maxY;
		// For example, xs = 1003 gives strips of 250, 250 and 250 columns, plus a last strip of
		// 253.
		int width = images.xs / 4;
				
		if (AppletMediaBase.loader != null) AppletMediaBase.loader.startNewPacket(
			"Radan profiili:", "Lasken radan profiilia, odota hetkinen...", 4);
				
		// The profile is processed in four vertical strips
		for (b = 0; b < 4; ++b)
		{
			sounds.play(((int)(Math.random()*100))%3);

			// the last strip also takes the columns left over from xs / 4
			int stripWidth = (b < 3) ? width : images.xs - width * 3;
			int pixels[] = images.getPixels(0, width*b, 0, stripWidth, images.ys);
							
			for (a = 0; a < stripWidth; ++a)
			{
				int frictionArea = 0;
				int c;

				// First non-black pixel from the top, or the last row if none
				for (c = 0; c < images.ys -1; c++)
				{					
					int p = pixels[c * stripWidth + a];
					
					// Masking with 0xffffff ignores the alpha byte, so only the RGB value is
					// compared.
					if ((p & 0xffffff) == 0)
						continue;
					if ((p & 0xffffff) == 0xff)
						frictionArea = 1;
					if ((p & 0xffffff) == 0xff0000)
						frictionArea = 2;
					if ((p & 0xffffff) == 0xff00ff)
						frictionArea = 3;

					break;
				}
				maxY = c;
				profile[a + width * b] = new ProfilePoint(maxY);
				profile[a + width * b].friction = frictions[frictionArea];
				profile[a + width * b].isTrack = isTrack[frictionArea];
			}
			if (AppletMediaBase.loader != null) AppletMediaBase.loader.updateSubPacket();
		}
		sounds.stop(0);
		sounds.play(1);
		sounds.play(2);
	}

	private void countSlope()
	{
		int a;
		int i, first, last;

		RotateMatrix33 rotate90degrees = new RotateMatrix33((float)((3*Math.PI)/2.0));
		
		// Slope vector for every profilepoint
		for (a = 0; a < images.xs; ++a)
		{
			Vector2 slope = new Vector2(0.0f, 0.0f);
			// The window is clipped at both image edges. For a = 2, first = 0 and last = 7, so i
			// runs 1..6 and slope.x = 1+2+…+6 = 21, while slope.y sums each height minus the
			// height at column 0.
			last = a + slopeIterate; 
			if (last >= images.xs) last = images.xs - 1;
			first = a - slopeIterate; 
			if (first < 0) first = 0;

			for (i = first + 1; i < last; ++i) {
				slope.x += i - first;
				slope.y += (getMaxY(i) - getMaxY(first));
			}
			if (slope.length() == 0.0) {
				getSlope(-1.0);
			}
			profile[a].slope = Vector2.normalize(slope);
			profile[a].normal = Matrix33.multiply(rotate90degrees, profile[a].slope);
		}
	}

	// Read checkpoints from the last pixel row of the profile image
	private void readCheckPoints()
	{
		int a;
		int p[];

		// A single row, the bottom one, is read. Columns are visited left to right, so checkpoint
		// indices rise with x.
		p = images.getPixels(0, 0, images.ys -1, images.xs, 1);

		for (a = 0; a < images.xs; ++a) {
			if ((p[a] & 0xffffff) == 0xffffff) {
				CheckPoint cp = new CheckPoint(a);
				checkPoints.addElement(cp);
			}
		}
	}

	// Tarkistus ei paikassa on profiilia
	private boolean isInvalidIndex(double xAxis)
	{
		if (xAxis < 0.0) return true;
		// Interpolation also reads index + 1, so the upper limit is length - 2. With 1000 columns,
		// 998.5 is valid and 999 is not.
		if (xAxis > profile.length - 2) return true;
		return false;
	}

	// Clamps the x-coordinate into the profile
	private int clampX(double xAxis)
	{
		int x = (int)xAxis;

		if (x < 0) x = 0;
		else if (x > profile.length - 1) x = profile.length - 1;
		return x; 
	}

	// Hakee spriten y-koordinaatista paikan maaperän pinnan korkeuden
	int getMaxY(double xAxis)
	{
		return profile[clampX(xAxis)].maxY;
	}
	
	// Kitkan suuruus
	float getFriction(double xAxis)
	{
		return profile[clampX(xAxis)].friction;
	}
	
	// Ollaan rata-alueella
	boolean isTrack(double xAxis)
	{
		return profile[clampX(xAxis)].isTrack;
	}

	// Maanpeinteen tangentti vektori
	Vector2 getSlope(double xAxis)
	{
		return profile[clampX(xAxis)].slope;
	}

	// Maanpeinteen normaalivektori
	Vector2 getSlopeNormal(double xAxis)
	{
		return profile[clampX(xAxis)].normal;
	}
	
	//  Hakee y-akselin arvon doubles paikkaa vastaavalla kohtaa radassa
	double getInterpolatedMaxY(double xAxis)
	{
		int maxY1, maxY2;

		if (isInvalidIndex(xAxis)) return getMaxY(xAxis);

		maxY1 = profile[(int)xAxis].maxY; 
		maxY2 = profile[(int)xAxis + 1].maxY; 

		// Linear blend of two neighbouring heights. With maxY 100 at x = 10 and 110 at x = 11, x =
		// 10.25 gives 102.5.
		return maxY1 + ((double)maxY2 - (double)maxY1) * (xAxis - (int)xAxis);
	}

	// Returns the n:th checkpoint
	CheckPoint getCheckPoint(int n)
	{
		return (CheckPoint)checkPoints.elementAt(n);
	}

	// Return the amount of checkpoints in the track
	int getCheckPointAmount()
	{
		return checkPoints.size();
	}

	// Tarkistaa meneekö n. valmiit kierroksen tarkistuskohta
	boolean overCheckPoint(int checkPointNumber, double pois)
	{		
		// Past the last checkpoint this returns false, so that checkpoint counts as never crossed.
		if (checkPointNumber >= checkPoints.size()) return false;

		return pois > getCheckPoint(checkPointNumber).place;
	}
	
	public void draw(Gbuffer buffer)
	{
		drawSlopeDebug(buffer);
	}
	
	private void drawSlopeDebug(Gbuffer buffer)
	{
		// Draws the normal of every fifth column as a yellow line five units long, starting from
		// the surface point and mapped through the background's screen transform.
		for (int a = 0; a < profile.length; a += 5) {
			int x = a;
			int y = getMaxY(a);
			Vector2 slope = Vector2.multiply(getSlopeNormal(a), 5.0f);
			buffer.bufferG.setColor(new Color(255,255,0));
			buffer.bufferG.drawLine(
				(int)buffer.bg.getScreenX(x), (int)buffer.bg.getScreenY(y),
				(int)buffer.bg.getScreenX(x + (int)slope.x), 
				(int)buffer.bg.getScreenY(y + (int)slope.y));
		}
	}
}
