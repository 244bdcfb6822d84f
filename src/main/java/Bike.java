/*
 * Simulates one motorbike and its rider as a mass-spring model, drives it from keyboard guides,
 * plays its sounds and draws it from per-set polygon objects. loadStaticMedia must run before any
 * instance is built, because the constructor and resetPlace call into the static stores and sounds
 * it fills. Each step, update turns throttle and lean input into wheel spin and frame impulses. It
 * then applies the springs between the nine points and two wheel spheres, integrates them and
 * resolves ground contact through the collision handler, and advances the fall, checkpoint and
 * time-over state. draw turns the same positions into a matrix for each bike and rider piece, and
 * isReady tells the caller when the run has ended.
 */
import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;

class Bike extends PhysicalVectorObject {

  // physics constants
  private PhysicsSpring wheelSpring = new PhysicsSpring(38.541f, 0.3f, 0.35f);
  /**
   * A second spring on the same wheel-to-top pairs as wheelSpring, shorter and with a larger third
   * argument; update applies both to each wheel.
   */
  private PhysicsSpring wheelSpringDamp = new PhysicsSpring(30.541f, 0.1f, 0.45f);
  private PhysicsSpring wheelConnect = new PhysicsSpring(35.0f, 0.72f);
  private PhysicsSpring bodyConnect = new PhysicsSpring(33.541f, 0.72f);
  private PhysicsSpring bodyConnectTop = new PhysicsSpring(40.0f, 0.72f);
  private PhysicsSpring supportConnect = new PhysicsSpring(30.0f, 0.72f);
  private PhysicsSpring supportConnectTop = new PhysicsSpring(20.0f, 0.72f);
  /**
   * Rest lengths of the four shoulder and hip springs are rewritten every step by driverPlace, so
   * the values here only hold until the first setLengths call.
   */
  private PhysicsSpring shoulderConnect = new PhysicsSpring(50.0f, 0.55f);
  private PhysicsSpring shoulderConnectBack = new PhysicsSpring(50.0f, 0.55f);
  private PhysicsSpring hipConnect = new PhysicsSpring(41.231f, 0.55f);
  private PhysicsSpring hipConnectBack = new PhysicsSpring(41.231f, 0.55f);
  private PhysicsSpring torsoConnect = new PhysicsSpring(20.0f, 0.7f);
  private PhysicsSpring driverBodyConnect = new PhysicsSpring(60.0f, 0.2f);
  private PhysicsSpring footConnect = new PhysicsSpring(40.0f, 0.7f);
  private PhysicsSpring handConnect = new PhysicsSpring(30.0f, 0.05f);
  @SuppressWarnings("unused")
  private PhysicsSpring zeroConnect = new PhysicsSpring(0.0f, 0.55f);

  // sets of vector objects of bikes and drivers and driver hands
  // currently 8 different bikes are supported
  public static int BIKE_SET_AMOUNT = 8;
  /**
   * Shared by every instance and filled by loadStaticMedia, one entry per bike set; an instance
   * keeps references to its own set's entries below.
   */
  public static PolygonObjectSet[] bikeObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
  public static PolygonObjectSet[] driverObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
  public static PolygonObjectSet[] driverHandObjStore = new PolygonObjectSet[BIKE_SET_AMOUNT];
  private PolygonObjectSet bikeObj;
  private PolygonObjectSet driverObj;
  private PolygonObjectSet driverHandObj;
  
  // bike objects
  private PhysicsSphere[] ps = new PhysicsSphere[PS_AMOUNT];
  private PhysicsPoint[] pp = new PhysicsPoint[PP_AMOUNT];
  private static int PS_WHEEL_FRONT = 0;
  private static int PS_WHEEL_REAR = 1;
  private static int PS_AMOUNT = 2;
  /**
   * Point indices; the debug drawing uses the raw numbers, so 0 is the center, 1 and 2 the front
   * and rear frame tops, 3 and 4 the supports, 5 shoulder, 6 hip, 7 foot and 8 hand.
   */
  private static int PP_CENTER = 0;
  private static int PP_FRONT_TOP = 1;
  private static int PP_REAR_TOP = 2;
  private static int PP_FRONT_SUPPORT = 3;
  private static int PP_REAR_SUPPORT = 4;
  private static int PP_SHOULDER = 5;
  private static int PP_HIP = 6;
  private static int PP_FOOT = 7;
  private static int PP_HAND = 8;
  private static int PP_AMOUNT = 9;

  // external objects
  public Ground ground;
  private InfoPads infoPads;
  private CollisionHandler ch;
  private PhysicsSpringLengthInterpolator driverPlace;

  // guides
  public GuideMouse guideMouse;
  public GuideKeys guideKeys;
  public GuideAxis throttle = new GuideAxis(0.25f, 0.6f, 0.01f);
  public GuideAxis driverMove = new GuideAxis(0.6f, 0.35f, 0.01f);

  // checkpoint management
  public int lastCheckPointNum;

  // bike statistical parameters
  public int bikeSetNum;

  // falled
  public boolean falled = false;
  /**
   * Steps since the fall; once it exceeds fallingTime the bike is respawned, so a fall lasts 101
   * steps.
   */
  private int falledCounter;
  private final int fallingTime = 100;   // steps

  // time over
  private int timeOverCounter;
  private final int timeOverTime = 100;  // steps

  // contact timer
  private int contactTimer;

  // sounds
  public static Sounds idleSounds = null;
  /**
   * One row per bike set, picked by loadStaticMedia; each row has one entry per sound file, three
   * for idle and four for motor.
   */
  public static final int[][] idleSoundLengths = {
    {649,446,313}, {649,446,313}, {649,446,313}, {1180,809,313},
    {1180,809,313}, {649,446,313}, {649,446,313}, {374,458,313}
  };
  public static Sounds motorSounds = null;
  public static final int[][] motorSoundLengths = {
    {342,410,1302,1524}, {342,410,1302,1524}, {342,410,1302,1524}, {635,907,1122,1885},
    {635,907,1122,1885}, {342,410,1302,1524}, {342,410,1302,1524}, {305,586,1038,5070}
  };
  /**
   * Zero means no motor sound is playing; otherwise it is one more than the index of the motor
   * sound last started.
   */
  private int motorSoundCounter;
  public static Sounds thudSounds = null;
  public static final int[] thudSoundLengths = {227,410,359};
  public static Sounds fxSounds = null;
  public static final int[] fxSoundLengths = {407,2359};
  public static Sounds crowdSounds = null;
  public static final int[] crowdSoundLengths = {0,0,0};
  
  
 
  // CONSTRUCTOR -------------------------------------------------------------------------------------
  
  public Bike(Ground ground,
              InfoPads infoPads,
              int bikeSetNum) {
    
    // Field order matters: driverPlace must exist before resetPlace sets its value, and the static
    // sounds must already be loaded.
    this.ground = ground;
    this.infoPads = infoPads;
    lastCheckPointNum = 0;

    // setup object holder data of the chosen bike set
    bikeObj = bikeObjStore[bikeSetNum];
    driverObj = driverObjStore[bikeSetNum];
    driverHandObj = driverHandObjStore[bikeSetNum];

    // bike statistical parameters
    this.bikeSetNum = bikeSetNum;

    // setup collision handler
    ch = new CollisionHandler(ground);

    // setup guides
    guideMouse = new GuideMouse();
    // Both action keys are given the space key.
    guideKeys = new GuideKeys(KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN,
                              KeyEvent.VK_SPACE, KeyEvent.VK_SPACE);

    // setup driver place interpolator (needs physics stuff)
    driverPlace = new PhysicsSpringLengthInterpolator(0.5f);
    driverPlace.addSpan(shoulderConnect, 0.0f, 0.5f, 37, 50);
    driverPlace.addSpan(shoulderConnect, 0.5f, 1.0f, 50, 4.721f);
    driverPlace.addSpan(shoulderConnectBack, 0.0f, 0.5f, 37, 50);
    driverPlace.addSpan(shoulderConnectBack, 0.5f, 1.0f, 50, 84.721f);
    driverPlace.addSpan(driverBodyConnect, 0.0f, 0.5f, 40, 60);
    driverPlace.addSpan(driverBodyConnect, 0.5f, 1.0f, 60, 55);
    driverPlace.addSpan(hipConnect, 0.0f, 1.0f, 71.231f, 31.231f);
    driverPlace.addSpan(hipConnectBack, 0.0f, 1.0f, 21.231f, 61.231f);
    driverPlace.setBounds(0.0f, 1.0f);

    // init statistical physics elements
    resetPlace(lastCheckPointNum);

    // starting crowd sound loop
    crowdSounds.loop(0);
  }



  // DETERMINE OBJECTS PLACING ---------------------------------------------------------------------

  private void resetPlace(int checkPointNum) {

    // The bike is built around p, 50 units above the ground's max Y at the checkpoint's x; every
    // point and wheel is placed at a fixed offset from p with zero speed.
    int place = ground.getCheckPoint(checkPointNum).place;
    Vector2 p = new Vector2(place, ground.getMaxY(place) - 50);
    // One row per bike set and one column per part, as listed below the table; each value is
    // passed as the third argument of the matching point or wheel.
    float[][] s = { {  5.5f, 1.2f, 1.2f, 0.5f, 0.5f, 2.5f, 1.5f, 2.0f, 5.5f  },
                    {  5.0f, 1.0f, 1.0f, 0.5f, 0.5f, 2.7f, 1.25f, 1.8f, 5.5f  },
                    {  6.0f, 1.3f, 1.3f, 0.5f, 0.5f, 2.5f, 1.5f, 2.2f, 6.0f  },
                    {  6.5f, 1.5f, 1.5f, 0.5f, 0.5f, 3.0f, 1.75f, 2.5f, 6.2f  },
                    {  7.5f, 1.9f, 1.9f, 0.5f, 0.5f, 3.5f, 1.95f, 3.5f, 6.5f  },
                    {  5.2f, 1.2f, 1.2f, 0.5f, 0.5f, 2.7f, 1.4f, 1.9f, 5.3f  },
                    {  3.5f, 0.8f, 0.8f, 0.3f, 0.3f, 2.0f, 0.6f, 1.9f, 4.0f  },
                    {  5.0f, 0.8f, 0.8f, 0.5f, 0.5f, 3.0f, 1.0f, 3.5f, 6.0f  } };
                              // center, fr top, re top, fr support, re support, shoulder, hip, fr wh, re wh

    // points
    pp[PP_CENTER] = new PhysicsPoint(p, new Vector2(0.0f, 0.0f), s[bikeSetNum][0]);
    pp[PP_FRONT_TOP] = new PhysicsPoint(new Vector2(p.x+20.0f, p.y-30.0f),
                                        new Vector2(0.0f, 0.0f), s[bikeSetNum][1]);
    pp[PP_REAR_TOP] = new PhysicsPoint(new Vector2(p.x-20.0f, p.y-30.0f),
                                       new Vector2(0.0f, 0.0f), s[bikeSetNum][2]);
    pp[PP_FRONT_SUPPORT] = new PhysicsPoint(new Vector2(p.x+40.0f, p.y-30.0f),
                                            new Vector2(0.0f, 0.0f), s[bikeSetNum][3]);
    pp[PP_REAR_SUPPORT] = new PhysicsPoint(new Vector2(p.x-40.0f, p.y-30.0f),
                                           new Vector2(0.0f, 0.0f), s[bikeSetNum][4]);
    pp[PP_SHOULDER] = new PhysicsPoint(new Vector2(p.x, p.y-60.0f),
                                       new Vector2(0.0f, 0.0f), s[bikeSetNum][5]);
    pp[PP_HIP] = new PhysicsPoint(new Vector2(p.x, p.y-40.0f),
                                  new Vector2(0.0f, 0.0f), s[bikeSetNum][6]);
    // Foot and hand start as copies of the center and front-top points, so the rider begins
    // attached to the bike.
    pp[PP_FOOT] = new PhysicsPoint();
    pp[PP_FOOT].copy(pp[PP_CENTER]);
    pp[PP_HAND] = new PhysicsPoint();
    pp[PP_HAND].copy(pp[PP_FRONT_TOP]);

    // spheres
    ps[PS_WHEEL_FRONT] = new PhysicsSphere(new Vector2(p.x+35.0f, p.y),
                                           new Vector2(0.0f, 0.0f), s[bikeSetNum][7], 20.0f, 0.0f);
    ps[PS_WHEEL_REAR] = new PhysicsSphere(new Vector2(p.x-35.0f, p.y),
                                          new Vector2(0.0f, 0.0f), s[bikeSetNum][8], 20.0f, 0.0f);
    // The rider returns to the middle of the 0 to 1 range on every respawn.
    driverPlace.value = 0.5f;
    
    // sets finished state variables to safeties
    falled = false;
    falledCounter = 0;
    
    // play fx sound
    fxSounds.play(0);
  }

  /**
   * bikeSet must be 0 to 7 to index the length tables. The set-specific sounds and all eight
   * polygon sets are reloaded on every call, while the shared thud, fx and crowd sounds load only
   * once, guarded by fxSounds being non-null.
   */
  public static void loadStaticMedia(int bikeSet) {
    
    // load bike set specific assets
    idleSounds = new Sounds("sound/bike" + bikeSet + "/bike_idle_",
                            3, "Bike Idle sounds", idleSoundLengths[bikeSet]);
    motorSounds = new Sounds("sound/bike" + bikeSet + "/bike_motor_",
                            4, "Bike Motor sounds", motorSoundLengths[bikeSet]);
    for (int bs=0; bs<BIKE_SET_AMOUNT; bs++) {    
      bikeObjStore[bs] = PolygonObjectSetLoaderLWO.load("vector/bike_", bs, "Bike vector objects");
      driverObjStore[bs] = PolygonObjectSetLoaderLWO.load("vector/driver_", bs, "Driver vector objects");
      driverHandObjStore[bs] = PolygonObjectSetLoaderLWO.load("vector/driverhands_", bs, "Driver hand vector objects");
    }

    // load static assets (common)
    if (fxSounds != null)
      return;     // already loaded
    thudSounds = new Sounds("sound/bike_thud_", 3,
                            "Bike Thud sounds", thudSoundLengths);
    fxSounds = new Sounds("sound/bike_fx_", 2,
                          "Bike FX sounds", fxSoundLengths);
    crowdSounds = new Sounds("sound/crowd_", 3,
                             "Crowd sounds", crowdSoundLengths);
  }



  // UPDATE ---------------------------------------------------------------------
  
  public void update() {
    // One simulation step; the order matters, since springs are applied before points are
    // integrated, and the foot and hand are pinned after the driver springs act.
    int i;

    // read guides
    throttle.update(guideKeys.upPressed, guideKeys.downPressed);
    driverMove.update(guideKeys.rightPressed, guideKeys.leftPressed);

    // calculate engine acceleration and breaking (using the throttle control)
    float[] bikeAccel = {0.070f, 0.062f, 0.080f, 0.090f, 0.085f, 0.085f, 0.070f, 0.090f};
    float[] bikeMaxSpeed = {0.400f, 0.400f, 0.480f, 0.470f, 0.550f, 0.480f, 0.400f, 0.550f};
    float[] bikeBrakeFactor = {0.100f, 0.080f, 0.120f, 0.160f, 0.070f, 0.170f, 0.200f, 0.100f, 0.250f};
    // The else below belongs to the inner speed test. Braking with either wheel spinning faster
    // than 0.05 slows both wheels by -throttle times the brake factor, e.g. throttle -0.5 on set 0
    // slows by 0.05. Once both are nearly still, holding brake reverses the rear wheel by 0.01 per
    // step down to -0.3.
    if (!throttle.centered() && !falled) {
      if (throttle.value < 0.0)
        if (Math.abs(ps[PS_WHEEL_REAR].angularSpeed) > 0.050 ||
            Math.abs(ps[PS_WHEEL_FRONT].angularSpeed) > 0.050) {
          ps[PS_WHEEL_REAR].slowAngularSpeed(-throttle.value * bikeBrakeFactor[bikeSetNum]);
          ps[PS_WHEEL_FRONT].slowAngularSpeed(-throttle.value * bikeBrakeFactor[bikeSetNum]);
        }
        else {
          if (ps[PS_WHEEL_REAR].angularSpeed > -0.300f)
            ps[PS_WHEEL_REAR].angularSpeed -= 0.010f;
        }
      // Forward drive adds throttle times the set's acceleration to the rear wheel only, and only
      // while it is still below that set's maximum.
      if (throttle.value > 0.0 && ps[PS_WHEEL_REAR].angularSpeed < bikeMaxSpeed[bikeSetNum])
        ps[PS_WHEEL_REAR].angularSpeed += throttle.value * bikeAccel[bikeSetNum];
    }
    
    // calculate rider position and any driving manouvre (using the move control)
    float angularAcc = 30.0f;
    // While lean is held at a bound of driverPlace, the lean turns into a spin of the frame
    // instead.
    if (!driverMove.centered() && !falled) {
      // The exact comparison only matches once driverPlace.value sits on the bound 1.0 given in
      // the constructor. Vector a is Vector2.cross of the rear-top-to-front-top frame vector,
      // divided by 30, and is added to the front top and subtracted from the rear top.
      if (driverPlace.value == 1.0f && guideKeys.rightPressed) {
        Vector2 a = Vector2.divide(Vector2.cross(Vector2.substract(pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place)),
                                   angularAcc);
        pp[PP_FRONT_TOP].speed = Vector2.add(pp[PP_FRONT_TOP].speed, a);
        pp[PP_REAR_TOP].speed = Vector2.add(pp[PP_REAR_TOP].speed, Vector2.negative(a));
      }
      else if (driverPlace.value == 0.0f && guideKeys.leftPressed) {
        Vector2 a = Vector2.divide(Vector2.cross(Vector2.substract(pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place)),
                                   angularAcc);
        pp[PP_FRONT_TOP].speed = Vector2.substract(pp[PP_FRONT_TOP].speed, a);
        pp[PP_REAR_TOP].speed = Vector2.substract(pp[PP_REAR_TOP].speed, Vector2.negative(a));
      }
      // Lean input moves the shared value by at most 0.045 per step times the axis value;
      // setLengths then rewrites the spring lengths every step, held or not.
      driverPlace.changeValue(driverMove.value * 0.045f);
    }
    driverPlace.setLengths();

    // check for check point reaching
    if (ground.overCheckPoint(lastCheckPointNum + 1, ps[PS_WHEEL_REAR].place.x) && !falled) {
    
      // set next check point position
      lastCheckPointNum++;
      
      // check reached target & respawn bike if not allowed
      if (lastCheckPointNum >= ground.getCheckPointAmount() - 1 &&
          pp[PP_CENTER].place.y < ground.getMaxY(pp[PP_CENTER].place.x) - 150) {
        falled = true;     // reset when the finish is reached too high above the ground
        if (!infoPads.isTimeOver())
          infoPads.penaltyInfo.showPenalty(1, false);
        lastCheckPointNum--;
      }
  
      // random fx sound
      if (Math.random() > 0.4 && lastCheckPointNum < ground.getCheckPointAmount() - 1)
        fxSounds.play(1);
    }   

    // exert physics on structural elements
    bodyConnect.apply(pp[PP_CENTER], pp[PP_FRONT_TOP]);
    bodyConnect.apply(pp[PP_REAR_TOP], pp[PP_CENTER]);
    bodyConnectTop.apply(pp[PP_FRONT_TOP], pp[PP_REAR_TOP]);
    supportConnect.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_SUPPORT]);
    supportConnect.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_SUPPORT]);
    supportConnectTop.apply(pp[PP_FRONT_TOP], pp[PP_FRONT_SUPPORT]);
    supportConnectTop.apply(pp[PP_REAR_TOP], pp[PP_REAR_SUPPORT]);
    
    // exert physics on driver
    if (!falled) {
      footConnect.apply(pp[PP_CENTER], pp[PP_HIP]);
      torsoConnect.apply(pp[PP_SHOULDER], pp[PP_HIP]);
      driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_CENTER]);
      shoulderConnect.apply(pp[PP_FRONT_SUPPORT], pp[PP_SHOULDER]);
      shoulderConnectBack.apply(pp[PP_REAR_SUPPORT], pp[PP_SHOULDER]);
      hipConnect.apply(pp[PP_FRONT_SUPPORT], pp[PP_HIP]);
      hipConnectBack.apply(pp[PP_REAR_SUPPORT], pp[PP_HIP]);
    }
    else {
      footConnect.apply(pp[PP_FOOT], pp[PP_HIP]);
      handConnect.apply(pp[PP_HAND], pp[PP_SHOULDER]);
      torsoConnect.apply(pp[PP_SHOULDER], pp[PP_HIP]);
      driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_FOOT]);
      driverBodyConnect.apply(pp[PP_SHOULDER], pp[PP_HAND]);
    }
  
    // keep foot and hand attached to the bike while riding
    if (!falled) {
      // Pinning foot and hand each step keeps them where resetPlace put them relative to the bike,
      // ready for the fall case above.
      pp[PP_FOOT].copy(pp[PP_CENTER]);
      pp[PP_HAND].copy(pp[PP_FRONT_TOP]);
    }
  
    // exert force on wheels and bike frame
    wheelConnect.apply(ps[PS_WHEEL_FRONT], pp[PP_CENTER]);
    wheelConnect.apply(ps[PS_WHEEL_REAR], pp[PP_CENTER]);
    // The front pair gets wheelSpring three times per step and the rear pair once.
    wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]); 
    wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
    wheelSpring.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]);
    wheelSpring.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_TOP]); 
    wheelSpringDamp.apply(ps[PS_WHEEL_FRONT], pp[PP_FRONT_TOP]); 
    wheelSpringDamp.apply(ps[PS_WHEEL_REAR], pp[PP_REAR_TOP]); 

    // update all physical entities
    for (i=0; i<PS_AMOUNT; i++) {
      ps[i].update();
      Vector2[] colVec = ch.isInCollision(ps[i]); 
      if (colVec != null) {
        ch.handleCollision(ps[i], colVec);
        checkContactTime();
      }
    }
    for (i=0; i<PP_AMOUNT; i++) {
      pp[i].update();
      // Support points take no ground contact at all. The center and foot touch without harm; any
      // other point touching ends the ride with a penalty of 5 unless time is over, a full-power
      // thud and a 20 percent chance of crowd sound 1.
      if (i != PP_FRONT_SUPPORT && i != PP_REAR_SUPPORT) {
        if (ch.isInCollision(pp[i])) {
          if (i != PP_CENTER && i != PP_FOOT) {
            if (!falled) {
              falled = true;
              if (!infoPads.isTimeOver())
                infoPads.penaltyInfo.showPenalty(5, false);
              playThudSound(100.0);
              if (Math.random() > 0.8)
                crowdSounds.play(1);
            }
            else
              playThudSound(pp[i].getCollisionPower(ground.getSlope(pp[i].place.x)));
          }
          checkContactTime();
          ch.handleCollision(pp[i]);
        }
      }
    }
    
    // check for falling & reset after falling time
    if (falled) {
      falledCounter++;
      if (falledCounter > fallingTime)
        resetPlace(lastCheckPointNum);
    }

    // handle time over
    if (infoPads.isTimeOver()) {
      if (timeOverCounter == 0) {

        // show penalty on pentalty pad
        int penalty = (ground.getCheckPointAmount() - lastCheckPointNum -1) * 5;
        infoPads.penaltyInfo.showPenalty(penalty, true);
        timeOverCounter++;
      }
      else
        timeOverCounter++;
    }
    
    // play motor sounds
    playMotorSounds();
    
    // update counters
    contactTimer++;
  } 



  // MISC HANDLING ---------------------------------------------------------------------------------

  private void checkContactTime() {
    // Touching down after more than 80 steps without contact plays crowd sound 2.
    if (contactTimer > 80)
      crowdSounds.play(2);
    
    // reset contact timer
    contactTimer = 0;
  }

  private void playMotorSounds() {
    // Idle, braking or fallen: keep one of the first two idle sounds going, picked at random as 0
    // or 1, add idle sound 2 about once per hundred steps, and stop whichever motor sound the
    // counter points to.
    if (throttle.value <= 0.0 || throttle.centered() || falled) {
      if (!idleSounds.isPlaying(0) && !idleSounds.isPlaying(1))
        idleSounds.play(Math.min((int)(Math.random()*2.0),1));
      if (Math.random() > 0.99)
        idleSounds.play(2);
      if (motorSoundCounter != 0) {
        motorSounds.stop(motorSoundCounter - 1);
        motorSoundCounter = 0;
      }
    }
    else {
      // Driving: start motor sound 0, then as each one ends start the next, up to index 3; after
      // that, index 3 is restarted each time it ends, so the last sound loops.
      idleSounds.stop(0);
      idleSounds.stop(1);
      if (motorSoundCounter == 0) {
        motorSounds.play(0);
        motorSoundCounter++;
      }
      else {
        if (!motorSounds.isPlaying(motorSoundCounter - 1)) {
          if (motorSoundCounter < 4) {
            motorSounds.play(motorSoundCounter);
            motorSoundCounter++;
          }
          else
            motorSounds.play(motorSoundCounter - 1);
        }
      }
    }
  }

  private void playThudSound(double power) {
    // Soft impacts below a power of 2 are silent, and a new thud only starts when none of the
    // three is playing.
    if (power < 2.0)
      return;

    if (!thudSounds.isPlaying(0) && !thudSounds.isPlaying(1) && !thudSounds.isPlaying(2))
      thudSounds.play(Math.min((int)(Math.random()*3.0),2));
  }



  // DEFINE MISC STATES ----------------------------------------------------------------------------

  public Point getCenterPoint() {
    // Mean of the two wheel places, shoulder and hip, shifted 100 units in x and truncated to
    // whole pixels.
    Vector2 cv = Vector2.divide(Vector2.add(Vector2.add(Vector2.add(Vector2.add
                   (new Vector2(0.0f,0.0f), ps[0].place),
                    ps[1].place),
                     pp[PP_SHOULDER].place),
                      pp[PP_HIP].place), 4.0f);
    return new Point( (int)(cv.x + 100.0f), (int)(cv.y) );   // horizontal offset
  }
  
  public boolean isReady() {
    // Finished when the final checkpoint is reached without being fallen, or when time has been
    // over for more than timeOverTime steps; either way crowd loop 0 is stopped.
    boolean lastCheckPointReached = lastCheckPointNum >= ground.getCheckPointAmount() - 1;
    boolean timeBonoccured = infoPads.isTimeOver() && timeOverCounter > timeOverTime;
    boolean val = (lastCheckPointReached && !falled) || timeBonoccured;
    
    if (val)
      crowdSounds.stop(0);
    
    return val;
  }



  // MATRIX COMPOSING FOR DRAW CALLS --------------------------------------------------------------------

  private Matrix33 wheelCompose(int index, Gbuffer gbuffer) {
    // The wheel is rotated by its own sphere direction, then placed at its center through the base
    // class helpers.
    return applyPlace(applyDirection(new Matrix33(), ps[index]),
                     ps[index].place, gbuffer);  
  }

  private Matrix33 bodyCompose(Gbuffer gbuffer) {
    return applyPlace(applyDirection(new Matrix33(),
                                    pp[PP_FRONT_TOP].place, pp[PP_REAR_TOP].place),
                     pp[PP_CENTER].place, gbuffer);
  }

  private Matrix33 chainCompose(Gbuffer gbuffer) {
    // Each part below is turned to point along the line between two physics positions, then placed
    // at one of them.
    return applyPlace(applyDirection(new Matrix33(),
                                    pp[PP_CENTER].place, ps[PS_WHEEL_REAR].place),
                      ps[PS_WHEEL_REAR].place, gbuffer);
  }

  private Matrix33 frontSpringCompose(Gbuffer gbuffer) {
    return applyPlace(applyDirection(new Matrix33(),
                                     pp[PP_FRONT_TOP].place, ps[PS_WHEEL_FRONT].place),
                      ps[PS_WHEEL_FRONT].place, gbuffer);
  }

  private Matrix33 footCompose(Gbuffer gbuffer) {
    return applyPlace(applyDirection(new Matrix33(),
                                     pp[PP_HIP].place, pp[PP_FOOT].place),
                      pp[PP_FOOT].place, gbuffer);
  }

  private Matrix33 driverBodyCompose(Gbuffer gbuffer) {
    return applyPlace(applyDirection(new Matrix33(),
                                     pp[PP_SHOULDER].place, pp[PP_HIP].place),
                      pp[PP_HIP].place, gbuffer);
  }

  private Matrix33 headCompose(Gbuffer gbuffer) {
    Matrix33 m = new Matrix33();

    // ground point 300.0f ahead of the shoulder (looking forward)
    float groundX = pp[PP_SHOULDER].place.x + 300.0f;

    // find out angle between shoulder and hip
    Vector2 bodyDir = Vector2.substract(pp[PP_SHOULDER].place, pp[PP_HIP].place);

    // find out angle between ground and shoulder
    RotateMatrix33 rm = new RotateMatrix33(1.5707964f);
    Vector2 groundDir = Matrix33.multiply(rm, Vector2.substract(pp[PP_SHOULDER].place,
                                                                new Vector2(groundX, ground.getMaxY(groundX))));

    // calculate head angle between groundDir and bodyDir depending on the angle of the hip
    float dif = (Vector2.dot(Vector2.normalize(bodyDir), Vector2.normalize(groundDir)) + 1.0f) / 8.0f;
    Vector2 headDir = Vector2.add(Vector2.multiply(groundDir, dif), Vector2.multiply(bodyDir, 1.0f - dif));
    float finalAngle = getDirRadians(headDir);
    
    // compose it
    rm = new RotateMatrix33(finalAngle);
    m = Matrix33.multiply(rm, m);
    return applyPlace(m, pp[PP_SHOULDER].place, gbuffer);
  }

  private void drawHandObj(Gbuffer gbuffer) {
    Matrix33 m = new Matrix33();

    // get finger position (front top moved by a quarter of the hand to front wheel vector)
    Vector2 fingerPlace = Vector2.add(pp[PP_FRONT_TOP].place,
                            Vector2.divide(Vector2.substract(pp[PP_HAND].place,
                                                             ps[PS_WHEEL_FRONT].place), 4.0f));
    m = applyPlace(applyDirection(m, pp[PP_SHOULDER].place, fingerPlace), pp[PP_SHOULDER].place, gbuffer);

    // interpolate hand shape by its length, draw it
    int newSize = 30;
    int oppSize = 18;
    float dist = Vector2.substract(fingerPlace, pp[PP_SHOULDER].place).length();
    PolygonObject.getInterpolatedPolygonObject(driverHandObj.getObject(0),
                                 driverHandObj.getObject(1),
                                 getInterpolateTime(dist, oppSize, newSize)
                                ).multiply(m).draw(gbuffer.bufferG);
  }

  public void draw(Gbuffer gbuffer) {
    // Indices pick the pieces of each set: bike 0 and 1 wheels, 2 front spring, 3 chain, 4 body;
    // driver 2 body, 0 foot, 3 head; the hand is drawn last.
    bikeObj.getObject(0).multiply(wheelCompose(0, gbuffer)).draw(gbuffer.bufferG);
    bikeObj.getObject(1).multiply(wheelCompose(1, gbuffer)).draw(gbuffer.bufferG);
    bikeObj.getObject(2).multiply(frontSpringCompose(gbuffer)).draw(gbuffer.bufferG);
    bikeObj.getObject(3).multiply(chainCompose(gbuffer)).draw(gbuffer.bufferG);
    bikeObj.getObject(4).multiply(bodyCompose(gbuffer)).draw(gbuffer.bufferG);
    driverObj.getObject(2).multiply(driverBodyCompose(gbuffer)).draw(gbuffer.bufferG);
    driverObj.getObject(0).multiply(footCompose(gbuffer)).draw(gbuffer.bufferG);
    driverObj.getObject(3).multiply(headCompose(gbuffer)).draw(gbuffer.bufferG);
    drawHandObj(gbuffer);
  }
  
  private void drawPhysicsDebug(Gbuffer gbuffer) {
    int i;

    // draw points    
    gbuffer.bufferG.setColor(new Color(0,0,255));
    for (i=0; i<PS_AMOUNT; i++)
      gbuffer.bufferG.fillOval((int)(gbuffer.bg.getScreenX(ps[i].place.x))-3, 
                               (int)(gbuffer.bg.getScreenY(ps[i].place.y))-3, 6, 6);
    for (i=0; i<PP_AMOUNT; i++)
      gbuffer.bufferG.fillOval((int)(gbuffer.bg.getScreenX(pp[i].place.x))-3, 
                               (int)(gbuffer.bg.getScreenY(pp[i].place.y))-3, 6, 6);
    // bike frame
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[1].place.x)), (int)(gbuffer.bg.getScreenY(pp[1].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[1].place.x)), (int)(gbuffer.bg.getScreenY(pp[1].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[2].place.x)), (int)(gbuffer.bg.getScreenY(pp[2].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[2].place.x)), (int)(gbuffer.bg.getScreenY(pp[2].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[1].place.x)), (int)(gbuffer.bg.getScreenY(pp[1].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[3].place.x)), (int)(gbuffer.bg.getScreenY(pp[3].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[2].place.x)), (int)(gbuffer.bg.getScreenY(pp[2].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[4].place.x)), (int)(gbuffer.bg.getScreenY(pp[4].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[3].place.x)), (int)(gbuffer.bg.getScreenY(pp[3].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[0].place.x)), (int)(gbuffer.bg.getScreenY(ps[0].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[4].place.x)), (int)(gbuffer.bg.getScreenY(pp[4].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[1].place.x)), (int)(gbuffer.bg.getScreenY(ps[1].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[1].place.x)), (int)(gbuffer.bg.getScreenY(ps[1].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[0].place.x)), (int)(gbuffer.bg.getScreenY(ps[0].place.y)));

    // wheel to frame springs    
    gbuffer.bufferG.setColor(new Color(255,0,0));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[1].place.x)), (int)(gbuffer.bg.getScreenY(pp[1].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[0].place.x)), (int)(gbuffer.bg.getScreenY(ps[0].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[2].place.x)), (int)(gbuffer.bg.getScreenY(pp[2].place.y)),
      (int)(gbuffer.bg.getScreenX(ps[1].place.x)), (int)(gbuffer.bg.getScreenY(ps[1].place.y)));

    // driver springs
    gbuffer.bufferG.setColor(new Color(255,255,0));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[5].place.x)), (int)(gbuffer.bg.getScreenY(pp[5].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[6].place.x)), (int)(gbuffer.bg.getScreenY(pp[6].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[6].place.x)), (int)(gbuffer.bg.getScreenY(pp[6].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[0].place.x)), (int)(gbuffer.bg.getScreenY(pp[0].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[5].place.x)), (int)(gbuffer.bg.getScreenY(pp[5].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[3].place.x)), (int)(gbuffer.bg.getScreenY(pp[3].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[5].place.x)), (int)(gbuffer.bg.getScreenY(pp[5].place.y)));     
    gbuffer.bufferG.drawLine(
      (int)(gbuffer.bg.getScreenX(pp[3].place.x)), (int)(gbuffer.bg.getScreenY(pp[3].place.y)),
      (int)(gbuffer.bg.getScreenX(pp[6].place.x)), (int)(gbuffer.bg.getScreenY(pp[6].place.y)));     
  }
  
  
  // DESTRUCTOR
  
  // stop background sound loop
  protected void finalize() throws Throwable {
    crowdSounds.stop(0);
  }
}
