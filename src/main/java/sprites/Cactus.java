/*
 * Walking cactus enemy that patrols platforms. Each update it clears its map marks, applies
 * gravity and snaps onto the ground, steps one unit sideways, and turns around at walls and at
 * platform edges. It then traces itself back into the map and advances its walking animation. A
 * normal hit swaps it for a CactusDie in its sprite slot; destroyUpDown empties the slot and
 * spawns an UpDownDie instead.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import sounds.Sound;

import tiles.MapGame;

public class Cactus extends SpriteMatrix {

    /**
     * True only while the cactus stood on ground during this update; foundEmpty checks for edges
     * only then, so the cactus never turns around in mid-air.
     */
    private boolean canJump;

    public Cactus(GameView g, int id, int xT, int yT) {
        super(g);
        this.id = id;
        init();

        this.xT = xT;
        this.yT = yT;
        // The pixel position is double the map position.
        x = this.xT * 2;
        y = this.yT * 2;
    }

    private void init() {
        type = 2;
        dst = new Rect();
        move = 3;
        bms = new Bitmap[3];
        for (int i = 0; i < 3; i++)
            bms[i] = gv.getBitmap("cactus" + i + ".png");
        bm = bms[0];
        // wT and hT take the bitmap's size, while w and h fix the drawn size at 32 by 64 pixels.
        wT = bm.getWidth();
        hT = bm.getHeight();
        w = 32;
        h = 64;

        border = getBorder(gv.getBitmap("cactus.png"), Color.GREEN);
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        dt = 16;
        // Walking frames change at most once every 100 ms.
        dtdraw = 100;
        maps = gv.loadSetting("cactus.txt");
        frames = maps.get('M');
    }

    @Override
    public void draw(Canvas canvas) {

        // x is the horizontal center, and dst is rebuilt around it.
        x = xT * 2 + (w / 2);

        dst.left  = (int) (x - (w / 2));
        dst.top   = yT * 2;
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

        // A sleeping cactus skips physics and animation entirely.
        if (sleep) return;


        // Clears the old footprint so that the trace at the end marks only the new position.
        remove();

        // Acceleration
        vy += 0.4f;
        y += vy;

        yT = (int) (y/2);
        canJump = false;
        boolean onAir = false;

        // Moves up one unit at a time until out of the ground; a landing then zeroes vy and
        // enables the edge checks.
        while (crashMap()) {
            yT--;
            onAir = true;
            canJump = true;
        }

        if (onAir) {
            y = yT * 2;
            vy = 0;
            canJump = true;
        }

        if (yT > MapGame.hT) {
            destroy(null);
        }

        // Walking right (1) shows the flipped image. A wall pushes the cactus back one unit per
        // overlap and reverses its direction.
        switch (move) {
            case 1:
                flip = true;
                xT++;
                while (crashMap()) {
                    xT--;
                    move = 3;
                }
                break;
            case 3:
                flip = false;
                xT--;
                while (crashMap()) {
                    xT++;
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


        t = System.currentTimeMillis();
        trace();

        if (System.currentTimeMillis() - tdraw > dtdraw) {
            tdraw = System.currentTimeMillis();
            iframe++;
            if (iframe >= frames.length) iframe = 0;
            bm = bms[frames[iframe]];
        }

    }

    @Override
    public void destroy(SpriteMatrix from) {
        Sound.PLAY(R.raw.hit);
        remove();
        // The die animation takes over this slot. The slot index is -id, so id is held as a
        // negative value.
        gv.sprites[-this.id] = new CactusDie(this);
    }

    /**
     * Probes one cell 32 units below yT, just under the 64-pixel body: at xT+10 when moving right
     * and at xT+5 when moving left. A 0 there means there is no ground ahead, and update then
     * reverses direction.
     */
    private boolean foundEmpty() {
        if (canJump) {
            switch (move) {

                case 1:
                    if (crashMap(xT + 10, yT + 32) == 0) {
                        return true;
                    }
                    break;

                case 3:
                    if (crashMap(xT + 5, yT + 32) == 0) {
                        return true;
                    }
                    break;

            }
        }
        return false;
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        // Empties the slot at once; the UpDownDie effect plays outside the sprite array.
        gv.sprites[-id] = null;
        new UpDownDie(this, "cactusdie0.png");
    }
}
