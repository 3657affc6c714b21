/*
 * Shows and edits app settings: unit radio groups, the fuel log input method, several toggles,
 * spinners for date format, currency and economy unit, and rows that reset services or delete
 * local data. onCreateView binds the views and fills the spinner adapters. onResume, and any sync
 * that ends, calls bindListeners. That method detaches every change listener, copies the saved
 * preferences into the controls, then reattaches them. Listener objects are created once per
 * fragment and write changes straight to the preferences; the spinner listeners are attached
 * through posted runnables.
 */
package com.obvaza.fragment.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.util.ViewTreeUtils;
import com.obvaza.util.ViewUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens to sync status only so it can rebind the controls once a sync finishes.
 */
public class PreferencesFragment extends BaseFragment implements SyncStatusListener{
    public static final String TAG = "o";

    RadioGroup measurementGroup;
    RadioGroup fuelGroup;
    RadioGroup distanceGroup;
    RadioGroup fuelUnitGroup;
    RadioButton optionOneButton;
    RadioButton optionTwoButton;
    RadioButton optionThreeButton;

    CompoundButton enableToggle;
    CompoundButton flagToggleOne;
    CompoundButton flagToggleTwo;
    CompoundButton flagToggleThree;

    /**
     * Package-private so the attach runnables in this package can set the spinner listeners.
     */
    Spinner localeSpinner;
    Spinner currencySpinner;
    Spinner intervalSpinner;

    View resetServicesRow;
    View deleteDataRow;

    ArrayAdapter<String> localeAdapter;
    ArrayAdapter<String> currencyAdapter;

    UnitSummaryView unitSummaryView;

    SyncManager syncService = ServiceLocator.getSyncManager();
    /**
     * appPreferences is also read by FlagToggleListener and FuelUnitGroupListener.
     */
    AppPreferences appPreferences = ServiceLocator.getAppPreferences();
    CurrencyManager currencyCatalog = ServiceLocator.getCurrencyManager();

    /**
     * Built once with the fragment and reused on every bindListeners pass; the attach runnables
     * read the spinner listener fields directly.
     */
    AdapterView.OnItemSelectedListener intervalSpinnerListener = new IntervalSpinnerListener(this);
    CompoundButton.OnCheckedChangeListener flagToggleOneListener = new DistanceToggleListener(this);
    CompoundButton.OnCheckedChangeListener enableToggleListener = new VolumeToggleListener(this);
    CompoundButton.OnCheckedChangeListener flagToggleTwoListener = new TimeToggleListener(this);
    CompoundButton.OnCheckedChangeListener spareToggleListener = new NotificationToggleListener(this);
    AdapterView.OnItemSelectedListener currencySpinnerListener = new CurrencySpinnerListener(this);
    AdapterView.OnItemSelectedListener localeSpinnerListener = new LocaleSpinnerListener(this);
    View.OnClickListener resetServicesClickListener = new ResetServicesClickListener(this);
    View.OnClickListener deleteDataClickListener = new DeleteDataClickListener(this);
    CompoundButton.OnCheckedChangeListener flagToggleThreeListener = new FlagToggleListener(this);
    RadioGroup.OnCheckedChangeListener fuelUnitGroupListener = new FuelUnitGroupListener(this);
    RadioGroup.OnCheckedChangeListener optionGroupListener = new OptionGroupListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_prefs, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view){
        ViewUtils.prepareView(view);

        // measurementGroup holds the temperature radios, fuelGroup the distance radios and
        // distanceGroup the volume radios, as selectUnitRadios and OptionGroupListener use them.
        measurementGroup = (RadioGroup) view.findViewById(R.id.temperatureGroup);
        fuelGroup = (RadioGroup) view.findViewById(R.id.distanceGroup);
        distanceGroup = (RadioGroup) view.findViewById(R.id.volumeGroup);

        // Field names and view ids differ here; bindListeners pairs each field, by its field name,
        // with a preference and a listener.
        enableToggle = (CompoundButton) view.findViewById(R.id.flagToggleOne);
        flagToggleOne = (CompoundButton) view.findViewById(R.id.followOdoToggle);
        flagToggleThree = (CompoundButton) view.findViewById(R.id.receiptsPrivateToggle);
        flagToggleTwo = (CompoundButton) view.findViewById(R.id.disableSounds);
        fuelUnitGroup = (RadioGroup) view.findViewById(R.id.measurementUnit);
        optionOneButton = (RadioButton) view.findViewById(R.id.optionOne);
        optionTwoButton = (RadioButton) view.findViewById(R.id.optionTwo);
        optionThreeButton = (RadioButton) view.findViewById(R.id.optionThree);

        localeSpinner = (Spinner) view.findViewById(R.id.localeSpinner);
        currencySpinner = (Spinner) view.findViewById(R.id.currencySpinner);
        intervalSpinner = (Spinner) view.findViewById(R.id.intervalSpinner);

        resetServicesRow = view.findViewById(R.id.resetServicesRow);
        deleteDataRow = view.findViewById(R.id.deleteDataRow);

        unitSummaryView = (UnitSummaryView) view.findViewById(R.id.unitSummaryForm);

        // Adapters must be set before onResume calls bindListeners, whose selection lookups go
        // through localeAdapter and currencyAdapter.
        populateLocaleSpinner();
        populateCurrencySpinner();
        populateIntervalSpinner();
    }

    private void populateLocaleSpinner(){
        // Spinner order is the key set's iteration order, so saved choices are restored by key
        // through getPosition rather than by a stored index.
        Set<String> optionsArray = getDateFormatter().getDateFormatOptions().keySet();
        String[] items = new String[optionsArray.size()];
        items = optionsArray.toArray(items);
        localeAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        localeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        localeSpinner.setAdapter(localeAdapter);
    }

    private void populateCurrencySpinner(){
        Set<String> optionsArray = currencyCatalog.getCurrencyOptions().keySet();
        String[] items = new String[optionsArray.size()];
        items = optionsArray.toArray(items);
        currencyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, items);
        currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(currencyAdapter);
    }

    private void populateIntervalSpinner(){
        // The order of economyInterval must match the positions used by IntervalSpinnerListener
        // and selectUnitRadios. This adapter is not kept; selections are made on intervalSpinner
        // by index.
        String[] items = getResources().getStringArray(R.array.economyInterval);
        List<String> list = Arrays.asList(items);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        intervalSpinner.setAdapter(adapter);
    }

    private void bindListeners() {

        // Clear all listeners first to avoid side effects
        fuelUnitGroup.setOnCheckedChangeListener(null);
        measurementGroup.setOnCheckedChangeListener(null);
        fuelGroup.setOnCheckedChangeListener(null);
        distanceGroup.setOnCheckedChangeListener(null);
        enableToggle.setOnCheckedChangeListener(null);
        flagToggleOne.setOnCheckedChangeListener(null);
        flagToggleTwo.setOnCheckedChangeListener(null);
        flagToggleThree.setOnCheckedChangeListener(null);
        localeSpinner.setOnItemSelectedListener(null);
        currencySpinner.setOnItemSelectedListener(null);
        intervalSpinner.setOnItemSelectedListener(null);

        // Set all the checkmarks and spinners accordingly
        enableToggle.setChecked(appPreferences.isAutoNine());
        flagToggleOne.setChecked(appPreferences.isAutoServiceFieldPopulateMileage());
        flagToggleThree.setChecked(appPreferences.isSoundSuppress());
        flagToggleTwo.setChecked(appPreferences.isOdometerDateValidation());

        // These run while every change listener is detached, so programmatic checks and selections
        // are not written back. Only selectOptionRadio writes, and only for an out-of-range saved
        // value.
        selectOptionRadio();
        selectUnitRadios();
        selectLocale();
        selectCurrency();

        // Bind all the listeners
        fuelUnitGroup.setOnCheckedChangeListener(fuelUnitGroupListener);
        measurementGroup.setOnCheckedChangeListener(optionGroupListener);
        fuelGroup.setOnCheckedChangeListener(optionGroupListener);
        distanceGroup.setOnCheckedChangeListener(optionGroupListener);
        flagToggleOne.setOnCheckedChangeListener(flagToggleOneListener);
        flagToggleTwo.setOnCheckedChangeListener(flagToggleTwoListener);
        flagToggleThree.setOnCheckedChangeListener(flagToggleThreeListener);
        // Click listeners are not cleared above; setOnClickListener replaces any earlier one.
        resetServicesRow.setOnClickListener(resetServicesClickListener);
        deleteDataRow.setOnClickListener(deleteDataClickListener);
        enableToggle.setOnCheckedChangeListener(enableToggleListener);

        /* Attach these listeners after they render */
        intervalSpinner.post(new IntervalSpinnerAttachRunnable(this));
        localeSpinner.post(new LocaleSpinnerAttachRunnable(this));
        currencySpinner.post(new CurrencySpinnerAttachRunnable(this));

    }

    private void selectLocale(){
        Map<String, String> localeOptions = getDateFormatter().getDateFormatOptions();
        String savedLocaleKey = getDateFormatter().getDateFormatPreference();
        // Nothing is selected when no preference is saved or the saved key has no entry in the
        // options map.
        if(savedLocaleKey != null){
            // If preference saved, set the spinner to that user's preference without hitting the listener
            String localeValue = localeOptions.get(savedLocaleKey);
            if(localeValue != null){
                int index = localeAdapter.getPosition(savedLocaleKey);
                localeSpinner.setSelection(index, false);
            }
        }
    }

    private void selectCurrency() {
        String userPreference = currencyCatalog.getSavedCurrencyCode();
        // Without a saved code the spinner keeps its current selection.
        if(userPreference == null) return;

        String selectedOption = currencyCatalog.getCurrencyOptions().get(userPreference);
        if(selectedOption != null){
            // Set the selection based on old preference
            int index = currencyAdapter.getPosition(userPreference);
            currencySpinner.setSelection(index,false);
        }
    }

    /**
     * Unlisted values fall to the last branch. Temperature other than 11 or 12 shows Kelvin,
     * distance other than 0 shows kilometers, and other volumes show imperial gallons. An economy
     * value not listed leaves the interval spinner unchanged.
     */
    private void selectUnitRadios(){
        // Set content of temperature / distance / volume measurements based on saved unit preferences
        UnitPreferences unitPreferences = getUnitPreferences();

        if(unitPreferences.getTemperatureUnit(null) == 11){
            measurementGroup.check(R.id.celsiusRadio);
        } else if(unitPreferences.getTemperatureUnit(null) == 12){
            measurementGroup.check(R.id.fahrenheitRadio);
        } else {
            measurementGroup.check(R.id.kelvinRadio);
        }

        if(unitPreferences.getDistanceUnit(null) == 0){
            fuelGroup.check(R.id.milesRadio);
        } else {
            fuelGroup.check(R.id.kilometersRadio);
        }

        if(unitPreferences.getVolumeUnit(null) == 2){
            distanceGroup.check(R.id.usGallonsRadio);
        } else if(unitPreferences.getCurrentVolumeUnit() == 3){
            distanceGroup.check(R.id.litersRadio);
        } else {
            distanceGroup.check(R.id.imperialGallonsRadio);
        }

        // Indexes here pair with IntervalSpinnerListener: saved unit 9 selects position 5, which
        // the listener maps back to setEconomyL100km.
        if(unitPreferences.getEconomyUnit(null) == -1){
            intervalSpinner.setSelection(0);
        } else if(unitPreferences.getCurrentEconomyUnit() == 5){
            intervalSpinner.setSelection(1);
        } else if(unitPreferences.getCurrentEconomyUnit() == 8){
            intervalSpinner.setSelection(2);
        } else if(unitPreferences.getCurrentEconomyUnit() == 6){
            intervalSpinner.setSelection(3);
        } else if(unitPreferences.getCurrentEconomyUnit() == 7){
            intervalSpinner.setSelection(4);
        } else if(unitPreferences.getCurrentEconomyUnit() == 9){
            intervalSpinner.setSelection(5);
        } else if(unitPreferences.getCurrentEconomyUnit() == 10){
            intervalSpinner.setSelection(6);
        }
    }

    /**
     * Example: a saved method of 5 falls to default, checks optionOneButton and rewrites the
     * preference as 0. That write happens here because fuelUnitGroup's listener is detached while
     * this runs.
     */
    private void selectOptionRadio(){
        // Set radio group based on retrieved saved preference
        switch (appPreferences.getFuelLogInputMethod()){
            case 0:
                optionOneButton.setChecked(true);
                break;
            case 1:
                optionTwoButton.setChecked(true);
                break;
            case 2:
                optionThreeButton.setChecked(true);
                break;
            default:
                optionOneButton.setChecked(true);
                // invalid option, default to option 1
                appPreferences.setFuelLogInputMethod(0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncService.addListener(this);
        // Listeners are rebound on every resume so the controls show preferences changed while the
        // fragment was paused.
        bindListeners();
        // Set up here and torn down in onPause as a pair.
        ViewTreeUtils.setUpViews(unitSummaryView, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        syncService.removeListener(this);
        ViewTreeUtils.tearDownViews(unitSummaryView, false);
    }

    @Override
    public void onCarSelected(Car car) {
        // Ignore
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // A sync that ends in FAILED or COMPLETED triggers a rebind, so the controls show the
        // current saved values; other statuses change nothing.
        switch (status){
            case FAILED:
                bindListeners();
                break;
            case COMPLETED:
                bindListeners();
                break;
            default:
                break;
        }
    }

}
