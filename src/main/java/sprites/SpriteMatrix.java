/*
 * Base for sprites that live on the shared tile map, where each tile is drawn 2 pixels wide.
 * Positions are kept in tile units (xT, yT), and a list of border offsets marks which tiles the
 * sprite covers. crashMap tests those tiles against gv.map, and drawPoint paints them. A sprite
 * registers in gv.sprites and keeps the negated slot index as its id, so a map cell holding a
 * negative value leads back to the sprite that owns it.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Point;

import arcade.game.super_.GameView;

import tiles.MapGame;

public class SpriteMatrix extends Sprite {

    public SpriteMatrix(GameView gv) {
        super(gv);
    }

    /**
     * Returns the map value at tile (x, y). Outside the left or right edge it returns 1, so walls
     * stop sideways movement. Above or below the map it returns 0, so sprites can drop in from the
     * top or fall out the bottom. Example: x = -1 gives 1, and y = -1 gives 0.
     */
    protected int crashMap(int x, int y){
        if(x < 0) return 1;
        if(x >= MapGame.wT) return 1;
        if(y < 0) return 0;
        if(y >= MapGame.hT) return 0;
        return gv.map.maps[x][y];
    }

    /**
     * Any nonzero value counts as a hit, which includes other sprites' negative ids.
     */
    protected boolean crashMap(){
        for(Point ip : border)
            if(crashMap(xT + ip.x, yT + ip.y) != 0 )
                return true;
        return false;
    }

    public void drawPoint(Canvas canvas){
        for (Point ip:border)
            drawPoint(canvas, ip);
    }

    private void drawPoint(Canvas canvas, Point ip){
        canvas.drawRect((xT + ip.x) * 2, (yT + ip.y) * 2,
                (xT + ip.x + 1)*2, (yT + ip.y + 1)*2, pa);
    }

    @Override
    public void destroy(SpriteMatrix destroyer){
        remove();
        // id is negative, so -id recovers the slot that addToArray filled.
        gv.sprites[-id] = null;
    }

    public void destroyUpDown(){

    }

    protected void addToArray(SpriteMatrix[] sprites){
        // Slot 0 is skipped, so id = -i is never 0 and can't be confused with an empty cell. If no
        // slot is free, id is left unchanged.
        for(int i = 1; i < sprites.length;i++){
            if(sprites[i] == null){
                sprites[i] = this;
                id = -i;
                break;
            }
        }
    }

    protected void nextFrame() {
        // Advances at most one frame every dtdraw ms and wraps iframe back to 0. frames holds
        // indexes into bms.
        if (System.currentTimeMillis() - tdraw > dtdraw) {
            tdraw = System.currentTimeMillis();
            iframe++;
            if (iframe >= frames.length)
                iframe = 0;
            bm = bms[frames[iframe]];
        }
    }

    public void setPosition(int x, int y){
        xT = x;
        yT = y;
        this.x = xT * 2;
        this.y = yT * 2;
    }
}
