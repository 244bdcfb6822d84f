// Collisions of the bike's wheels and points with the ground profile

public class CollisionHandler {
  private Ground ground;

  public CollisionHandler(Ground ground) {
    this.ground = ground;
  }

  // Ground point nearest to the wheel's center and the slope there; null if the wheel doesn't reach the ground
  public Vector2[] isInCollision(PhysicsSphere wheel) {
    Vector2 nearest = null;
    float nearestDist = wheel.radius;

    if (wheel.place.y > ground.getMaxY(wheel.place.x))
      nearest = new Vector2(wheel.place.x, ground.getMaxY(wheel.place.x));
    else
      for (int x = (int)(wheel.place.x - wheel.radius); x <= (int)(wheel.place.x + wheel.radius); x++) {
        Vector2 p = new Vector2(x, ground.getMaxY(x));
        float dist = Vector2.substract(wheel.place, p).length();
        if (dist < nearestDist) {
          nearestDist = dist;
          nearest = p;
        }
      }
    if (nearest == null)
      return null;

    Vector2[] contact = { nearest, ground.getSlope(nearest.x) };
    return contact;
  }

  // Moves the wheel out of the ground and lets it roll along the slope
  public void handleCollision(PhysicsSphere wheel, Vector2[] contact) {
    Vector2 out = Vector2.substract(wheel.place, contact[0]);

    if (wheel.place.y > contact[0].y || out.length() == 0.0f)
      out = ground.getSlopeNormal(contact[0].x);
    wheel.place = Vector2.add(contact[0], Vector2.multiply(Vector2.normalize(out), wheel.radius));
    wheel.collisionToSlope(contact[1], new Vector2(0.0f, 0.0f), ground.getFriction(contact[0].x));
  }

  // The point is below the ground surface
  public boolean isInCollision(PhysicsPoint p) {
    return p.place.y > ground.getMaxY(p.place.x);
  }

  // Puts the point back on the surface, keeping its speed along the slope
  public void handleCollision(PhysicsPoint p) {
    p.place.y = ground.getMaxY(p.place.x);
    p.collisionToSlope(ground.getSlope(p.place.x));
  }
}
