package com.galrovex.androidgames.jumppack.sound;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.norradex.pharaohjump.premium.GlobalController;

/**
 * One sound from the app's assets, played through a MediaPlayer. The player is opened on the
 * first play; unload() closes it, and the next play opens it again, so a Sound stays playable for
 * as long as its owner keeps it.
 */
public class Sound {
	final String name;
	MediaPlayer player;
	boolean looping;
	float volume = 1.0f;

	Sound(String name) {
		this.name = name;
	}

	private boolean open() {
		if (player != null)
			return true;
		try {
			AssetFileDescriptor afd = GlobalController.getInstance().assetmanager.openFd(name);
			MediaPlayer mp = new MediaPlayer();
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mp.setLooping(looping);
			mp.setVolume(volume, volume);
			mp.prepare();
			player = mp;
		} catch (Exception e) {
			Log.v("Sound", "cannot open " + name + ": " + e);
		}
		return player != null;
	}

	/** Starts the sound unless it is playing already. */
	public void play() {
		if (open() && !player.isPlaying())
			player.start();
	}

	/** Starts the sound from its beginning, also when it is playing. */
	public void playForce() {
		if (open()) {
			player.seekTo(0);
			player.start();
		}
	}

	public void pause() {
		if (player != null && player.isPlaying())
			player.pause();
	}

	public void stop() {
		if (player != null && player.isPlaying()) {
			player.pause();
			player.seekTo(0);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
		if (player != null)
			player.setLooping(looping);
	}

	public void setVolume(float volume) {
		this.volume = volume;
		if (player != null)
			player.setVolume(volume, volume);
	}

	/** Closes the player; the next play opens it again. */
	public void dispose() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
