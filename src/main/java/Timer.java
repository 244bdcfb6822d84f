/**
 * Millisecond stopwatch: getTime returns the time since the last start, or 0 while stopped.
 */
public class Timer {
  private long startTime;
  public boolean running = false;

  public void start() {
    startTime = System.currentTimeMillis();
    running = true;
  }

  public long getTime() {
    if (! running) return 0;
    return System.currentTimeMillis() - startTime;
  }

  public void stop() {
    running = false;
  }
}
