/*
 * Loads settings from setting.txt in the "super classic" folder of external storage into the
 * public attrs map, once, at construction, with one key and value per space-separated line.
 */
package settings;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GameSetting {
	public Map<String, String> attrs = new HashMap<String, String>();
	public GameSetting() {
		File sdCard = Environment.getExternalStorageDirectory();
		File saveDir = new File(sdCard, "super classic");
		File settingFile = new File(saveDir, "setting.txt");
		// A missing file or a read error is only printed, leaving attrs with whatever was read
		// before it.
		try (DataInputStream settingInput = new DataInputStream(new FileInputStream(settingFile))) {
			// Later duplicate keys win, and "a b c" stores a = b.
			String l = "";
			// A line without a space has no value and is skipped.
			while((l = settingInput.readLine()) != null) {
				//split
				String[] options = l.split(" ");
				//set
				if (options.length > 1) attrs.put(options[0], options[1]);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
