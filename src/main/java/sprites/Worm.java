/*
 * An enemy that falls in from above the map. While in the air it shows frame list 'D'. Once a
 * downward step is blocked, it switches to 'M' and walks one tile per step, reversing on
 * collision. A step runs at most once per dt (4 ms) and only while not asleep; it clears the
 * worm's tiles, moves, advances the animation and re-stamps its id. A hit leaves a DieDisplay in
 * its slot, and a hit from below removes it with a falling UpDownDie.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Point;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Worm extends Enemy {

    private boolean canMove = false;

    public Worm(GameView gv, int xT, int yT) {
        super(gv);

        setPosition(xT, yT);
        // Registering assigns the id that trace and remove write into the map.
        addToArray(gv.sprites);

        initBitmapsBorderSetting("worm", 4);

        dt = 4;
        dtdraw = 100;

        frames = maps.get('D');
        move = new Random().nextBoolean() ? 3 : 1;
        flip = move == 1;
    }

    @Override
    public void draw(Canvas canvas) {
        x = xT * 2 + w / 2;
        y = yT * 2 + h / 2;

        dst.left = (int) (x - w / 2);
        dst.top = (int) (y - h / 2);
        dst.right = (int) (dst.left + w);
        dst.bottom = (int) (dst.top + h);
        if (flip) {
            canvas.save();
            canvas.scale(- 1, 1, dst.left + dst.width() / 2, dst.top);
            canvas.drawBitmap(bm, src, dst, null);
            canvas.restore();
        }else
            canvas.drawBitmap(bm, src, dst, null);
    }

    @Override
    public void update() {
        if(System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            // The timer resets even while the worm sleeps, so an awakened worm moves within one
            // more dt.
            if(sleep) return;
            remove();
            yT++;

            canMove = false;

            // canMove becomes true only when the downward step collided, which means the worm is
            // standing on something.
            while (crashMap()) {
                yT--;
                canMove = true;
            }

            // Once below the map bottom, the worm is destroyed and a DieDisplay takes its slot.
            if(yT > MapGame.hT)
                destroy(null);

            if(canMove) {
                frames = maps.get('M');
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
            } else frames = maps.get('D');

            nextFrame();
            trace();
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
        gv.sprites[-id] = new DieDisplay(this, "wormd", 1);
    }

    private boolean foundEmpty() {
        if(crashMap(xT, yT + 16) == 0) return true;
        if(crashMap(xT + 15, yT + 16) == 0) return true;
        return false;
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        // The slot is cleared, and the UpDownDie effect takes over drawing the worm as it falls.
        gv.sprites[-id] = null;
        new UpDownDie(this, "worm0.png");
    }
}
