// Rotation clockwise on the screen (y grows down), the angle measured as getDirRadians does
public class RotateMatrix33 extends Matrix33 {
  public RotateMatrix33(float angle) {
    float c = (float)Math.cos(angle);
    float s = (float)Math.sin(angle);
    m[0][0] = c;
    m[0][1] = s;
    m[1][0] = -s;
    m[1][1] = c;
  }
}
