/*
 * Title screen that draws a background map loaded once from maps/top.txt, then the player sprite
 * and the large title. It opens level select with gv.level() when a touch is released.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

import tiles.MapGame;

public class TopScreen extends Screen {
	public TopScreen(GameView gv) {
		super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		map = new MapGame(gv);
		map.load("maps/top.txt");
		pa.setColor(Color.WHITE);
		pa.setTextSize(64);
		pa.setTextAlign(Paint.Align.CENTER);
	}
	private MapGame map;
	@Override
	public void draw(Canvas g) {
		// The map bitmap goes first so that the player and the title draw over it.
		g.drawBitmap(map.bm, 0, 0, null);
		gv.player.draw(g);
		g.drawText("SUPER CLASSIC", gv.w/2, gv.h/2, pa);
	}
	
	@Override
	public void onTouch(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_UP){
			gv.level();
		}
	}
}
