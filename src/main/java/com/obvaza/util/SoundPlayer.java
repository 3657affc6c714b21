/*
 * Plays short one-shot sound resources through a lazily created shared SoundPlayer, doing nothing
 * when the app preference suppresses sound. Each play creates a fresh MediaPlayer, starts it and
 * keeps it in players until the completion or seek-complete listener releases it and removes it.
 */
package com.obvaza.util;

import android.media.MediaPlayer;
import android.util.Log;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Initializes and plays a specified sound track 
 */
public class SoundPlayer {
	public static final String TAG = "al";
	
	private static SoundPlayer instance;
	
	/**
	 * Synchronized list so the adds here and the listeners' removals go through one lock.
	 */
	List<MediaPlayer> players = Collections.synchronizedList(new ArrayList<MediaPlayer>());
	
	private SoundPlayer() {
	}

	public static SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}
	
	public boolean isSoundSuppressed() {
		return ServiceLocator.getAppPreferences().isSoundSuppress();
	}

	public void playFirstSound() {
		playSound(R.raw.bikercar_c8);
	}
	
	public void playSecondSound() {
		playSound(R.raw.bikercar_e9);
	}
	
	public void playThirdSound() {
		playSound(R.raw.bikercar_g3);
	}
	
	/**
	 * Plays the alert sound, only if the application is the Lite version
	 */
	public void playSoundIfEnabled() {
		if (ObvaZaApplication.getInstance().isLite()) {
			playSound(R.raw.freebie_alert);
		}
	}
	
	private void playSound(int soundId) {
		if (isSoundSuppressed()) {
			Log.d(TAG, "Sound is suppressed");
			return;
		}
		MediaPlayer player = MediaPlayer.create(ObvaZaApplication.getInstance(), soundId);
		// MediaPlayer.create returns null when the resource cannot be prepared, so nothing is
		// played or tracked.
		if (player == null) {
			Log.d(TAG, "Cannot create MediaPlayer with success sound");
			return;
		}
		// Looping is switched off so playback can end and the completion listener can run its
		// cleanup.
		player.start();
		player.setLooping(false);
		player.setOnCompletionListener(new ReleaseOnCompletion(this));
		player.setOnSeekCompleteListener(new ReleaseOnSeekComplete(this));
		players.add(player);
	}
}
