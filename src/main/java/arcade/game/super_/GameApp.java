/*
 * Holds player progress shared across the app and keeps it in private shared preferences named
 * after the package. load must run before save, because save writes through the preferences object
 * that load opens; load also sets the current level to the highest unlocked one.
 */
package arcade.game.super_;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class GameApp extends Application {

	public static final boolean MAKE = false;

	public int unlock_level;
	public int level;
	public int score;
	public int coin;
	
	public int moveLevel = 1;//ความสามารถในการเดิน เริ่มต้นที่ 1
	public boolean haveGun = false;
	private SharedPreferences prefs = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	public void save(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("unlock_level", unlock_level);
		editor.putInt("score", score);
		editor.putInt("coin", coin);
		editor.putInt("moveLevel", moveLevel);
		editor.putBoolean("haveGun", haveGun);
		editor.commit();
	}
	public void load(){
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		unlock_level = prefs.getInt("unlock_level", 0);
		level = unlock_level;
		score = prefs.getInt("score", 0);
		coin = prefs.getInt("coin", coin);
		// These defaults match the field initialisers, so a first run starts with move level 1 and
		// no gun.
		moveLevel = prefs.getInt("moveLevel", 1);
		haveGun = prefs.getBoolean("haveGun", false);
	}
}
