/*
 * Stage-intro screen that shows "stage" with gv.app.level on black and starts play with gv.play()
 * on the first touch down.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

public class ReadyScreen extends Screen {
	public ReadyScreen(GameView gv) {
		super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setTextSize(16);
		pa.setColor(Color.WHITE);
		pa.setTextAlign(Paint.Align.CENTER);
	}
	public void draw(Canvas g) {
		g.drawColor(Color.BLACK);
		// Reads the level at draw time, so it shows whatever the level or win screen last stored.
		g.drawText("stage "+gv.app.level, gv.w/2, gv.h/2, pa);
	}
	@Override
	public void onTouch(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			gv.play();
		}
	}
}
