/**
 * Puts the x and y offsets into row 2, columns 0 and 1.
 */
public class TranslateMatrix33 extends Matrix33 {
  public TranslateMatrix33(float x, float y) {
    m[2][0] = x;
    m[2][1] = y;
  }
}
