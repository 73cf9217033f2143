/*
 * Base sprite holding pixel position and size, tile position (xT, yT, wT, hT), animation state and
 * a collision border. The border is the list of green pixels in a mask bitmap. trace() stamps the
 * sprite's id into gv.map at each border point offset from (xT, yT), and remove() writes 0 there.
 * Subclasses call remove() before moving and trace() after. initBitmapsBorderSetting loads
 * numbered frame images, a mask and a frame-sequence table from files sharing one base name.
 * Sprites start asleep.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import alvavik.Joytic;

import arcade.game.super_.GameView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sprite { 
	
    public int type;
    
    public float x,y,w,h;
    
    public float vx,vy; 
    
    public float a;
    
    public float va;
    
    
    public int move;
        
    public Bitmap bm;  
    
	protected Paint pa;
    
    protected long t;
    
    protected Bitmap[] bms;
    
    protected long dt;
    protected long dtdraw;
    protected long tdraw;
    
    protected boolean flip;
    
    protected int iframe;
    
    /**
     * Frame sequences keyed by a letter and read from a settings file; frames holds the active
     * sequence as indices into bms.
     */
    protected Map<Character,Integer[]> maps;
    
    protected Integer[] frames;
    
    /**
     * Offsets, relative to (xT, yT), of the mask's green pixels; every map write and collision
     * check walks this list.
     */
    protected Point[] border;
    
    protected Rect src,dst;
    
    protected GameView gv;
    
    /**
     * id is the value written into map cells. xT and yT are tile coordinates, which are half the
     * pixel coordinates in the subclasses.
     */
    public int id,xT,yT,wT,hT;
    
    /**
     * Starts true; subclass updates that test it return early until it is cleared.
     */
    public boolean sleep;
    
    public Sprite(GameView gv) {
    	pa = new Paint();
		pa.setColor(Color.RED);
		pa.setStyle(Paint.Style.STROKE);
		src = new Rect();
		dst = new Rect();
		sleep = true;		
		this.gv = gv;
	}
    
    /**
     * For file "redfrog" and length 2, loads redfrog0.png and redfrog1.png as frames, redfrog.png
     * as the mask and redfrog.txt as sequences. Draw size is twice the bitmap size, while tile
     * size equals the mask size.
     */
    protected void initBitmapsBorderSetting(String file,int length) {
    	bms = new Bitmap[length];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap(file+i+".png");
		
		bm = bms[0];
		Bitmap b = gv.getBitmap(file+".png");
		border=getBorder(b,Color.GREEN);
		maps = gv.loadSetting(file+".txt");		
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		
		w = bm.getWidth() * 2;
		h = bm.getHeight() * 2;
		wT = b.getWidth(); hT = b.getHeight();
	}
	
	public void draw(Canvas canvas) {
		// Draws the bitmap unscaled and centred on (x, y).
		canvas.drawBitmap(bm, x-w/2, y-h/2, null);
		
	}
	
	public void setBitmap(Bitmap bm) {
		this.bm = bm;
		// Unlike initBitmapsBorderSetting, w and h take the bitmap's own size without doubling.
		w = bm.getWidth();
		h = bm.getHeight();
	}
	
	public void update(){
		// Moves one tile per call following the joystick; any other direction leaves the position
		// unchanged.
		switch(gv.joytic.direction){
		case Joytic.RIGHT: 
			xT++;
			break;
			
		case Joytic.LEFT: 
			xT--;
			break;

		default:
			break;
		}
		
	} 
	
	/**
	 * Scans the bitmap row by row and keeps each pixel exactly equal to the given colour, alpha
	 * included. A mask without that colour yields an empty array, so the sprite would never mark
	 * or collide with the map.
	 */
	public static Point[] getBorder(Bitmap bm, int border){
		List<Point> lst = new ArrayList<Point>();
		int w = bm.getWidth();
		int h = bm.getHeight();
		
		for(int y = 0; y < h; y++)
			for(int x = 0; x < w; x++)
				if(bm.getPixel(x, y) == border)
					lst.add(new Point(x, y));
		
		return lst.toArray(new Point[lst.size()]);
		
	} 
	
	public void trace(){
		for(Point p : border){
			trace(xT+p.x, yT+p.y);
		}
	}
	
	public void remove(){
		for(Point p : border){
			remove(xT+p.x, yT+p.y);
		}
	}
	
	/**
	 * Marks one map cell with this sprite's id; remove(int, int) resets the cell to 0.
	 */
	protected void trace(int x,int y){
		gv.map.set(x, y, id);
	}
	
	protected void remove(int x,int y){
		gv.map.set(x, y,0);
	}

	/**
	 * No-op by default; subclasses replace it to change their slot in gv.sprites.
	 */
	public void destroy(SpriteMatrix s) {
	}
	
	public void stop(){
	}
	
	
}
