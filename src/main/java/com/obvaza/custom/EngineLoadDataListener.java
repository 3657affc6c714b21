/*
 * Collects streamed samples into a SparseIntArray and hands it to the task's graph once the stream
 * signals onReset.
 */
package com.obvaza.custom;

import android.util.SparseIntArray;

import com.obvaza.callback.ItemCallback;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.SessionRecord;

class EngineLoadDataListener implements ItemCallback {
    final EngineLoadTimeTask task;
    final SessionRecord car;
    SparseIntArray valuesByRpm;

    EngineLoadDataListener(EngineLoadTimeTask engineLoadTimeTask, SessionRecord car) {
        task = engineLoadTimeTask;
        this.car = car;
        valuesByRpm = new SparseIntArray();
    }

    @Override
    public void onItem(int index, EngineData data) {
        // The key is the session end timestamp minus the sample's getSessionId(), rounded; a
        // repeated key keeps only the last sample's rounded voltage.
        int time = Math.round(car.getEndTimestamp() - data.getSessionId());
        valuesByRpm.put(time, Math.round(data.getVoltage()));
    }

    @Override
    public void onReset() {
        task.view.graphView.setData(valuesByRpm);
    }
}
