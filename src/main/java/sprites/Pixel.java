/*
 * A 2-by-2 debris particle split off from a destroyed sprite. It registers itself in the effect
 * list, flies outward under gravity, bounces off non-empty map cells while losing speed, and
 * removes itself after one second.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Pixel extends SpriteMatrix {
	
	public Pixel(SpriteMatrix enemy, Point point) {
		super(enemy.gv);
		init();
		xT = enemy.xT + point.x;
		x = (xT<<1) + 1;
		yT = enemy.yT + point.y;
		y = (yT<<1) + 1;
		// Horizontal speed grows with the distance from the source's centre. With wT 16, a point
		// at x 0 gets -4 and a point at x 12 gets 2.
		vx = 0.5f * (xT - (enemy.xT + enemy.wT/2));
	}
	
	private void init() {
		// Add to array effect
		gv.spriteseffect.add(this);
		// Set default parameters
		t = System.currentTimeMillis();
		w = 2;
		h = 2;
		// Set color
		pa.setColor(0xFFD25400);
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(x-w/2, y-h/2, x + w/2, y + h/2, pa);
	}
	
	@Override
	public void update() {
		if (System.currentTimeMillis() - t > 1000) destroy(null);
		else {
			x += vx;
			xT = (int) (x*0.5f);
			// Any non-empty cell blocks the particle. The step is undone and the horizontal speed
			// is reversed.
			if (gv.map.get(xT, yT) !=0 ) {
				x -= vx;
				vx = -vx;
			}
			// Damping of 0.8 per update makes the particle slow down quickly.
			vx *= 0.8f;	// reduce speed
			vy += 0.4f;
			y += vy;
			yT = (int) (y*0.5f);
			if (gv.map.get(xT, yT) !=0 ) {
				// A landing puts the particle back one row up, and it bounces with 80% of its
				// vertical speed.
				y = ((yT - 1)<<1) + 1;
				vy = - vy*0.8f;
			}
		}
	}
	
	@Override
	public void destroy(SpriteMatrix e) {
		gv.spriteseffect.remove(this);
	}
}
