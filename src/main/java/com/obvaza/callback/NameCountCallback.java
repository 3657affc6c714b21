/*
 * Receives a string type name paired with an integer count.
 */
package com.obvaza.callback;

public interface NameCountCallback {
    void onNameCount(String type, int count);
}
