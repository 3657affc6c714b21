/*
 * Holds a result that DeliveryTask queued because its tag had no callback yet; the fields are
 * filled after construction.
 */
package com.obvaza.object;

import android.os.Bundle;

public class PendingMessage {

    final ResultListenerRegistry broker;
    String tag;

    int what;
    Bundle data;

    public PendingMessage(ResultListenerRegistry broker) {
        this.broker = broker;
    }

}
