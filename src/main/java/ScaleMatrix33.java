/**
 * Puts scaleX and scaleY on the first two diagonal entries.
 */
public class ScaleMatrix33 extends Matrix33 {
  public ScaleMatrix33(float scaleX, float scaleY) {
    m[0][0] = scaleX;
    m[1][1] = scaleY;
  }
}
