/*
 * Holds an ordered array of polygons that is drawn, transformed and interpolated as one shape.
 * multiply and getInterpolatedPolygonObject build new objects without changing their inputs, while
 * setPolygon grows the array on demand and orderByZ reorders it in place.
 */
import java.awt.Graphics;

// series of polygons putted in one array
public class PolygonObject
{
private DoublePolygon[] polygon;
public PolygonObject(int size){
	polygon = new DoublePolygon[size];
	}
public int size(){return polygon.length;}

public void resizeUp(int newSize){
	if(newSize<=polygon.length)return;
	DoublePolygon[] oldPolygon = new DoublePolygon[newSize];
	for(int i=0;i<polygon.length;i++)
		{oldPolygon[i] = polygon[i];}
	polygon=oldPolygon;
	}

public void setPolygon(int n, DoublePolygon newPolygon){
	if(n > polygon.length-1)
		resizeUp(n+1);
	polygon[n]=newPolygon;
}
public DoublePolygon getPolygon(int n){
	return polygon[n];
}
public void draw(Graphics g){
	for(int i=0; i<polygon.length; i++)
		polygon[i].draw(g);
}
public PolygonObject multiply(Matrix33 a){
	PolygonObject c = new PolygonObject(polygon.length);
	for(int i=0;i<polygon.length;i++)
	c.setPolygon(i,polygon[i].multiply(a));
	return c;
}
//static(returns)
public static PolygonObject 
getInterpolatedPolygonObject(PolygonObject a, PolygonObject b, float t ){
	// Pairs polygons by index and takes the count from a, so b needs at least as many polygons.
	int apn = a.polygon.length;
	PolygonObject c = new PolygonObject(apn);
	for(int i=0;i<apn;i++){
	c.setPolygon(i,
	DoublePolygon.getInterpolatedPolygon(a.polygon[i],b.polygon[i], t));
	}			
	return c;
}
public void orderByZ(){
	//selection sort by z
	for(int i=0; i<polygon.length;i++)
	{
		float minZ = polygon[i].z;
		int n=i;
		
		// Ascending z; with <= a tie picks the later index.
		for(int k=i+1; k<polygon.length;k++)
		if(polygon[k].z<=minZ)
		{
			minZ = polygon[k].z;
			n=k;
		}
		//swapping
		DoublePolygon tmp = polygon[i];
		polygon[i]=polygon[n];
		polygon[n]=tmp;
	}
}
//eof class PolygonObject
}
