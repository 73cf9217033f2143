/*
 * A falling death effect that starts at the given sprite's pixel position. It launches upward at
 * speed 4 and falls with gravity 0.4 per update. It is drawn upside down at double scale, and
 * removes itself from gv.spriteseffect once it passes MapGame.h.
 */
package sprites;

import android.graphics.Canvas;

import tiles.MapGame;

public class UpDownDie extends Sprite {
    public float gravity = 0.4f;
    public UpDownDie(Sprite sprite, String url) {
        super(sprite.gv);
        this.bm = gv.getBitmap(url);

        x = sprite.x;
        y = sprite.y;
        w = bm.getWidth();
        h = bm.getHeight();
        gv.spriteseffect.add(this);
        vy = -4;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Scaling and rotating both pivot on (x, y), so the bitmap centred there flips in place.
        canvas.scale(2, 2, x, y);
        canvas.rotate(180, x, y);
        canvas.drawBitmap(bm,  x - w / 2, y - h / 2, null);
        canvas.restore();
    }

    @Override
    public void update() {
        a += 10;
        x += vx;
        vy+=gravity;
        // Example: from vy = -4, adding 0.4 per update keeps it rising for 10 updates before it
        // starts to fall.
        y += vy;
        if (y > MapGame.h)
            destroy(null);
    }

    @Override
    public void destroy(SpriteMatrix destroyer) {
        gv.spriteseffect.remove(this);
    }
}
