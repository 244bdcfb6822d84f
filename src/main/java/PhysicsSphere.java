public class PhysicsSphere extends PhysicsPoint{

float radius=1;

float bounce;
// direction can be accessed from outside world, it rotates in transform matrixes, and is controlled as an angular speed
float angularSpeed;
float direction;

public PhysicsSphere(Vector2 place, Vector2 speed, float mass, float radius, float bounce) {
	super(place,speed,mass);
	this.radius=radius;
	this.bounce=bounce;
}
public void update() {
	super.update();
	direction+=angularSpeed;

	slowAngularSpeed(friction);
}

public void slowAngularSpeed(float a) {
	if(Math.abs(angularSpeed)<a)angularSpeed=0;else
	if(angularSpeed>0)angularSpeed-=a;
	else angularSpeed+=a;
}
/**
 * uses the normal of the slope and the angular speed
 * @param normal 
 */
public void collisionToSlope(Vector2 normal,Vector2 groundSpeed) {
	collisionToSlope(normal,groundSpeed,friction);
}
public void collisionToSlope(Vector2 normal, Vector2 groundSpeed, float friction) {
	float sy = angularSpeed*radius;
	float speedY=Vector2.dot(normal,speed);
	float newY=0.5f*(sy+speedY);
	newY=newY*friction+sy*(1-friction);
	float newX=0.5f*(sy+speedY);
	newX=newX*friction+speedY*(1-friction);
	Vector2 speedx	= Vector2.multiply(normal,speedY);
	speedx=Vector2.add(Vector2.negative(speed), speedx);
	speed=Vector2.multiply(normal,newX);
	speed=Vector2.add(speed,Vector2.multiply(speedx,bounce));
	
	angularSpeed=newY/radius;
}




}// eof class
