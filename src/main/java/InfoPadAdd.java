/**
 * Subclass of SlidingInfoPad. It passes the superclass two Vector2 values built from the buffer
 * width and the sizes of static images 0, 1 and 2, and its drawInfo draws nothing.
 */
public class InfoPadAdd extends SlidingInfoPad
{
	public InfoPadAdd(Gbuffer buffer)
	{
		super(2, new Vector2(
			buffer.bufferSize.width + images.getSize(2).width / 2,
			images.getSize(2).height / 2),
			new Vector2(
			images.getSize(2).width / 2 + images.getSize(1).width
			+ images.getSize(0).width, 
			images.getSize(2).height / 2), 1);
	}
	
	// Draw what shown in info is
	public void drawInfo(Gbuffer buffer)
	{
	
	}
}
