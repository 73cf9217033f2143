/*
 * A flying turtle that moves up and down between the map top and its bottom edge while patrolling
 * sideways. Movement runs at most once per dt (16 ms), and animation runs separately every dtdraw
 * (100 ms). Each movement step clears its border cells from the map, moves vertically then
 * horizontally with collision checks, and stamps its id back. Being hit replaces it with a walking
 * RedTur in the same slot, carrying over position, id and sleep state.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class RedTurFly extends SpriteMatrix {

	/**
	 * Vertical direction: 0 up, 2 down. It starts at 0, so the turtle first flies upward.
	 */
	private int movefly;
	public RedTurFly(GameView gv,int x,int y) {
		super(gv);
		
		wT= 16; hT= 16;
		dst = new Rect();
		move = new Random().nextBoolean() ? 3 : 1;
		bms = new Bitmap[3];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap("redtufly"+i+".png");
		
		bm = bms[0];
		border=getBorder(gv.getBitmap("turtle.png"),Color.GREEN);
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=16;
		dtdraw=100;
		maps = gv.loadSetting("redtufly.txt");
		frames = maps.get('M');
		
		this.xT = x;
		this.yT = y;
		this.x = xT*2;
		this.y = yT*2;
	}

	

	@Override
	public void draw(Canvas canvas) {
		
		
		x = dst.left = xT*2 ; y = dst.top = yT * 2;
		dst.right = (xT+ wT) * 2;
		dst.bottom = (yT + hT) * 2; 
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1,dst.left + dst.width()/2,dst.top);
			canvas.drawBitmap(bm, src, dst, null);
			canvas.restore();
		}
		else
			canvas.drawBitmap(bm, src, dst, null);
		

	}
	
	@Override
	public void update() {
		// The sleep check sits inside the timing test, so a sleeping turtle still animates but
		// never moves or marks the map.
		if (System.currentTimeMillis() - t > dt) {
			if (sleep) return;
			
			remove();
			
			// 0 flies up, 2 flies down
			switch(movefly){
			case 0: 
				yT--; 
				// Reverses at any obstacle or at row 0, stepping back inside the map.
				while(crashMap() || yT < 0 ){
					yT++; 
					movefly = 2;
				} break;
			case 2: 
				yT++; 
				// Turns back before the 16-row body would reach past the map's bottom row.
				while(crashMap() || yT >= MapGame.hT - hT){
					yT--; 
					movefly = 0;
				}break;
			}
			
			switch(move){
			case 1:flip = true; xT++; while(crashMap()){ xT--; move = 3;} break;
			case 3:flip = false; xT--; while(crashMap()) { xT++; move = 1;} break;
			}
			
			trace();
			
			t = System.currentTimeMillis();
		}
		
		
		
		if(System.currentTimeMillis() - tdraw > dtdraw){
			tdraw = System.currentTimeMillis();
			if(++iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	@Override
	public void trace() {
		for(Point p : border){
			gv.map.set(xT+p.x, yT+p.y, id);
		}
		
	}
	@Override
	public void remove() {
		for(Point p : border){
			gv.map.set(xT+p.x, yT+p.y,0);
		}
		
	}
	@Override
	public void destroy(SpriteMatrix s){
		Sound.PLAY(R.raw.hit);
		remove();
		// Losing its wings keeps the same slot and id: the RedTur copy constructor takes over from
		// this object.
		gv.sprites[-id] = new RedTur(this);
		
	}



	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id ] = null;
		new UpDownDie(this,"redtud0.png");
	}
}
