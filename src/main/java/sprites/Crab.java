/*
 * Crab enemy that reuses Enemy's setup and then swaps in its own bitmaps, frame list and timing.
 * At most once per 16 ms it clears its map marks, falls one unit if unsupported, walks one unit,
 * and turns at walls or when the ground runs out under either edge. It then marks its border cells
 * with its id, while the animation runs on its own 100 ms clock. A hit swaps in a one-frame
 * DieDisplay; destroyUpDown spawns an UpDownDie instead.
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

import tiles.MapGame;

public class Crab extends Enemy {

    public Crab(GameView g) {
        super(g);
        wT = 16;
        hT = 16;
        dst = new Rect();
        // The starting direction is random: 1 walks right and 3 walks left.
        move = new Random().nextBoolean() ? 3 : 1;
        bms = new Bitmap[3];
        for (int i = 0; i < 3; i++)
            bms[i] = g.getBitmap("crab" + i + ".png");
        bm = bms[0];

        border = getBorder(g.getBitmap("enemy_border.png"), Color.GREEN);
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        dt = 16;
        dtdraw = 100;
        maps = g.loadSetting("crab.txt");
        frames = maps.get('M');
    }


    @Override
    public void draw(Canvas canvas) {
        // w and h come from Enemy (32 pixels), and x and y become the sprite's center.
        x = (xT*2) + (w/2);
        y = (yT*2) + (h/2);

        dst.left  = (int) (x - w/2);
        dst.top   = (int) (y - h/2);
        dst.right = (int) (dst.left + w);
        dst.bottom = (int) (dst.top + h);

        if (flip) {
            canvas.save();//Lưu lại trạng thái canvas
            canvas.scale(-1, 1, dst.left + (dst.width() / 2), dst.top);//lật
            canvas.drawBitmap(bm, src, dst, null);//vẽ
            canvas.restore();//off
        } else canvas.drawBitmap(bm, src, dst, null);//vẽ
    }

    @Override
    public void update() {

        if (System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            // t is reset before the sleep check, so a sleeping crab still uses up its tick.
            if (sleep) return;
            remove();

            // Gravity here is one unit per tick: the crab drops one unit and is pushed back up
            // while it overlaps ground, so on solid floor it stays put.
            yT += 1;
            while (crashMap()) {
                yT -= 1;
            }

            if (yT > MapGame.hT)
                destroy(null);//Enemy die

            switch (move) {
                case 1:
                    // flip is true while walking right.
                    flip = true;
                    xT= xT + 1;
                    while (crashMap()) {
                        xT = xT - 1;
                        move = 3;
                    }
                    break;
                case 3:
                    flip = false;
                    xT= xT - 1;
                    while (crashMap()) {
                        xT = xT + 1;
                        move = 1;
                    }
                    break;
            }

            // Turn around at the edge of a platform
            switch (move) {
                case 1:
                    if (foundEmpty())
                        move = 3;
                    break;
                case 3:
                    if (foundEmpty())
                        move = 1;
                    break;
            }

            // trace at position
            trace();
        }

        if (System.currentTimeMillis() - tdraw > dtdraw) {
            tdraw = System.currentTimeMillis();
            iframe++;
            if (iframe >= frames.length) iframe = 0;
            bm = bms[frames[iframe]];
        }

    }

    @Override
    public void trace() {
        for (Point p : border) {
            // Writes id into each border cell. With a negative id, Bullet.crashEnemy reads such a
            // cell as this sprite rather than a wall.
            gv.map.set(xT + p.x, yT + p.y, id);
        }
    }

    @Override
    public void remove() {
        for (Point p : border)
            gv.map.set(xT+p.x, yT+p.y, 0);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        Sound.PLAY(R.raw.hit);
        remove();
        // A one-frame death display named crabdie takes over this slot.
        gv.sprites[-this.id] = new DieDisplay(this, "crabdie", 1);

    }

    private boolean foundEmpty() {
        // Checks the cells just below the left edge (xT) and right edge (xT+15) of the 16-unit
        // body. If either cell is empty, the crab is treated as being at an edge.
        if (crashMap(xT      , yT + 16) == 0) {//position Pice square of MonsterBoder + 16
            return true;
        }
        return crashMap(xT + 15, yT + 16) == 0;//position Pice square of MonsterBoder + 16
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        gv.sprites[-id] = null;
        new UpDownDie(this, "crab0.png");
    }
}
