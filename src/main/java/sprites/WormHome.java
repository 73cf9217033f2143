package sprites;

import android.graphics.Canvas;

import arcade.game.super_.GameView;

import java.util.Random;

import tiles.MapGame;

public class WormHome extends SpriteMatrix {
    public WormHome(GameView gv) {
        super(gv);
        // Slot 0 holds the spawner; addToArray starts at 1, so worms never take it.
        gv.sprites[0] = this;
        dt = 5000;
    }
    private Random rd = new Random();
    @Override
    public void update() {
        if(System.currentTimeMillis() - t > dt) {
            t = System.currentTimeMillis();
            // Spawning starts only after the player passes tile column 256; the worm appears in a
            // column within -128..112 tiles of the player, dropping from 16 tiles above the map.
            if(gv.player.xT > 256) {
                xT = gv.player.xT + (rd.nextInt(16) - 8) * 16;
                // The whole 16-unit-wide worm must fit in the map: one that sticks out past the
                // right edge collides there at every height and never stops rising out of it.
                if(xT + 16 <= MapGame.wT && xT >=0) {
                    yT = -16;
                    Worm worm = new Worm(gv, xT, yT);
                    worm.sleep = false;
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void trace() {

    }
}
