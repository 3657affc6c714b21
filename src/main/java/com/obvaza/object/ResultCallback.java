package com.obvaza.object;

import android.os.Bundle;

/**
 * Receives the request code that identifies which task finished, along with its result Bundle.
 */
public interface ResultCallback {

	/**
	 * Called when the requested task has finished.
	 */
	public void onRequestResult(int requestCode, Bundle data);
	
}
