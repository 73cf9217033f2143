/*
 * A 16x16-tile sprite with type 101 and a single bitmap. It pops up with speed -6, drifts sideways
 * and falls under gravity of 0.4 per update. Unlike the footer sprite, it stops moving sideways
 * once it lands. Each update() erases its map cells, moves with collision checks against the map
 * and writes the cells back. draw() renders it at double the tile coordinates.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import java.util.Random;

import tiles.MapGame;

public class PlayerGun extends SpriteMatrix {
	
	public PlayerGun(GameView gv, int x, int y) {
		super(gv);
		
		type = 101;
		addToArray(gv.sprites);
		
		this.xT = x;
		this.yT = y ;
		wT = 16;
		hT = 16;
		this.x = xT * 2;
		this.y = yT * 2;
		vy = -6;
		
		// 3 means moving left and mirrored, 1 means moving right; a wall hit steps back and
		// reverses.
		move = new Random().nextBoolean() ? 3 : 1;
		bms = new Bitmap[1];
		for (int i = 0; i < bms.length; i++) 
			bms[i] = gv.getBitmap("gun"+i+".png");
		
		bm = bms[0];
		border=getBorder(gv.getBitmap("gun.png"),Color.GREEN);
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		dt=50;
				
		maps = gv.loadSetting("gun.txt");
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
		yT = (int) (y / 2.0F);
		if (vy < 0) {
			// Pushes down row by row out of any ceiling overlap, then cancels upward speed.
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
				// Landing sets move to -1, which no case of the switch handles, so sideways motion
				// stops for good.
				move = -1;
			}
			
			// Dropping below the map height ends the sprite through destroy(null).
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
		// Animation steps once per dt (50 ms), cycling through the indices read under key 'M'.
		if (System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			if (++iframe >= frames.length)
				iframe = 0;
			bm = bms[ frames[ iframe] ];
		}
		
	}
	
}
