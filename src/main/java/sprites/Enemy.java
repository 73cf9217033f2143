/*
 * Basic walking enemy, also used as the base of Crab. Each time the clock has moved past dt, it
 * clears its map marks, drops one unit and is pushed back out of the ground, walks one unit and
 * reverses at walls, then traces itself back into the map. Frames change every 100 ms on a
 * separate clock. It does not turn at platform edges, so it walks off them and is destroyed once
 * it is below the map.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class Enemy extends SpriteMatrix {

    public Enemy(GameView g) {
        super(g);
        wT = 16;
        hT = 16;

        w = 32;
        // The enemy is drawn at 32 by 32 pixels, twice its 16-unit map size.
        h = 32;
        dst = new Rect();
        move = new Random().nextBoolean() ? 3 : 1;
        bms = new Bitmap[2];
        for (int i = 0; i < 2; i++)
            bms[i] = g.getBitmap("enemy" + i + ".png");
        bm = bms[0];


        border = getBorder(g.getBitmap("enemy_border.png"), Color.GREEN);
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        // With dt at 0, physics runs on every update in which at least one millisecond has passed.
        dt = 0;
        dtdraw = 100;
        maps = g.loadSetting("enemy.txt");
        frames = maps.get('M');
    }


    @Override
    public void draw(Canvas canvas) {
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
            // A sleeping enemy keeps t current but does nothing else.
            if (sleep) return;
            remove();
            yT += 1;

            // Fall until standing on the map
            while (crashMap()) {
                yT -= 1;
            }

            // Falling below the map height counts as a kill: it plays the hit sound and puts an
            // EnemyDie in the slot.
            if (yT > MapGame.hT)
                destroy(null);//Enemy die

            switch (move) {
                case 1:
                    xT= xT + 1;
                    while (crashMap()) {
                        xT = xT - 1;
                        move = 3;
                    }
                    break;
                case 3:
                    xT= xT - 1;
                    while (crashMap()) {
                        xT = xT + 1;
                        move = 1;
                    }
                    break;
            }

            // trace at position
            trace();
        }

        if(System.currentTimeMillis() - tdraw > dtdraw){
            tdraw = System.currentTimeMillis();
            iframe++;
            if(iframe >= frames.length) iframe = 0;
            bm = bms[frames[iframe]];
        }
    }

    @Override
    public void destroy(SpriteMatrix from) {
        Sound.PLAY(R.raw.hit);
        remove();
        // The death animation replaces the enemy in its slot, indexed by -id.
        gv.sprites[-id] = new EnemyDie(this);
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        // Clears the slot; UpDownDie runs as a free effect that uses the first walking frame.
        gv.sprites[-id] = null;
        new UpDownDie(this, "enemy0.png");
    }

}
