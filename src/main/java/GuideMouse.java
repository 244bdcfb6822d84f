/*
 * Keeps a single pressed flag and the latest pointer position, and reports movement as the
 * difference since the previous getMouseMove call.
 */
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GuideMouse implements MouseListener, MouseMotionListener
{
	private boolean button[] = {false,false};
	private int place[] = {0,0};
	private int oldPlace[] ={0,0};

	public boolean isPressed(int nbutton) {
		return button[nbutton];
	}

	public Point getMouseMove() {
		Point p = new Point(place[0] - oldPlace[0],place[1] - oldPlace[1]);
		// Storing the current position makes each call return only the movement since the last
		// call.
		oldPlace[0] = place[0];
		oldPlace[1] = place[1];

		return p;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		// Every button sets index 0, so index 1 is never set.
		button[0] = true;
	}


	public void mouseReleased(MouseEvent e) {
		button[0] = false;
	}


	public void mouseExited(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		place[0] = e.getX();
		place[1] = e.getY();
		// Resetting the old position when the pointer enters means the entry point does not show
		// up as a jump.
		oldPlace[0] = place[0];
		oldPlace[1] = place[1];
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
		place[0] = e.getX();
		place[1] = e.getY();
	}
}
