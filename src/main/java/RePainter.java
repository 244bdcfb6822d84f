/**
 * Thread that calls repaint every delay milliseconds until exit is set or it is interrupted; it
 * aims at absolute deadlines, so time spent repainting does not add drift.
 */
public class RePainter extends Thread {
  RePaintable rePaintable;
  int delay;
  public boolean exit;

  public RePainter(RePaintable rePainter, int delay) {
    this.rePaintable = rePainter;
    this.delay = delay;
    this.exit = false;
  }

  public void run() {
    this.setPriority(Thread.MAX_PRIORITY);

    long t = System.currentTimeMillis();

    while (!exit) {
      rePaintable.repaint();
      t += delay;
      try {
        long sleepTime = t - System.currentTimeMillis();
        if (sleepTime > 0) Thread.sleep(sleepTime);
      }
      catch (InterruptedException ie) {
        break;
      }
    }
  }
};
