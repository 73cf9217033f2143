/*
 * Short death animation left in a cactus's sprite slot. It sits 16 units below the cactus's top,
 * so its 16-unit-tall image lines up with the lower half of the body. It cycles through frame list
 * 'N' every 50 ms and clears the slot when its ticks run out.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class CactusDie extends  SpriteMatrix {

    /**
     * Ticks left, one used per 50 ms frame change. The display is destroyed once this drops below
     * zero, so it lasts 9 ticks, roughly 450 ms.
     */
    private int live = 8;


    public CactusDie(SpriteMatrix enemy) {
        super(enemy.gv);
        this.xT = enemy.xT;
        this.yT = enemy.yT + 16;

        this.id = enemy.id;

        wT = 32;
        hT = 16;

        bms = new Bitmap[1];
        for (int i = 0; i < bms.length; i++)
            bms[i] = gv.getBitmap("cactusdie" + i + ".png");
        bm = bms[0];
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();

        dt = 50;
        maps = gv.loadSetting("enemy_die.txt");
        // Every entry of 'N' has to be 0, because only one bitmap is loaded.
        frames = maps.get('N');

    }

    @Override
    public void draw(Canvas canvas) {
        dst.left  = xT*2;
        dst.top   = yT*2;
        dst.right = (xT + wT)*2;
        dst.bottom = (yT + hT)*2;

        if (flip) {
            canvas.save();//Lưu lại trạng thái canvas
            canvas.scale(-1, 1, dst.left + (dst.width() / 2), dst.top);//lật
            canvas.drawBitmap(bm, src, dst, null);//vẽ
            canvas.restore();//off
        } else canvas.drawBitmap(bm, src, dst, null);//vẽ

    }

    @Override
    public void update() {
        if(System.currentTimeMillis() - t > dt){
            live--;
            t = System.currentTimeMillis();
            iframe++;
            if (iframe >= frames.length) iframe = 0;
            bm = bms[frames[iframe]];
            if (live < 0) destroy(null);
        }
    }

    @Override
    public void destroy(SpriteMatrix from) {
        // Frees the slot it took over from the cactus.
        gv.sprites[-id] = null;
    }



}
