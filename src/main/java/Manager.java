/**
 * Moves a figure along the track ahead of the bike and has it gesture and speak. Each update
 * targets the checkpoint after the bike's last one and walks toward larger x with a looping walk
 * cycle. When standing still and idle, it starts a random gesture with sound, picked by whether
 * the bike is more than 200 units left of it. loadStaticMedia must run before any instance is
 * built, because the anim field initializer reads objs.
 */
class Manager extends PhysicalVectorObject{ 
public static PolygonObjectSet objs= null;
private Vector2 place;
private Bike bike;
//bike sets this amount
private int checkPointNum = 1;
private boolean walking;
private boolean waiting ;
private int walkingDir;

public static Sounds sounds =null;
public final static int[] soundLengths =
{
	1,1,1,1,
	1,1,1,1,1
};

//names are meaningless,self tell sound
//first are 6 bad sounds
public final static int SND_DOWN=0;//down, down
public final static int SND_BRAKE=1;//stop, stop
public final static int SND_HOLD=2;//u-u-u-u-u-uuuuu!!!!!!
public final static int SND_STEDY=3;//steady
public final static int SND_UPUP=4;
public final static int SND_GO=5;
public final static int SND_NONO=6;
public final static int SND_HURT1=7;
public final static int SND_HURT2=8;
public final static int SND_AMOUNT =9;

/**
 * The apply methods append keyframes to this single animation, and update appends new ones only
 * after playback has ended.
 */
private InterpolatedPolygonAnimation anim = new InterpolatedPolygonAnimation( objs.getObject(0));

 public Manager(Bike bike, int y){
	place = new Vector2(0,0);
	this.bike=bike;
	place.y=y;
	place.x= bike.ground.getCheckPoint(0).place;
	walking = false;
	waiting = false;
}	
 public static void loadStaticMedia(){
	 // sounds is assigned after objs, so a non-null value means both are loaded.
	 if(sounds!=null)
		 return;
	objs= PolygonObjectSetLoaderLWO.load("vector/manager_",0,"Manager vector objects");
	sounds=new Sounds("sound/manager_",SND_AMOUNT,"Manager vocal sounds",soundLengths);
 }
 //NOT FROZEN!
 private void applyWalkingAnimation(){
	 // Object 0 sits between objects 1 and 2 in this cycle; update re-adds it each time playback
	 // ends, so walking loops.
	 anim.addKeyframe(objs.getObject(1),4);
	 anim.addKeyframe(objs.getObject(0),8);
	 anim.addKeyframe(objs.getObject(2),12);
	 anim.addKeyframe(objs.getObject(0),16);
 }
 
 //frozen anims works for side only
//FROZEN!	
 private void applyUpUpAnimation(){
	 //hands up
	 anim.addKeyframe(objs.getObject(3),10);
	 anim.addKeyframe(objs.getObject(4),20);
	 anim.addKeyframe(objs.getObject(3),30);
	 anim.addKeyframe(objs.getObject(4),40);
	 anim.addKeyframe(objs.getObject(3),50);
	 sounds.play(SND_UPUP);

	}
 private void applyStopStopAnimation(){
	 anim.addKeyframe(objs.getObject(3),5);
	 anim.addKeyframe(objs.getObject(5),10);
	 anim.addKeyframe(objs.getObject(3),20);
	 anim.addKeyframe(objs.getObject(5),25);
	 anim.addKeyframe(objs.getObject(3),35);
	 sounds.play(SND_BRAKE);
 }
 private void applyCarefulAnimation(){
	 anim.addKeyframe(objs.getObject(4),5);
	 anim.addKeyframe(objs.getObject(7),25);
	 anim.addKeyframe(objs.getObject(4),35);
	 anim.addKeyframe(objs.getObject(7),55);
	 anim.addKeyframe(objs.getObject(4),75);
	 sounds.play(SND_STEDY);//careful
 }
 private void applyPointingAnimation(){
	 anim.addKeyframe(objs.getObject(4),5);
	 anim.addKeyframe(objs.getObject(7),25);
	 anim.addKeyframe(objs.getObject(8),45);
	 anim.addKeyframe(objs.getObject(7),60);
	 anim.addKeyframe(objs.getObject(4),75);
 }
 private void applyPointing2Animation(){
	 anim.addKeyframe(objs.getObject(3),10);
	 anim.addKeyframe(objs.getObject(4),30);
	 anim.addKeyframe(objs.getObject(5),50);
	 anim.addKeyframe(objs.getObject(6),70);
	 anim.addKeyframe(objs.getObject(3),90);		
 }
	
 //NOT FROZEN
 private void applyClapAnimation(){
	 anim.addKeyframe(objs.getObject(8),10);
	 anim.addKeyframe(objs.getObject(9),20);
	 anim.addKeyframe(objs.getObject(10),30);
	 anim.addKeyframe(objs.getObject(11),45);
	 anim.addKeyframe(objs.getObject(12),50);
	 anim.addKeyframe(objs.getObject(11),55);
	 anim.addKeyframe(objs.getObject(10),70);
	 anim.addKeyframe(objs.getObject(9),80);
	 anim.addKeyframe(objs.getObject(8),90);
	 // Math.random()*5 truncates to 0..4, so only SND_DOWN through SND_GO can play here.
	 sounds.play((int)(Math.random()*5));//not last
	 	}
 private void applyDownDownAnimation(){
	 anim.addKeyframe(objs.getObject(8),10);
	 anim.addKeyframe(objs.getObject(9),20);
	 anim.addKeyframe(objs.getObject(10),30);
	 anim.addKeyframe(objs.getObject(11),40);
	 anim.addKeyframe(objs.getObject(13),50);
	 anim.addKeyframe(objs.getObject(11),60);
	 anim.addKeyframe(objs.getObject(13),70);
	 anim.addKeyframe(objs.getObject(11),80);
	 anim.addKeyframe(objs.getObject(10),90);
	 anim.addKeyframe(objs.getObject(9),100);
	 anim.addKeyframe(objs.getObject(8),110);
	 sounds.play(SND_DOWN);
 }	 
	 
	 
 public void update(){

	 
		// temporarily replace to fit to finish 
		checkPointNum = bike.lastCheckPointNum + 1;
		// Clamps to the last checkpoint: with 5 checkpoints and lastCheckPointNum 4, the target 5
		// becomes 4.
		if (checkPointNum >= bike.ground.getCheckPointAmount())
			checkPointNum = checkPointNum - 1 ;

		
		//walking
		int CPplace= bike.ground.getCheckPoint(checkPointNum).place;
		// Steps of 5 can pass the target, for example from 0 toward 12 the figure stops at 15.
		if((int)place.x<CPplace){
			walkingDir= CPplace-(int)place.x;
			// stop is called only when switching into walking, and again in the else branch when
			// walking ends, so an animation in progress is cut off at each switch.
			if(!walking)
				anim.stop();
			walking = true;
			if (walkingDir>0)place.x+=5; //some good speed 
			if (walkingDir<0)place.x-=5; //some good speed 
			

			if (!anim.isPlaying()){
			applyWalkingAnimation();
				
			}
		}
		else
		{
			if(walking)
				anim.stop();
			walking = false;
		}
		

		 //should be still for long
	if(bike.falled){
	  // waiting stays true while bike.falled holds and is cleared on the next update after that,
	  // so the lament plays once per fall; random*3 gives 0..2, picking SND_NONO, SND_HURT1 or
	  // SND_HURT2.
	  if(!waiting)
	  {
		 
		waiting = true;
		 sounds.play(SND_NONO+Math.min((int)(Math.random()*3),2));//noo...
	  }
	  return;
	 }
	 waiting = true;
	 //system should provide something like bike.getTimeFrom
	 if (true!=false) 
		waiting = false;
	 if(walking)
		 return;
	 //need to stand still for a while
	 if(!anim.isPlaying()){
		 // warning , braking
		 int i = (int)(Math.random()*100);
		 // i is 0..99: ahead of the bike, each gesture takes ten values (the first only nine) and
		 // i of 50 or below starts nothing; otherwise only clap (91..99) or down-down (81..90) can
		 // start.
		 if(bike.getCenterPoint().x<place.x-200){
			 if(i>90)applyUpUpAnimation();//speed up
			 else
			 if(i>80)applyStopStopAnimation();//danger
			 else			 
			 if(i>70)applyCarefulAnimation();//hmm...	
			 else
			 if(i>60)applyPointingAnimation();//turn next off
			 else
			 if(i>50)applyPointing2Animation();//turn next off			 
		 }
		 //bike passed, calmness, bravo	 	 
		 else{
			 if(i>90)applyClapAnimation();//prise
			 else
	 if(i>80)		applyDownDownAnimation();//bad			 
		 }
	}
 }	
	 
 private Matrix33 bodyCompose(Gbuffer g){ 
	 Matrix33 m = new Matrix33();
	 // Mirrors the art in x before applyPlace moves it to screen coordinates.
	 m = Matrix33.multiply(new ScaleMatrix33((float)-1,(float)1),m);
	 m=applyPlace(m,place, g);

	 return m;

 }
 public void draw(Gbuffer g){
	 anim.getFrame().multiply(bodyCompose(g)).draw(g.bufferG);
 }
}
