package com.obvaza.object;

import android.os.Bundle;

import com.obvaza.application.TaskExecutor;
import com.obvaza.callback.BundleCallback;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores listeners by tag and delivers results dispatched for those tags. Results for tags that were
 * marked as pending are handed to the listener once it is registered.
 */
public class ResultListenerRegistry
{
	public static final String TAG = "a";
	
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	static ResultListenerRegistry instance;

	Map<String, BundleCallback> listeners = new HashMap<String, BundleCallback>();
	List<String> pendingListenerTags = new ArrayList<String>();
	List<PendingMessage> pendingResults = new ArrayList<PendingMessage>();

	private ResultListenerRegistry()
	{
		// Hide constructor for singleton
	}

	public static ResultListenerRegistry getInstance()
	{
		if (instance == null) instance = new ResultListenerRegistry();

		return instance;
	}

	/**
	 * Marks a tag so that a later registerListener for it replays pending results. A null tag is
	 * ignored, and a tag is stored only once.
	 */
	public void markPending(String tag)
	{
		if (tag == null) return;

		// Mark this as pending listener
		if (!pendingListenerTags.contains(tag))
		{
			pendingListenerTags.add(tag);
			AppLogger.logDebug(TAG, "Marking " + tag + " for screen rotation.");
			AppLogger.logDebug(TAG, "Pending array size : " + pendingListenerTags.size());
		}
	}

	public boolean hasListener(String tag)
	{
		// True only for a non-null tag mapped to a non-null listener.
		return tag != null && listeners.get(tag) != null;
	}

	/**
	 * Register a listener to be called back when a result for the tag is dispatched. 
	 * @param tag The tag that is associated with the listener
	 * @param listener The listener to be invoked when a result is dispatched
	 */
	public void registerListener(String tag, BundleCallback listener)
	{
		// A null tag is ignored. Registering again under the same tag replaces the earlier
		// listener.
		if (tag == null) return;

		listeners.put(tag, listener);

		AppLogger.logDebug(TAG, "Registered listener count: " + listeners.size());

		// Check if there are pending messages
		if (pendingListenerTags.contains(tag))
		{
			// This tag's stored results are delivered in list order and then dropped; other tags'
			// results stay for their own listeners.
			for (Iterator<PendingMessage> it = pendingResults.iterator(); it.hasNext();)
			{
				PendingMessage msg = it.next();
				if (!tag.equals(msg.tag)) continue;
				it.remove();
				AppLogger.logDebug(TAG, "Found pending result for " + tag + ". Notifying...");
				listener.onResult(msg.what, msg.data);
			}
		}

		// Clear out for next run
		pendingListenerTags.remove(tag);
		
		AppLogger.logDebug(TAG, "Registered listener count: " + listeners.size());
		
		// A tag leaves the pending list only when its listener registers, so more than five tags
		// left over is logged as a possible leak.
		if (pendingListenerTags.size() > 5)
			AppLogger.logError(TAG, "Leak Detected: pendingListenerTags");
	}

	/**
	 * Unregister a listener to stop getting callbacks for dispatched results.
	 * @param tag The tag that is associated with the listener.
	 */
	public void unregisterListener(String tag)
	{
		if (tag == null) return;
		
		// Pending tags and results are kept, so a later registration for this tag still receives
		// them.
		listeners.remove(tag);
		
		AppLogger.logDebug(TAG, "Registered listener count: " + listeners.size());
	}

	/**
	 * Post a result onto the main thread, where the listener will be invoked.
	 * @param tag The tag of the listener to invoke.
	 * @param what The result code to pass to the listener.
	 * @param data Data to send along to the listener callback.  
	 */
	public void dispatchResult(String tag, int what, Bundle data)
	{
		// This only posts. Listener lookup and delivery happen in DeliveryTask once the main
		// thread runs it.
		TaskExecutor.getInstance().postToMain(new DeliveryTask(this, tag, what, data));
	}

	/**
	 * Drops listeners, pending tags and pending results together.
	 */
	public void clear()
	{
		listeners.clear();
		pendingListenerTags.clear();
		pendingResults.clear();
	}
}
