/*
 * Drives the fuel-economy-over-RPM graph: it labels the primary scale from the session's top RPM,
 * then streams the session's samples into FuelEconomyDataListener, which fills the graph.
 * Meanwhile FuelEconomyProgressCallback publishes the percentage shown in the value label, which
 * is visible only between onPreExecute and onPostExecute.
 */
package com.obvaza.custom;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.obd.SessionRecord;
import com.obvaza.task.BaseAsyncTask;

/* package */ class FuelEconomyOverRpmTask extends BaseAsyncTask<Void, Integer, Void> {
    final FuelEconomyOverRpmView view;
    final long carId;

    FuelEconomyOverRpmTask(FuelEconomyOverRpmView fuelEconomyOverRpmView, long carId) {
        view = fuelEconomyOverRpmView;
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

        // Only values[0] is displayed, formatted with variable_percent.
        view.valueText.setText(ObvaZaApplication.getInstance().getString(R.string.variable_percent, String.valueOf(values[0])));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        SessionRecord car = ObdDataStore.getInstance().getSession(carId);

        // The cast truncates the top RPM, e.g. 6487.9 becomes 6487.
        view.primaryScale.setScales(view.buildRpmLabels((int) car.getTopRpm()));
        // postInvalidate may be called off the UI thread, unlike invalidate.
        view.primaryScale.postInvalidate();

        ObdDataStore.getInstance().streamSamples(carId, new FuelEconomyDataListener(this),
                new FuelEconomyProgressCallback(this));

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        view.valueText.setVisibility(View.GONE);
    }
}
