// Greater is better
public class HiscoreOrderAsc implements HiscoreOrder
{
	public boolean isBetterThan(int newScore, int oldScore)
	{
		// A tie is not better, so an equal score never displaces an entry.
		if (newScore > oldScore) return true;
		return false;
	}
}
