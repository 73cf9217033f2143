/*
 * Falling debris effect. The constructor takes a bitmap region and its starting box, adds itself
 * to the effect list and gives the piece an upward kick. Each update then applies gravity and
 * removes the piece once it drops below the map height.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import tiles.MapGame;

public class BrokenDie extends Sprite {
    public float gravity = 0.4f;

    public BrokenDie(GameView gv, Bitmap bm, Rect src, Rect dst) {
        super(gv);

        this.bm = bm;

        this.src = src;
        this.dst = dst;

        x = dst.left;
        y = dst.top;

        gv.spriteseffect.add(this);

        // Gravity is 0.4 per update, so a speed of -4 reaches 0 after ten updates and lifts the
        // piece about 18 pixels before it falls.
        vy = -4f;
    }

    @Override
    public void draw(Canvas canvas) {
        dst.left = (int) (x);
        dst.top = (int) (y);
        // The piece is always drawn at 32 by 32 pixels, whatever the size of src.
        dst.right = (int) (dst.left + 32);
        dst.bottom = (int) (dst.top + 32);

        canvas.drawBitmap(bm, src, dst, null);
        canvas.drawRect(dst, pa);
    }

    @Override
    public void update() {
        x += vx;
        vy += gravity;
        y += vy;
        if (y > MapGame.h)
            this.destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        gv.spriteseffect.remove(this);
    }
}
