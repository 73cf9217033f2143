/*
 * Boss bullet that moves two tiles sideways per update toward where the player was at launch,
 * falls under 0.4 px gravity and bounces off floors. Hitting a wall or a ceiling explodes it, and
 * falling below the map calls destroy. The explosion path also checks the map for cells still
 * holding its id.
 */
package sprites;

import android.graphics.Canvas;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import sounds.Sound;

import tiles.MapGame;

public class BossCrabBullet extends Enemy {
	public BossCrabBullet(GameView gv) {
		super(gv);
		type = 2;
		wT = 16;
		hT = 16;
		initBitmapsBorderSetting("bosscrabbullet", 1);
		frames = maps.get('M');
		w = 32;
		h = 32;
		dtdraw = 200;
		dt = 0;
	}
	public void updateMove() {
		if(xT<gv.player.xT){
			move = 1;
		} else {
			move = 3;
		}
	}
	
	@Override
	public void draw(Canvas g) {
		x = xT*2+w/2;
		dst.left = xT*2;
		dst.top = yT*2;
		dst.right = (int) (dst.left + w);
		dst.bottom = (int) (dst.top + h);
		g.drawBitmap(bm, src, dst, null);
		drawPoint(g);
		nextFrame();
	}
	
	@Override
	public void update() {
		remove();
		switch (move) {
		case 1:
			flip = true;
			xT+=2;
			if(crashMap()) {
				Sound.PLAY(R.raw.wall_break);
				xT-=2;
				destroy(null, 1);
				return;
			}
			break;
		case 3:
			flip = false;
			xT-=2;
			if(crashMap()){
				Sound.PLAY(R.raw.wall_break);
				xT+=2;
				destroy(null, 0);
				return;
			}
			break;
		default:
			break;
		}
		vy += .4f;
		y += vy;
		yT = (int) (y / 2);
		if(vy < 0) {
			boolean c = false;
			while(crashMap()) {
				yT+=1;
				c = true;
			}
			if(c) {
				destroy(null, 3);
				return;
			}
		} else {
			boolean c = false;
			while(crashMap()) {
				yT-=1;
				c = true;
			}
			if(c) {
				// Bounces back at the same speed, so it loses no height between hops.
				vy = -vy;
				y = yT*2;
			}
			if(yT>MapGame.hT) {
				destroy(null);
				return;
			}
		}
		trace();
	}
	
	private boolean destroyed = false;
	/**
	 * Setting destroyed stops later trace() calls from marking the map. If a map cell still holds
	 * this id after remove(), the player is moved to that column at row 0 and the game is lost;
	 * the scan stops at the first match.
	 */
	public void destroy(SpriteMatrix similar, int dir) {
		destroyed = true;
		Sound.PLAY(R.raw.wall_break);
		remove();
		gv.sprites[-id] = null;
		new DestroyExplosion(this, 16, 16, -0x2dac00);
		for(int x=0;x<MapGame.wT;x++) {
			for(int y=0;y<MapGame.hT;y++) {
				if(gv.map.maps[x][y] == id) {
					gv.player.xT = x;
					gv.player.yT = 0;
					gv.lose();
					return;
				}
			}
		}
	}
	@Override
	public void trace() {
		if(!destroyed) super.trace();
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.wall_break);
		remove();
		gv.sprites[-id] = null;
		new DestroyExplosion(this, 16, 16, -0x2dac00);
	}
}
