// A checkpoint of the track: its x place on the profile
public class CheckPoint
{
	public int place;

	public CheckPoint(int place)
	{
		this.place = place;
	}
}
