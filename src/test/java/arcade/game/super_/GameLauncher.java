/*
 * Lets a developer see the game rather than check it: nothing is asserted, and the only outputs
 * are a PNG file and a printed status.
 */
package arcade.game.super_;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric, the host, builds GameActivity as Android does on a 480x320 landscape
 * screen; the display's part draws one frame to target/screen.png. Run with -Dtest=GameLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	@Test
	public void start() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		GameView view = (GameView) content.getChildAt(0);
		// The bitmap is sized from GameView's static width and height, so the frame covers the
		// game's own drawing area rather than the device screen.
		Bitmap screen = Bitmap.createBitmap(GameView.width, GameView.height, Bitmap.Config.ARGB_8888);
		// doDraw is called once by hand, so the image shows whatever state setup left, normally
		// the title screen.
		view.doDraw(new Canvas(screen));
		// The directory is made first, relative to the working directory, or FileOutputStream
		// would fail when target does not exist yet.
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing status " + view.status + (view.status == 100 ? " (title screen)" : "")
				+ ", drawn to target/screen.png");
	}
}
