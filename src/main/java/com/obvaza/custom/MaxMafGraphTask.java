/*
 * Loads a session's samples through loadSamplesOrderedByMaf and passes each one's RPM and sample
 * count to the view's updateScaleRange along with the data array. It then labels the right scale
 * from the graph's max Y and the left scale from the largest sample count, and sets the graph
 * data. MaxMafProgressCallback supplies the percentage in the value label.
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

/* package */ class MaxMafGraphTask extends BaseAsyncTask<Void, Integer, SparseIntArray> {
    final MaxMafGraphView view;
    final long carId;

    MaxMafGraphTask(MaxMafGraphView maxMafGraphView, long carId) {
        view = maxMafGraphView;
        this.carId = carId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        view.valueLabel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    protected void showProgress(Integer... values) {
        super.onProgressUpdate(values);

        view.valueLabel.setText(ObvaZaApplication.getInstance().getString(R.string.variable_percent,
                String.valueOf(values[0])));
    }

    @Override
    protected SparseIntArray doInBackground(Void... voids) {
        List<EngineData> mafs = ObdDataStore.getInstance().loadSamplesOrderedByMaf(carId,
                new MaxMafProgressCallback(this));

        SparseIntArray dataArray = new SparseIntArray();
        int maxRpm = 0;
        for (EngineData maf : mafs) {
            if (maxRpm < maf.getSampleCount()) {
                maxRpm = maf.getSampleCount();
            }

            // getRpm() is narrowed to float before being passed on.
            view.updateScaleRange(dataArray, (float) maf.getRpm(), maf.getSampleCount());
        }

        // Runs after the loop, so the labels use the max Y in place once every sample has gone
        // through updateScaleRange.
        view.rightScale.setScales(view.buildScaleLabels(view.graphView.getMaxY(), 4));
        view.rightScale.postInvalidate();

        view.leftScale.setScales(view.buildAxisLabels(maxRpm));
        view.leftScale.postInvalidate();

        // The same array is returned, but onPostExecute only hides the label.
        view.graphView.setData(dataArray);

        return dataArray;
    }

    @Override
    protected void onPostExecute(SparseIntArray dataArray) {
        super.onPostExecute(dataArray);

        view.valueLabel.setVisibility(View.GONE);
    }
}
