/*
 * Falling death effect. It shows the named image at double size, centered on the source sprite's
 * position, adds gravity to its vertical speed each update, and removes itself once below the map
 * height.
 */
package sprites;

import android.graphics.Canvas;

import tiles.MapGame;

public class DownDie extends Sprite {
    /**
     * This value is added to vy on every update.
     */
    public float gravity = 0.4f;

    public DownDie(Sprite from, String name) {
        super(from.gv);
        bm = gv.getBitmap(name);
        x = from.x;
        y = from.y;
        w = bm.getWidth();
        h = bm.getHeight();
        gv.spriteseffect.add(this);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.save();
        // Scaling by 2 around (x, y) doubles the image's size while keeping it centered on that
        // point.
        canvas.scale(2,2,x,y);
        canvas.drawBitmap(bm, x -w/2, y -h/2, null);
        canvas.restore();

    }

    @Override
    public void update() {
        a += 10f;
        x += vx;
        vy += gravity;
        y += vy;
        if(y > MapGame.h)
            this.destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        gv.spriteseffect.remove(this);
    }
}
