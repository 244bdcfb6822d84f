/*
 * Collects one line of text as a KeyListener that is added to or removed from an applet. keyTyped
 * appends printable ASCII up to maxLength, leaves out '|', deletes on Backspace and sets ready on
 * Enter or Return. After that the text stays fixed until reset. draw adds an underscore cursor
 * while typing goes on.
 */
import java.applet.Applet;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// Text typed from the keyboard: Backspace removes, Enter ends
public class Inputter implements KeyListener
{
	private int maxLength;
	private String text = "";
	public boolean ready = false;

	public Inputter(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public void addListener(Applet a)
	{
		a.addKeyListener(this);
	}

	public void removeListener(Applet a)
	{
		a.removeKeyListener(this);
	}

	public void reset()
	{
		text = "";
		ready = false;
	}

	public String getText()
	{
		return text;
	}

	// Draws the text being typed with a cursor
	public void draw(Graphics g, BitmapFont font, Vector2 where)
	{
		font.draw(g, where, ready ? text : text + "_");
	}

	///////// KeyListener
	public void keyPressed(KeyEvent e) { }
	public void keyReleased(KeyEvent e) { }

	public void keyTyped(KeyEvent e)
	{
		char c = e.getKeyChar();

		// Checked first, so keys after Enter, Backspace included, change nothing.
		if (ready) return;
		if (c == '\n' || c == '\r') ready = true;
		else if (c == '\b') {
			if (text.length() > 0) text = text.substring(0, text.length() - 1);
		}
		// '|' separates the score string
		else if (c >= ' ' && c <= '~' && c != '|' && text.length() < maxLength) text += c;
	}
}
