import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

// Off-screen buffer of the applet's size; frames are drawn here over the background

public class Gbuffer
{
	public Background bg;
	public Image buffer;
	public Graphics bufferG;
	public Dimension bufferSize;

	public Gbuffer(Background bg)
	{
		this.bg = bg;
	}

	public void init()
	{
		bufferSize = AppletMediaBase.applet.getSize();
		buffer = AppletMediaBase.applet.createImage(bufferSize.width, bufferSize.height);
		bufferG = buffer.getGraphics();
	}

	// Background into the buffer
	public void clear()
	{
		bg.draw(bufferG);
	}

	// Buffer to the screen
	public void draw(Graphics g)
	{
		g.drawImage(buffer, 0, 0, AppletMediaBase.applet);
	}
}
