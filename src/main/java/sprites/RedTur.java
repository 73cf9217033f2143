/*
 * A walking turtle enemy that falls under gravity, patrols left and right, reverses at walls and
 * turns back at ledges. It can be created directly or converted from another sprite (RedTurFly
 * does this when hit), keeping that sprite's slot and id. Each update() clears its border cells
 * from the map, moves and stamps its id back. Being hit swaps it for a sliding shell (RedTurDie)
 * in the same slot.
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

public class RedTur extends SpriteMatrix {
	/**
	 * True only when this update's fall ended on ground, so foundEmpty() tests for ledges only
	 * while standing.
	 */
	private boolean canJump;

	public RedTur(GameView gv, int x, int y) {
		super(gv);
		init();
		this.xT = x;
		this.yT = y;
		this.x = xT*2 ;
		this.y = yT*2 ;
		w = 32;
		h = 32;
	}
	
	/**
	 * Builds a walking turtle in place of another sprite, copying its tile position, id and sleep
	 * flag, and starting with no vertical speed.
	 */
	public RedTur(SpriteMatrix s) {
		super(s.gv);
		init();
		
		this.sleep = s.sleep;
		this.xT = s.xT;
		this.yT = s.yT;
		this.id = s.id;
		
		this.x = xT * 2;
		this.y = yT * 2;
		vy = 0;
		
		
	}
	
	/**
	 * Shared setup for both constructors. x and y here use xT and yT before the constructors
	 * assign them, which is why each constructor sets them again.
	 */
	private void init(){
		wT= 16; hT= 16;
		w = 32;h = 32;
		dst = new Rect();
		move = new Random().nextBoolean() ? 3 : 1;
		bms = new Bitmap[4];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap("redtu"+i+".png");
		
		bm = bms[0];
		border=getBorder(gv.getBitmap("turtle.png"),Color.GREEN);
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=16;
		dtdraw=100;
		maps = gv.loadSetting("redtu.txt");
		frames = maps.get('M');
		
		x = xT * 2;
		y = yT*2;
	}

	@Override
	public void draw(Canvas canvas) {
		
		
		x = xT * 2 + w / 2;
		
		dst.left =(int) (x - w / 2);
		dst.top = yT * 2;
		
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top+ h); 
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
		if (sleep) return;
		
		remove();
		
		vy += 0.4F;
		y += vy;
		yT = (int) (y /2.0F);
		canJump = false;
		boolean flyUp = false; 
		// Lifts the turtle row by row out of the ground it fell into; any lift means it is
		// standing.
		while(crashMap()){
			flyUp = true;
			yT--;
			canJump = true;
		}
		if (flyUp) {
			y = yT*2;
			vy = 0;
		}
		
		if (yT > MapGame.hT) destroy(null);
		
		
		switch(move){
		case 1:flip = true; xT++; while(crashMap()){ xT--; move = 3;} break;
		case 3:flip = false; xT--; while(crashMap()) { xT++; move = 1;} break;
		}
		
		
		
		// After the wall check, reaching a ledge while standing also reverses the walk.
		switch(move){
		case 1: if (foundEmpty()) {move = 3; }  break;
		case 3: 	if (foundEmpty()) move = 1; break;
		}
		
		trace();
		
		t = System.currentTimeMillis();
		if(System.currentTimeMillis() - tdraw > dtdraw){
			tdraw = System.currentTimeMillis();
			if(++iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	public void trace() {
		// Writes this sprite's (negative) id into every border cell, so other sprites see it as an
		// enemy.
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
	public void destroy(SpriteMatrix s) {
		Sound.PLAY(R.raw.hit);
		remove();
		// Replaces the turtle in its own slot with a shell that starts at rest.
		gv.sprites[-id ] = new RedTurDie(this);
		
		
	}
	
	/**
	 * Probes the single map cell under the leading foot: column xT when walking left or xT + 15
	 * when walking right, in row yT + 16 just below the 16-row body. A 0 there means nothing
	 * supports that side.
	 */
	private boolean foundEmpty(){
		if (canJump)
			switch(move){
			case 3: if (crashMap(xT ,yT + 16 ) == 0) return true; break;
			case 1: 	if (crashMap(xT + 15,yT + 16 ) == 0) return true; break;
			}
		return false;
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id ] = null;
		// Clears the slot and leaves a falling-body effect using the shell image.
		new UpDownDie(this,"redtud0.png");
	}
}
