/*
 * A turtle shell that lies still until kicked, then slides two tiles per update. It falls onto
 * ground, bounces off walls with a sound, and knocks out any enemy it touches. Kicking it again
 * from the other side reverses it. Map cells with positive values block it, while negative cells
 * (enemy ids) are treated as targets instead. If it falls below the map it clears its slot and
 * vanishes.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import arcade.game.super_.R;

import java.util.HashMap;
import java.util.Map;

import sounds.Sound;

import tiles.MapGame;

public class RedTurDie extends TurtleDie {
	/**
	 * Border shapes keyed 'R' and 'L'; the constructor selects 'L'.
	 */
	private Map<Character, Point[]> borders;
	
	public RedTurDie(SpriteMatrix s) {
		super(s);
		
		borders = new HashMap<Character, Point[]>();
		xT = s.xT;
		yT = s.yT;
		id = s.id;
		wT = 16;hT = 16;
		w = 32;h = 32;
		
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap("redtud"+i+".png");
		
		bm = bms[0];
		borders.put('R',getBorder(gv.getBitmap("turtle_die_borderR.png"),Color.GREEN));
		borders.put('L',getBorder(gv.getBitmap("turtle_die_borderL.png"),Color.GREEN));
		border = borders.get('L');
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=50;
		
		maps = gv.loadSetting("turtle_die.txt");
		frames = maps.get('N');
		
		// Move -1 matches no case in update(), so the shell stays put until destroy() kicks it.
		move = -1;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		x = xT * 2 + w / 2;
		y = yT * 2 + h / 2;
		
		dst.left =(int) (x - w / 2);
		dst.top = (int) (y - h / 2);
		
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
		// Two one-tile steps per update make the shell twice as fast as walkers; each step clears,
		// moves and re-stamps its cells.
		for (int i = 0; i < 2; i++) {
			remove();
			
			// Drops one row, then rises back while overlapping, so it rests on the ground without
			// using vertical speed.
			yT++; while(crashMap()) yT--;
			// destroy(null) only erases the map cells, so the slot is cleared here.
			if(yT > MapGame.hT) { destroy(null); gv.sprites[-id] = null; }
			
			switch(move){
			case 1:xT++; while(crashMap()){Sound.PLAY(R.raw.crashmap); xT--; move = 3;} break;
			case 3:xT--; while(crashMap()) {Sound.PLAY(R.raw.crashmap); xT++; move = 1;} break;
			}
			
			// Checked after the move so that enemies in the new position are hit.
			crashEnemy();
			
			trace();
			
		}
		
		if(System.currentTimeMillis() - t > dt){
			t = System.currentTimeMillis();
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

	/**
	 * A null source, used when falling off the map, just erases the cells. Otherwise the shell is
	 * kicked away from the source: with this.xT = 10 and s.xT = 14, it jumps to 8 and slides left
	 * with move 3.
	 */
	@Override
	public void destroy(SpriteMatrix s) {
		remove();
		if (s == null) return;
		Sound.PLAY(R.raw.hit);
		
		if (this.xT < s.xT)  {
			xT -= 2;
			move = 3;
		}
		else {
			xT += 2;
			move = 1;
		}
	}
	
	/**
	 * Only positive map values count as solid, so enemy cells (negative ids) do not stop the
	 * shell.
	 */
	@Override
	protected boolean crashMap() {
		for(Point p : border)
			if(crashMap(xT+p.x ,yT+p.y) > 0) return true;
		return false;
	}
	
	/**
	 * Returns at the first border cell holding a negative id. The enemy in slot -id is knocked out
	 * through destroyUpDown(). The local id shadows the shell's own field.
	 */
	private boolean crashEnemy() {
		
		for(Point p : border){
			int id = crashMap(xT+p.x ,yT+p.y);
				
			if(id < 0) {
				Sound.PLAY(R.raw.hit);
				gv.sprites[-id].destroyUpDown();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id ] = null;
		new UpDownDie(this,"redtud0.png");
	}
	
	@Override
	public void stop() {
		// Halts sliding; the shell stays until kicked again.
		move = -1;
	}
	
}
