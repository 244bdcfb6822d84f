public class InfoPadPoints extends SlidingInfoPad
{
	// Points of the earlier tracks
	public int total;
	// Points of this track
	public int points;

	public InfoPadPoints()
	{
		super(INFO_PAD_POINTS, new Vector2(
			images.getSize(INFO_PAD_POINTS).width / 2,
			-images.getSize(INFO_PAD_POINTS).height / 2),
			new Vector2(
			images.getSize(INFO_PAD_POINTS).width / 2,
			images.getSize(INFO_PAD_POINTS).height / 2), 10);
	}

	// Draw what shown in info is
	public void drawInfo(Gbuffer buffer)
	{
		whiteDigit.draw(buffer.bufferG, place, total + points);
	}
}
