package sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Timed death animation that occupies the dead enemy's slot in gv.sprites until its lives run out.
 */
public class DieDisplay extends SpriteMatrix {

    private int live = 8;

    /*
    * With a single frame, the frame order is read from key 'N' of enemy_die.txt;
    * otherwise each frame of the given images is shown once in order.
    * */
    public DieDisplay(Enemy enemy, String name, int numberFrame) {
        super(enemy.gv);
        flip = enemy.flip;
        this.xT = enemy.xT;
        this.yT = enemy.yT;
        this.id = enemy.id;

        wT = 16;
        hT = 16;

        // numberFrame must be at least 1, because bms[0] is used right away.
        bms = new Bitmap[numberFrame];//mang nay dung de chua cac hinh con' roi
        for (int i = 0; i < bms.length; i++)
            bms[i] = gv.getBitmap(name + i + ".png");
        bm = bms[0];
        src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        dst = new Rect();



        maps = gv.loadSetting("enemy_die.txt");
        if (numberFrame == 1) {
            frames = maps.get('N');
            live = 8;
            dt = 50;
        } else {
            frames = new Integer[numberFrame];
            for (int i = 0; i < frames.length; i++)
                frames[i] = i;
            // With several frames, each one shows for 400 ms and the slot is cleared after the
            // last one. A single frame loops the 'N' sequence for 8 ticks of 50 ms.
            live = numberFrame;
            dt = 400;
        }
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
            bm = bms[frames[iframe]]; //imgBitmap altertion
            if (live <= 0) destroy(null);
        }
    }

    @Override
    public void destroy(SpriteMatrix from) {
        gv.sprites[-id] = null;

    }
}
