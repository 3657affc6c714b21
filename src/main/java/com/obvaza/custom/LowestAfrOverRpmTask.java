/*
 * Loads a session's samples through loadSamplesOrderedByAfr and maps each sample's
 * getSampleCount() to its MAF in thousandths. It sizes the graph's x range and primary RPM scale
 * from the largest count and hands the array to the graph. LowestAfrProgressCallback feeds the
 * percentage shown in the value label, which onPostExecute hides again.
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

class LowestAfrOverRpmTask extends BaseAsyncTask<Void, Integer, SparseIntArray> {
    final LowestAfrOverRpmView view;
    final long carId;

    LowestAfrOverRpmTask(LowestAfrOverRpmView lowestAfrOverRpmView, long carId) {
        this.view = lowestAfrOverRpmView;
        this.carId = carId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        view.valueText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    protected void showProgress(Integer... values) {
        super.onProgressUpdate(values);

        view.valueText.setText(ObvaZaApplication.getInstance().getString(R.string.variable_percent,
                String.valueOf(values[0])));
    }

    @Override
    protected SparseIntArray doInBackground(Void... voids) {
        List<EngineData> afrs = ObdDataStore.getInstance().loadSamplesOrderedByAfr(carId,
                new LowestAfrProgressCallback(this));

        SparseIntArray dataArray = new SparseIntArray();
        int maxRpm = 0;
        for (EngineData reading : afrs) {
            if (reading.getSampleCount() > maxRpm) {
                maxRpm = reading.getSampleCount();
            }

            // put replaces an existing key, so among samples with the same count only the last one
            // in the list survives. A MAF of 0.0427 is stored as 43.
            dataArray.put(reading.getSampleCount(), (int) Math.round(reading.getMaf() * 1000.0));
        }

        view.graphView.setMinX(0);
        // Rounds up past the next thousand, e.g. 3400 gives 4000; an empty list leaves 0 and gives
        // 1000.
        view.graphView.setMaxX((maxRpm / 1000 + 1) * 1000);
        view.primaryScale.setScales(view.buildRpmLabels(maxRpm));
        view.primaryScale.postInvalidate();

        view.graphView.setData(dataArray);

        return dataArray;
    }

    @Override
    protected void onPostExecute(SparseIntArray dataArray) {
        super.onPostExecute(dataArray);

        view.valueText.setVisibility(View.GONE);
    }
}
