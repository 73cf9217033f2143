/*
 * Bar that stamps a 48 by 8 tile block into the shared map and, every 100 ms, moves it down one
 * row, wrapping to row 0 after the last map row.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import tiles.MapGame;

public class Bar extends SpriteMatrix {
	public Bar(GameView gv) {
		super(gv);
		bm = gv.getBitmap("bar.png");
		border = getBorder(gv.getBitmap("bar_border.png"), Color.GREEN);
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		wT = 48;
		hT = 8;
	}
	
	@Override
	public void update() {
		if(System.currentTimeMillis()-t>100) {
			t = System.currentTimeMillis();
			remove();
			if(++yT >= MapGame.hT) yT = 0;
			trace();
		}
	}

	@Override
	public void draw(Canvas g) {
		// Tile coordinates are scaled by 2 to get pixels.
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (xT+wT)*2;
		dst.bottom = (yT+hT)*2;
		g.drawBitmap(bm, src, dst, null);
	}
	
	@Override
	protected void trace(int xt, int yt) {
		// Only cells holding 0 are claimed and only cells holding 1 are cleared, so cells holding
		// any other value are left as they are.
		if(gv.map.get(xt, yt) == 0) gv.map.set(xt, yt, 1);
	}
	@Override
	protected void remove(int xt, int yt) {
		if(gv.map.get(xt, yt) == 1) gv.map.set(xt, yt, 0);
	}
}
