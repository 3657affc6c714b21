/*
 * Receives the computed intervals, keyed by repair list id, when an IntervalLoader finishes.
 */
package com.obvaza.task;

import android.util.SparseArray;

public interface IntervalLoadCallback {
	public void onIntervalsLoaded(SparseArray<Double> intervals);
}
