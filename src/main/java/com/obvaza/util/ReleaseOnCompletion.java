/*
 * When playback completes, stops the MediaPlayer if it still reports playing, releases it and
 * removes it from the owning SoundPlayer's players list; a null player is ignored.
 */
package com.obvaza.util;

import android.media.MediaPlayer;
import android.util.Log;

class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
	
	final SoundPlayer owner;
	ReleaseOnCompletion(SoundPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			Log.d(SoundPlayer.TAG, "Releasing resources");
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			owner.players.remove(mp);
		}
	}

}
