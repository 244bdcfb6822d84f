import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

// A picture larger than the screen; the view scrolls over it in world coordinates

public class Background extends Images
{
	// World coordinates of the view's left top corner
	private Vector2 corner = new Vector2(0.0f, 0.0f);

	public Background(String datadirectory, String suffix, int imagecount)
	{
		super(datadirectory, suffix, imagecount, "Background");
	}

	// Centers the view to p, held inside the picture
	public void setCenter(Point p)
	{
		Dimension screen = applet.getSize();

		corner.x = Math.max(0, Math.min(p.x - screen.width / 2, xs - screen.width));
		corner.y = Math.max(0, Math.min(p.y - screen.height / 2, ys - screen.height));
	}

	public float getScreenX(float x)
	{
		return x - corner.x;
	}

	public float getScreenY(float y)
	{
		return y - corner.y;
	}

	// Draws the visible part
	public void draw(Graphics g)
	{
		draw(g, new Vector2(0.0f, 0.0f), corner, new Vector2(applet.getSize()), 0);
	}
}
