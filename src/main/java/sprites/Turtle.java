/*
 * A walking enemy whose tiles follow the green pixels of turtle.png. Each update it clears its
 * tiles, tries to fall one tile, then steps one tile sideways and turns around if it hits
 * anything. It then re-stamps its tiles with its id and advances the walk animation every 200 ms
 * from frame list 'M'. A normal hit leaves a TurtleDie shell in its slot. A hit from below removes
 * it and starts a falling UpDownDie.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

public class Turtle extends SpriteMatrix {

    public Turtle(GameView gv) {
        super(gv);
        wT = 16;
        hT = 16;
        w = 32;
        h = 32;
        dst = new Rect();
        // move 1 walks right and 3 walks left, matching the switch in update.
        move = new Random().nextBoolean() ? 3 : 1;

        bms = new Bitmap[3];
        for(int i = 0; i < 3; i++)
            bms[i] = gv.getBitmap("turtle" + i + ".png");
        bm = bms[0];

        border = getBorder(gv.getBitmap("turtle.png"), Color.GREEN);

        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        dt = 200;

        maps = gv.loadSetting("turtle.txt");
        frames = maps.get('M');
    }

    @Override
    public void draw(Canvas canvas) {
        // Position is recomputed from the tile coordinates at each draw. A 32-pixel sprite spans
        // 16 tiles, so (x, y) is its centre.
        x = xT * 2 + w / 2;
        y = yT * 2 + h / 2;

        dst.left = (int) (x - w / 2);
        dst.top = (int) (y - h / 2);
        dst.right = (int) (dst.left + w);
        dst.bottom = (int) (dst.top + h);
        if (flip) {
            canvas.save();
            // Mirrors the bitmap around the vertical centre line of dst.
            canvas.scale(- 1, 1, dst.left + dst.width() / 2, dst.top);
            canvas.drawBitmap(bm, src, dst, null);
            canvas.restore();
        }else
            canvas.drawBitmap(bm, src, dst, null);
    }

    @Override
    public void update() {
        if(sleep)
            return;
        // Its own tiles must be cleared first, or crashMap would collide with the turtle's own id.
        remove();
        yT++;
        boolean top = false;
        // A downward step that collides is undone one tile at a time until the border is clear.
        // This is how the turtle lands.
        while (crashMap()) {
            yT--;
            top = true;
        }

        switch (move){
            case 1:
                flip = true;
                xT++;
                top = false;
                // Bumping into a wall, a map edge or another sprite reverses the direction for the
                // next update.
                while (crashMap()) {
                    xT--;
                    top = true;
                }
                if(top)
                    move = 3;
                break;
            case 3:
                flip = false;
                xT--;
                top = false;
                while (crashMap()) {
                    xT++;
                    top = true;
                }
                if(top)
                    move = 1;
                break;
        }
        trace();

        if(System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            iframe++;
            if(iframe >= frames.length)
                iframe = 0;
            bm = bms[frames[iframe]];
        }
    }

    @Override
    public void trace() {
        for(Point ip:border)
            gv.map.set(xT + ip.x, yT + ip.y, id);
    }
    @Override
    public void remove() {
        for(Point ip:border)
            gv.map.set(xT + ip.x, yT + ip.y, 0);
    }

    @Override
    public void destroy(SpriteMatrix destroyer) {
        Sound.PLAY(R.raw.hit);

        remove();

        // The shell takes over this id, so the map cells and the slot still refer to the same
        // index.
        gv.sprites[-id] = new TurtleDie(this);
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        gv.sprites[-id] = null;
        new UpDownDie(this, "turtle_die0.png");
    }
}
