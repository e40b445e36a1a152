package com.zentafen.alfondo;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music: plays raw/alfondo in a loop from the moment it is started until it is
 * stopped.
 */
public class MyService extends Service {
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player = MediaPlayer.create(this, R.raw.alfondo);
		player.setLooping(true);
		player.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}
}
