/*
 * Does the same cleanup when a seek finishes: stops the MediaPlayer if it is playing, releases it
 * and removes it from the owning SoundPlayer's players list.
 */
package com.obvaza.util;

import android.media.MediaPlayer;
import android.util.Log;

class ReleaseOnSeekComplete implements MediaPlayer.OnSeekCompleteListener {

	final SoundPlayer owner;
	
	ReleaseOnSeekComplete(SoundPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mp  != null) {
			Log.d(SoundPlayer.TAG, "Releasing resources");
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			owner.players.remove(mp);
		}
	}

}
