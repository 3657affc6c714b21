/*
 * Builds a top-acceleration-over-speed graph for one recorded item. In the background it loads the
 * item's OBD samples and reports loading progress in the view's label. It then sets the graph's
 * ranges, both axis scales and the data points on the TopAccelerationOverSpeedView. The label is
 * shown before loading starts and hidden when the task finishes.
 */
package com.obvaza.custom;

import android.util.SparseIntArray;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.task.BaseAsyncTask;

import java.util.List;

class SpeedStatsTask extends BaseAsyncTask<Void, Integer, Void> {
    final TopAccelerationOverSpeedView view;
    final long itemId;

    SpeedStatsTask(TopAccelerationOverSpeedView view, long itemId) {
        this.view = view;
        this.itemId = itemId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        view.label.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // progress[0] is the value relayed by SpeedProgressListener, formatted into the
        // analyzing_data_placeholder string.
        view.label.setText(ObvaZaApplication.getInstance()
                .getString(R.string.analyzing_data_placeholder, String.valueOf(progress[0])));
    }

    @Override
    protected Void doInBackground(Void... params) {
        List<EngineData> dataList = ObdDataStore.getInstance()
                .loadSamplesOrderedByAcceleration(itemId, new SpeedProgressListener(this));

        SparseIntArray topAccelerationStats = new SparseIntArray();
        // Both maxima start at 0, so negative values never move the ranges; an empty sample list
        // leaves both axis maximums at 0 and the data empty.
        double maxSpeed = 0, maxLng = 0;

        for (EngineData data : dataList) {
            if (maxSpeed < data.getSpeed())
                maxSpeed = data.getSpeed();
            // A sample that raises the running maximum longitude also updates it. Samples
            // are stored if longitude is positive or speed is zero. put overwrites,
            // so for each rounded speed the last such sample in load order wins; 42.6 maps to key
            // 43 and 0.35 to 350.
            if (maxLng < data.getLongitude()) {
                maxLng = data.getLongitude();
            }
            if (data.getLongitude() > 0 || data.getSpeed() == 0) {
                topAccelerationStats.put((int) Math.round(data.getSpeed()),
                        (int) Math.round(data.getLongitude() * 1000));
            }
        }

        view.accelerationGraph.setMinX(0);
        view.accelerationGraph.setMaxX((int) Math.round(maxSpeed));
        view.accelerationGraph.setMinY(0);
        // The Y maximum uses the same ×1000 rounding as the stored values, so a maximum longitude
        // of 0.35 gives 350.
        view.accelerationGraph.setMaxY((int) Math.round(maxLng * 1000));


        // Acceleration labels use the truncated maximum plus one, so 0.35 gives 1 and 2.4 gives 3.
        // postInvalidate is used because this runs off the UI thread.
        view.accelerationScale.setScales(view.buildAccelerationLabels((int) maxLng + 1, 4));
        view.accelerationScale.postInvalidate();

        view.speedScale.setScales(view.buildSpeedLabels((int) Math.round(maxSpeed), 4));
        view.speedScale.postInvalidate();

        // The data is set only after the X and Y ranges are in place.
        view.accelerationGraph.setData(topAccelerationStats);

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        view.label.setVisibility(View.GONE);
    }
}
