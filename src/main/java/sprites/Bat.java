/*
 * Bat enemy that moves one map row per update, bouncing between a top row and a bottom row that
 * are re-rolled at each turn. It registers in gv.sprites at gv.map.id and keeps the negated slot
 * as its id. Both destroy methods use that id to clear the slot before starting their death
 * animation.
 */
package sprites;

import android.graphics.Canvas;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Bat extends Enemy {
	private int yTtop, yTbottom;
	public Bat(GameView gv, int _xT, int _yT) {
		super(gv);
		xT = _xT;
		yT = _yT;
		yTbottom = yT;
		initBitmapsBorderSetting("bat", 2);
		frames = maps.get('M');
		gv.sprites[gv.map.id] = this;
		id = -gv.map.id;
		w = 32;
		h = 32;
		dtdraw = 200;
	}
	
	@Override
	public void draw(Canvas g) {
		x = xT*2+w/2;
		y = yT*2+h/2;
		dst.left = (int) (x - w / 2);
		dst.right = (int) (x + w / 2);
		dst.top = (int) (y - h / 2);
		dst.bottom = (int) (y + h / 2);
		g.drawBitmap(bm, src, dst, null);
		nextFrame();
	}
	
	private int yStep=1;
	private Random r = new Random();
	@Override
	public void update() {
		remove();
		yT+=yStep;
		if(yT<yTtop) {
			yStep = -yStep;
			yT = yTtop;
			// After the top, the next bottom lies in the lower half: with MapGame.hT = 120 it is
			// 60 to 89, and the next top, re-rolled at the bottom, is 0 to 29.
			yTbottom = MapGame.hT/2 + r.nextInt(MapGame.hT/4);
		} else
		if(yT>yTbottom) {
			yStep = -yStep;
			yT=yTbottom;
			yTtop = r.nextInt(MapGame.hT/4);
		}
		trace();
	}
	
	@Override
	public void destroy(SpriteMatrix similar) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.sprites[-id] = null;
		new DownDie(this, "batd.png");
	}

	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "batd.png");
	}
	
}
