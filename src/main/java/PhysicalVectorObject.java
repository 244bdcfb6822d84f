public abstract class PhysicalVectorObject
{
// place - in world units, direction in radians
protected Matrix33 applyPlace(Matrix33 a,Vector2 place, Gbuffer g){
	 return Matrix33.multiply(
		 new TranslateMatrix33(g.bg.getScreenX(place.x),g.bg.getScreenY(place.y)),a);
}  


 // from to
protected Matrix33 applyDirection(Matrix33 a,Vector2 f, Vector2 t) {
	 return Matrix33.multiply(new RotateMatrix33(
		 getDirRadians(Vector2.substract(f,t))),a);
}


protected float getDirRadians(Vector2 d){
		d=Vector2.normalize(d);
		float cosKas = Vector2.dot(d,new Vector2(0,-1));
		float cosKasSin = Vector2.dot(d,new Vector2(-1,0));
	
		float rad=(float)Math.acos(cosKas);
		//side is given by the sign of the sine
		if(cosKasSin>0)
			rad=
			 (float)Math.PI*2 //full circle
			 -rad;
		return rad;
}

protected float getInterpolateTime(float frt,float fromt,float tot){
	if(frt<fromt)return 0;
	if(frt>tot)return 1;
	return (frt-fromt)/(tot-fromt);
	
}

protected Matrix33 applyDirection(Matrix33 a,PhysicsSphere c) {
	return Matrix33.multiply(new RotateMatrix33(c.direction),a);
}

}// eof class PhysicalVectorObject
