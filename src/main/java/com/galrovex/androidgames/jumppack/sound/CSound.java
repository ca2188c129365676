package com.galrovex.androidgames.jumppack.sound;

import android.media.audiofx.Visualizer;

import java.util.ArrayList;

/**
 * Sound controller: sounds from the app's assets and one music track that loops.
 */
public class CSound {
	private static CSound instance;

	public Sound musicTrack;
	private final ArrayList<Sound> sounds = new ArrayList<Sound>();
	private Visualizer visualizer;
	/** The track a visualizer was tried for; a device that refuses one is not asked again. */
	private Sound meteredTrack;
	private final Visualizer.MeasurementPeakRms measurement = new Visualizer.MeasurementPeakRms();

	public static CSound sharedSoundController() {
		if (instance == null)
			instance = new CSound();
		return instance;
	}

	public Sound loadSoundWithName(String name) {
		Sound sound = new Sound(name);
		synchronized (sounds) {
			sounds.add(sound);
		}
		return sound;
	}

	/**
	 * Closes the players of every loaded sound. The Sound objects stay valid and open their player
	 * again when played.
	 */
	public void unloadSounds() {
		synchronized (sounds) {
			for (Sound sound : sounds)
				sound.dispose();
		}
	}

	/** Plays the named track in a loop; a track that is playing already goes on. */
	public void playMusic(String name) {
		if (musicTrack != null && musicTrack.name.equals(name) && musicTrack.isPlaying())
			return;
		stopMusic();
		musicTrack = new Sound(name);
		musicTrack.setLooping(true);
		musicTrack.play();
	}

	public void stopMusic() {
		if (visualizer != null) {
			visualizer.release();
			visualizer = null;
		}
		if (musicTrack != null) {
			musicTrack.dispose();
			musicTrack = null;
		}
	}

	/**
	 * The music's output level, 0 (silent) to 1 (full scale), from the peak of the track's
	 * visualizer; 0 when there is no music or the device gives no measurement.
	 */
	public float getCurrentLevelMeter() {
		if (musicTrack == null || !musicTrack.isPlaying())
			return 0.0f;
		try {
			if (visualizer == null) {
				if (meteredTrack == musicTrack)
					return 0.0f;
				meteredTrack = musicTrack;
				visualizer = new Visualizer(musicTrack.player.getAudioSessionId());
				visualizer.setMeasurementMode(Visualizer.MEASUREMENT_MODE_PEAK_RMS);
				visualizer.setEnabled(true);
			}
			if (visualizer.getMeasurementPeakRms(measurement) != Visualizer.SUCCESS)
				return 0.0f;
			// millibels to a linear amplitude: -9600 mB is silence, 0 mB full scale
			return (float) Math.pow(10.0, measurement.mPeak / 2000.0);
		} catch (RuntimeException e) {
			visualizer = null;
			return 0.0f;
		}
	}
}
