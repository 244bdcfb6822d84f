/*
 * Holds a polygon as float points with a fill color and a depth z. draw rounds each point to a
 * pixel and fills the shape. multiply and getInterpolatedPolygon build new polygons that keep the
 * color and z. Every point must be set before draw or multiply runs.
 */
import java.awt.Color;
import java.awt.Graphics;

// Polygon with float points, a color and a depth
public class DoublePolygon
{
private Vector2[] point;
private Color color = Color.white;
public float z;

public DoublePolygon(int size){
	point = new Vector2[size];
	}
public void setPoint(int n, Vector2 p){
	point[n] = p;
}
public void setColor(Color c){
	color = c;
}
public void setZ(float z){
	this.z = z;
}
public void draw(Graphics g){
	int[] x = new int[point.length];
	int[] y = new int[point.length];
	for(int i=0;i<point.length;i++){
		x[i] = Math.round(point[i].x);
		y[i] = Math.round(point[i].y);
	}
	g.setColor(color);
	g.fillPolygon(x, y, point.length);
}
public DoublePolygon multiply(Matrix33 a){
	DoublePolygon c = new DoublePolygon(point.length);
	for(int i=0;i<point.length;i++)
		c.point[i] = Matrix33.multiply(a, point[i]);
	c.color = color;
	c.z = z;
	return c;
}
//static(returns)
public static DoublePolygon getInterpolatedPolygon(DoublePolygon a, DoublePolygon b, float t){
	// b gives only its points and must have at least as many as a; the color and z come from a
	// alone.
	DoublePolygon c = new DoublePolygon(a.point.length);
	for(int i=0;i<a.point.length;i++)
		c.point[i] = Vector2.interpolate(a.point[i], b.point[i], t);
	c.color = a.color;
	c.z = a.z;
	return c;
}
//eof class DoublePolygon
}
