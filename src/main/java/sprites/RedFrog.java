/*
 * A bouncing enemy that sleeps until woken, then falls under gravity. On each landing it plays a
 * croak and jumps up again in a random direction. It uses the 'D' frame sequence while falling and
 * 'U' while rising. Its map cells and its slot in gv.sprites are tied to its id, which is stored
 * negated. Hits replace the slot with a death display, and being knocked out from below clears the
 * slot and spawns a falling-body effect.
 */
package sprites;

import android.graphics.Canvas;
import android.graphics.Rect;

import arcade.game.super_.GameView;
import arcade.game.super_.R;

import java.util.Random;

import sounds.Sound;

import tiles.MapGame;

public class RedFrog extends Enemy {

	public RedFrog(GameView gv, int id,int x,int y) {
		super(gv);
		
		// The id is kept negative, so map cells marked by enemies are negative, and -id recovers
		// the slot in gv.sprites that destroy() overwrites.
		this.id = -id;
		this.xT = x;
		this.yT = y;
		
		initBitmapsBorderSetting("redfrog",2);
		
		gv.sprites[id] = this;
		dst = new Rect();
		
		move = new Random().nextBoolean() ? 3 : 1;
		src = new Rect(0,0,bm.getWidth(),bm.getHeight());
		dst = new Rect();
		
		dt=16;
		dtdraw=100;
		
		frames = maps.get('D');
	}

	@Override
	public void draw(Canvas canvas) {
		
		
		x = xT*2 ;
		y = yT*2 ;
		
		// The destination rectangle spans w by h pixels from (x, y); w and h were set by
		// initBitmapsBorderSetting to twice the bitmap size.
		dst.left =(int) x;
		dst.right = (int) (x + w);
		dst.top = (int) y;
		dst.bottom = (int) (y + h); 
		if (flip) {
			canvas.save();
			canvas.scale(-1, 1, x+w/2, y+h/2);
			canvas.drawBitmap(bm, src, dst, null);
			canvas.restore();
		}
		else
			canvas.drawBitmap(bm, src, dst, null);
		

	}
	
	@Override
	public void update() {
		// A sleeping frog neither moves nor touches the map.
		if (sleep) return;
		
		remove();
		
		boolean flyUp = false;
		vy += 0.4F;
		y += vy;
		yT = (int) (y /2.0F);
		// Positive vy means falling; the first ground overlap triggers a new bounce.
		if (vy > 0){
			frames = maps.get('D');
			while(crashMap()){
				Sound.PLAY(R.raw.frog);
				flyUp = true;
				yT--;
				Random r = new Random();
				// nextInt(8) + 4 lies in 4..11, so each bounce starts with an upward speed between
				// -4 and -11 and a random new direction.
				vy = -(r.nextInt(8)+4);
				move = r.nextBoolean() ? 3 : 1;
			}
		}
		else {
			frames = maps.get('U');
			while(crashMap()){
				flyUp = true;
				yT++;
				vy = 0;		
			}
		}
		if (flyUp)
			y = yT*2;
		
		if (yT > MapGame.hT) destroy(null);
		
		
		switch(move){
		// Here move 1 sets flip, the opposite of the player sprites, because the frog images face
		// the other way when unflipped.
		case 1:flip = true; xT++; while(crashMap()){ xT--; move = 3;} break;
		case 3:flip = false; xT--; while(crashMap()) { xT++; move = 1;} break;
		}
		
		trace();
		
		// Frames advance in update() every dtdraw (100 ms), through whichever of 'D' or 'U' was
		// chosen above.
		if(System.currentTimeMillis() - tdraw > dtdraw){
			tdraw = System.currentTimeMillis();
			if(++iframe >= frames.length) iframe = 0;
			bm = bms[frames[iframe]];
		}
	}
	
	@Override
	public void destroy(SpriteMatrix s) {
		Sound.PLAY(R.raw.hit);
		remove();
		// The frog's slot is handed to a DieDisplay, which replaces it in the sprite array.
		gv.sprites[-id ] = new DieDisplay(this,"redfrogdie",1);
	}
	
	@Override
	public void destroyUpDown() {
		Sound.PLAY(R.raw.crashmap);
		remove();
		gv.sprites[-id ] = null;
		// The slot is cleared first, and the falling body uses redfrog0.png or redfrog1.png at
		// random.
		new UpDownDie(this,"redfrog"+new Random().nextInt(2)+".png");
	}
	
}
