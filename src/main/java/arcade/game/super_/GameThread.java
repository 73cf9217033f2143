package arcade.game.super_;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The loop runs as fast as update and draw allow, and FPS does not pace it.
 */
public class GameThread extends Thread {
	static final long FPS = 60;
	private GameView mySurfaceView;
	private SurfaceHolder mHolder;
	private volatile boolean running = false;

	public GameThread(GameView mySurfaceView) {
		this.mySurfaceView = mySurfaceView;
		this.mHolder = this.mySurfaceView.getHolder();
	}

	/**
	 * setRunning(false) ends the loop once the current frame has finished.
	 */
	public void setRunning(boolean run) {
		running = run;
	}

	@Override
	public void run() {
		Canvas c;
		while (running) {
			mySurfaceView.update();
			c = null;
			try {
				// lockCanvas returns null while the surface is not ready. The frame is then
				// skipped, but update() has already run.
				c = mHolder.lockCanvas();
				synchronized (mHolder) {
					if(c!=null) mySurfaceView.doDraw(c);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					mHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
}
