/*
 * Boss crab enemy that walks side to side under gravity, fires a bullet every 16 to 31 movement
 * ticks and survives several hits. Each hit paints a gray mark into its own frame bitmaps, and a
 * death animation replaces it once live drops below zero.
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

public class BossCrab extends Enemy {
	/**
	 * Movement ticks until the next shot; the first shot comes after 32.
	 */
	private int tshoot = 32;
	private Random r = new Random();
	/**
	 * destroy() costs 2 and destroyUpDown() costs 1, and death comes below 0: four destroy hits
	 * (6, 4, 2, 0, -2) or seven of the other kind.
	 */
	private int live = 6;
	
	public BossCrab(GameView gv, int _xT, int _yT) {
		super(gv);
		wT = 32;
		hT = 32;
		xT = _xT;
		yT = _yT;
		initBitmapsBorderSetting("bosscrab", 3);
		frames = maps.get('M');
		gv.sprites[gv.map.id] = this;
		id = -gv.map.id;
		w = 64;
		h = 64;
		dtdraw = 200;
		dt = 50;
		//init copy of bitmaps
		for(int i=0;i<3;i++) {
			// Makes mutable copies so that updateBitmapHud can draw damage marks into them without
			// altering the bitmaps as loaded.
			bms[i] = bms[i].copy(Bitmap.Config.ARGB_8888, true);
		}
		pa.setColor(Color.GRAY);
	}
	
	@Override
	public void draw(Canvas g) {
		x = xT*2+w/2;
		dst.left = (int) (x - w / 2);
		dst.right = (int) (x + w / 2);
		dst.top = yT*2;
		dst.bottom = (int) (dst.top + h);
		g.drawBitmap(bm, src, dst, null);
		nextFrame();
	}
	
	@Override
	public void update() {
		remove();
		if(System.currentTimeMillis() - t > dt) {
			t = System.currentTimeMillis();
			tshoot--;
			//move state
			switch (move) {
			case 1:
				flip = true;
				xT++;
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
		}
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
		if(tshoot<=0) {
			tshoot = r.nextInt(16)+16;
			shoot();
		}
	}
	
	private void shoot() {
		// Takes the first free slot from index 1; with no free slot, no bullet is fired. The
		// bullet starts centred on the boss, (32 - 16) / 2 = 8 tiles in, heads toward the player
		// and gets an upward speed of 4 to 11.
		for(int i=1;i<gv.sprites.length;i++) {
			if(gv.sprites[i] != null) continue;
			BossCrabBullet bullet = new BossCrabBullet(gv);
			gv.sprites[i] = bullet;
			bullet.id = -i;
			bullet.xT = xT + (wT-bullet.wT)/2;
			bullet.yT = yT - bullet.hT/2;
			bullet.y = bullet.yT*2;
			bullet.updateMove();
			bullet.vy = -(r.nextInt(8)+4);
			break;
		}
	}
	
	@Override
	public void destroy(SpriteMatrix similar) {
		Sound.PLAY(R.raw.hit);
		live-=2;
		updateBitmapHud();
		if(live<0) {
			Sound.PLAY(R.raw.wall_break);
			remove();
			gv.sprites[-id] = new DieDisplay(this, "bosscrabd", 5);
			gv.sprites[-id].wT = 32;
			gv.sprites[-id].hT = 32;
		}
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.hit);
		live--;
		updateBitmapHud();
		if(live<0) {
			Sound.PLAY(R.raw.wall_break);
			remove();
			gv.sprites[-id] = null;
			new UpDownDie(this, "bosscrab0.png");
		}
	}
	
	private void updateBitmapHud() {
		// A random point 8 to 23 pixels in from the top-left corner, shared by all frames.
		int xpoint = 16 + r.nextInt(16) - 8;
		int ypoint = 16 + r.nextInt(16) - 8;
		for(int i=0;i<bms.length;i++) {
			updateBitmapHudOne(i, xpoint, ypoint);
		}
	}
	private void updateBitmapHudOne(int i, int px, int py) {
		if(i!=1) {
			// Every frame except frame 1 gets the mark 2 pixels lower.
			py += 2;
		}
		Canvas g = new Canvas(bms[i]);
		g.drawPoint(px, py, pa);
		g.drawPoint(px+1, py, pa);
		g.drawPoint(px-1, py, pa);
		g.drawPoint(px, py+1, pa);
		g.drawPoint(px, py-1, pa);
	}
}
