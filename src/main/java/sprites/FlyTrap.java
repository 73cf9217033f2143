/*
 * A deadly plant that rises and sinks in place between its start row yT0 and 16 rows below it.
 * update moves it one row every 100 ms and pauses 24 ticks at each end, redrawing its cells in the
 * shared map as it goes. Separately, it advances the animation frame every dtdraw milliseconds.
 * draw crops the image so only the part above the fixed bottom edge shows.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

public class FlyTrap extends SpriteMatrix {
	
	private int yT0;
	private int dyT = 1;
	private int tL = 24; // Wait ticks before moving
	
	public FlyTrap(GameView context, int id, int X, int Y) {
		super(context);
		type = 2;
		this.id = id;
		xT = X;
		yT = Y;
		yT0 = Y;
		wT = 16;
		hT = 16;
		w = 64;
		h = 32;
		bms = new Bitmap[2];
		for (int i = 0; i < bms.length; i++)
			bms[i] = context.getBitmap("flytrap"+i+".png");
		bm = bms[0];
		border = getBorder(context.getBitmap("flytrap.png"), Color.GREEN);
		maps = context.loadSetting("flytrap.txt");
		frames = maps.get('M');
		src = new Rect();
		dst = new Rect();
		dtdraw = 250;
		// A random first wait of 0 to 23 ticks keeps traps from starting at the same moment.
		tL = new Random().nextInt(24);
	}
	
	@Override
	public void draw(Canvas canvas) {
		x = xT*2 + w/2;
		y = yT*2 + h/2;
		src.left = 0;
		src.top = 0;
		src.right = 32;
		// Source height shrinks as the trap moves down. At offset 8, rows 0 to 8 of the image fill
		// the 16 pixels from the current top to the fixed bottom.
		src.bottom = src.top + (hT - yT + yT0);
		
		dst.left = (int) (x - w/2);
		dst.right = (int) (dst.left + w);
		dst.top = yT*2;
		dst.bottom = (yT0 + hT)*2;
		canvas.drawBitmap(bm, src, dst, null);
	}
	
	@Override
	public void update() {
		// Update move
		if (System.currentTimeMillis() - t > 100) {
			t = System.currentTimeMillis();
			if (tL <= 0) {
				// Remove previous
				remove();
				// Set New
				yT += dyT;
				int i = yT - yT0;
				// yT moves from yT0 + 1 down to yT0 + 16, then reverses. It climbs back to yT0,
				// then reverses again, with a 24-tick pause at each end.
				if (i <= 0 || i >= 16) {
					dyT = -dyT;
					tL = 24;
				}	// Move to top or bottom
				trace();
			} else tL--;
		}// Update move
		// Update Frames or Draw
		if (System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}// Update Frames or Draw
	}
	
	@Override
	protected void trace(int x, int y) {
		if (gv.map.get(x, y) <= 0)
			gv.map.set(x, y, id);
	}
	
	@Override
	protected void remove(int x, int y) {
		if (gv.map.get(x, y) < 0)
			gv.map.set(x, y, 0);
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "flytrapdie.png");
	}
}
