/*
 * Plays a short death animation at an enemy's position. The constructor copies the enemy's tile
 * position and id and loads one bitmap and the 'N' frame list. update then counts ticks of dt
 * milliseconds and, when the count runs out, clears the sprite's slot in the game view's sprite
 * array.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class EnemyDie extends SpriteMatrix {
	
	/**
	 * Ticks left. Starting at 4, destroy runs on the fifth tick, when live drops to -1.
	 */
	private int live = 4;
	
	public EnemyDie(Enemy e) {
		super(e.gv);
		xT = e.xT;
		yT = e.yT;
		id = e.id;
		wT = 16;
		hT = 16;
		bms = new Bitmap[1];
		for (int i=0; i<bms.length; i++) bms[i] = gv.getBitmap("enemy_die"+i+".png");
		bm = bms[0];
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = gv.loadSetting("enemy_die.txt");
		frames = maps.get('N');
	}
	
	@Override
	public void draw(Canvas canvas) {
		dst.left = xT << 1;
		dst.top = yT << 1;
		dst.right = (xT + wT) << 1;
		dst.bottom = (yT + hT) << 1;
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1, dst.left + dst.width()/2, dst.top);
			canvas.drawBitmap(bm, src, dst,null);
			canvas.restore();
		}// Flip around y axis
		else	canvas.drawBitmap(bm, src, dst, null);
	}
	
	@Override
	public void update() {
		if (System.currentTimeMillis() - t > dt) {
			live--;
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
			if (live < 0) destroy(null);
		}
	}

	@Override
	public void destroy(SpriteMatrix e) {
		// Ids are stored negative, so -id is this sprite's index in gv.sprites.
		gv.sprites[-id] = null;
	}
}
