/*
 * Callback that receives the key of a preference whose stored value changed.
 */
package com.obvaza.settings;

public interface OnPreferenceChangeListener {
    void onPreferenceChanged(String preferenceName);
}
