/*
 * Bouncing projectile fired left or right from a given map position. Positions are kept in map
 * units (xT, yT) and doubled to get pixels. Each update moves the bullet three units sideways,
 * applies gravity, resolves ceiling and floor hits against the map, and then checks for sprites
 * marked in the map. Every wall, floor or ceiling hit plays a sound and uses up one life.
 * Destroying the bullet lets the player shoot again.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import sounds.Sound;

import tiles.MapGame;

public class Bullet extends SpriteMatrix {

    /**
     * Hit budget: the bullet is destroyed once this drops below zero, and that check runs only
     * while the bullet is falling.
     */
    private int live = 3;

    public Bullet(GameView g, int touchX, int touchY, boolean flip) {
        super(g);
        type = 99;
        // A move of 1 travels right and 3 travels left; a wall hit sets it to -1, which stops all
        // sideways motion from then on.
        move = 1;

        if (flip) {
            move = 3;
        }




        wT = 16;
        hT = 16;

        if(move == 1) {
            // The bullet spawns 4 units ahead of the touch point in the firing direction.
            xT = touchX + 4;
            yT = touchY;
        }
        else if(move == 3){
            xT = touchX  - 4;
            yT = touchY;
        }
        x = xT * 2;
        y = yT * 2;
        addToArray(g.sprites);

        // The bullet starts with an upward speed, so the shot arcs.
        vy = -4f;

        bms = new Bitmap[1];
        for (int i = 0; i < bms.length; i++)
            bms[i] = g.getBitmap("bullet" + i + ".png");
        bm = bms[0];

        border = getBorder(g.getBitmap("bullet.png"), Color.GREEN);
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        maps = g.loadSetting("bullet.txt");
        frames = maps.get('M');
    }

    @Override
    public void draw(Canvas canvas) {
        dst.left  = xT*2;
        dst.top   = yT*2;
        dst.right  = (xT+wT)*2;
        dst.bottom = (yT+hT)*2;

        // x becomes the horizontal center, and together with centerY it is the pivot for the
        // mirrored draw.
        x = dst.left + (dst.width() / 2);
        float centerY = dst.top + (dst.height() / 2);

        if (flip) {
            canvas.save();//Lưu lại trạng thái canvas
            canvas.scale(-1, 1, x, centerY);//lật
            canvas.drawBitmap(bm, src, dst, null);//vẽ
            canvas.restore();//off
        } else canvas.drawBitmap(bm, src, dst, null);//vẽ

        // The animation frame advances here in draw, at most once per dt milliseconds, cycling
        // through the 'M' frame list.
        if(System.currentTimeMillis() - t > dt){
            t = System.currentTimeMillis();
            iframe++;
            if (iframe >= frames.length) iframe = 0;
            bm = bms[frames[iframe]];
        }
    }

    @Override
    public void update() {
        // Horizontal movement, three steps per update
        for(int i = 0; i < 3; i++) {

            // Each step moves one unit. On a wall hit the step is undone and move becomes -1, so
            // the switch matches nothing for the remaining steps and later updates.
            switch (move) {
                case 1:
                    flip = false;
                    xT++;
                    if (crashMap()) {
                        Sound.PLAY(R.raw.crashmap);
                        live -= 1;
                        xT--;
                        move = -1;
                    }
                    break;
                case 3:
                    flip = true;
                    xT--;
                    if (crashMap()){
                        Sound.PLAY(R.raw.crashmap);
                        live -= 1;
                        xT++;
                        move = -1;
                    }
                    break;

            }

        }

        // Aceleration
        vy += 0.4f;
        y += vy;

        // yT is rebuilt from the float y, so the integer map position follows the accumulated
        // speed.
        yT = (int) (y/2);
        if(vy < 0){
            // Moving up
            boolean onAir = false;
            // Pushes the bullet down one unit at a time until it clears the ceiling, then stops
            // its rise by zeroing vy.
            while (crashMap()) {
                onAir = true;
                yT++;
            }
            if (onAir) {
                Sound.PLAY(R.raw.crashmap);
                live -= 1;
                y = yT * 2;
                vy = 0f;
            }
        }else {
            // Moving down, bounce off the ground
            boolean onAir = false;
            // Pushes the bullet up out of the ground and reverses vy, so a bullet landing at speed
            // 4 leaves at -4 and bounces back to about the same height.
            while (crashMap()) {
                onAir = true;
                yT--;
            }
            if (onAir) {
                Sound.PLAY(R.raw.crashmap);
                live -= 1;
                y = yT * 2;
                vy = -vy;
            }

            // Fell below the map or bounced too often
            if (yT > MapGame.hT || live < 0) {
                destroy(null);
            }
        }



        crashEnemy();
    }

    protected boolean crashEnemy(){

        for (Point p : border) {

            // A negative map value marks a sprite, and negating it gives the gv.sprites index: -5
            // selects gv.sprites[5], which is knocked out with destroyUpDown before the bullet is
            // destroyed.
            int result = crashMap(xT + p.x, yT + p.y);
            if(result < 0) {
                gv.sprites[-result].destroyUpDown();
                this.destroy(null);
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean crashMap(){

        for (Point p : border) {

            int result = crashMap(xT + p.x, yT + p.y);
            // Only positive map values count as solid; sprite marks (negative) and empty cells (0)
            // do not block the bullet.
            if (result > 0){
                return true;
            }
        }
        return false;
    }



    @Override
    public void destroy(SpriteMatrix from) {
        super.destroy(from);
        // After the base removal, this sets the player's shooting flag back to true.
        gv.player.canShoot = true;
    }
}
