/*
 * Notifies an implementer through one method that takes no arguments.
 */
package com.obvaza.callback;

public interface RefreshCallback {
    void onRefresh();
}
