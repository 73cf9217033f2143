/*
 * The player character. update reads the joystick and moves moveLevel columns per update, with
 * each blocked step raising the player one row. It then handles jumping, shooting with a cooldown,
 * gravity, and collisions with the shared map. In that map, positive cells are terrain ids,
 * negative cells are sprite ids, and the player marks its own cells with 100. Hitting a ceiling
 * can break tiles and spawn bonuses. Touching an enemy either stomps it or kills the player,
 * depending on the enemy's type and the player's row at the start of the update.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import alvavik.Joytic;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Player extends SpriteMatrix {
	
	private boolean destroyed;
	
	/**
	 * Row at the start of update, used to tell whether the player came from above an enemy.
	 */
	private int yTo;
	
	/**
	 * Negative id of the enemy found by the last crashEnemy call.
	 */
	private int vEne;
	
	private boolean canJump = false;
	
	private boolean attack;
	
	public boolean canShoot = true;
	
	/**
	 * Updates left before another shot is allowed.
	 */
	private int tshoot;
	
	public Player(GameView context) {
		super(context);
		bms = new Bitmap[6];
		for (int i = 0; i < bms.length; i++)
			bms[i] = context.getBitmap("player"+i+".png").copy(Bitmap.Config.ARGB_8888, true);
		bm = bms[0];
		border = getBorder(context.getBitmap("player.png"), Color.GREEN);
		wT = 16;
		hT = 16;
		xT = 200;
		src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
		dst = new Rect();
		dt = 50;
		maps = context.loadSetting("player.txt");
		frames = maps.get('M');
	}
	
	@Override
	public void draw(Canvas canvas) {
		dst.left = xT << 1;
		dst.top = yT << 1;
		dst.right = (xT + wT) << 1;
		dst.bottom = (yT + hT) << 1;
		// Centre pixel x, used as the pivot for mirroring.
		x = dst.left + (dst.width()>>1);
		int y = dst.top + (dst.height()>>1);
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1, x, y);
			canvas.drawBitmap(bm, src, dst,null);
			canvas.restore();
		}// Flip around y axis
		else {
			canvas.drawBitmap(bm, src, dst, null);
		}
		// Draw frames
		if (System.currentTimeMillis() - t>dt) {
			t = System.currentTimeMillis();
			iframe++;
			if (iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	public void update() {
		yTo = yT;
		// Move left or right
		for (int i = 0; i < gv.app.moveLevel; i++) {
			switch (gv.joytic.direction) {
			case Joytic.RIGHT:
				flip = false;
				xT += 1;
				frames = maps.get('M');
				while (crashMap()) {
					xT--;
					yT--;
				}
				break;
				
			case Joytic.LEFT:
				flip = true;
				xT -=1;
				frames = maps.get('M');
				while (crashMap()) {
					xT++;
					yT--;
				}
				break;
				
			case Joytic.NOMOVE:
				frames = maps.get('N');
				break;
			}
		}// Move left or right
		// Jump;
		if (gv.joytic.jump && canJump) {
			Sound.PLAY(R.raw.jump);
			canJump = false;
			// With gravity 0.4, speed reaches zero after about 26 updates, a rise of roughly 133
			// pixels.
			vy = -10.5f;
		}
		// Shoot
		if (gv.joytic.shoot &&  gv.app.haveGun && canShoot) {
			Sound.PLAY(R.raw.shoot);
			canShoot = false;
			new Bullet(gv, xT, yT, flip);
			tshoot = 50;
		}// end shoot
		tshoot--;
		// After a shot, canShoot returns after 51 updates.
		if (tshoot < 0) canShoot = true;
		// Falling vertically
		vy += 0.4f;
		y += vy;
		yT = (int) (y * 0.5f); // update new Y axis
		if (vy < 0) { // up
			boolean flyUp = false;
			// Hitting a ceiling pushes the player down one row at a time, then cancels upward
			// speed.
			while (crashMapUp()) {
				flyUp = true;
				yT += 1;
			}
			if (flyUp) {
				y = (yT<<1);
				vy = 0;
			}
		}
		else {	// down
			// canJump is cleared on every downward update and set again only when the floor is
			// touched.
			canJump = false;
			boolean stop = false;
			while (crashMap()) {
				stop = true;
				yT -= 1;
			}
			if (stop) {
				// The landing sound plays only for impacts faster than 1.2.
				if (vy > 1.2f) Sound.PLAY(R.raw.grounding);
				y = (yT<<1);
				vy = 0;
				canJump = true;
			}
			// Over the bound of map
			if (yT > MapGame.hT) destroy(null);
		}// end down
		
		boolean stop = false;
		// crashEnemy sets vEne and attack. Without attack, the loop stops at the first overlap.
		// With attack, the player is raised until clear.
		while(crashEnemy()) {// go Up when player is attacked by an enemy
			stop = true;
			if (!attack){
				break;
			}// normal enemy
			else  yT--;// Go up
		}
		if (stop) {
			setEnemyAction();
			y = (yT << 1);
			vy = -4;
			canJump = false;
		}
		crashCoin();
	}
	
	private void crashCoin(){
		for (Point point : border) {
			// Negative bonus values index coin sprites. Only one coin is collected per update
			// because of the early return.
			int coin = gv.map.getBonus(xT + point.x, yT + point.y);
			if (coin < 0) {
				Sound.PLAY(R.raw.bonus);
				gv.sprites[-coin].destroy(null);
				gv.app.coin++;
				return;
			}
		}
	}
	
	private void setEnemyAction() {
		SpriteMatrix e = gv.sprites[-vEne];
		switch (e.type) {
		case 1:// Normal enemy can not crash
			// A type-1 enemy with move -1 dies on any contact. Otherwise the usual above-or-below
			// rule applies.
			if (e.move == -1) e.destroy(this);
			else {
				crashEnemyNormal(vEne);
			}
			break;
			
		case 2:// Deadly enemy, touching it kills the player
			destroy(null);
			break;
			
		case 100:// Bonus player footer
			Sound.PLAY(R.raw.bonus);
			gv.app.moveLevel = 2;
			e.destroy(null);
			updateBitmap("player_footer");
			break;
		
		case 101:// Bonus gun
			Sound.PLAY(R.raw.bonus);
			gv.app.haveGun = true;
			e.destroy(null);
			updateBitmapGun();
			break;
			
		default: crashEnemyNormal(vEne);
		}
	}
	
	@Override
	protected boolean crashMap() {
		// Once destroyed, the map no longer stops the player.
		if (destroyed) return false;
		for (Point point : border) {
			int colorId = crashMap(xT+point.x, yT+point.y);
			if (colorId > 0) {
				// Id 97 triggers a win but still counts as solid.
				if (colorId == 97){
					Sound.PLAY(R.raw.door);
					gv.win();
				}
				return true;
			}
		}
		return false;
	}
	
	protected boolean crashMapUp(){
		// if destroyed is true return false;
		if (destroyed) return false;
		for (Point point : border) {
			int colorId = crashMap(xT + point.x, yT + point.y);
			if (colorId > 0) {
				Sound.PLAY(R.raw.wall_break);
				int xTile;
				int yTile;
				// Ids 73, 74 and 77 break when hit from below, each passing its own colour list to
				// destroyTile. Other positive ids only block.
				switch (colorId) {
					case 73:
						xTile = (xT + point.x)/MapGame.xStep;
						yTile = (yT + point.y)/MapGame.yStep;
						gv.map.destroyTile(xTile, yTile, new int[]{-9232128, -10629, -5416407});
					break;

					case 74:
						xTile = (xT + point.x)/MapGame.xStep;
						yTile = (yT + point.y)/MapGame.yStep;
						gv.map.destroyTile(xTile, yTile, new int[]{-16744312});
					break;

					case 77: // bonus tile
						xTile = (xT + point.x)/MapGame.xStep;
						yTile = (yT + point.y)/MapGame.yStep;
						gv.map.destroyTile(xTile, yTile, new int[]{-1738214, -23232, -9947896});
						// Spawn a bonus the player does not have yet
						// Gives a random item when the player has neither; otherwise gives the one
						// the player lacks.
						if (gv.app.moveLevel <= 1 && !gv.app.haveGun) {
							// A random bonus is spawned when the player has neither. Otherwise the
							// one the player lacks is spawned. xTile<<4 turns a tile index into a
							// position 16 times larger.
							if (new Random().nextBoolean())
								new PlayerFooter(gv, xTile<<4, yTile<<4);
							else new PlayerGun(gv, xTile<<4, yTile<<4);
						} else if (gv.app.moveLevel > 1) {
							new PlayerGun(gv, xTile<<4, yTile<<4);
						} else {
							new PlayerFooter(gv, xTile<<4, yTile<<4);
						}
						break;
					}
				return true;
			}
		}	// end looping
		return false;
	}
	
	protected boolean crashEnemy() {
		for (Point point : border) {
			int colorId = crashMap(xT + point.x, yT + point.y);
			if (colorId < 0) {
				vEne = colorId;
				SpriteMatrix e = gv.sprites[-colorId];
				// attack is set only when the enemy exists and the player started this update
				// above it.
				if (e != null && yTo < e.yT) attack = true;
				else attack = false;
				return true;
			}
		}
		return false;
	}
	
	private boolean crashEnemyNormal(int id) {
		SpriteMatrix e = gv.sprites[-id];
		// A smaller yT is higher up, so this means the player came down from above.
		if (yTo  <  e.yT ) {// attack from above
			canJump = false;
			// Type-1 enemies are only stopped by a stomp, not destroyed.
			if (e.type != 1) e.destroy(this);
			else e.stop();
			return true;
		} else {// player die
			destroy(gv.sprites[-id]);
		}
		return false;
	}
	
		
	@Override
	public void destroy(SpriteMatrix e){
		// Set first, so collision checks made afterwards report no contact.
		destroyed = true;
		Sound.PLAY(R.raw.hud);
		// Set image for player die
		frames = maps.get('D');
		iframe = 0;
		bm = bms[frames[iframe]];
		dt = 200;
		// Add animation die for player
		if (gv.app.moveLevel > 1) {
			gv.app.moveLevel = 1;
			// Lost power-ups drop away as falling sprites.
			new UpDownDie(this, "player_footer0.png");
		}
		if (gv.app.haveGun) {
			gv.app.haveGun = false;
			new UpDownDie(this, "gun0.png");
		}
		// Only the first four frames are wiped and redrawn, removing footer and gun overlays.
		clearBitmaps();
		updateBitmap("player");
		gv.lose();
	}
	
	public void reset() {
		destroyed = false;
		x = (xT<<1);// reset X axis
		y = (yT<<1);// reset Y axis
		gv.joytic.direction = Joytic.NOMOVE;
		move = -1;
		gv.joytic.jump = false;
		canJump = false;
		canShoot = true;
		vy = 0; // reset speed vertical to 0;
		dt = 50; // reset delay time
		if (gv.app.moveLevel > 1) updateBitmap("player_footer");
		if (gv.app.haveGun) updateBitmapGun();
	}
	
	@Override
	public void trace() {
		for (int i = 0; i < border.length; i++)
			gv.map.set(xT + border[i].x, yT + border[i].y, 100);
	}
	
	@Override
	public void remove() {
		for (int i = 0; i < border.length; i++)
			gv.map.set(xT + border[i].x, yT + border[i].y, 0);
	}
	
	// Clear the player bitmaps
	private void clearBitmaps() {
		for (int i = 0; i < 4; i++) {
			bms[i].eraseColor(0);
		}
	}
	
	private void updateBitmap(String string) {
		for (int i = 0; i < 4; i++)
			updateBitmapOne(i, string+i);
	}
	
	private void updateBitmapOne(int i, String string) {
		Bitmap bmX = gv.getBitmap(string+".png");
		// Draws over the existing pixels, so an overlay stacks on the image already in the frame.
		new Canvas(bms[i]).drawBitmap(bmX, 0, 0, null);
	}
	
	private void updateBitmapGun() {
		for (int i = 0; i < 4; i++)
			updateBitmapOne(i, "player_gun");
	}
}
