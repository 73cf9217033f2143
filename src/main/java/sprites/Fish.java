/*
 * A deadly fish that leaps out of the water. update waits tL ticks, then applies gravity to the
 * pixel y each tick and rewrites the fish's cells in the shared map. Once it sinks below the map,
 * it gets a new random x, an upward speed and a 64-tick pause before it leaps again. draw mirrors
 * the image while the fish falls and advances the animation frame every dt milliseconds.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Fish extends SpriteMatrix {
	
	private Random rd = new Random();
	/**
	 * Updates left to wait before moving. It starts at 0, so the fish moves on its first update.
	 */
	private int tL;
	
	public Fish(GameView context, int id, int X, int Y) {
		super(context);
		type = 2;
		this.id = id;
		xT = X;
		yT = Y;
		x = (X<<1);
		y = (Y<<1);
		wT = 16;
		hT = 16;
		w = 32;
		h = 32;
		border = getBorder(context.getBitmap("fish.png"), Color.GREEN);
		maps = context.loadSetting("fish.txt");
		frames = maps.get('M');
		bms = new Bitmap[2];
		for (int i = 0; i < bms.length; i++) {
			bms[i] = context.getBitmap("fish"+i+".png");
		}
		bm = bms[0];
		dt = 200;
	}
	
	@Override
	public void draw(Canvas canvas) {
		x = xT*2 + w/2;
		if (flip) {	// Falling: flip vertically
			canvas.save();
			// A negative y scale mirrors the image top to bottom, pivoting a quarter height above
			// the centre.
			canvas.scale(2, -2, x - w/2, y - h/4);
			canvas.drawBitmap(bm, x - w/2, y - h/2, null);
			canvas.restore();
		}
		else {
			canvas.save();
			canvas.scale(2, 2, x - w/2, y - h/2);
			canvas.drawBitmap(bm, x - w/2, y - h/2, null);
			canvas.restore();
		}
		if (System.currentTimeMillis() - t>dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	public void update() {
		if (sleep) return;
		if (tL <= 0) {
			// Remove the fish from the map
			remove();
			// Falling vertically
			vy += 0.4f;
			y += vy;
			flip = vy > 0;
			// Update the Y axis.
			yT = (int) ((y - w/2)  * 0.5f);
			// If fish is out side the map, make it to jump out
			if (y > MapGame.h + h) {
				Sound.PLAY(R.raw.water_fall);
				// Shifts x by a random amount from -31 to 31 map cells.
				xT += (rd.nextBoolean()) ? rd.nextInt(32) : -rd.nextInt(32);// New X axis
				// New upward speed is -16 to -19; gravity of 0.4 per update slows it to zero after
				// 40 to 48 updates.
				vy = -(rd.nextInt(4) + 16);
				tL = 64;
			}
			
			trace();
		}
		else tL--;
	}
	
	@Override
	protected void trace(int x, int y) {
		// Writes the id only onto empty or sprite cells; positive terrain cells are left
		// untouched.
		if (gv.map.get(x, y) <= 0)
			gv.map.set(x, y, id);
	}
	
	@Override
	protected void remove(int x, int y) {
		// Clears only sprite cells (negative), never terrain.
		if (gv.map.get(x, y) < 0)
			gv.map.set(x, y, 0);
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "fishdie.png");
	}
}
