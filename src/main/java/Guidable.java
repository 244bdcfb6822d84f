// Controller interface
public interface Guidable 
{
	/**
	 * Paired with guideRelease below, which takes the same single int argument.
	 */
	public void guidePress(int n);
	public void guideRelease(int n);	
}
