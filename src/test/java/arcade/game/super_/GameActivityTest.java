/*
 * Checks that a fresh launch of GameActivity under Robolectric shows the title screen (status 100)
 * and restores unlocked level and coins from shared preferences. Its launch helper is also used by
 * GameplayTest.
 */
package arcade.game.super_;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	/**
	 * Setup drives the activity through create, start and resume; the GameView is taken as the
	 * first child of the content frame.
	 */
	static GameView launch() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		return (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void startShowsTitleWithSavedProgress() {
		Context app = RuntimeEnvironment.getApplication();
		// The values are written before the build so the activity finds them on creation, and
		// commit writes them synchronously; level is expected to start at the unlocked level, 2.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putInt("unlock_level", 2).putInt("coin", 7).commit();

		GameView view = launch();

		assertEquals(100, view.status);
		assertEquals(2, view.app.unlock_level);
		assertEquals(2, view.app.level);
		assertEquals(7, view.app.coin);
	}
}
