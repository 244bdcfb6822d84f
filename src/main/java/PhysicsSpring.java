/**
 * Damped spring that changes the speeds of two points directly: the magnitude is the stretch
 * beyond restLength times stiffness plus damping times the separating speed along the axis, capped
 * at upSpeedLimit only while the points separate; unset damping and limit default to 0.3 and 1000.
 */
public class PhysicsSpring extends PhysicsWorld
{
	float stiffness;
	float damping;
	float restLength=1;
	float upSpeedLimit=1000;
	
protected static final float defaultSpringDamping = 0.3f;

public PhysicsSpring(float restLength, float stiffness, float damping, float upSpeedLimit) {
	this.stiffness=stiffness;
	this.restLength=restLength;
	this.damping=damping;
	this.upSpeedLimit = upSpeedLimit;

}
public PhysicsSpring(float restLength, float stiffness, float damping) {
	this.stiffness=stiffness;
	this.restLength=restLength;
	this.damping=damping;

}
public PhysicsSpring(float restLength, float stiffness) {
	this.stiffness=stiffness;
	this.restLength=restLength;
	this.damping=defaultSpringDamping;

}

public void apply(PhysicsPoint a, PhysicsPoint b) {
	Vector2 end	=Vector2.substract(a.place,b.place);
	Vector2 speed=Vector2.substract(a.speed,b.speed);

	float len = end.length();
	//guarded
	if(len==0)return;
	float DlPHKL= ((float)len-restLength)*stiffness
	 +damping*Vector2.dot(speed,end)/len;
	 if(Vector2.dot(speed,end)>0 && DlPHKL>upSpeedLimit){
	 	System.out.println("Correct"+ DlPHKL);
	 	System.out.println("Limit"+ upSpeedLimit);

	 	DlPHKL=upSpeedLimit;
	 }

	 Vector2 dv = Vector2.multiply(Vector2.normalize(end),DlPHKL);
	 //masses
	 float mmid = (a.mass+b.mass)/2;
	 // The lighter point moves more: masses 1 and 3 give mmid 2, so a changes by 1.5 dv and b by
	 // 0.5 dv.
	 Vector2 movea = Vector2.multiply(dv,b.mass/mmid);
	 Vector2 moveb = Vector2.multiply(dv,a.mass/mmid);
	 a.speed=Vector2.substract(a.speed,movea);
	 b.speed=Vector2.add(b.speed,moveb);

}



}// eof class
