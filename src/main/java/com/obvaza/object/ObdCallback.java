package com.obvaza.object;

import android.os.Bundle;

/**
 * Callback handler for communication between the activity and OBD capture.
 */
public interface ObdCallback
{
	/**
	 * Called when progress bars need updating.
	 * 
	 * @param max
	 *            max value of progress bar
	 * @param value
	 *            current value of progress bar
	 */
	public void onProgress(int max, int value);

	/**
	 * Called when message needs to be displayed.
	 * 
	 * @param message
	 *            message
	 */
	public void onMessage(String message);

	/**
	 * Called when processing has finished and data is ready.
	 * 
	 * @param passed
	 *            true if operation was passed
	 * @param data
	 *            returned data
	 */
	public void onDone(boolean passed, Bundle data);

	/**
	 * Takes no arguments. The pass flag and data are reported through onDone.
	 */
	public void onFinished();
}
