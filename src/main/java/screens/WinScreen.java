/*
 * Victory screen that shows one of nine random congratulation messages. A touch down advances
 * gv.app.level, clamps it to gv.app.unlock_level, returns to the ready screen and picks the next
 * message.
 */
package screens;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

import java.util.Random;

public class WinScreen extends Screen {
	public WinScreen(GameView gv) {
		super(gv);
		pa.setTypeface(gv.getTypeface("fonts/Fipps-Regular.otf"));
		pa.setColor(Color.WHITE);
		pa.setStyle(Paint.Style.FILL);
		pa.setTextSize(18);
		pa.setTextAlign(Paint.Align.CENTER);
		randomText();
	}

	private String[] messages = {
			"WELL DONE",
			"Good for you",
			"YOU DID IT",
			"Congratulations",
			"Good job", 
			"Way to go",
			"Bravo!",
			"Let's hear it for you",
			"Hats off to you"
	};
	private String text;
	@Override
	public void draw(Canvas g) {
		g.drawText(text, gv.w/2, gv.h/2, pa);
	}
	@Override
	public void onTouch(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_DOWN) {
			gv.app.level++;
			// The advance never passes the unlock level: with level 3 and unlock level 3, 4 is cut
			// back to 3, so the same stage is replayed.
			if(gv.app.level>gv.app.unlock_level) gv.app.level=gv.app.unlock_level;
			gv.ready();
			randomText();
		}
	}

	private void randomText() {
		text = messages[new Random().nextInt(messages.length)];
	}
}
