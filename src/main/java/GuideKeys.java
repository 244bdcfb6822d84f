/*
 * Tracks which of six configurable key codes are held, as public boolean flags that other code
 * polls. It also measures the time between key presses with a Timer that restarts on each press.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class GuideKeys implements KeyListener {
	public int left, right, forward, backward, action1, action2;
	public boolean leftPressed = false;
	public boolean rightPressed = false;
	public boolean upPressed = false;
	public boolean downPressed = false;
	public boolean action1Pressed = false;
	public boolean action2Pressed = false;
	public Timer keyInterval = new Timer();
	public long lastKeyInterval;

	public GuideKeys(int left, int right, int forward, int backward, int action1,
		int action2){
		this.left = left;
		this.right = right;
		this.forward = forward;
		this.backward = backward;
		this.action1 = action1;
		this.action2 = action2;

		keyInterval.start();
	}

	public void reset () {
		leftPressed = false;
		rightPressed = false;
		upPressed = false;
		downPressed = false;
		action1Pressed = false;
		action2Pressed = false;
	}

	public void resetKeyTimer () {
		lastKeyInterval = keyInterval.getTime();
		keyInterval.start();
	}

	public void keyPressed(KeyEvent e) {
 		int keycode = e.getKeyCode();
		
		// Pressing a direction clears its opposite, so the most recent of the two wins.
		if (keycode == right){
			rightPressed = true; 
			leftPressed = false;
		}
		else if (keycode == left){
			leftPressed = true; rightPressed = false;
		}
		else if (keycode == forward){upPressed = true;downPressed = false;}
		else if (keycode == backward){downPressed = true;upPressed = false;}
		else if (keycode == action1){action1Pressed = true;}
		else if (keycode == action2){action2Pressed = true;}
		// Any key press, including unmapped keys, records the elapsed time since the previous
		// press into lastKeyInterval and restarts the timer.
		resetKeyTimer();
	}

	public void keyReleased(KeyEvent e) {

		int keycode = e.getKeyCode();
		// Only the released key's flag is cleared, so an opposite key still held is not restored
		// as pressed.
		if (keycode == right){rightPressed = false; return;}
		
		if (keycode == left){leftPressed = false;return;}
		if (keycode == forward){upPressed = false;return;}
		if (keycode == backward){downPressed = false;return;}
		if (keycode == action1){action1Pressed = false;return;}
			if (keycode == action2){action2Pressed = false;return;}
	 
	}

	public void keyTyped(KeyEvent e) {

	}
}
