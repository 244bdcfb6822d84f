/*
 * Holds the result screen's images, sound and timer slots, and point totals; reset sets the total
 * and each of the six track scores back to zero.
 */
import java.awt.Graphics;

public class ResultScreen {
  public Images    images = null;
  public Sounds    sounds = null;

  public Timer  timer = new Timer();

  public int    totalPoints = 0;
  public int[]  trackPoints = { 0, 0, 0, 0, 0, 0};

  private int[] soundLengths = { 0 };
  
  public ResultScreen() {
    images = new Images("pics/result_", ".jpg", 1, "Result screen");
    images.cornerTouchPoint();
  }

  public void reset() {
    totalPoints = 0;
    for (int n = 0; n < trackPoints.length; n++) trackPoints[n] = 0;
  }

  public void showResults(Gbuffer g, Graphics gl) {
  }
}
