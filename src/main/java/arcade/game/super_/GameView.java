/*
 * Runs every screen of the game on one SurfaceView, with the status byte choosing which screen
 * updates, draws and gets touches. GameThread calls update and then doDraw each frame, while
 * touches come in on the UI thread, and the transition methods change status: 100 top, 99 ready,
 * 101 level select, 0 play, 1 win, -1 lose. Drawing is scaled from a 480x320 design area to the
 * display, and touch positions are divided by the same rate. It also loads level maps and text
 * tables from assets, caches bitmaps and typefaces by path, and saves progress through GameApp on
 * win and lose.
 */
package arcade.game.super_;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alvavik.Joytic;

import screens.LevelScreen;
import screens.LoseScreen;
import screens.ReadyScreen;
import screens.TopScreen;
import screens.WinScreen;

import sounds.Sound;

import sprites.GameInformation;
import sprites.Player;
import sprites.Sprite;
import sprites.SpriteMatrix;

import tiles.MapGame;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Static so other game classes can read the display size and scale; width and height are set
     * in setFullScreen.
     */
    public static int width;
    public static int height;
    public static float RATE = 1;
    public static int Orien;
    public static Context CTX;    
    /**
     * Screen size in design units, the coordinates used after the canvas is scaled by RATE.
     */
    public float w, h;

    private GameThread mThread;//ตัวจับเวลาแบบ Loop
    /**
     * Read and changed by the game thread, the UI thread and the screen objects; starts at 100,
     * the top screen.
     */
    public byte status = 100;
    Paint paint = new Paint();
    Paint paScore = new Paint();
    public Player player;//Player
    /**
     * Stays null until filled elsewhere, yet update and gameDraw loop over it during play, so it
     * has to be set before status becomes 0.
     */
    public SpriteMatrix[] sprites = null;
    public List<Sprite> lsspr = new ArrayList<Sprite>();
    public List<Sprite> spriteseffect = new ArrayList<Sprite>();
    public MapGame map;
    public GameInformation gInf;
    public GameApp app;
    public Joytic joytic;

    public TopScreen topScreen;
    public WinScreen winScreen;
    public LoseScreen loseScreen;
    public ReadyScreen readyScreen;
    public LevelScreen levelScreen;
    //-----
    private Map<String, Typeface> typefaces = new HashMap<String, Typeface>();
    /**
     * Asset cache keyed by file path, filled on first use by getBitmap.
     */
    private Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    GameActivity activity;

    /**
     * setFullScreen runs before any game object is created, so w, h and RATE are already set, and
     * app.load runs first too, so saved progress is in place when they are built.
     */
    public GameView(GameActivity act) {
        super(act);
        // This thread is never started: surfaceCreated sees it is not alive and replaces it,
        // because a Thread can be started only once.
        mThread = new GameThread(this);
        paint.setStyle(Paint.Style.STROKE);
        activity = act;
        setFullScreen();//กำหนดขนาดหน้าจอแบบเต็ม 
        setKeepScreenOn(true);//สั่งให้เครื่องไม่ดับ

        CTX = getContext();
        width = act.getWindowManager().getDefaultDisplay().getWidth();//ความกว้าง
        getHolder().addCallback(this);
        Orien = act.getWindowManager().getDefaultDisplay().getOrientation();
        app = (GameApp) act.getApplicationContext();
        app.load();

        player = new Player(this);
        map = new MapGame(this);
        gInf = new GameInformation(this);
        joytic = new Joytic(this);
        topScreen = new TopScreen(this);
        winScreen = new WinScreen(this);
        loseScreen = new LoseScreen(this);
        readyScreen = new ReadyScreen(this);
        levelScreen = new LevelScreen(this);
    }

    //Local function=====================================================
    private void setFullScreen() {
        //มุมมอง
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // scale to fit a 480x320 design area
        float rw = width / 480f;
        float rh = height / 320f;
        // For a 1920x1080 display rw is 4 and rh is 3.375, so RATE is 3.375 and the design area
        // becomes about 568.9x320: the shorter side fits exactly and the longer one gains room.
        RATE = rw < rh ? rw : rh;
        w = width / RATE;
        h = height / RATE;
    }

    //Systems====================================================================
    //อัพเดทค่า Value Class
    public void update() {
        // Runs on the game thread once per frame; status 101 has no case here, so the level screen
        // only draws and takes touches.
        switch (status) {
            case 100://Top
                topScreen.update();
                break;
            case 0://Game
                map.update();
                gInf.update();
                //GameObject  อัพเดท
                player.update();
                for (int i = 0; i < sprites.length; i++) {
                    if (sprites[i] != null) sprites[i].update();
                }
                // The size is read again on every pass, so effects added during this loop are also
                // updated in the same frame.
                for (int i = 0; i < spriteseffect.size(); i++) {
                    spriteseffect.get(i).update();
                }
                break;
            case -1://Lose
                loseScreen.update();
                break;
            case 1://Win
                winScreen.update();
                break;
            case 99://Ready
                readyScreen.update();
                break;
        }
    }

    //วาดกราฟฟิค ด้วย Bitmap
    public void doDraw(Canvas c) {
        switch (status) {
            case 100://Top
                // Each case scales first so all screen code can draw in design units.
                c.scale(RATE, RATE);
                topScreen.draw(c);
                break;
            case 99://Ready
                c.scale(RATE, RATE);
                readyScreen.draw(c);
                break;
            case 0://Game
                c.scale(RATE, RATE);
                gameDraw(c);
                gInf.draw(c);
                joytic.draw(c);
                break;
            case -1://Lose
                c.scale(RATE, RATE);
                // Lose and win draw the game scene without updating it, so the last frame of play
                // stays still under the result screen.
                gameDraw(c);
                gInf.draw(c);
                loseScreen.draw(c);
                break;
            case 1://Win
                c.scale(RATE, RATE);
                gameDraw(c);
                gInf.draw(c);
                winScreen.draw(c);
                break;
            case 101: //Level
                c.scale(RATE, RATE);
                levelScreen.draw(c);
                break;
        }
    }


    private void gameDraw(Canvas c) {
        c.save();
        // Scrolls the world horizontally only, putting the player's x at the centre: with w at
        // 568.9 and player.x at 1000 the world moves left by about 715.6. The restore afterwards
        // keeps the HUD drawn after this call unshifted.
        c.translate(w / 2 - player.x, 0);
        //Map สั่งทำ TileSet จากข้อมูลที่ได้ Load
        map.draw(c);
        //GameObject  Draw
        player.draw(c);
        for (int i = 0; i < sprites.length; i++) {
            if (sprites[i] != null) sprites[i].draw(c);
        }
        for (int i = 0; i < spriteseffect.size(); i++) {
            spriteseffect.get(i).draw(c);
        }
        c.restore();
    }

    private void test(Canvas c) {
        for (int x = player.xT - 80; x < player.xT + 80; x++) {
            for (int y = player.yT - 40; y < player.yT + 40; y++) {
                if (map.get(x, y) != 0) {
                    c.drawRect(x * 2, y * 2, x * 2 + 2, y * 2 + 2, paint);
                }
            }
        }
    }

    //Event====================================================================
    // starts the game loop when the surface is created
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each new surface gets a new GameThread, and the check stops a second loop from starting
        // while one is still running.
        if (!mThread.isAlive()) {
            mThread = new GameThread(this);
            mThread.setRunning(true);
            mThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    //ได้ใช้เมื่อตอนออกจากฉากนี้ ใช้มักใช้คู่ surfaceCreated
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Waits for the loop to finish its last frame, so a surface created next starts a new loop.
        if (mThread.isAlive()) {
            // Clearing the flag ends the loop after its current frame, and join waits for that, so
            // nothing draws once the surface is gone.
            mThread.setRunning(false);
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Touch Screen
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (status) {
            case 0://Game
            {
                int cnt = e.getPointerCount();
                // Dividing by RATE turns screen pixels into the design units the joystick is drawn
                // in.
                float x0 = e.getX() / RATE, y0 = e.getY() / RATE;
                float x1 = 0;
                float y1 = 0;
                if (cnt > 1) {
                    x1 = e.getX(1) / RATE;
                    y1 = e.getY(1) / RATE;
                }
                // The action is not masked, so POINTER_UP matches only when the first pointer
                // lifts and POINTER_2_UP only when the second does. MOVE updates only the first
                // pointer, and other actions such as downs touch both pointers when two are
                // present.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        joytic.notouch(x0, y0);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        joytic.notouch(x0, y0);
                        break;
                    case MotionEvent.ACTION_POINTER_2_UP:
                        joytic.notouch(x1, y1);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        joytic.touch(x0, y0);
                        break;
                    default:
                        joytic.touch(x0, y0);
                        if (cnt > 1) joytic.touch(x1, y1);
                }
            }
            break;
            case 100:
                topScreen.onTouch(e);
                break;
            case -1:
                loseScreen.onTouch(e);
                break;
            case 1:
                winScreen.onTouch(e);
                break;
            case 99:
                readyScreen.onTouch(e);
                break;
            case 101:
                levelScreen.onTouch(e);
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    //Custom function=====================================================
    public void win() {
        //Sound win
        Sound.PLAY(R.raw.win);
        status = 1;
        // Unlocks the next level only when the won level is the highest unlocked: winning level 5
        // with unlock_level 5 raises it to 6, while replaying level 2 leaves it at 5.
        if (app.unlock_level <= app.level) {
            app.unlock_level = app.level + 1;
        }
        app.save();
    }

    public void lose() {
        //Sound
        Sound.PLAY(R.raw.fail);
        status = -1;
        // Saves the fields as they stand after the round, so score and coin are kept even after a
        // loss.
        app.save();
    }

    public void showLevelScreen() {
        status = 99;
    }

    public void play() {
        // The map asset is picked by level number, so level 3 reads maps/map3.txt.
        map.load("maps/map" + app.level + ".txt");
        this.status = 0;
        //hidden BANNER
        activity.admob.bannerhide();
    }

    public void showTopScreen() {
        status = 100;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Each line holds a key character and then space-separated integers, so "a 1 2 3" maps 'a' to
     * [1, 2, 3]. Only the first character of the first token is the key, and a later line with the
     * same key replaces an earlier one. An I/O failure returns null, and a token that is not a
     * number throws NumberFormatException.
     */
    public Map<Character, Integer[]> loadSetting(String file) {
        Map<Character, Integer[]> maps = new HashMap<Character, Integer[]>();
        try (InputStream in = getContext().getAssets().open(file)) {
            DataInputStream dis = new DataInputStream(in);
            String l = dis.readLine();
            while (l != null) {
                String[] ls = l.split(" ");
                Integer[] iL = new Integer[ls.length - 1];
                for (int lj = 1; lj < ls.length; lj++) {
                    iL[lj - 1] = Integer.parseInt(ls[lj]);
                }
                maps.put(ls[0].toCharArray()[0], iL);
                l = dis.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return maps;
    }

    /**
     * Same line format, but the numbers after the key are read as x,y pairs and must come in
     * pairs: "b 4 5 6 7" gives the points (4,5) and (6,7).
     */
    public Map<Character, Point[]> loadCrashPoint(String file) {
        Map<Character, Point[]> maps = new HashMap<Character, Point[]>();
        try (InputStream in = getContext().getAssets().open(file)) {
            DataInputStream dis = new DataInputStream(in);
            String l = dis.readLine();
            while (l != null) {
                String[] ls = l.split(" ");
                Point[] iL = new Point[(ls.length - 1) / 2];
                int lLi = 0;
                for (int lj = 1; lj < ls.length; lj += 2) {
                    iL[lLi] = new Point(Integer.parseInt(ls[lj]), Integer.parseInt(ls[lj + 1]));
                    lLi++;
                }
                maps.put(ls[0].toCharArray()[0], iL);
                l = dis.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return maps;
    }

    /**
     * Both ad calls only post to the ads handler, so they run on the thread that created the ads
     * even when called from the game loop.
     */
    public void ready() {
        status = 99;
        //Banner
        activity.admob.bannershow();
        //Interstitial
        activity.admob.interstitialshow();
    }

    public void level() {
        // The level screen gets the current level before status switches, so it opens on that
        // level.
        levelScreen.setLevel(app.level);
        status = 101;
    }

    /**
     * Decodes a path once and reuses the bitmap; a failed load returns null and is tried again on
     * the next call.
     */
    public Bitmap getBitmap(String file) {
        Bitmap b = bitmaps.get(file);
        if (b == null) {
            try (BufferedInputStream buf = new BufferedInputStream(getContext().getAssets().open(file))) {
                b = BitmapFactory.decodeStream(buf);
                bitmaps.put(file, b);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Each font asset is created once per path and reused after that.
     */
    public Typeface getTypeface(String file) {
        Typeface t = typefaces.get(file);
        if (t == null) {
            t = Typeface.createFromAsset(getContext().getAssets(), file);
            typefaces.put(file, t);
        }
        return t;
    }

}
