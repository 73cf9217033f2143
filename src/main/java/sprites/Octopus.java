/*
 * An enemy that moves straight up and down by one row per update. Each time it reaches the map
 * bottom, it picks a new random top row in the upper half of the map.
 */
package sprites;

import android.graphics.Canvas;

import arcade.game.super_.GameView;

import java.util.Random;

import tiles.MapGame;

public class Octopus extends Enemy {
	
	private int dyT = 1;
	private int yTtop = 0;
	private Random rd = new Random();
	
	public Octopus(GameView context, int x , int y) {
		super(context);
		xT = x;
		yT = y;
		initBitmapsBorderSetting("octopus", 4);
		frames = maps.get('M');
		addToArray(context.sprites);
		w = 32;
		h = 32;
		dtdraw = 200;
	}
	
	@Override
	public void draw(Canvas canvas) {
		x = xT*2;
		y = yT*2;
		dst.left = (int) x;
		dst.right = (int) (x + w);
		dst.top = (int) y;
		dst.bottom = (int) (y + h);
		canvas.drawBitmap(bm, src, dst, null);
		nextFrame();
	}

	@Override
	public void update() {
		remove();// remove previous
		yT += dyT;
		// yTtop is drawn from 0 up to hT/2 - 1. After reversing at the top, the octopus runs down
		// to hT again.
		if (yT < yTtop) dyT = -dyT;
		else if (yT >= MapGame.hT) {
			dyT = -dyT;
			yTtop = rd.nextInt(MapGame.hT/2);
		}
		trace();
	}
}
