/*
 * A bouncing frog. Each update lifts its cells from the shared map, applies gravity and resolves
 * collisions with the map one row at a time. It then walks one column left or right, turning at
 * walls, and writes its cells back. On landing it jumps again with a random speed. Falling below
 * the map, or destroy, swaps it for a death sprite.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Frog extends Enemy {
	
	public Frog(GameView context, int id, int X, int Y) {
		super(context);
		// The id is kept negative to mark sprite cells in the map. The sprite array slot is the
		// positive id.
		this.id = -id;
		xT = X;
		yT = Y;
		initBitmapsBorderSetting("frog", 2);
		context.sprites[id] = this;
		dst = new Rect();
		// Move code 1 walks right and 3 walks left; the start direction is random.
		move = (new Random().nextBoolean()) ? 3 : 1;
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 16;
		dtdraw = 100;
		frames = maps.get('D');
	}
	
	@Override
	public void draw(Canvas canvas) {
		x = xT*2;
		y = yT*2;
		dst.left = (int) x;
		dst.right = (int) (x + w);
		dst.top = (int) y;
		dst.bottom = (int) (y + h);
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1, x + w/2, y + h/2);
			canvas.drawBitmap(bm, src, dst, null);
			canvas.restore();
		}// Flip around y axis
		else {
			canvas.drawBitmap(bm, src, dst,null);
		}
	}
	
	@Override
	public void update() {
		if (sleep) return;
		// Remove the frog from the map
		remove();
		// Falling vertically
		vy += 0.4f;
		y += vy;
		// Update the Y axis.
		yT = (int) (y * 0.5f);
		
		boolean flyUp = false;
		if (vy > 0) {	// Falling
			frames = maps.get('D');
			// Each overlapping step lifts the frog one row and sets a new jump speed of -4 to -11.
			// The last value set wins.
			while (crashMap()) {
				Sound.PLAY(R.raw.frog);
				flyUp = true;
				yT--;
				vy = -(new Random().nextInt(8) + 4);
			}// stop fall
		} else {	// flying
			frames = maps.get('U');
			// Rising into a ceiling pushes the frog down until it is clear and stops its vertical
			// motion.
			while (crashMap()) {
				flyUp = true;
				yT += 1;
				vy = 0;
			}
		}
		// After a correction, the pixel y is snapped to the corrected row so the two stay in step.
		if (flyUp) y = yT*2;
		if (yT > MapGame.hT) destroy(null);
		
		// Move frog left or right, turning back at walls
		switch (move) {
		case 1:// Right
			flip = true;
			xT += 1;
			// A blocked step is undone and the direction is reversed for the next update.
			while (crashMap()) {
				xT--;
				move = 3;
			}
			break;
			
		case 3:// Left
			flip = false;
			xT -=1;
			while (crashMap()) {
				xT++;
				move = 1;
			}
			break;
		}
		
		trace();
		
		// Update Frames or Draw
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}// Update Frames or Draw
	}

	@Override
	public void destroy(SpriteMatrix e) {
		Sound.PLAY(R.raw.hit);
		remove();
		// The slot is handed to a DieDisplay rather than set to null.
		gv.sprites[-id] = new DieDisplay(this, "frogdie", 1);
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "frog"+new Random().nextInt(2)+".png");
	}
}
