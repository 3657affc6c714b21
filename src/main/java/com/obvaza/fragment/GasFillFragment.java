/*
 * Abstract base for the gas-fill entry screens hosted by AddGasFillActivity. It manages two
 * prefs-backed spinners: stations from stationStore, and locationSpinner, whose entries come from
 * fuelTypePrefs. It also provides the date and time pickers and the location request chain. On
 * resume it registers with LocationRequester and asks for a location. A successful onDone then
 * requests gas stations when the device is online, and in every other case it calls onNoLocation.
 * Input dialogs opened with ids 0 and 1 report back through onMessage(int, String), which saves
 * the new entry and reselects it. Subclasses build the Fuel, validate input and react to records
 * and to a missing location.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.obvaza.R;
import com.obvaza.activity.AddGasFillActivity;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.MessageCallback;
import com.obvaza.dialog.InputDialogFragment;
import com.obvaza.dialog.TimePickerFragment;
import com.obvaza.input.InputType;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.object.LocationRequester;
import com.obvaza.object.ObdCallback;
import com.obvaza.object.TranslationResult;
import com.obvaza.util.AppLogger;
import com.obvaza.util.FuelTypePrefs;
import com.obvaza.util.GasStationPrefs;
import com.obvaza.util.NetworkUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

public abstract class GasFillFragment extends BaseFragment implements MessageCallback, ObdCallback
{
    private static final String TAG = "a";
    protected GasStationPrefs stationStore;

    protected FuelTypePrefs fuelTypePrefs;

    /**
     * Both defaults are captured once in onCreate. showDatePicker needs defaultDate as
     * year-month-day joined by "-", and showTimePicker needs defaultTime as hours:minutes.
     */
    protected String defaultTime;
    protected String defaultDate;
    protected AddGasFillActivity activity;
    protected Spinner locationSpinner;
    protected Spinner stationSpinner;
    protected View timeView;
    protected View dateView;
    protected String selectedDate;

    FuelManager fuelStore = ServiceLocator.getFuelManager();
    protected String pickedDate;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host must be an AddGasFillActivity, otherwise this cast throws ClassCastException.
        activity = (AddGasFillActivity) getActivity();
        stationStore = new GasStationPrefs(this.getActivity());
        fuelTypePrefs = new FuelTypePrefs(this.getActivity());
        defaultDate = this.getDateFormatter().formatCurrentDate();
        defaultTime = this.getDateFormatter().formatCurrentTime();
        // selectedDate and pickedDate both start at the current date.
        selectedDate = defaultDate;
        pickedDate = defaultDate;

    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The listener is added before the request is issued and removed in onPause, so callbacks
        // are registered only while the fragment is resumed.
        LocationRequester.getInstance().addListener(this);
        LocationRequester.getInstance().requestLocation(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationRequester.getInstance().removeListener(this);
    }

    private void requestLocation()
    {
        // Going offline is handled the same way as a failed location, through onNoLocation.
        if (NetworkUtils.isOnline(ObvaZaApplication.getInstance())) {
            LocationRequester.getInstance().requestGasStations();
        } else {
            onNoLocation();
        }
    }

    @Override
    public void onDone(boolean success, Bundle bundle)
    {
        if (success) {
            requestLocation();
        } else {
            onNoLocation();
        }
    }


    @Override
    public void onMessage(String message)
    {
        AppLogger.logDebug(TAG, "Closest Gas Station: " + message);
    }

    @Override
    public void onClear() {

    }

    /**
     * Removes the currently selected station from the spinner
     */
    protected void removeStation()
    {
        // getSelectedItem is null for an empty spinner, and then nothing is removed. After a
        // removal, refreshing with null leaves the new adapter at its default first position.
        String station = (String) stationSpinner.getSelectedItem();
        if (station != null) {
            stationStore.removeItem(station);
            refreshStations(null);
        }
    }

    /**
     * Prompt for a new gas station name
     */
    protected void addStation() {
        // Id 0, also used as the target request code, marks the reply as a station name in
        // onMessage. Id 1 below marks a fuel type name.
        InputDialogFragment dialog = InputDialogFragment.newInstance(0, getString(R.string.enter_fuel_station_name), InputType.STRING, this);
        dialog.setTargetFragment(this, 0);
        dialog.showDialog(getActivity());
    }

    protected void addLocation() {
        InputDialogFragment dialog = InputDialogFragment.newInstance(1, getString(R.string.enter_fuel_type_name), InputType.STRING, this);
        dialog.setTargetFragment(this, 1);
        dialog.showDialog(getActivity());
    }

    /**
     * Removes the selected location from the list
     */
    public void removeLocation() {
        String location = (String) locationSpinner.getSelectedItem();
        if (location != null) {
            fuelTypePrefs.removeItem(location);
            // Passing null makes refreshLocations choose the latest fill's type or the car's type.
            refreshLocations(null);
        }
    }

    @Override
    public void onMessage(int id, String message)
    {
        switch (id) {
            case 0:
                // Null or empty input is ignored, so blank names are never stored. The second case
                // has no break, but it is the last case.
                if ((message != null) && (message.length() > 0)) {
                    stationStore.addItem(message);
                    refreshStations(message);
                }
                break;
            case 1:
                if ((message != null) && (message.length() > 0)) {
                    fuelTypePrefs.addItem(message);
                    refreshLocations(message);
                }
        }
    }

    /**
     * Linear search using equals. It returns 0 when type is null or not found, so the first entry
     * becomes the fallback: with ["Diesel", "Petrol"] and "LPG" the result is 0.
     */
    protected int indexOfLocation(String type)
    {
        if (type != null) {
            int count = locationSpinner.getAdapter().getCount();
            for (int index = 0; index < count; index++) {

                Object value = locationSpinner.getAdapter().getItem(index);
                if (value.equals(type)) {
                    return index;
                }
            }
        }
        return 0;
    }

    protected void refreshLocations(String location) {
        // Without a current car the spinner keeps its old adapter and selection.
        Car car = getCurrentCarManager().getCar();
        if (car == null) {
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, fuelTypePrefs.loadList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
        // With no explicit choice, the gas type of the car's latest fuel record wins, and the
        // car's own gas type is used only when no fuel record exists.
        if (location == null) {
            Fuel fill = FuelManager.getInstance().getLatestFuel(car.getCarId());
            if (fill != null) {
                locationSpinner.setSelection(indexOfLocation(fill.getGasType()));
            } else {
                locationSpinner.setSelection(indexOfLocation(car.getGasType()));
            }
        } else {
            locationSpinner.setSelection(indexOfLocation(location));
        }
    }

    /**
     * Repopulates the gas station list
     */
    protected void refreshStations(String message)
    {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, stationStore.loadList());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(adapter);
        if (message != null) {
            // stationIndex gives -1 for a name that is not in the list, and then the default first
            // position stays selected.
            int index = stationIndex(message);
            if (index != -1) {
                stationSpinner.setSelection(index);
            }
        }
    }

    private int stationIndex(String message)
    {
        for (int i = 0; i < stationSpinner.getCount(); i++) {
            if (stationSpinner.getItemAtPosition(i).equals(message)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the date picker dialog
     */
    protected void showDatePicker(final Button dateField)
    {
        String[] dateToks = defaultDate.split("-");
        // Years before 1910 are raised to 1910 before the picker opens.
        if (Integer.parseInt(dateToks[0]) < 1910) {
            dateToks[0] = String.valueOf(1910);
        }
        // The month token is reduced by one because the picker's months are zero-based, e.g. "03"
        // becomes 2.
        DatePickerDialog pickerDialog = DatePickerDialog.newInstance(new YearSetListener(this, dateField), Integer.parseInt(dateToks[0]), (Integer.parseInt(dateToks[1]) - 1), Integer.parseInt(dateToks[2]), false);
        pickerDialog.show(this.getFragmentManager(), "DatePickerDialog");
    }

    /**
     * Shows the time picker dialog
     */
    protected void showTimePicker(Button dateField)
    {
        // A picker already showing under this tag blocks a second one, so repeated taps open only
        // one dialog.
        if (this.getFragmentManager().findFragmentByTag(TimePickerFragment.TAG) == null) {
            TimePickerFragment text = new TimePickerFragment();
            String[] dateToks = defaultTime.split(":");
            text.setInitialTime(Integer.parseInt(dateToks[0]), Integer.parseInt(dateToks[1]));
            text.setListener(new DurationSelectionListener(this, dateField));
            text.show(this.getFragmentManager(), TimePickerFragment.TAG);
        }
    }

    public abstract void onRecordSelected(TranslationResult record);

    public abstract Fuel getFuel();

    /**
     * Defaults to false. Subclasses may override it to allow saving.
     */
    public boolean canSave() {
        return false;
    }

    public abstract void onNoLocation();

    public abstract boolean isValid();
}
