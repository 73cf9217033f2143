/*
 * Vanishing effect for a collected coin. It copies the coin's image and position, then shrinks by
 * 20% per update, anchored at its top-left corner, until its width falls to 0.1 pixel.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

public class CointDestroy extends Sprite {
    public CointDestroy(Coin coin) {
        super(coin.gv);
        this.bm = coin.bm;
        x = coin.x;
        y = coin.y;
        w = bm.getWidth();
        h = bm.getHeight();
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();
        gv.spriteseffect.add(this);

    }

    @Override
    public void draw(Canvas canvas) {

        dst.left  = (int) (x);
        dst.right = (int) (dst.left + w);
        dst.top   = (int) (y);
        dst.bottom = (int) (dst.top + h);

        canvas.drawBitmap(bm, src, dst, null);
    }

    @Override
    public void update() {
        // A 16-pixel-wide coin needs 23 updates to vanish, since 16 × 0.8^23 is about 0.09.
        w *= 0.8f;
        h *= 0.8f;
        if (w <= 0.1f)
            destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        gv.spriteseffect.remove(this);
    }
}
