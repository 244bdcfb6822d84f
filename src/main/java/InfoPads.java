// The info pads of one track: points, time left, penalties and the add pad
public class InfoPads
{
	// Time limit of a track in milliseconds
	public static final int TIME_LIMIT = 120000;

	public InfoPadPoints pointsInfo;
	public InfoPadTime timeInfo;
	public InfoPadPenalty penaltyInfo;
	public InfoPadAdd addInfo;

	public static void loadStaticMedia()
	{
		SlidingInfoPad.loadStaticMedia();
	}

	public InfoPads(Gbuffer buffer)
	{
		pointsInfo = new InfoPadPoints();
		timeInfo = new InfoPadTime(TIME_LIMIT);
		penaltyInfo = new InfoPadPenalty(buffer, pointsInfo);
		addInfo = new InfoPadAdd(buffer);
	}

	public boolean isTimeOver()
	{
		return timeInfo.isTimeOver();
	}

	// Points of this track
	public int getPointsAmount()
	{
		return pointsInfo.points;
	}

	public void draw(Gbuffer buffer)
	{
		pointsInfo.draw(buffer);
		timeInfo.draw(buffer);
		addInfo.draw(buffer);
		penaltyInfo.draw(buffer);
	}
}
