import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;

// Class Description    : "Loads images, mostly Gif and Jpg, from given directory"
// General Documentation: "Supply directory where the gifs are and the amount
//                         of gifs"

public class Images extends AppletMediaBase
{
	//////////////////// Protected & Private
	private MediaTracker track = new MediaTracker(applet);

	//////////////////// Public
	// Array of images
	public Image[] images;

	// Amount of images loaded
	public int amount;

	// Touch point of object
	public Dimension touchPoint;
	
	int xs;
	int ys;
	
	public Images(String datadirectory, String suffix, int imagecount, 
		String nameOfPack)	{
		// Load the images through the applet
		Toolkit.getDefaultToolkit();
		images = new Image[imagecount];

		if (loader != null) loader.startNewPacket("Loading image packet", 
			"Name:"+nameOfPack, imagecount);

		try {
			 // Load the images
			 for (int a = 1; a <= imagecount; ++a) {
			 	images[a - 1] = applet.getImage(
			 		getMediaURL(datadirectory, a, suffix)	);
			 	track.addImage(images[a - 1], a - 1);
			}
		} catch (MalformedURLException e)	 {
			 System.out.println("ERROR: ImageFile not found: " + datadirectory);
			 System.exit(1);
		}

		try	{
			 // Wait for Tracker to download images
			 for (int a = 0; a < imagecount; ++a) {
			 	track.waitForID(a);
			 	if (loader != null) loader.updateSubPacket();
			 }
		} catch (InterruptedException e)	{
			 // Tracker error
		}
		amount = imagecount;

		// Touch point of image
		centerTouchPoint(0);

		xs = getSize(0).width;
		ys = getSize(0).height;
	}

	//////////////// Graphic operations

	// Center
	void centerTouchPoint(int n) {
		touchPoint = new Dimension(
			images[n].getWidth(applet) / 2, 
			images[n].getHeight(applet) / 2);
	}
	
	// Left hand top corner
	void cornerTouchPoint() {
		touchPoint = new Dimension(0, 0);
	}

	// Draw image to the given point
	public void draw(Graphics g, int xAxis, int yAxis, int image)
	{
		g.drawImage(images[image], xAxis - touchPoint.width, yAxis - touchPoint.height, applet);
	}
	
	// Copy part of an image
	public void draw(Graphics g, Vector2 destPlace,
		Vector2 srcPlace, Vector2 copySize, int image)  
	{
		g.drawImage(images[image], 
			destPlace.intX(), destPlace.intY(), 
			destPlace.intX() + copySize.intX(), destPlace.intY() + copySize.intY(), 
			srcPlace.intX(), srcPlace.intY(), 
			srcPlace.intX() + copySize.intX(), srcPlace.intY() + copySize.intY(), applet);
	}

		// Gets raw pixels of one image
	public int[] getPixels(int num) 
	{
		Dimension size = getSize(num);
		return getPixels(num, 0, 0,	size.width, size.height);
	}

	// Gets raw pixels of a part of an image
	public int[] getPixels(int num, int x, int y, 
		int width, int height) 
	{
		int[] pixels = new int[width * height];

		PixelGrabber grabber = new PixelGrabber(images[num], x, y, width, height,
			pixels, 0, width);
		try	{
			grabber.grabPixels();
		} catch (InterruptedException e) {
			System.out.println("Pixelgrab error");
		}
		return pixels;
	}
	
	private double readDoubleFrom(int p[]) {
		double r = 0.0, m = 10.0;
		int po = 80;
		
		for (int a = 0; a < 7; ++a) {
			int b;
			
			for (b = 9; b > 0; --b) {
				if ((p[po + b] & 0xffffff) == 0) break;
			}
			r += m * (double)b;
			m /= 10.0;
			po -= 10;			
		}
		
		return r;
	}
	
	// Gets size of an image
	public Dimension getSize(int num) {
		return (new Dimension(images[num].getWidth(applet), images[num].getHeight(applet)));
	}

	// Bitmapin taulukkoindeksi pikselikoordinaateilla
	int pixelIndex(int x, int y) {
		return y * xs + x;
	}
}
