/*
 * A rotating bar of six points. Each update it clears its old tiles, turns by one degree and lays
 * the points out 16 pixels apart along that angle from a fixed pivot. It then stamps a 6×6 tile
 * block around each point with its id. Stamping only fills empty cells, and clearing only empties
 * cells that hold its own id, so terrain and other sprites' cells are left alone. draw renders
 * trapA.png at every point at double scale.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import arcade.game.super_.GameView;

import java.util.Random;

public class Trap extends SpriteMatrix {

    private int len = 6;
    private PointF[] pointfs = new PointF[len];
    private Point[] points = new Point[len];
    private Bitmap bmA;

    public Trap(GameView gv, int xT, int yT) {
        super(gv);
        type = 2;
        xT+=8;
        yT+=8;
        super.xT = xT;
        super.yT = yT;

        // At 2 pixels per tile, the extra 1 pixel puts the pivot in the middle of its tile.
        x = xT * 2 + 1;
        y = yT * 2 + 1;

        bmA = gv.getBitmap("trapA.png");

        for(int i = 0; i < pointfs.length; i++) {
            pointfs[i] = new PointF(x, y);
            points[i] = new Point(xT, yT);
        }
        Random rd = new Random();
        a = rd.nextInt(360);

        // The rotation direction is random: +1 or -1 degree per update.
        va = rd.nextBoolean() ? 1 : -1;
    }

    @Override
    public void draw(Canvas canvas) {
        for(int i = 0; i < pointfs.length; i++) {
            canvas.save();
            // Scaling around each point keeps the point fixed while the bitmap is doubled.
            canvas.scale(2, 2, pointfs[i].x, pointfs[i].y);

            canvas.drawBitmap(bmA, pointfs[i].x - 4, pointfs[i].y - 4, null);
            canvas.restore();
        }
    }

    @Override
    public void update() {
        // Must run before the angle changes, because it clears cells using the points from the
        // previous update.
        remove();
        a += va;
        double an = Math.toRadians(a);
        double dx = Math.cos(an);
        double dy = Math.sin(an);
        double m = 16;
        dx *= m;
        dy *= m;
        for(int i = 0; i < pointfs.length; i++){
            // Example: at a = 0, dx = 16 and dy = 0, so the points sit 0, 16, ..., 80 pixels right
            // of the pivot, which is 0, 8, ..., 40 tiles.
            pointfs[i].x = (float) (x + i * dx);
            pointfs[i].y = (float) (y + i * dy);
            points[i].x = (int) (pointfs[i].x / 2);
            points[i].y = (int) (pointfs[i].y / 2);
        }
        trace();
    }

    @Override
    public void trace() {
        for(int i = 0; i < points.length; i++) {
            // j and k run from -2 to 3, giving a 6×6 block that sits half a tile off-centre from
            // the point.
            for(int j = -2; j < 4; j++){
                for(int k = -2; k < 4; k++){
                    trace(points[i].x + j, points[i].y + k);
                }
            }
        }
    }

    @Override
    protected void trace(int x, int y) {
        if (gv.map.get(x, y) == 0)
            gv.map.set(x, y, id);
    }

    @Override
    public void remove() {
        for(int i = 0; i < points.length; i++) {
            for(int j = -2; j < 4; j++){
                for(int k = -2; k < 4; k++){
                    remove(points[i].x + j, points[i].y + k);
                }
            }
        }
    }
    @Override
    protected void remove(int x, int y) {
        if (gv.map.get(x, y) == id)
            gv.map.set(x, y, 0);
    }
}
