/*
 * Sets up a full-screen game window whose volume keys control music, creates the settings, game
 * view and ads, and maps key presses to screen changes based on the game view's status.
 */
package arcade.game.super_;

import ads.AdmobAds;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import settings.GameSetting;

public class GameActivity extends Activity {

	private GameView gameView;//View ของเกมที่เป็น Graphics อย่างง่าย 
	public GameSetting setting;//คอนฟิค Game 
	public AdmobAds admob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setting = new GameSetting();
		gameView = new GameView(this);
		setContentView(gameView);
		// Created after setContentView, so the banner layout that AdmobAds adds sits above the
		// game view.
		admob = new AdmobAds(this);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the top screen (100) keys get default handling, so Back can leave the activity;
        // during play (0) keys are ignored; any other screen returns to the top screen.
        if (gameView.status == 100) {
            return super.onKeyDown(keyCode, event);
        } else if (gameView.status != 0) {
            gameView.status = 100;
            return false;
        } else {
            return false;
        }
    }

}
