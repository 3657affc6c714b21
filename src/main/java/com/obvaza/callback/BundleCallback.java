/*
 * Delivers an integer result code and an Android Bundle to implementers.
 */
package com.obvaza.callback;

import android.os.Bundle;

public interface BundleCallback {
    void onResult(int resultCode, Bundle resultData);
}
