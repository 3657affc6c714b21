/*
 * Form for entering a fuel purchase: it inflates the layout, fills labels and defaults from the
 * selected car and the unit preferences, turns the field text into a Fuel record, and feeds
 * station lookups into the station spinner. The fuel log input method decides which two of the
 * price, cost and quantity rows are shown, and refreshViews, isValid, computeCost and
 * computeQuantity all switch on that same setting, so their cases must stay in step. The click
 * listeners in this package hold the fragment and call back into its package-private fields and
 * methods. It is registered with the LocationRequester singleton only between onResume and
 * onPause, and the location callbacks swap the progress bar and the refresh button.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.DateRange;
import com.obvaza.model.Fuel;
import com.obvaza.object.LocationRequester;
import com.obvaza.object.ObdCallback;
import com.obvaza.object.TranslationResult;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FuelFormFragment extends GasFillFragment implements ObdCallback {
    /**
     * Tag passed to AppLogger for the parse errors and the debug dump in getFuel.
     */
    public static final String LOG_TAG = "d";

    /**
     * These five fields are package-private because the date, time, auto-station, refresh and
     * suggested-price listeners read or toggle them.
     */
    Button dateButton;
    Button timeButton;
    ImageButton refreshButton;
    ProgressBar progressBar;
    Button suggestedPriceButton;
    private RadioGroup fuelTypeGroup;
    private CheckBox autoStationCheckBox;
    private CheckBox fullTankCheckBox;

    /**
     * Package-private so SuggestedPriceListener can write the suggested price here.
     */
    EditText priceEditText;
    private EditText costEditText;
    private EditText quantityEditText;
    private EditText mileageEditText;
    /**
     * ItemSelectionListener appends the chosen quick notes to this field.
     */
    EditText notesEditText;
    private TextView averageView;

    private TextView volumeUnitView;
    private TextView mileageUnitView;

    private TextView unitLabelView;
    private TextView unitNameView;

    private TextView summaryView;

    /**
     * refreshViews hides these rows by input method, and at most one goes GONE per call.
     */
    private View priceRow;
    private View costRow;
    private View quantityRow;

    /**
     * Up to three fraction digits for the suggested price and one for the average, with trailing
     * zeros dropped, so 1.250 shows as 1.25.
     */
    private DecimalFormat volumeFormat = new DecimalFormat("#.###");
    private DecimalFormat averageFormat = new DecimalFormat("#.#");

    /**
     * Taken when the fragment is constructed. The input method, the auto-nine setting and the
     * odometer-date setting are read from it each time they are used.
     */
    private AppPreferences settings = ServiceLocator.getAppPreferences();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_fuel_form, container, false);

        dateButton = (Button) rootView.findViewById(R.id.dateButton);
        dateButton.setOnClickListener(new DateButtonListener(this));

        timeButton = (Button) rootView.findViewById(R.id.timeButton);
        timeButton.setOnClickListener(new TimeButtonListener(this));

        // dateView, timeView, stationSpinner and locationSpinner are not declared here, so they
        // come from GasFillFragment. The date title calls addStation, and the time title opens the
        // confirmation that removes a station.
        dateView = rootView.findViewById(R.id.dateTitleView);
        dateView.setOnClickListener(new ReloadClickListener(this));

        timeView = rootView.findViewById(R.id.timeTitleView);
        timeView.setOnClickListener(new ResetClickListener(this));

        // clearButton asks before removing a location, actionButton adds one, infoButton shows a
        // tip, detailsButton shows the odometer range, and quickNoteButton offers notes from
        // earlier records.
        rootView.findViewById(R.id.clearButton).setOnClickListener(new ClearClickListener(this));
        rootView.findViewById(R.id.actionButton).setOnClickListener(new ActionClickListener(this));
        rootView.findViewById(R.id.infoButton).setOnClickListener(new InfoClickListener3(this));
        rootView.findViewById(R.id.detailsButton).setOnClickListener(new DetailsClickListener(this));
        rootView.findViewById(R.id.quickNoteButton).setOnClickListener(new MultiSelectClickListener(this));

        fuelTypeGroup = (RadioGroup) rootView.findViewById(R.id.fuelTypeGroup);
        autoStationCheckBox = (CheckBox) rootView.findViewById(R.id.autoStationCb);
        fullTankCheckBox = (CheckBox) rootView.findViewById(R.id.fullTankCb);
        stationSpinner = (Spinner) rootView.findViewById(R.id.stationSpinner);
        locationSpinner = (Spinner) rootView.findViewById(R.id.locationSpinner);
        averageView = (TextView) rootView.findViewById(R.id.averageValueView);
        priceEditText = (EditText) rootView.findViewById(R.id.priceEditText);
        costEditText = (EditText) rootView.findViewById(R.id.costEditText);
        notesEditText = (EditText) rootView.findViewById(R.id.notesEditText);
        mileageEditText = (EditText) rootView.findViewById(R.id.mileageEditText);
        unitLabelView = (TextView) rootView.findViewById(R.id.unitLabel);
        unitNameView = (TextView) rootView.findViewById(R.id.unitName);
        quantityEditText = (EditText) rootView.findViewById(R.id.quantityEditText);
        summaryView = (TextView) rootView.findViewById(R.id.unitMapView);
        mileageUnitView = (TextView) rootView.findViewById(R.id.mileageUnitLabel);
        volumeUnitView = (TextView) rootView.findViewById(R.id.fuelQuantityUnitLabel);
        refreshButton = (ImageButton) rootView.findViewById(R.id.refreshButton);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        suggestedPriceButton = (Button) rootView.findViewById(R.id.suggestedPriceButton);
        priceRow = rootView.findViewById(R.id.priceRow);
        costRow = rootView.findViewById(R.id.costRow);
        quantityRow = rootView.findViewById(R.id.quantityRow);

        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer0));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer1));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer2));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer3));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer4));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer5));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer6));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer7));
        ViewUtils.hide(rootView.findViewById(R.id.titleSpacer8));

        // refreshViews runs before restoreState so that the saved field values, date and time
        // replace the defaults it has just set.
        refreshViews();

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        return rootView;
    }

    /**
     * Fills labels, defaults and spinners for the selected car; with no car it returns before
     * touching any view. onCarSelected calls it again, so the listeners are attached anew on each
     * call.
     */
    private void refreshViews() {
        Car car = getCurrentCarManager().getCar();

        if (car == null) {
            return;
        }

        // Hide the row whose value is derived from the other two for the selected input method
        switch (settings.getFuelLogInputMethod()) {
            // Method 0 takes price and cost, method 1 takes price and quantity, and method 2 takes
            // quantity and cost, matching isValid; any other value hides no row.
            case 0:
                quantityRow.setVisibility(View.GONE);
                break;
            case 1:
                costRow.setVisibility(View.GONE);
                break;
            case 2:
                priceRow.setVisibility(View.GONE);
                break;
        }

        // The plural marker (s) is appended to whatever distance label the unit preferences
        // return.
        mileageUnitView.setText(getUnitPreferences().getCurrentDistanceLabel() + "(s)");

        // defaultDate holds an ISO date and defaultTime a stored time, and both are converted only
        // for display. getFuel and onSaveInstanceState use the unconverted values.
        dateButton.setText(getDateFormatter().isoToUserDate(defaultDate));
        timeButton.setText(getDateFormatter().formatTimeToUser(defaultTime));

        summaryView.setText(getCurrencyManager().getSelectedCurrencyName() + " / " + getUnitPreferences().getCurrentDistanceLabel());
        unitNameView.setText(getCurrencyManager().getSelectedCurrencyName());
        // The car's mileage is converted to the preferred distance unit and shown with one
        // decimal.
        averageView.setText(averageFormat.format(getUnitPreferences().toPreferredDistanceKm(car.getMileage())));

        unitLabelView.setText(getUnitPreferences().getCurrentVolumeLabel());
        volumeUnitView.setText(getUnitPreferences().getCurrentVolumeLabel());

        refreshLocations(null);

        // Stays 0 when the car has no fuel record, which hides the suggested-price button below.
        double suggestedPrice = 0F;
        // fuelStore is inherited, and the newest record supplies both the suggested unit price and
        // the preselected station.
        Fuel latestFuel = fuelStore.getLatestFuel(car.getCarId());

        if (latestFuel != null) {
            suggestedPrice = latestFuel.getPricePerUnit();
            refreshStations(latestFuel.getStation());
        } else {
            refreshStations(null);
        }

        boolean autoStationEnabled = getAppPreferences().isAutoStation();

        // With auto-station on, the progress bar stands in for the refresh button until a location
        // callback swaps them back.
        if (autoStationEnabled) {
            refreshButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        // The listener is detached while the box is set from code. Without this,
        // AutoStationListener would fire on every refresh, request a location and rewrite the
        // preference.
        autoStationCheckBox.setOnCheckedChangeListener(null);
        autoStationCheckBox.setChecked(autoStationEnabled);
        autoStationCheckBox.setOnCheckedChangeListener(new AutoStationListener(this));

        refreshButton.setOnClickListener(new StationRefreshListener(this));

        // A stored price of 0 or less counts as no suggestion. Otherwise the button shows the
        // price after toDisplayVolume, with up to three decimals.
        if (suggestedPrice > 0) {
            suggestedPriceButton.setText(volumeFormat.format(getUnitPreferences().toDisplayVolume(suggestedPrice)));
            suggestedPriceButton.setVisibility(View.VISIBLE);
        } else {
            suggestedPriceButton.setVisibility(View.GONE);
        }

        // A click copies the button's displayed text into the price field.
        suggestedPriceButton.setOnClickListener(new SuggestedPriceListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The location spinner position is stored under ExtraGasTypeIndex, and restoreState reads
        // back the same keys.
        outState.putInt("ExtraGasTypeIndex", locationSpinner.getSelectedItemPosition());
        outState.putBoolean("ExtraAutoCb", autoStationCheckBox.isChecked());
        outState.putString("ExtraPriceUnit", priceEditText.getText().toString());
        outState.putString("ExtraCost", costEditText.getText().toString());
        outState.putString("ExtraMileage", mileageEditText.getText().toString());
        // Date and time are saved in their stored form, not as the button text.
        outState.putString("ExtraFormattedTime", defaultTime);
        outState.putString("ExtraFormattedDate", defaultDate);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each value is restored in its own try block, so a failure on one field still lets the others
     * be restored, and errors are dropped silently. When refreshViews attached
     * AutoStationListener, setting the checkbox here goes through it, so a restored checked state
     * requests a location and saves the preference.
     */
    protected void restoreState(Bundle savedInstanceState) {
        try {
            // A missing key makes getInt return 0, which selects the first location.
            locationSpinner.setSelection(savedInstanceState.getInt("ExtraGasTypeIndex"));
        } catch (Throwable tr) {
            // Ignore
        }
        try {
            autoStationCheckBox.setChecked(savedInstanceState.getBoolean("ExtraAutoCb"));
        } catch (Throwable tr) {
            // Ignore
        }
        try {
            priceEditText.setText(savedInstanceState.getString("ExtraPriceUnit"));
        } catch (Throwable tr) {
            // Ignore
        }
        try {
            costEditText.setText(savedInstanceState.getString("ExtraCost"));
        } catch (Throwable tr) {
            // Ignore
        }

        try {
            mileageEditText.setText(savedInstanceState.getString("ExtraMileage"));
        } catch (Throwable tr) {
            // Ignore
        }

        try {
            defaultTime = savedInstanceState.getString("ExtraFormattedTime");
            // The time and the date are both passed through the formatter.
            timeButton.setText(ServiceLocator.getDateHelper().formatTimeToUser(defaultTime));
        } catch (Throwable e) {
            // Ignore
        }

        try {
            defaultDate = savedInstanceState.getString("ExtraFormattedDate");
            dateButton.setText(getDateFormatter().isoToUserDate(defaultDate));
        } catch (Throwable e) {
            // Ignore
        }
    }

    /**
     * Registering here and removing in onPause keeps location callbacks from reaching the fragment
     * while it is paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        LocationRequester requester = LocationRequester.getInstance();
        requester.addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        LocationRequester requester = LocationRequester.getInstance();
        requester.removeListener(this);
    }

    /**
     * Returns the total cost for the current input method. Methods 0 and 2 take the cost field as
     * typed, and method 1 multiplies unit price by quantity, for example 1.5 × 40 = 60. Empty
     * input gives 0, while text that still fails to parse after DigitNormalizer throws
     * NumberFormatException, which getFuel catches.
     */
    private double computeCost() {
        switch (settings.getFuelLogInputMethod()) {
            case 0:
            case 2:
                String strCost = DigitNormalizer.normalize(costEditText.getText().toString());
                if (strCost.length() > 0) {
                    return Double.parseDouble(strCost);
                }
                return 0F;
            case 1:
                String strUnitPrice = DigitNormalizer.normalize(priceEditText.getText().toString());
                String strVolume = DigitNormalizer.normalize(quantityEditText.getText().toString());
                if (strUnitPrice.length() > 0 && strVolume.length() > 0) {
                    double dpu = Double.parseDouble(strUnitPrice);
                    double dv = Double.parseDouble(strVolume);
                    return dpu * dv;
                }
        }

        // Reached for method 1 when either field is empty, and for any unknown method.
        return 0F;
    }

    /**
     * Methods 0 and 1 return the unit price field, and method 2 divides cost by quantity, for
     * example 60 / 40 = 1.5. getFuel passes the result to toDisplayVolumeFromLiters. A quantity of
     * 0 gives Infinity, or NaN for 0 / 0, rather than an exception.
     */
    private double computeQuantity() {
        String strUnitPrice = DigitNormalizer.normalize(priceEditText.getText().toString());
        double q = 0;

        switch (settings.getFuelLogInputMethod()) {
            case 0:
            case 1:
                if (strUnitPrice.length() > 0) {
                    q = Double.parseDouble(strUnitPrice);
                }
                break;
            case 2:
                String strCost = DigitNormalizer.normalize(costEditText.getText().toString());
                String strVolume = DigitNormalizer.normalize(quantityEditText.getText().toString());
                if (strCost.length() > 0 && strVolume.length() > 0) {
                    q = Double.parseDouble(strCost) / Double.parseDouble(strVolume);
                }
                break;
        }

        // Auto-nine cuts the value to two decimals and adds 0.009: 1.2345 becomes floor(123.45) =
        // 123, then 1.23, then 1.239, within floating-point rounding. Math.floor returns a double,
        // so dividing by 100f stays in double.
        if (settings.isAutoNine()) {
            q = (Math.floor(q * 100) / 100f) + 0.009;
        }

        return q;
    }

    /**
     * True once any of cost, price or mileage holds text; quantity or notes alone do not count.
     */
    @Override
    public boolean canSave() {
        return !StringUtils.isEmpty(costEditText.getText().toString())
                || !StringUtils.isEmpty(priceEditText.getText().toString())
                || !StringUtils.isEmpty(mileageEditText.getText().toString());
    }

    /**
     * Collects every failing rule before reporting, so the user sees all the problems in one
     * dialog, and returns false only after showing it. Emptiness is checked before format, so an
     * empty field gets only the missing-value message.
     */
    @Override
    public boolean isValid() {
        ArrayList<String> validationMessages = new ArrayList<String>();

        switch (settings.getFuelLogInputMethod()) {
            case 0:
                if (priceEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_price));
                } else if (!InputValidator.isValidLongValue(priceEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_price));
                }

                if (costEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_cost));
                } else if (!InputValidator.isValidLongValue(costEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_cost));
                }
                break;
            case 1:
                if (priceEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_price));
                } else if (!InputValidator.isValidLongValue(priceEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_price));
                }

                if (quantityEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_quantity));
                } else if (!InputValidator.isValidLongValueCleaned(quantityEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_quantity));
                }
                break;
            case 2:
                if (quantityEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_quantity));
                } else if (!InputValidator.isValidLongValueCleaned(quantityEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_quantity));
                }

                if (costEditText.getText().toString().equals("")) {
                    validationMessages.add(getString(R.string.validation_cost));
                } else if (!InputValidator.isValidLongValue(costEditText.getText().toString(), true)) {
                    validationMessages.add(getString(R.string.validation_invalid_cost));
                }
                break;
        }

        // Mileage, note, fuel type and location are checked for every input method.
        if (mileageEditText.getText().toString().equals("")) {
            validationMessages.add(getString(R.string.validation_mileage));
        } else if (!InputValidator.isValidMoney(mileageEditText.getText().toString())) {
            validationMessages.add(getString(R.string.validation_invalid_mileage));
        }

        if (!InputValidator.isValidNote(notesEditText.getText().toString())) {
            validationMessages.add(getString(R.string.validation_note));
        }

        if (!isFuelTypeSelected()) {
            validationMessages.add(getString(R.string.validation_fuel_type));
        }

        // A null selection also covers an empty location spinner.
        if (locationSpinner.getSelectedItem() == null) {
            validationMessages.add(getString(R.string.validation_location));
        }

        if (validationMessages.size() > 0) {
            MessageDialog alertFragment = MessageDialog.newInstance(getString(R.string.validation_error), validationMessages);
            alertFragment.showDialog(getActivity());
            return false;
        }

        return true;
    }

    /**
     * RadioGroup returns -1 when no button is checked.
     */
    private boolean isFuelTypeSelected() {
        return fuelTypeGroup.getCheckedRadioButtonId() != -1;
    }

    /**
     * Builds a Fuel from the form, or shows a dialog and returns null. Parse failures are
     * collected and reported together, and the odometer and date range check runs only after they
     * pass. Each value starts at 0, so a failed parse leaves a default that is never saved because
     * of the null return.
     */
    @Override
    public Fuel getFuel() {
        double quantity = 0.0f;
        double odometer = 0.0f;
        double cost = 0.0f;
        ArrayList<String> validationMessages = new ArrayList<String>();

        try {
            String strMileage = DigitNormalizer.normalize(mileageEditText.getText().toString());
            // An empty mileage field also throws here, because parseDouble rejects an empty
            // string.
            odometer = Double.parseDouble(strMileage);
        } catch (NumberFormatException nfe) {
            AppLogger.logError(LOG_TAG, nfe.toString());
            validationMessages.add(getString(R.string.validation_invalid_mileage));
        }

        try {
            // A parse failure while computing the quantity is reported as an invalid price.
            quantity = computeQuantity();
        } catch (NumberFormatException nfe) {
            AppLogger.logError(LOG_TAG, nfe.toString());
            validationMessages.add(getString(R.string.validation_invalid_price));
        }

        try {
            cost = computeCost();
        } catch (NumberFormatException nfe) {
            AppLogger.logError(LOG_TAG, nfe.toString());
            validationMessages.add(getString(R.string.validation_invalid_cost));
        }

        // The casts rely on the spinner adapters holding Strings, as the adapter built in
        // requestLocation does.
        String station = (String) stationSpinner.getSelectedItem();
        String location = (String) locationSpinner.getSelectedItem();

        if (location == null) {
            validationMessages.add(getString(R.string.validation_location));
        }

        // Regular fuel is 0, which is also used when no button is checked; premiumRb maps to 1 and
        // dieselRb to 2.
        int fuelType = 0;
        int fuelTypeId = fuelTypeGroup.getCheckedRadioButtonId();
        if (fuelTypeId == R.id.premiumRb) {
            fuelType = 1;
        } else if (fuelTypeId == R.id.dieselRb) {
            fuelType = 2;
        }

        // Stored as an int flag, where 1 means a full tank.
        int fullTank = 0;
        if (fullTankCheckBox.isChecked()) {
            fullTank = 1;
        }

        CarManager carManager = CarManager.getInstance();
        int carId = carManager.getSelectedCarId();

        if (validationMessages.size() > 0) {
            MessageDialog alertFragment = MessageDialog.newInstance(getString(R.string.validation_error), validationMessages);
            alertFragment.showDialog(getActivity());
            return null;
        }

        // When enabled, the odometer in the stored distance unit is checked with
        // InputValidator.validateFuelRange for this car, date and time. If the returned range is
        // not inclusive, its description is shown and nothing is built.
        if (settings.isOdometerDateValidation()) {
            DateRange range = InputValidator.validateFuelRange(carId, getUnitPreferences().toPreferredDistance(odometer),
                    defaultDate, defaultTime);

            if (!range.isInclusive()) {
                MessageDialog alertFragment = MessageDialog.newInstance(getString(R.string.validation_invalid_mileage_date),
                        range.describe());

                alertFragment.showDialog(getActivity());
                return null;
            }
        }

        // The unit price goes to the stored volume unit, odometer to the stored distance, and cost is
        // passed unchanged. With no station selected, the localized "local" string is used.
        Fuel fuel = new Fuel(
                carId,
                location,
                getUnitPreferences().toDisplayVolumeFromLiters(quantity),
                cost,
                getUnitPreferences().toPreferredDistance(odometer),
                fuelType,
                fullTank,
                defaultDate,
                defaultTime,
                station == null ? getString(R.string.local) : station
        );

        // The coordinates come from the last values kept in preferences, and are 0 when none are
        // stored.
        fuel.setNote(notesEditText.getText().toString());
        fuel.setLat(getPreferences().getFloat("latitude", 0));
        fuel.setLng(getPreferences().getFloat("longitude", 0));
        // Creation time in epoch milliseconds, taken when the record is built rather than from the
        // form's date.
        fuel.setCreateTimestamp(System.currentTimeMillis());

        AppLogger.logDebug(LOG_TAG, fuel.toString());

        return fuel;
    }

    /**
     * Stops the station progress indicator when no location could be found.
     */
    @Override
    public void onNoLocation() {
        // isAdded keeps the views from being touched when the callback arrives after the fragment
        // has been detached.
        if (isAdded()) {
            progressBar.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Selects the current gas station in the station spinner, adding and saving it if it is new.
     */
    void requestLocation() {
        LocationRequester helper = LocationRequester.getInstance();
        String id = helper.getGasStationId();
        List<String> itemList = stationStore.loadList();
        boolean found = false;
        int index = 0;

        for (int i = 0; i < itemList.size(); i++) {
            String item = itemList.get(i);

            // The match ignores case, so a stored name that differs only in case is reused rather
            // than added again.
            if (item.equalsIgnoreCase(id)) {
                found = true;
                index = i;
                break;
            }
        }

        // A null id adds nothing, but the adapter is still rebuilt.
        if (!found && id != null) {
            itemList.add(id);
            stationStore.addItem(id);
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, itemList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(arrayAdapter);

        // When there is no match, the last item is selected: the id just added, or with a null id
        // whatever item comes last in the stored list.
        if (!found) {
            stationSpinner.setSelection(arrayAdapter.getCount() - 1);
        } else {
            stationSpinner.setSelection(index);
        }

        // The refresh button comes back once the spinner has been updated.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCarSelected(Car car) {
        // Switching cars rebuilds the labels, the spinners and the suggested price for the new
        // car.
        refreshViews();
    }

    @Override
    public void onDone(boolean processedCar, Bundle data) {

    }

    @Override
    public void onProgress(int size, int index) {
        // After the superclass handles the progress report, a gas-station lookup is requested.
        super.onProgress(size, index);
        LocationRequester helper = LocationRequester.getInstance();
        helper.requestGasStations();
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
        // If the fragment is still attached after a message, requestLocation reloads the station
        // spinner from the requester's current station id.
        if (isAdded()) {
            progressBar.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            this.requestLocation();
            progressBar.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinished() {
        // Ends the lookup: the refresh button returns and a toast reports completion.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);

        ToastUtils.showLongWithDefaultIcon(getString(R.string.complete));
    }

    @Override
    public void onRecordSelected(TranslationResult result) {
        // A value of 0 counts as absent and keeps the field's current text, so a result with cost
        // 0 and mileage 12000 changes only the mileage.
        if (result.getMileage() != 0) {
            mileageEditText.setText(String.valueOf(result.getMileage()));
        }
        if (result.getCost() != 0) {
            costEditText.setText(String.valueOf(result.getCost()));
        }
        if (result.getUnitPrice() != 0) {
            priceEditText.setText(String.valueOf(result.getUnitPrice()));
        }
    }
}
