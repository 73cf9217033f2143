/*
 * Debris burst effect. For 9 updates it draws three random filled rectangles per frame around the
 * source sprite's position in the given color, then leaves the effect list.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class DestroyExplosion extends SpriteMatrix {

    private Random rd = new Random();
    private int live = 8;

    public DestroyExplosion(SpriteMatrix from, float w, float h, int color) {
        super(from.gv);
        gv.spriteseffect.add(this);
        this.x = from.x;
        this.y = from.y;
        this.w = w ;
        this.h = h ;
        // The rectangles are filled and drawn in the caller's color.
        pa.setStyle(Paint.Style.FILL_AND_STROKE);
        pa.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        for(int a = 0; a < 3; a++){
            // Each coordinate is offset by a random amount of up to w or h either side. (int)w and
            // (int)h must be at least 1, because nextInt rejects a bound of 0.
            float l = x + rd.nextInt((int)w*2)-w;
            float t =  y + rd.nextInt((int)h*2)-h ;
                // setStyle FILL to destroy enemy effect
                canvas.drawRect(l , t,       // left top
                        l + (rd.nextInt((int)w*2)-w) ,
                        t + (rd.nextInt((int)h*2)-h),
                        pa);

        }

    }

    @Override
    public void update() {
        // live starts at 8, and the effect is removed once it drops below 0, which takes 9
        // updates.
        live--;
        if (live < 0)
            this.destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        gv.spriteseffect.remove(this);
    }
}
