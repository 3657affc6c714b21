/*
 * Forwards a non-empty comment to the activity's trackEvent under "ASPC" with the value 1,
 * bundling the entry id and the comment text. Null or empty messages are ignored, and onClear does
 * nothing.
 */
package com.obvaza.activity;

import android.os.Bundle;

import com.obvaza.callback.MessageCallback;

class HallOfFameDetailCommentListener implements MessageCallback {
	final HallOfFameDetailActivity activity;

	HallOfFameDetailCommentListener(HallOfFameDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessage(int id, String message) {
		if (message != null && message.length() > 0) {
			Bundle b = new Bundle();
			b.putInt("ExtraId", activity.entry.getId());
			b.putString("ExtraComment", message);
			activity.trackEvent("ASPC", 1, b);
		}
	}

	@Override
	public void onClear() {
		
	}
}
