/*
 * A turtle shell that takes over the turtle's tile position and id. Each update runs two steps; in
 * each it falls and then slides sideways while move is 1 or 3, reversing on a wall. Its crashMap
 * ignores negative cells, so it passes through other sprites and knocks out the first one it
 * overlaps. destroy with a hitter kicks it 2 tiles away from the hitter and sets its direction. A
 * move of -1, set at the start or by stop, leaves it falling in place.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import arcade.game.super_.R;

import java.util.HashMap;
import java.util.Map;

import sounds.Sound;

import tiles.MapGame;

public class TurtleDie extends SpriteMatrix {
    /**
     * Border shapes keyed by direction, each loaded from its own green-pixel mask.
     */
    private Map<Character, Point[]> borders = new HashMap<>();
    public TurtleDie(SpriteMatrix sm) {
        super(sm.gv);

        type = 1;

        xT = sm.xT;
        yT = sm.yT;
        // Reusing the turtle's id means trace writes the same negative value, and gv.sprites[-id]
        // is the slot this shell now holds.
        id = sm.id;
        wT = 16;
        hT = 16;
        w = 32;
        h = 32;

        bms = new Bitmap[1];
        for(int i = 0; i < 1; i++)
            bms[i] = gv.getBitmap("turtle_die" + i + ".png");
        bm = bms[0];
        borders.put('R', getBorder(gv.getBitmap("turtle_die_borderR.png"), Color.GREEN));
        borders.put('L', getBorder(gv.getBitmap("turtle_die_borderL.png"), Color.GREEN));

        border = borders.get('L');

        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        dt = 50;

        maps = gv.loadSetting("turtle_die.txt");
        frames = maps.get('N');
        // -1 matches neither case of the switch, so the shell does not slide until it is kicked.
        move = -1;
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
        // Two steps per update make the shell move twice as far per update as the walking turtle.
        for(int i = 0; i < 2; i++) {
            remove();
            yT++;

            // Only positive cells count here, so the shell lands on terrain but falls through
            // sprites.
            while (crashMap()) {
                yT--;
            }

            // Below the map bottom, destroy(null) only clears the map cells, so the slot is freed here.
            if(yT > MapGame.hT) {
                destroy(null);
                gv.sprites[-id] = null;
            }

            switch (move) {
                case 1:
                    xT++;
                    while (crashMap()) {
                        // The sound plays once for every tile the shell backs up.
                        Sound.PLAY(R.raw.crashmap);
                        xT--;
                        move = 3;
                    }
                    break;
                case 3:
                    xT--;
                    while (crashMap()) {
                        Sound.PLAY(R.raw.crashmap);
                        xT++;
                        move = 1;
                    }
                    break;
            }

            // Runs after the move but before trace, so the shell's own id is not on the map yet.
            // At most one overlapped sprite is knocked out per step.
            crashEnemy();
            trace();
        }
        if (System.currentTimeMillis() - t > dt) {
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
        remove();
        if(destroyer != null) {
            Sound.PLAY(R.raw.hit);
            // Example: with the shell at xT 100 and the hitter at 110, the shell jumps to 98 and
            // slides left (move 3).
            if(xT < destroyer.xT) {
                xT-=2;
                move = 3;
            }else {
                xT+=2;
                move = 1;
            }
        }
    }

    @Override
    protected boolean crashMap(){
        for(Point ip : border)
            if(crashMap(xT + ip.x, yT + ip.y) > 0 )
                return true;
        return false;
    }


    private boolean crashEnemy() {
        for(Point ip : border) {
            int num = crashMap(xT + ip.x, yT + ip.y);
            if(num < 0) {
                Sound.PLAY(R.raw.hit);
                gv.sprites[-num].destroyUpDown();
                return true;
            }
        }
        return false;
    }

    @Override
    public void destroyUpDown() {
        Sound.PLAY(R.raw.crashmap);
        remove();
        gv.sprites[-id] = null;
        new UpDownDie(this, "turtle_die0.png");
    }
    @Override
    public void stop() {
        // Stops the sliding only; the shell still falls in update.
        move = -1;
    }
}
