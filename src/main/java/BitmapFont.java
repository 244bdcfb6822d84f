import java.awt.Graphics;

// Text drawn with the glyphs of a font picture: one row of equal cells
// for the printable ASCII characters ' ' to '~' in order
public class BitmapFont
{
	static final int FIRST_CHAR = 32;
	static final int CHAR_AMOUNT = 95;

	private Images images;
	private Vector2 charSize;

	public BitmapFont(Images i)
	{
		images = i;
		images.cornerTouchPoint();
		charSize = new Vector2(images.xs / CHAR_AMOUNT, images.ys);
	}

	public int getFontHeight()
	{
		return images.ys;
	}

	// Draws the text with its left top corner at where
	public void draw(Graphics g, Vector2 where, String text)
	{
		Vector2 dest = new Vector2(where);

		for (int a = 0; a < text.length(); ++a) {
			int c = text.charAt(a) - FIRST_CHAR;

			if (c >= 0 && c < CHAR_AMOUNT)
				images.draw(g, dest, new Vector2(charSize.x * c, 0), charSize, 0);
			dest.x += charSize.x;
		}
	}
}
