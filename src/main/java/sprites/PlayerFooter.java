/*
 * A 16x16-tile sprite that starts with an upward speed of 6, walks left or right and falls under
 * gravity onto the tile map. Each update() erases its own cells from the map, moves it and writes
 * them back, so collision checks never see the sprite itself. draw() scales tile coordinates by
 * two into pixels and steps through the 'M' frame sequence.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import java.util.Random;

import tiles.MapGame;

public class PlayerFooter extends SpriteMatrix {
	
	public PlayerFooter(GameView gv,int x, int y) {
		super(gv);
		
		type = 100;
		addToArray(gv.sprites);
		
		this.xT = x;
		this.yT = y ;
		wT = 16;
		hT = 16;
		this.x = xT * 2;
		this.y = yT * 2;
		vy = -6;
		
		// Move 3 walks left and draws mirrored; move 1 walks right. Hitting a wall undoes the step
		// and reverses direction.
		move = new Random().nextBoolean() ? 3 : 1;
		bms = new Bitmap[4];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap("player_footer"+i+".png");
		
		bm = bms[0];
		border=getBorder(gv.getBitmap("player_footer.png"),Color.GREEN);
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=50;
				
		maps = gv.loadSetting("player_footer.txt");
		frames = maps.get('M');
	}

	@Override
	public void update() {
		remove();
		
		switch(move){
		case 3:flip = true; this.xT--; if (crashMap()) {xT++; move = 1;} break;
		case 1:flip = false; this.xT++; if (crashMap()) {xT--; move = 3;} break;
		}
		
		boolean flyUp = false;
		vy+=0.4F;
		y+=vy;
		// Pixel y is twice the tile row, so yT is y halved; for example, y = 41.2 gives yT = 20.
		yT = (int) (y / 2.0F);
		if (vy < 0) {
			// While rising, the sprite is pushed down one row at a time until it no longer
			// overlaps the ceiling, and vertical speed is then zeroed.
			while (crashMap()) {
				yT ++;
				
				flyUp = true;
			}
			if (flyUp) {
				y = yT * 2;
				vy = 0;
				
			}
				
		}
		else{
			while (crashMap()) {
				yT--;
				flyUp = true;
			}
			if (flyUp) {
				y = yT * 2;
				vy = 0;
			}
			
			// Falling past the map's height removes the sprite through destroy(null).
			if(yT > MapGame.hT) destroy(null);
		}
		
		trace();
	}
	

	@Override
	public void draw(Canvas canvas) {
		dst.left = xT * 2;
		dst.top = yT * 2;
		dst.right = (xT + wT) * 2;
		dst.bottom = (yT + hT) * 2;
		
		x = dst.left + dst.width() / 2;
		float centerY = dst.top + dst.height() / 2;
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1, x, centerY);
			canvas.drawBitmap(bm, src, dst, null);
			canvas.restore();
		}
		else
			canvas.drawBitmap(bm, src, dst, null);
		// The frame advances only after more than dt (50 ms) has passed, and wraps to the start of
		// the sequence.
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			if (++iframe >= frames.length)
				iframe = 0;
			bm = bms[ frames[ iframe] ];
		}
		
	}
	
}
