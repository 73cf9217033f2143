/*
 * Builds a level from a text asset and keeps it in two forms: a background image scaled by grid,
 * and a tile grid in unscaled pixel units. load reads sprite lines, color lines and
 * comma-separated tile-code lines. It resizes the shared static dimensions, paints each tile into
 * bm through drawTile, and records some codes in maps through setTile. The other codes become the
 * player's position or entities stored in gv.sprites. update wakes or sleeps entities referenced
 * by negative cells near the player, and draw copies the slice of bm around the player. load must
 * run before drawTile or destroyTile, because it creates mapCanvas.
 */
package tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import arcade.game.super_.GameView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import sprites.Bar;
import sprites.Bat;
import sprites.BigCrab;
import sprites.BossCrab;
import sprites.Cactus;
import sprites.Coin;
import sprites.Crab;
import sprites.Enemy;
import sprites.Fish;
import sprites.FlyTrap;
import sprites.Frog;
import sprites.RedFrog;
import sprites.RedTur;
import sprites.RedTurFly;
import sprites.Sprite;
import sprites.SpriteMatrix;
import sprites.TntDestroyItem;
import sprites.Trap;
import sprites.Turtle;
import sprites.Worm;
import sprites.WormHome;

/******
 * Game background (map)
 ******/
public class MapGame extends Sprite {

    /**
     * wT and hT are the map size in unscaled pixels and also the bounds of maps; they are static,
     * so load's new values are shared by all instances.
     */
    public static int wT = 240;
    public static int hT = 160;
    public static final int xStep = 16;// carrés de 32
    public static final int yStep = 16;// carrés de 32
    public static final int grid = 2;

    /**
     * Computed once from the default sizes (480 by 320); load recomputes w and h after it resizes
     * wT and hT.
     */
    public static int w = wT*grid;
    public static int h = hT*grid;

    public int bkcolor;
    private int[] bkcolors;

    /**
     * Indexed as maps[x][y] in unscaled pixels, so one tile covers a 16 by 16 block of cells; a
     * negative value s is read by update as a reference to gv.sprites[-s].
     */
    public int[][] maps;//map tiles. 0=empty
    public int[][] mapsBonus;//map tiles. 0=empty

    private Canvas mapCanvas, cDebug;
    private Bitmap bmDebug;//masque de debug

    private Paint paClear;
    private Paint strokePaint = new Paint();

    public MapGame(GameView gameView) {
        super(gameView);

        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setTextSize(10);

        maps = new int[wT][hT];//full background
        mapsBonus = new int[wT][hT];

        bkcolors = new int[]{Color.BLACK, 0xFF5D94FB, 0xFF64B0FF, 0xFFB5EBF2, 0xFF5E91FE, 0xFF907800};

        paClear = new Paint();
        paClear.setStyle(Paint.Style.FILL);//color full

        // This default bitmap is only a placeholder size; load replaces bm and creates mapCanvas,
        // which drawTile needs.
        bm = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);

    }

    /**
     * Read a file "file.csv" that define the map
     */
    public void load(String fileName) {

        // Kept outside the try so the finally block can close it even when load(scan) throws
        // something other than IOException.
        Scanner scan = null;

        try {
            scan = new Scanner(gv.getContext().getAssets().open(fileName));
            load(scan);
        } catch (IOException e) {
            // A missing or unreadable asset is only printed, and the previous map, bitmap and
            // sizes stay in place.
            e.printStackTrace();
        } finally {
            if (scan != null) scan.close();
        }
    }
    /**
     * Read a scan that define the map
     */
    private void load(Scanner scan) {

        String[] tok;
        List<String[]> lines = new ArrayList<>();

        while (scan.hasNextLine()) {
            String line = scan.nextLine();
            // The first character picks the line type: 's' adds a free sprite, 'c' sets a color,
            // 'b' is ignored, and anything else is taken as a row of tile codes.
            char c = line.charAt(0);
            switch (c) {
                case 's':
                    try {
                        // Expected form is "s x y path"; the bitmap is decoded from a file path,
                        // not from the assets. A bad line is printed and skipped.
                        tok = line.split(" "); // Sprite
                        Sprite s = new Sprite(gv);
                        s.x = Float.parseFloat(tok[1]);
                        s.y = Float.parseFloat(tok[2]);
                        Bitmap bm = BitmapFactory.decodeFile(tok[3]);
                        s.setBitmap(bm);
                        gv.lsspr.add(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 'c':
                    bkcolor = Color.parseColor(line.substring(1));
                    paClear.setColor(bkcolor);
                    break;
                case 'b':
                    break;
                default:
                    tok = line.split(","); // map lines
                    lines.add(tok);
            }

        }

        // Runs after every line is read, so the random pick replaces any color set by a 'c' line.
        bkcolor = bkcolors[new Random().nextInt(bkcolors.length)];
        paClear.setColor(bkcolor);


        int tileMapNbLig = lines.size();
        // Requires at least one tile row; every row is assumed to have as many codes as the first.
        int tileMapNbCol = lines.get(0).length;

        // Rows and columns times 16 give pixel sizes; for example, 20 rows of 200 codes give hT
        // 320, wT 3200 and a 6400 by 640 bitmap.
        hT = tileMapNbLig*xStep;
        wT = tileMapNbCol*xStep;

        maps = new int[wT][hT];
        mapsBonus = new int[wT][hT];
        /////////////////////////
        // draw background
        ////////////////////////

        w = wT * grid;
        h = hT * grid;

        bm = Bitmap.createBitmap(w, h,
                Bitmap.Config.RGB_565);
        mapCanvas = new Canvas(bm);
        mapCanvas.drawColor (bkcolor);

        // Slots are indexed by the running counter, which starts at 1, so this loop fills indices
        // from 1 up to at most 159.
        gv.sprites = new SpriteMatrix[160];

        // Reuses the inherited id field as the slot counter; the local id below shadows it, so the
        // counter is always written as this.id.
        id = 1;
        for (int l=0; l<tileMapNbLig; l++) {
            for (int c=0; c<tileMapNbCol; c++) {
                int id = Integer.parseInt(lines.get(l)[c]);
                switch (id){
                    case 236  :
                        drawTile(c, l, 4);
                        setTile(c, l, 4);
                        // Each stored entity gets the negated slot number as its id, the same form
                        // update looks for in maps.
                        gv.sprites[this.id] = new Trap(gv, xStep*c, yStep*l);
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 220  :
                        // This entity is not stored in gv.sprites here, but it still takes a slot
                        // number.
                        new BigCrab(gv, this.id, xStep*c, yStep*l); this.id++;
                        continue;
                    case 229  :
                        gv.sprites[this.id] = new Enemy(gv);
                        gv.sprites[this.id].xT = xStep*c;
                        gv.sprites[this.id].yT = yStep*l;
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 230  :
                        gv.sprites[this.id] = new Turtle(gv);
                        gv.sprites[this.id].xT = xStep*c;
                        gv.sprites[this.id].yT = yStep*l;
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 231  :
                        gv.sprites[this.id] = new Bar(gv);
                        gv.sprites[this.id].xT = xStep*c;
                        gv.sprites[this.id].yT = yStep*l;
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 238  :
                        gv.sprites[this.id] = new Fish(gv, -this.id, xStep*c, yStep*l);
                        this.id++;
                        continue;
                    case 237  :
                        gv.sprites[this.id] = new FlyTrap(gv, -this.id, xStep*c, yStep*l);
                        this.id++;
                        continue;
                    case 235  :
                        gv.sprites[this.id] = new Cactus(gv, -this.id, xStep*c, yStep*l);
                        this.id++;
                        continue;
                    case 232  :
                        gv.sprites[this.id] = new Crab(gv);
                        gv.sprites[this.id].xT = xStep*c;
                        gv.sprites[this.id].yT = yStep*l;
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 233  :
                        gv.sprites[this.id] = new RedTur(gv, xStep*c, yStep*l);
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 234  :
                        gv.sprites[this.id] = new RedTurFly(gv, xStep*c, yStep*l);
                        gv.sprites[this.id].id = -this.id;
                        this.id++;
                        continue;
                    case 221  :
                        new Bat(gv, xStep*c, yStep*l); this.id++;
                        continue;
                    case 222  :
                        new BossCrab(gv, xStep*c, yStep*l); this.id++;
                        continue;
                    case 223  :
                        new Worm(gv, xStep*c, yStep*l); this.id++;
                        //Ajout maison du worm
                        if (gv.sprites[0]==null)
                            new WormHome(gv);
                        continue;
                    case 217  :
                        // The player start needs no slot and leaves its cell neither drawn nor
                        // set.
                        gv.player.xT = xStep*c;
                        gv.player.yT = yStep*l;
                        gv.player.reset();
                        continue;
                    case 218  :
                        new Frog(gv, this.id, xStep*c, yStep*l); this.id++;
                        continue;
                    case 219  :
                        new RedFrog(gv, this.id, xStep*c, yStep*l); this.id++;
                        continue;
                    case 78  : //4e
                        new Coin(gv, this.id, xStep*c, yStep*l); this.id++;
                        // The coin's cell is painted with the background color, and maps keeps 0
                        // there.
                        drawTile(c,l, 0);
                        continue;
                    case 76  : // 4c
                    case 105  : // 69i
                    case 99  : // 63c
                    case 109  : // 6dm
                    case 110  : // 6en
                    case 111  : // 6fo
                    case 112  : // 70p
                    case 113  : // 71q
                    case 114  : // 72r
                    case 115  :
                    case 116  : // 74t
                    case 117  :
                    case 118  : // 76v
                    case 119  :
                    case 120  :

                    case 129 :
                    case 130 :
                    case 131 :
                        // These codes are only drawn, so maps stays 0 and get reports their cells
                        // as empty.
                        drawTile(c,l, id);
                        continue;
                    default :
                        drawTile(c,l, id);
                        setTile(c,l, id);
                }
            }
        }

        for (int i = 0; i < gv.sprites.length; i++) {
            if (gv.sprites[i]!=null) {
                gv.sprites[i].trace();
                // Entities starting 140 px or more to the right of the player start asleep; update
                // wakes them as the player nears.
                gv.sprites[i].sleep = gv.sprites[i].xT>=(gv.player.xT + 140);
            }
        }

    }

    public void setTile(int x, int y, int id) {
        // Fills the tile's whole 16 by 16 block; for example, setTile(3, 2, 4) writes 4 into
        // maps[48..63][32..47].
        for (int l = x * xStep; l < (x + 1) * xStep; l++) {
            for (int c = y * yStep; c < (y + 1) * yStep; c++) {
                maps[l][c] = id;
            }
        }
    }

    /**
     * draw tile
     */
    public void drawTile(int x, int y, int id) {
        if (id > 0) {
            // Codes are 1-based, and the sheet is read row-major; if tiles.png were 256 px wide,
            // code 20 would become index 19, row 1 and column 3, with source (48,16)-(64,32).
            id--;
            Bitmap bm = gv.getBitmap("tiles.png");
            int iw = bm.getWidth();
            int ih = bm.getHeight();
            int nbPerLigne = iw / xStep;
            int nbPerColonne = ih / yStep;

            int nl = id / nbPerLigne;//Ligne
            int nc = id % nbPerLigne;//Colonne

            // select tile
            Rect src = new Rect(nc*xStep, nl*yStep, (nc+1)*xStep, (nl+1)*yStep);
            // The destination rectangle is scaled by grid, so a 16 px source tile covers 32x32 px
            // in bm; tile (3,2) lands at (96,64)-(128,96).
            Rect dst = new Rect(x*xStep*grid, y*yStep*grid, (x+1)*xStep*grid, (y+1)*yStep*grid);

            // draw tile
            mapCanvas.drawBitmap(bm, src, dst, null);
        } else {
            // A code of 0 or less clears the tile to the background color.
            Rect dst = new Rect(x*xStep*grid, y*yStep*grid, (x+1)*xStep*grid, (y+1)*yStep*grid);
            mapCanvas.drawRect(dst, paClear);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        
        // Source and destination are the same rectangle, so bm is copied 1:1 at its own
        // coordinates, limited to a gv.w-wide band centered on player.x.
        Rect srcRect = new Rect((int)(gv.player.x-gv.w/2.0F), 0, (int)(gv.player.x+gv.w/2.0F), h);
        canvas.drawBitmap(bm, srcRect, srcRect, null);
    }

    //setter Level wTable
    public void set(int l, int c, int value) {
        // Writes outside the map are dropped silently; the first index is x, bounded by wT.
        if (l < 0 || l>=wT) return;
        if (c < 0 || c>=hT) return;
        maps[l][c] = value;
    }

    //setter Bonus Level wTable
    public void setBonus(int l, int c, int value) {
        if (l < 0 || l>=wT) return;
        if (c < 0 || c>=hT) return;
        mapsBonus[l][c] = value;
    }

    @Override
    public void update() {
        int s;
        // Four columns are checked: 140 px right (c) and left (a) of the player wake entities, and
        // 64 px beyond each (d, b) puts them to sleep.
        int a=gv.player.xT-140;
        int b=a-64;
        int c=gv.player.xT+140;
        int d=c+64;
        for (int j=0; j<hT; j++) {
            s=get(c,j);
            // The null check skips references to slots that hold no entity.
            if (s<0 && gv.sprites[-s]!=null) gv.sprites[-s].sleep=false;
            s=get(d,j);
            if (s<0 && gv.sprites[-s]!=null) gv.sprites[-s].sleep=true;
            s=get(a,j);
            if (s<0 && gv.sprites[-s]!=null) gv.sprites[-s].sleep=false;
            s=get(b,j);
            if (s<0 && gv.sprites[-s]!=null) gv.sprites[-s].sleep=true;
        }
        drawDebug();
    }

    /**
     * Retourne le contenu de tableau maps
     */
    public int get(int x, int y) {
        // Any point outside the map reads as 0, the same as an empty cell, so callers need no
        // bounds checks.
        if (x < 0) return 0;
        if (x >= wT) return 0;
        if (y < 0) return 0;
        if (y >= hT) return 0;
        return maps[x][y];
    }

    /**
     * Retourne le contenu de tableau mapsBonus
     */
    public int getBonus(int x, int y) {
        if (x < 0) return 0;
        if (x >= wT) return 0;
        if (y < 0) return 0;
        if (y >= hT) return 0;
        return mapsBonus[x][y];
    }

    /**
     * Destruction
     */
    public void destroyTile(int x, int y, int[] colors) {
        // Spawns nine debris items at x*32+16, y*32+16 in scaled pixels; for tile (3,2), that is
        // (112,80).
        for (int j = 0; j < 9; j++) {
            new TntDestroyItem(gv, x * xStep*grid + xStep, y * yStep*grid + yStep, colors);
        }

        // Both calls are needed: drawTile clears the image, and setTile clears the grid that get
        // reads.
        drawTile(x, y, 0);//empty tile
        setTile(x, y, 0);//empty tile
    }
    
    private void drawDebug() {
    }
}
