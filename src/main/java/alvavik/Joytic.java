/*
 * An on-screen control pad. draw paints left and right arrows at the bottom-left and jump and
 * shoot buttons at the bottom-right, drawing a bitmap 4 pixels higher while its state is active.
 * touch and notouch set or clear direction, jump and shoot by horizontal position, and the game
 * reads these public fields between events.
 */
package alvavik;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import arcade.game.super_.GameView;

import sprites.Sprite;

public class Joytic extends Sprite {
	private Bitmap bmR, bmS, bmU;
	public boolean shoot, jump;
	
	public static final byte LEFT = 3;
	public static final byte RIGHT = 1;
	public static final byte UP = 0;
	public static final byte DOWN = 2;
	public static final byte NOMOVE = -1;

	public byte direction = NOMOVE;

	public Joytic(GameView v) {
		super(v);
		bm = v.getBitmap("left.png");
		bmR = v.getBitmap("right.png");
		bmU = v.getBitmap("up.png");
		bmS = v.getBitmap("shoot.png");
	}

	@Override
	public void draw(Canvas c) {
		c.save();
		c.translate(48, gv.h - 48);
		if (direction == LEFT)
			c.drawBitmap(bm, 0, -4, null);
		else
			c.drawBitmap(bm, 0, 0, null);
		c.restore();
		c.save();
		c.translate(144, gv.h - 48);
		if (direction == RIGHT)
			c.drawBitmap(bmR, 0, -4, null);
		else
			c.drawBitmap(bmR, 0, 0, null);
		c.restore();
		c.save();
		c.translate((gv.w - 48), gv.h - 48);
		if (jump)
			c.drawBitmap(bmU, 0, -4, null);
		else
			c.drawBitmap(bmU, 0, 0, null);
		c.restore();
		c.save();
		c.translate((gv.w - 48) - 96, gv.h - 48);
		if (shoot)
			c.drawBitmap(bmS, 0, -4, null);
		else
			c.drawBitmap(bmS, 0, 0, null);
		c.restore();
	}

	public void touch(float x, float y) {
		// Splits x into 96-pixel columns from the left: x = 100 gives 1, so RIGHT. Any x of 192 or
		// more leaves direction unchanged.
		switch ((int) (x / 96)) {
		case 0:
			direction = LEFT;
			break;
		case 1:
			direction = RIGHT;
			break;
		}
		// Columns are measured from the right edge: with w = 800, x = 750 gives 0 (jump) and x =
		// 650 gives 1 (shoot).
		switch ((int) ((gv.w - x) / 96)) {
		case 0:	//up event
			jump = true;
			break;
		case 1: //fire event
			shoot = true;
			break;
		}
	}
	public void notouch(float x, float y) {
		// Release uses 120-pixel columns, so a lift below x = 240 stops movement and any other
		// lift clears both buttons.
		switch ((int) (x / 120)) {
		case 0:
		case 1:
			direction = NOMOVE;
			break;
		default:
			shoot = false;
			jump = false;
			break;
		}
	}
}
