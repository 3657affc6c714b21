package com.obvaza.object;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;

/**
 * Result receiver that forwards every received result to its callback, if one is set.
 */
public class DefaultResultReceiver extends ResultReceiver
{
	private ResultCallback callback;

	/**
	 * Passes a null Parcel to the superclass. The cast picks the Parcel constructor overload; a
	 * bare null would be ambiguous.
	 */
	protected DefaultResultReceiver()
	{
		super((Parcel) null);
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
