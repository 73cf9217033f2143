/*
 * Walking crab enemy. Every dt ms it steps one tile sideways, turning at walls and jumping where
 * the ground ends ahead, while gravity and floor collision run on every update. Its map cells are
 * cleared at the start of update() and stamped again near the end.
 */
package sprites;

import android.graphics.Canvas;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class BigCrab extends Enemy {
	public BigCrab(GameView gv, int order, int _xT, int _yT) {
		super(gv);
		id = -order;
		setPosition(_xT, _yT);
		initBitmapsBorderSetting("bigcrab", 3);
		gv.sprites[order] = this;
		// Direction codes: 1 walks right with the sprite mirrored, and 3 walks left.
		move = new Random().nextBoolean()?3:1;
		dt = 4;
		dtdraw = 100;
		frames = maps.get('M');
	}
	
	@Override
	public void draw(Canvas g) {
		x = xT*2+w/2;
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		if(flip) {
			g.save();
			// Mirrors about the sprite's centre; save/restore keeps the flip from affecting later
			// draws.
			g.scale(-1, 1, dst.left+w/2, dst.top);
			g.drawBitmap(bm, src, dst, null);
			g.restore();
		} else {
			g.drawBitmap(bm, src, dst, null);
		}
	}

	@Override
	public void update() {
		if(sleep) return;
		remove();
		//move state
		if(System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			switch (move) {
			case 1:
				flip = true;
				xT++;
				// Steps back one tile at a time until clear and reverses direction.
				while(crashMap()){
					xT--;
					move = 3;
				}
				break;
			case 3:
				flip = false;
				xT--;
				while(crashMap()) {
					xT++;
					move = 1;
				}
				break;
			default:
				break;
			}
			//auto jump
			switch (move) {
			case 1:
				if(foundEmpty()) jump();
				break;
			case 3:
				if(foundEmpty()) jump();
				break;
			default:
				break;
			}
		}
		// y is in pixels, two per tile; a collision moves yT back row by row, snaps y to it and
		// zeroes vy.
		vy += .2f;
		y += vy;
		yT = (int) (y / 2);
		if(vy < 0) {
			boolean c = false;
			while(crashMap()) {
				yT+=1;
				c = true;
			}
			if(c) {
				y = yT*2;
				vy = 0;
			}
		} else {
			boolean c = false;
			while(crashMap()) {
				yT-=1;
				c = true;
			}
			if(c) {
				y = yT*2;
				vy = 0;
			}
			if(yT>MapGame.hT) destroy(null);
		}
		trace();
		//draw state - near of update
		if(System.currentTimeMillis() - tdraw > dtdraw) {
			tdraw = System.currentTimeMillis();
			iframe++;
			if(iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	public void destroy(SpriteMatrix similar) {
		Sound.PLAY(R.raw.hit);
		remove();
		gv.sprites[-id] = new DieDisplay(this, "bigcrabdie", 1);
	}
	
	/**
	 * True when, at row yT + 16, the leading cell reads 0 but the one behind it does not, meaning
	 * the ground ends just ahead: walking left tests xT against xT + 1, and walking right tests xT
	 * + 15 against xT + 14.
	 */
	private boolean foundEmpty() {
		if(move==3) {
			int rightUp = crashMap(xT+1, yT+16);
			int rightDown = crashMap(xT, yT+16);
			if(rightDown==0&&rightUp!=0) return true;
		} else {
			int leftUp = crashMap(xT+15-1, yT+16); 
			int leftDown = crashMap(xT+15, yT+16); 
			if(leftDown==0&&leftUp!=0) return true;
		}
		return false;
	}
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id] = null;
		new UpDownDie(this, "bigcrab0.png");
	}

	public void jump() {
		vy = -6;
	}
}
