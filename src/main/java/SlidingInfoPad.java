/**
 * Pad that slides from startPlace to endPlace over frames draw calls, drawing a shared image plus
 * whatever a subclass adds in drawInfo. loadStaticMedia loads the shared media once and returns at
 * once if it is called again. After drawing, each draw lowers frame and moves the pad to
 * startPlace*s + endPlace*(1-s) with s = frame/frames; with frames 4 it moves a quarter of the way
 * per call. isReady is true once the slide ends or the pad is hidden.
 */
public class SlidingInfoPad {
  public static Images images;
  public static Digit  whiteDigit;

  public static synchronized void loadStaticMedia() {
    if (whiteDigit != null) return;
    images = new Images("pics/pad_", ".gif", 8, "Info pads");
    whiteDigit = new Digit("white");
  }

  /** Sprite image number. */
  protected int imgNum;

  /** Start point of movement. */
  private Vector2 startPlace,
  /** End point of movement. */
      endPlace;
  /** Place of this one. */
  protected Vector2 place;

  private int frames,frame;

  public static final int
    INFO_PAD_POINTS  = 0,
    INFO_PAD_TIME    = 1,
    INFO_PAD_ADD     = 2,
    INFO_PAD_PENALTY = 3,
    INFO_PAD_POINT5  = 4,
    INFO_PAD_POINT1  = 5,
    INFO_PAD_TIMEPENALTY = 6,
    INFO_PAD_XPOINT  = 7,
    INFO_PAD_AMOUNT  = 8;

  public boolean visible;

  public SlidingInfoPad(int num, Vector2 s, Vector2 e, int f) {
    imgNum = num;
    startPlace=s;
    endPlace=e;
    frames=f;
    reset();
  }

  public void setImageNum(int num) {
    imgNum = num;
  }

  public void reset() {
    frame=frames;
    place=new Vector2(startPlace);
    visible=true;
  }

  public boolean isReady() {
    if(frame>0 && visible) return false;
    return true;
  }

  public void resetFrames(int f) {
    frames = f;
  }

  public void drawInfo(Gbuffer g) {
    // Override this one.
  }

  public void draw(Gbuffer g) {
    if(!visible) return;
    images.centerTouchPoint(imgNum);
    images.draw(g.bufferG,(int)place.x,(int)place.y, imgNum);

    drawInfo(g);

    if (frame>0) {
      --frame;
      float s = (float)frame/frames;
      place = Vector2.add(Vector2.multiply(startPlace, s),
                          Vector2.multiply(endPlace, 1.0f-s));
    }
  }
}
