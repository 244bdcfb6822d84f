// Interface to order hiscore items
public interface HiscoreOrder
{
	public boolean isBetterThan(int newScore, int oldScore);
}
