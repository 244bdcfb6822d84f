/**
 * Physics constants inherited by subclasses: gravity, friction and damping.
 */
public class PhysicsWorld
{
protected static final Vector2 gravity = new Vector2(0,0.16f);
protected static final float friction = 0.002f;
protected static final float damping = 0.997f;
}
//eof class
