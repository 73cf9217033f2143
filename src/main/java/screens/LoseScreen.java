/*
 * Failure screen that shows one randomly chosen apology. On the next touch down it returns to the
 * ready screen through gv.ready(), then picks a fresh message for the next time it is shown.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

import java.util.Random;

public class LoseScreen extends Screen {
	public LoseScreen(GameView gv) {
		super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setColor(Color.WHITE);
		pa.setStyle(Paint.Style.FILL);
		pa.setTextSize(18);
		pa.setTextAlign(Paint.Align.CENTER);
		randomText();
	}

	private String[] messages = {
			"i'm so sorry!",
			"SORRY!",
			"YOU FAILED",
			"please DON'T FAIL",
			"sorry you didn't pass level", 
			"don't angry"
	};
	private String text;
	@Override
	public void draw(Canvas g) {
		g.drawText(text, gv.w/2, gv.h/2, pa);
	}
	@Override
	public void onTouch(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			gv.ready();
			randomText();
		}
	}

	/**
	 * Any of the six entries can come up, including a repeat of the last one.
	 */
	private void randomText() {
		text = messages[new Random().nextInt(messages.length)];
	}
}
