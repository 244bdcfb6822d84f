/*
 * Maps one control value onto spring rest lengths, each Span blending linearly from startValue to
 * endValue over its value range. changeValue and useValueOnce clamp value to min (default 0) and
 * max, and setLengths writes the blended length into every span containing value, then restores a
 * one-shot value.
 */
import java.util.Vector;

public class PhysicsSpringLengthInterpolator
{
	public class Span
	{
		PhysicsSpring spring;
		float startPlace;
		float endPlace;
		float startValue;
		float endValue;
		Span(PhysicsSpring s,float sp,float ep,float sv,float ev)
		{
			spring = s;
			startPlace = sp;
			endPlace = ep;
			startValue = sv; 
			endValue = ev;
		}
	}	//e class

	Vector spans;
	float value ;
	float min;
	float max ;
	boolean useOnce;
	float oldValue;//save old
PhysicsSpringLengthInterpolator(float defaultValue)
{
	spans = new Vector();
	value = 0.5f;
	max = 1.0f;//default
	useOnce=false;
	oldValue = 0.5f;
	value = defaultValue;
	
}
	
//clamps to min and max
void changeValue(float dvalue)
	{
		value+= dvalue;
		if(value<min){value = min;return;}
		if(value>max){value = max;return;}
	}
//value is restored after the next setLengths
void useValueOnce(float uvalue)
	{
		oldValue = value;
		value = uvalue;
		if(value<min){value = min;}else
		if(value>max){value = max;}
		useOnce = true;
	}
void setBounds(float min, float max)
	{
		this.max = max;
		this.min = min;
	}

void addSpan(PhysicsSpring spring,float sp,float ep,float sv,float ev)
	{
		spans.addElement(new Span(spring,sp,ep,sv,ev));
	}

void setLengths()
	{
		for(int i = 0; i<spans.size(); i++)
		{
			Span s = (Span)spans.elementAt(i);
			if(value>=s.startPlace &&
			 value<= s.endPlace)
			{
				//starting from startPlace,s
				float vledt = (value-s.startPlace)
				/(s.startPlace-s.endPlace);
				// Both factors carry flipped signs that cancel: range 0..1, lengths 10..20 and
				// value 0.5 give vledt -0.5, vvledt 5 and rest length 15.
				float vvledt =  vledt*(s.startValue-s.endValue);
				float newRestLength = s.startValue+vvledt;
				s.spring.restLength = newRestLength;

			}//eof active span
		}// loop spans
		if(useOnce){value=oldValue;useOnce=false; }
	}//eof void setLengths()
	
}//eoc
