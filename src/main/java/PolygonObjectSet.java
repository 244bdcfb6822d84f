/**
 * Indexed collection of polygon objects whose array grows on demand in setObject. multiply returns
 * a transformed copy of the whole set, multiplyAndReplace overwrites each entry with its
 * transformed version, and orderByZ depth-sorts every object's polygons in place.
 */
public class PolygonObjectSet
{
PolygonObject[] obj;
public PolygonObjectSet(int size){
	obj = new PolygonObject[size];
	}
public int size(){return obj.length;}
public void resizeUp(int newSize){
	if(newSize<=obj.length)return;
	PolygonObject[] oldObj = new PolygonObject[newSize];
	for(int i=0;i<obj.length;i++)
		oldObj[i] = obj[i];
	obj=oldObj;
	}
public void setObject(int n, PolygonObject newObject){
	if(n > obj.length-1)
		resizeUp(n+1);
	obj[n]=newObject;
}
public PolygonObject getObject(int n){
	return obj[n];
}

public PolygonObjectSet multiply(Matrix33 a){
	PolygonObjectSet c = new PolygonObjectSet(obj.length);
	for(int i=0;i<obj.length;i++)
		c.setObject(i,obj[i].multiply(a));
	return c;
}
public void multiplyAndReplace(Matrix33 a){
	for(int i=0;i<obj.length;i++)
		multiplyAndReplace(a,i);
}
private void multiplyAndReplace(Matrix33 a, int i){
		obj[i]=obj[i].multiply(a);
	}


public void orderByZ(){
	//sorts the polygons of each object
	for(int i=0; i<obj.length;i++)
		obj[i].orderByZ();

}
//eof class PolygonObjectSet
}
