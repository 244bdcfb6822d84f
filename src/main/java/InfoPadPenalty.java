/**
 * Pad that slides in from beyond the right edge to a place under the points pad, both places
 * worked out from the image sizes. showPenalty adds the points to the shared InfoPadPoints and
 * picks the pad picture. drawInfo prints the amount only on the time-penalty and other-amount
 * pictures.
 */
public class InfoPadPenalty extends SlidingInfoPad
{
	private InfoPadPoints pointsInfo;
	private int penalty;

	public InfoPadPenalty(Gbuffer buffer, InfoPadPoints points)
	{
		super(INFO_PAD_PENALTY, new Vector2(
			buffer.bufferSize.width + images.getSize(INFO_PAD_PENALTY).width / 2,
			images.getSize(INFO_PAD_POINTS).height + images.getSize(INFO_PAD_PENALTY).height / 2),
			new Vector2(
			images.getSize(INFO_PAD_PENALTY).width / 2,
			images.getSize(INFO_PAD_POINTS).height + images.getSize(INFO_PAD_PENALTY).height / 2), 15);
		pointsInfo = points;
		visible = false;
	}

	// Adds the penalty points and slides in the pad for them
	public void showPenalty(int points, boolean timeOver)
	{
		pointsInfo.points += points;
		penalty = points;

		// Time over comes before the amount; 5 and 1 each have a picture of their own, and any
		// other amount gets the general one.
		if (timeOver) setImageNum(INFO_PAD_TIMEPENALTY);
		else if (points == 5) setImageNum(INFO_PAD_POINT5);
		else if (points == 1) setImageNum(INFO_PAD_POINT1);
		else setImageNum(INFO_PAD_XPOINT);
		reset();
	}

	// Draw what shown in info is
	public void drawInfo(Gbuffer buffer)
	{
		if (imgNum == INFO_PAD_TIMEPENALTY || imgNum == INFO_PAD_XPOINT)
			whiteDigit.draw(buffer.bufferG, place, penalty);
	}
}
