/*
 * Adds an effect sprite with an upward speed of 4, but its draw and update are empty, so it never
 * appears or moves.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import arcade.game.super_.GameView;

public class BrokenDieItem extends Sprite{
    public BrokenDieItem(GameView gv, Rect dst) {
        super(gv);
        gv.spriteseffect.add(this);
        vy = -4f;

    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void update() {

    }
}
