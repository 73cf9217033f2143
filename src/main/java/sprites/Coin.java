/*
 * Collectible coin that bobs up and down in place. It stores itself in gv.sprites at the given
 * index and marks its cells in the map's bonus layer with the negated index. Destroying it starts
 * a shrinking CointDestroy effect.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Color;

import arcade.game.super_.GameView;

import java.util.Random;

public class Coin extends SpriteMatrix {

    private int bobTimer = 0;

    public Coin(GameView g, int id, int xT, int yT) {
        super(g);
        // The negative value is written into map marks; the positive value is the array slot.
        this.id = -id;
        g.sprites[id] = this;

        this.xT = xT;
        this.yT = yT;

        bm = g.getBitmap("coin0.png");
        x = this.xT * 2;
        y = this.yT * 2;
        border = getBorder(g.getBitmap("coin.png"), Color.GREEN);
        trace();

        // The coin moves 0.2 pixels per update and reverses every 17 updates, a swing of about 3.4
        // pixels.
        vy = 0.2f;//f = float
        // A random start phase keeps coins from bobbing in step with each other.
        this.bobTimer = new Random().nextInt(16);

    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bm, x, y, null);
    }

    @Override
    public void update() {
        y += vy;
        bobTimer++;
        if (bobTimer > 16) // Number frame move
        {
            bobTimer = 0;
            vy = -vy;
        }
    }

    @Override
    protected void trace(int xT, int yT) {
        gv.map.setBonus(xT , yT, this.id);
    }

    @Override
    protected void remove(int xT, int yT) {
        gv.map.setBonus(xT , yT, 0);
    }

    @Override
    public void destroy(SpriteMatrix from) {
        super.destroy(from);
        new CointDestroy(this);

    }
}
