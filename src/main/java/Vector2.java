/*
 * A mutable 2D float vector whose operations come in pairs: instance methods change this vector in
 * place, while the static ones leave their arguments unchanged and return a new Vector2, or a
 * float for dot.
 */
import java.awt.Dimension;

public class Vector2
{
	public float x, y;

	public Vector2()
	{
	}

	public Vector2( float x, float y )
	{
		this.x = x;
		this.y = y;
	}

	public Vector2( Dimension d )
	{
		this.x = d.width;
		this.y = d.height;
	}

	public Vector2( Vector2 v )
	{
		this.x = v.x;
		this.y = v.y;
	}

	public void copy( Vector2 v )
	{
		this.x = v.x;
		this.y = v.y;
	}

	/**
	 * The cast truncates toward zero, so -1.7 gives -1.
	 */
	public int intX()
	{
		return (int)x;
	}

	public int intY()
	{
		return (int)y;
	}

	public boolean equals( Vector2 v )
	{
		return equals( v, 0 );
	}

	/**
	 * The bound is inclusive: (1,1) against (1.5,1) with threshold 0.5 is equal. The overload with
	 * no threshold passes 0 and so needs an exact match.
	 */
	public boolean equals( Vector2 v, double threshold )
	{
		if ( Math.abs( x - v.x ) > threshold )
		{
			return false;
		}

		if ( Math.abs( y - v.y ) > threshold )
		{
			return false;
		}

		return true;
	}

	public float length()
	{
		return (float)Math.sqrt( x * x + y * y );
	}

	/**
	 * A zero-length vector divides 0 by 0, which leaves both components NaN.
	 */
	public void normalize()
	{
		divide( length() );
	}

	public static Vector2 normalize( Vector2 v )
	{
		return divide( v, v.length() );
	}

	public void negative()
	{
		this.x = -this.x;
		this.y = -this.y;
	}

	public static Vector2 negative( Vector2 v )
	{
		return new Vector2( -v.x, -v.y );
	}

	public void divide( float d )
	{
		this.x /= d;
		this.y /= d;
	}

	public static Vector2 divide( Vector2 v, float d )
	{
		return new Vector2( v.x / d, v.y / d );
	}

	public void multiply( float d )
	{
		this.x *= d;
		this.y *= d;
	}

	public static Vector2 multiply( Vector2 v, float d )
	{
		return new Vector2( v.x * d, v.y * d );
	}

	public void add( Vector2 v )
	{
		this.x += v.x;
		this.y += v.y;
	}

	public static Vector2 add( Vector2 v1, Vector2 v2 )
	{
		return new Vector2( v1.x + v2.x, v1.y + v2.y );
	}

	public void substract( Vector2 v )
	{
		this.x -= v.x;
		this.y -= v.y;
	}

	public static Vector2 substract( Vector2 v1, Vector2 v2 )
	{
		return new Vector2( v1.x - v2.x, v1.y - v2.y );
	}

	public static float dot( Vector2 v1, Vector2 v2 )
	{
		return v1.x * v2.x + v1.y * v2.y;
	}

	/**
	 * Rotates a quarter turn, (1,0) becoming (0,1); the old y is saved because x is overwritten.
	 */
	public void cross()
	{
		float y = this.y;
		this.y = this.x;
		this.x = -y;
	}

	public static Vector2 cross( Vector2 v )
	{
		return new Vector2( -v.y, v.x );
	}

	/**
	 * A p of 0 gives v1, 1 gives v2, and 0.5 gives the midpoint; p is not clamped, so values
	 * outside 0 to 1 extrapolate.
	 */
	public static Vector2 interpolate( Vector2 v1, Vector2 v2, float p )
	{
		return new Vector2( ( 1 - p ) * v1.x + p * v2.x, ( 1 - p ) * v1.y + p * v2.y );
	}

	public String toString()
	{
		return new StringBuffer().append( "X: " ).append( x ).append( "  Y: " ).append( y ).toString();
	}
}
