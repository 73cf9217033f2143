package sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import arcade.game.super_.GameView;

import java.util.HashMap;
import java.util.Map;

public class Sound {
	private static MediaPlayer mPlayer;
	/**
	 * At most five pooled effects play at once.
	 */
	private static SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	static {
		// Loading is asynchronous, so a sample's first play starts once its load completes.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool pool, int sampleId, int status) {
				if (status == 0) pool.play(sampleId, 1, 1, 1, 0, 1.0f);
			}
		});
	}
	private static Map<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * MAIN must run before PLAY() or STOP(), which use mPlayer without a null check.
	 */
	public static void MAIN(Context ctx, int resid, boolean loop) {
		mPlayer = MediaPlayer.create(ctx, resid);
		mPlayer.setLooping(loop);
	}
	
	public static void PLAY() {
		if(mPlayer.isPlaying() == false) mPlayer.start();
	}
	
	public static void STOP() {
		if(mPlayer.isPlaying()) mPlayer.pause();
	}

	/**
	 * Each resource is loaded into the pool once and its sample id cached for later plays; the
	 * first play waits for the load.
	 */
	public static void PLAY(int resid) {
		//load file, return id
		Integer id = soundIds.get(resid);
		if(id == null) {
			id = soundPool.load(GameView.CTX, resid, 1);
			soundIds.put(resid, id);
			return;
		}
		
		//play resid
		soundPool.play(id, 1, 1, 1, 0, 1.0f);
	}

}
