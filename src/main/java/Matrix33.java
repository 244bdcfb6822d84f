// 3x3 transform for row vectors: [x y 1] * m; identity when created

public class Matrix33 {
  public float[][] m = new float[3][3];

  public Matrix33() {
    m[0][0] = 1.0f;
    m[1][1] = 1.0f;
    m[2][2] = 1.0f;
  }

  // Applies b first, then a
  public static Matrix33 multiply(Matrix33 a, Matrix33 b) {
    Matrix33 c = new Matrix33();
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        c.m[i][j] = b.m[i][0] * a.m[0][j] + b.m[i][1] * a.m[1][j] + b.m[i][2] * a.m[2][j];
    return c;
  }

  public static Vector2 multiply(Matrix33 a, Vector2 v) {
    return new Vector2(v.x * a.m[0][0] + v.y * a.m[1][0] + a.m[2][0],
                       v.x * a.m[0][1] + v.y * a.m[1][1] + a.m[2][1]);
  }
}
