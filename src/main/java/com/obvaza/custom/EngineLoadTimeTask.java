/*
 * Loads one session, then sizes the graph's x range and primary scale from its duration. It then
 * streams the session's samples into EngineLoadDataListener while EngineLoadProgressCallback
 * reports percentages. The value label shows that percentage while the task runs and is hidden
 * when it finishes.
 */
package com.obvaza.custom;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.task.BaseAsyncTask;

class EngineLoadTimeTask extends BaseAsyncTask<Void, Integer, Void> {
    final EngineLoadTimeView view;
    final long carId;

    EngineLoadTimeTask(EngineLoadTimeView engineLoadTimeView, long carId) {
        view = engineLoadTimeView;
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

    /**
     * Only values[0] is shown, formatted through the variable_percent string.
     */
    protected void showProgress(Integer... values) {
        super.onProgressUpdate(values);

        view.valueText.setText(ObvaZaApplication.getInstance().getString(R.string.variable_percent, String.valueOf(values[0])));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SessionRecord car = ObdDataStore.getInstance().getSession(carId);

        view.graphView.setMinX(0);
        // The x axis spans 0 to the rounded duration, e.g. 0 to 125 for a duration of 124.6.
        view.graphView.setMaxX(Math.round(car.getDuration()));
        view.primaryScale.setScales(view.buildLabels(car.getDuration(), 4));
        // postInvalidate, unlike invalidate, may be called off the UI thread.
        view.primaryScale.postInvalidate();

        ObdDataStore.getInstance().streamSamples(carId, new EngineLoadDataListener(this, car),
                new EngineLoadProgressCallback(this));

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        view.valueText.setVisibility(View.GONE);
    }
}
