/*
 * Base for the game's screens: a Sprite with a shared Paint and a no-op touch handler for
 * subclasses to override.
 */
package screens;

import android.graphics.Paint;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

import sprites.Sprite;

public class Screen extends Sprite {
	public Screen(GameView gv) {
		super(gv);
	}
	
	protected Paint pa = new Paint();
	
	public void onTouch(MotionEvent e) {
		
	}
}
