/*
 * A debris particle spawned at a point with a random color from the given array. It gets a random
 * sideways speed from -4 to 3, an upward start speed and a random spin. It then falls under
 * constant gravity while turning, and removes itself from gv.spriteseffect once it drops below the
 * view height.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import java.util.Random;

public class TntDestroyItem extends Sprite {

    private Rect rect;

    public TntDestroyItem(GameView gv, float x, float y, int[] colors) {
        super(gv);
        Random rd = new Random();
        this.x = x;
        this.y = y;
        w = 14;
        h = 6;
        // The rect is centred on the origin, so draw can translate to (x, y) and rotate around the
        // particle's centre.
        rect = new Rect(- (int) w / 2,  - (int) h / 2, (int)w/2,(int)h/2);

        vx = rd.nextInt(8) - 4;
        // nextInt(4) gives 0 to 3, so vy starts between -5 and -2, which moves it upward.
        vy = - rd.nextInt(4) - 2;
        a = rd.nextInt(360);
        va = rd.nextInt(16);

        pa.setStyle(Paint.Style.FILL_AND_STROKE);
        pa.setColor(colors[rd.nextInt(colors.length)]);
        gv.spriteseffect.add(this);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(a);
        canvas.drawRect(rect, pa);
        canvas.restore();
    }
    final float gravity = 0.4f;
    @Override
    public void update() {
        a += va;
        // Example: starting at vy = -5, adding 0.4 per update makes vy positive after 13 updates.
        vy += gravity;
        x += vx;
        y += vy;
        if (y > gv.h)
            destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix destroyer) {
        gv.spriteseffect.remove(this);
    }
}
