package com.obvaza.object;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Result receiver that forwards every received result to its callback, if one is set.
 */
public class DefaultResultReceiver extends ResultReceiver
{
	private ResultCallback callback;

	/**
	 * Passes a null Handler to the superclass, so results are delivered on the sending thread.
	 */
	protected DefaultResultReceiver()
	{
		super((Handler) null);
	}

	/**
	 * Results are dropped while no callback is set.
	 */
	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData)
	{
		// Trigger the callback for onRequestResult
		if (callback != null) callback.onRequestResult(resultCode, resultData);
	}
}
