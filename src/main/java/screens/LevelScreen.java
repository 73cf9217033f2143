/*
 * Level-select screen that draws the chosen level number between back and next arrows and lets the
 * player page through levels or start one. A level above gv.app.unlock_level shows in gray with a
 * lock and cannot be started. Starting a level copies it into gv.app.level and calls gv.ready().
 */
package screens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

import arcade.game.super_.GameView;

public class LevelScreen extends Screen {
	public LevelScreen(GameView gv) {
		super(gv);
		textPaint.setTextSize(32);
		textPaint.setTextAlign(Paint.Align.CENTER);
		bmLock = gv.getBitmap("lock.png");
		bmNext = gv.getBitmap("right.png");
		bmBack = gv.getBitmap("left.png");
		src = new Rect(0, 0, (int) w, (int) h);
		level = gv.app.level;
		load();
		levelPaint.setColor(Color.GREEN);
		levelPaint.setTypeface(Typeface.createFromAsset(gv.getContext().getAssets(), "fonts/Fipps-Regular.otf"));
		levelPaint.setTextAlign(Paint.Align.CENTER);
		levelPaint.setTextSize(32);
		dst = new Rect();
	}
	
	private Paint levelPaint = new Paint();
	private int level;
	private Paint textPaint = new Paint();
	private Bitmap bmLock;
	public void load() {};
	private Bitmap bmNext, bmBack;
	@Override
	public void draw(Canvas g) {
		g.drawColor(Color.BLACK);
		if(level > gv.app.unlock_level) {
			levelPaint.setColor(Color.GRAY);
			g.drawBitmap(bmLock, gv.w/2+100, gv.h/2-32, null);
		}
		else levelPaint.setColor(Color.GREEN);
		g.drawText("level "+level, gv.w/2, gv.h/2+16, levelPaint);
		
		g.drawBitmap(bmNext, gv.w - 128 - 8, gv.h/2-8, null);
		g.drawBitmap(bmBack, 120, gv.h/2-8, null);
	}
	
	public void setLevel(int newLevel) {
		// Only the lower bound is clamped, so paging back from 0 stays at 0.
		level = newLevel<0 ? 0 : newLevel;
		load();
	}
	
	@Override
	public void onTouch(MotionEvent e) {
		if(e.getAction() == MotionEvent.ACTION_UP) {
			float x = e.getX();
			// Splits the screen into four columns: with a width of 800, x = 650 gives 3 (next) and
			// x = 100 gives 0 (back), and any other column tries to start the level.
			int tile = (int) (x / (GameView.width/4));
			switch (tile) {
			case 3:
				setLevel(level+1);
				break;
			case 0:
				setLevel(level-1);
				break;
			default:
				if(level<=gv.app.unlock_level) {
					gv.app.level = level;
					gv.ready();
				}
			}
		}
	}
}
