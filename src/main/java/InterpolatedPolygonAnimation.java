import java.util.Vector;

// Keyframe animation: the shape moves from keyframe to keyframe, frame by frame
public class InterpolatedPolygonAnimation
{
	private class Keyframe
	{
		PolygonObject shape;
		int frame;

		Keyframe(PolygonObject s, int f)
		{
			shape = s;
			frame = f;
		}
	}

	private Vector keyframes = new Vector();
	// shape shown, and the keyframe it moves from
	private PolygonObject shown;
	private PolygonObject from;
	private int fromFrame;
	// frame counted from the start of the current run of keyframes
	private int frame;

	public InterpolatedPolygonAnimation(PolygonObject shape)
	{
		shown = shape;
		from = shape;
	}

	public void addKeyframe(PolygonObject shape, int frame)
	{
		keyframes.addElement(new Keyframe(shape, frame));
	}

	public boolean isPlaying()
	{
		return !keyframes.isEmpty();
	}

	// Drops the remaining keyframes and holds the shape shown
	public void stop()
	{
		keyframes.removeAllElements();
		from = shown;
		fromFrame = 0;
		frame = 0;
	}

	// Advances one frame and returns the shape of it
	public PolygonObject getFrame()
	{
		if (!isPlaying()) return shown;

		Keyframe next = (Keyframe)keyframes.firstElement();
		frame++;
		if (frame >= next.frame) {
			shown = next.shape;
			keyframes.removeElementAt(0);
			from = shown;
			fromFrame = next.frame;
			if (!isPlaying()) stop();
		}
		else
			shown = PolygonObject.getInterpolatedPolygonObject(from, next.shape,
				(float)(frame - fromFrame) / (next.frame - fromFrame));
		return shown;
	}
}
