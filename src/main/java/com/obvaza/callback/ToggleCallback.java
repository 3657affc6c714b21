/*
 * Notifies an implementer to enable or disable, without any arguments.
 */
package com.obvaza.callback;

public interface ToggleCallback {

    void onEnable();

    void onDisable();
}
