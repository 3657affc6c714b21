/*
 * Copies the session's most recent snapshots into four sparse arrays, one per reading, with the
 * newest at key 280 and older ones at lower keys. Each array is then handed, in order, to one of
 * the owner's four graphs.
 */
package com.obvaza.graph;

import android.util.SparseIntArray;

import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdSession;

import java.util.List;

class SensorArrayFiller implements Runnable {

    final FuelTrimView owner;
    final ObdSession source;

    SensorArrayFiller(FuelTrimView fuelTrimView, ObdSession obdSession) {
        owner = fuelTrimView;
        source = obdSession;
    }

    @Override
    public void run() {
        List<EngineData> list = source.getSnapshots();
        int size = list.size();
        int index = 280;

        SparseIntArray array1 = new SparseIntArray(280);
        SparseIntArray array2 = new SparseIntArray(280);
        SparseIntArray array3 = new SparseIntArray(280);
        SparseIntArray array4 = new SparseIntArray(280);

        // Walks the list from the newest snapshot backward. The loop stops once the key reaches 0,
        // so at most 280 snapshots are stored, at keys 280 down to 1.
        for (int i = size - 1; i >= 0; i--) {
            EngineData engineData = list.get(i);
            // Each float reading is scaled by 1000 and truncated to an int, which keeps three
            // decimals: 0.1234 becomes 123.
            array1.put(index, (int) (engineData.getAltitude() * 1000.0F));
            array2.put(index, (int) (engineData.getAcceleration() * 1000.0F));
            array3.put(index, (int) (engineData.getThrottle() * 1000.0F));
            array4.put(index, (int) (engineData.getBoost() * 1000.0F));
            index--;
            if (index <= 0) {
                break;
            }
        }

        owner.shortTermBank1Graph.setData(array1);
        owner.shortTermBank2Graph.setData(array2);
        owner.longTermBank1Graph.setData(array3);
        owner.longTermBank2Graph.setData(array4);
    }
}
