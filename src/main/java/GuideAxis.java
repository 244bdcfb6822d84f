/**
 * Smooths a pair of up/down inputs into a value pulled toward +1 or -1 while a direction is held,
 * decaying toward 0 when neither is held. centered() reports a near-zero value.
 */
public class GuideAxis {
	float value;
	float upSpeed= 0.25f;
	float downSpeed = 0.25f;
	float center = 0.01f;
	
	public GuideAxis(float up,float down,float center) {
		upSpeed = up;
		downSpeed = down;
	}
		
	public void update (boolean upPressed,boolean downPressed) {
		// This blends toward 1 by upSpeed per update. From 0 with upSpeed 0.25, the value becomes
		// 0.25, then 0.4375.
		if (upPressed) value = value * (1.0f - upSpeed) + 1.0f * upSpeed;
		    
		if (downPressed) value = value * (1.0f - upSpeed) + -1.0f * upSpeed;
	
		if (upPressed == false && downPressed == false)
			value *= (1.0f - downSpeed);		
	}
	
	public boolean centered() {
		if (Math.abs(value) < center) 
			return true;
		else
			return false;
	}
}
