/*
 * Loads a numbered set of .au clips through the applet and tracks whether each one is playing.
 * Clip n is loaded from a URL built from the name and goes into slot n-1, with its length taken
 * from lengths[n-1], so lengths needs at least amount entries. A Clip counts as playing while it
 * loops, or while the timer started by play is under the given length in milliseconds, since
 * AudioClip itself reports no state.
 */
import java.applet.AudioClip;
import java.net.MalformedURLException;
import java.net.URL;

public class Sounds extends AppletMediaBase {
  private Clip[] clips;
  public int amount;

  private class Clip {
    public AudioClip clip;

    private int lengthInMs;
    private Timer timer = new Timer();
    boolean looping = false;

    Clip(AudioClip clip_, int length_) {
      clip = clip_;
      lengthInMs = length_;
    }

    public void play() {
      timer.start();
      clip.play();
    }

    public void stop() {
      looping = false;
      timer.stop();
      clip.stop();
    }

    public void loop() {
      looping = true;
      clip.loop();
    }

    public boolean isPlaying() {
      if (looping) return true;
      if (timer.running && timer.getTime() < lengthInMs) return true;
      return false;
    }

    protected void finalize() throws Throwable {
      stop();
    }
  }

  public Sounds(String name, int amount_, String title, int[] lengths)
  {
    amount = amount_;
    clips = new Clip[amount_];
    load(name, title, lengths);
  }

  private void load(String sound, String title, int[] lengths)
  {
    if(loader != null) {
    	// The loader, if present, gets one progress step per clip.
    	loader.startNewPacket("Loading sound packet", "Name:" + title, amount);
    }
    try {
      for (int n = 1; n <= amount; n++) {
	      URL soundUtl = getMediaURL(sound, n, ".au");
	      clips[n-1] = new Clip(applet.getAudioClip(soundUtl), lengths[n-1]);
        // Play followed at once by stop leaves the clip's timer stopped, so isPlaying starts
        // false.
        clips[n-1].play();
        clips[n-1].stop();
	      if (loader != null) {
          loader.updateSubPacket();
				}
      }
    }
    catch (MalformedURLException mue) {
      System.out.println("ERROR: SoundFile not found: " + sound);
      // A bad URL ends the whole program.
      System.exit(1);
    }
  }

  /**
   * Indices start at 0, one below the file number.
   */
  public void play(int num)
  {
    clips[num].play();
  }

  public void stop(int num)
  {
  	clips[num].stop();
  }

  public void loop(int num)
  {
  	clips[num].loop();
  }

  public boolean isPlaying(int num) {
    return clips[num].isPlaying();
  }

  public void playIfNotPlaying(int num) {
    if (! isPlaying(num)) play(num);
  }
}
