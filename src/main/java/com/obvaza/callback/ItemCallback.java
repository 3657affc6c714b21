/*
 * Receives a reset signal and indexed EngineData items, one per call.
 */
package com.obvaza.callback;

import com.obvaza.obd.EngineData;

public interface ItemCallback {
    void onReset();

    void onItem(int index, EngineData data);
}
