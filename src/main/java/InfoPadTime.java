/**
 * Pad for the time left on the track, sliding down from above the top edge next to the points pad;
 * its timer starts when the pad is built, so the limit counts from then.
 */
public class InfoPadTime extends SlidingInfoPad
{
	private Timer timer = new Timer();
	// Time limit in milliseconds
	public int timeLimit;

	public InfoPadTime(int limit)
	{
		super(INFO_PAD_TIME, new Vector2(
			images.getSize(INFO_PAD_POINTS).width + images.getSize(INFO_PAD_TIME).width / 2,
			-images.getSize(INFO_PAD_TIME).height / 2),
			new Vector2(
			images.getSize(INFO_PAD_POINTS).width + images.getSize(INFO_PAD_TIME).width / 2,
			images.getSize(INFO_PAD_TIME).height / 2), 10);
		timeLimit = limit;
		timer.start();
	}

	public boolean isTimeOver()
	{
		return timer.getTime() >= timeLimit;
	}

	// Draw the seconds left
	public void drawInfo(Gbuffer buffer)
	{
		long left = Math.max(0, timeLimit - timer.getTime());
		// Rounds up: 1 ms left shows 1, 1000 shows 1, 1001 shows 2, and none left shows 0.
		whiteDigit.draw(buffer.bufferG, place, (int)((left + 999) / 1000));
	}
}
