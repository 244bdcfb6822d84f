import java.awt.Graphics;

// Draws numbers with the digit strip of one color: the digits 0-9 in equal cells in one row
public class Digit extends Images
{
	public Digit(String color)
	{
		super("pics/digits_" + color + "_", ".gif", 1, "Digits " + color);
	}

	// Draws the number centered at the given point
	public void draw(Graphics g, Vector2 center, int number)
	{
		String s = String.valueOf(number);
		Vector2 size = new Vector2(xs / 10, ys);
		Vector2 dest = new Vector2(center.x - size.x * s.length() / 2, center.y - size.y / 2);

		for (int a = 0; a < s.length(); ++a) {
			draw(g, dest, new Vector2(size.x * (s.charAt(a) - '0'), 0), size, 0);
			dest.x += size.x;
		}
	}
}
