public class PhysicsPoint extends PhysicsWorld
{
public Vector2 place;
public Vector2 speed;
public float mass;

public PhysicsPoint(){
	place = new Vector2(0,0);
	speed = new Vector2(0,0);
	mass = 1;
}
public PhysicsPoint (Vector2 place, Vector2 speed, float mass){
this.place = new Vector2(place);
this.speed = new Vector2(speed);
this.mass = mass;
}

public void update(){
speed.x+=gravity.x;
speed.y+=gravity.y;
speed.x*=damping;
speed.y*=damping;
place.x+=speed.x;
place.y+=speed.y;
}
public void copy(PhysicsPoint p){
	this.place = new Vector2(p.place);
	this.speed = new Vector2(p.speed);
	this.mass = p.mass;
}
/**
 * takes account only the normal of the slope
 * @param normal 
 */
public void collisionToSlope(Vector2 normal) {
	collisionToSlope(normal,friction);
	}

public void collisionToSlope(Vector2 normal, float friction) {
	float newN=Vector2.dot(normal,speed);
	//absorbes friction and keeps only the speed along the normal
	speed.x=normal.x*newN*(1-friction);
	speed.y=normal.y*newN*(1-friction);
}

//an approx of collision power
public double getCollisionPower(Vector2 normal) {
	return speed.length()-Math.abs(Vector2.dot(normal,speed));
}

public void slowSpeed(float s) {
	float v = speed.length();
	if(v<0.00001)return;//avoid division by zero
	if(s>v) s=v;
	speed=Vector2.multiply(speed,(v-s)/v);
}
}
