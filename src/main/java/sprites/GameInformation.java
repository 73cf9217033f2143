/*
 * Draws the HUD: the level number at the top left, and the coin count right-aligned beside a coin
 * icon at the top right.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import arcade.game.super_.GameView;

public class GameInformation extends Sprite {
	
	public GameInformation(GameView context) {
		super(context);
		bm = context.getBitmap("coin0.png");
		pa.setStyle(Paint.Style.FILL_AND_STROKE);
		pa.setColor(0xFFECFBF8);
		pa.setTypeface(context.getTypeface("fonts/Minecraft.ttf"));
		// Text is two pixels taller than the coin icon. Drawing it at baseline h lines it up with
		// the icon.
		pa.setTextSize(bm.getHeight() + 2);
		h = bm.getHeight();
		w = bm.getWidth();
	}
	
	@Override
	public void draw(Canvas canvas) {
		pa.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("level " + gv.app.level, 2, h, pa);
		pa.setTextAlign(Paint.Align.RIGHT);
		canvas.drawBitmap(bm, gv.w - w - 2, 2, null);
		// Right-aligned text ends just left of the icon, and the trailing space adds a gap.
		canvas.drawText(gv.app.coin + " ", gv.w - w - 2, h, pa);
	}
}
