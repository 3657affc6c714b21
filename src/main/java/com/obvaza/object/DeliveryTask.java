/*
 * Carries one result (tag, code and bundle) to a ResultListenerRegistry. run calls the callback
 * registered under the tag, or, if the tag is marked pending, stores the result as a
 * PendingMessage in the registry's pendingResults. Otherwise the result is dropped.
 */
package com.obvaza.object;

import android.os.Bundle;

import com.obvaza.callback.BundleCallback;

class DeliveryTask implements Runnable {

    final String tag;

    final int what;
    final Bundle data;

    final ResultListenerRegistry owner;

    DeliveryTask(ResultListenerRegistry owner,
                 final String tag,
                 final int what,
                 final Bundle data) {
        this.owner = owner;
        this.tag = tag;
        this.what = what;
        this.data = data;
    }


    // Hands the result to the registered callback, or queues it while the tag is pending.

    @Override
    public void run() {
        // The listener map is read when the task runs, not when it is built, so a callback
        // registered after posting still receives the result.
        BundleCallback cb = owner.listeners.get(tag);
        if (cb != null) {
            cb.onResult(what, data);

        } else {

            if (owner.pendingListenerTags.contains(tag)) {
                PendingMessage msg = new PendingMessage(owner);
                msg.tag = tag;
                msg.what = what;
                msg.data = data;
                owner.pendingResults.add(msg);
            }
        }
    }
}
