import java.awt.Color;

//from gif images
public class PolygonObjectSetLoader
{
static Images srcImages = null;
static Images srcColors=null;
public static synchronized PolygonObjectSet load(String path, int frames, String name)
{
	srcImages=new Images(path+"obj_",".gif",frames,name+" 1/2");
	//Color arrays stored in w pixels under "colors file" on each color occurence		

	srcColors=new Images(path+"colors_",".gif",1,name+" 2/2");
	
	PolygonObjectSet res =new PolygonObjectSet(frames);
	
	int colors[] = srcColors.getPixels(0);
	for(int f=0;f<frames;f++)
	{
		res.setObject(f,parsePolygonObject(srcImages.getPixels(f),colors));
	}	
	
	//release images for garbage collection
	srcImages = null;
	srcColors = null;
	return res;
}// eof PolygonObjectSet load(path,frames)

static PolygonObject parsePolygonObject(int[] pixels, int[] colors){
		//[0]=0->centered transform
	Vector2 centerPlace=   findPoint(colors[0],pixels);
	if(centerPlace==null)centerPlace = new Vector2(0,0);
//*column based polygons
	int polygonAmount= countAmount(colors,1,1);
	PolygonObject res = new PolygonObject(polygonAmount);
	for(int p=0;p<polygonAmount;p++)
	{
		res.setPolygon(p,parsePolygon(
			pixels,colors,centerPlace,p+1));
	}
	//removes null polygons
	return removeNullPolygons(res);
}//eof PolygonObject parsePolygonObyject

static PolygonObject removeNullPolygons(PolygonObject p1){
//elements
int n=0;
for(int i=0;i<p1.size();i++)
	if(p1.getPolygon(i)!=null)
		n++;
//unchanged if nothing to remove
if(n==p1.size())
	return p1;
	
//kompressing
PolygonObject res = new PolygonObject(n);
n=0;
for(int i=0;i<p1.size();i++)
	if(p1.getPolygon(i)!=null)
	{
		res.setPolygon(n,p1.getPolygon(i));
		n++;
	}
return res;
}//eof removeNullPolygons
//returns null on error case
static DoublePolygon parsePolygon(int[] pixels,int colors[],Vector2 centerPlace,int i)
{
		int polygonColor = colors[i];
		int firstPointLoc = i+srcColors.xs;
		int pointAmount = countAmount(colors,firstPointLoc,srcColors.xs);
		DoublePolygon res = new DoublePolygon(pointAmount);
		for(int p=0;p<pointAmount;p++)
		{
			Vector2 pointPlace = findPoint(colors[firstPointLoc],pixels);
			if(pointPlace==null)return null;
			
			res.setPoint(p,Vector2.substract(pointPlace, centerPlace));

			firstPointLoc+=srcColors.xs;
		}//eof foreach point
	res.setColor(new Color(polygonColor));

	return res;
}//eof Polygon parsePolygon
static Vector2 findPoint(int color, int[] pixels){
		for(int i=0;i<pixels.length;i++)
			if((pixels[i]& 0x00FFFFFF) ==
				(color  &0x00FFFFFF))
			{
				
                               /*just looping lines*/
				Vector2 found = new Vector2(i%srcImages.xs,i/srcImages.xs);
				return found;
			}
		return null;
	}
static int countAmount(int[] color,int i,int d){
	int amount=0;
	while((color[i]&0x00ffffff)!=0x00ffffff){
		i+=d;

		amount++;
	}	
	return amount;
}
	

//eof class PolygonObjectSetLoader
}
