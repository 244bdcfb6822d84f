/*
 * Tracks loading as whole packets out of a fixed total, plus sub-packets inside the current
 * packet, and repaints the applet at each step. draw paints the screen black with the title, the
 * name and a bar half the applet wide.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

// Counts the loaded packets and draws the loading screen

public class Loader
{
	public int packet = 0;
	private int packets;
	private int subPacket;
	private int subPackets;
	private String title = "";
	private String name = "";

	public Loader(int totalPackets)
	{
		packets = totalPackets;
	}

	public void startNewPacket(String title, String name, int subPackets)
	{
		this.title = title;
		this.name = name;
		this.subPackets = subPackets;
		subPacket = 0;
		packet++;
		AppletMediaBase.applet.repaint();
	}

	public void updateSubPacket()
	{
		subPacket++;
		AppletMediaBase.applet.repaint();
	}

	public void draw(Graphics g)
	{
		Dimension size = AppletMediaBase.applet.getSize();
		int width = size.width / 2;
		int x = size.width / 4;
		int y = size.height / 2;
		// packets must not be 0. Example, 640 wide, packet 2 of 8 and sub-packet 3 of 6: 320*2/8 =
		// 80, plus 320*3/6/8 = 20, so the bar is 100 pixels.
		int done = width * Math.min(packet, packets) / packets;

		if (subPackets > 0) done += width * Math.min(subPacket, subPackets) / subPackets / packets;

		g.setColor(Color.black);
		g.fillRect(0, 0, size.width, size.height);
		g.setColor(Color.white);
		g.drawString(title, x, y - 30);
		g.drawString(name, x, y - 12);
		g.drawRect(x, y, width, 10);
		g.fillRect(x, y, Math.min(done, width), 10);
	}
}
