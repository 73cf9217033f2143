/*
 * Writes setting.txt into the "super classic" folder on external storage, then builds a
 * GameSetting and expects attrs filled from that file. A later key overrides an earlier one, so
 * sound ends as "off".
 */
package settings;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {

	@Test
	public void readsSettingFileIntoAttrs() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "super classic");
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "setting.txt"))) {
			w.write("sound on\n\nlevel 3\nmusic\nsound off\n"); // a blank line and a key alone are skipped
		}

		GameSetting setting = new GameSetting();

		assertEquals("off", setting.attrs.get("sound"));
		assertEquals("3", setting.attrs.get("level"));
		// Only sound and level are kept, because the skipped lines add nothing.
		assertEquals(2, setting.attrs.size());
	}
}
