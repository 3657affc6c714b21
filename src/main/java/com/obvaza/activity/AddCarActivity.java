/*
 * Collects a new vehicle's details through tappable rows that open pickers or text dialogs and
 * write the chosen text back into field views, which survive recreation through the saved-instance
 * bundle. Save requires mileage and name, parses the numeric fields, converts them through the
 * unit preferences, packs a Car under "MY_CAR_PARCEL" and hands it to trackEvent. The save button
 * then stays disabled until onResult reports back. An "AR" result of 11 shows a toast, schedules a
 * sync and closes the screen; 22 shows the "ARM" message and re-enables save. One dialog, list and
 * text field are shared by every tap.
 */
package com.obvaza.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.SyncManager;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.InputDialogBuilder;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.SpinnerEditTextDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.provider2.CarTable;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.DialogFactory;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;

import java.util.ArrayList;

/**
 * Add Car Activity, can be used to input car/vehicle related information and save a new car.
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tag used for Log.e when a numeric field fails to parse on save.
     */
    public static final String TAG4 = AddCarActivity.class.getSimpleName();

    /**
     * Supplies the unit labels shown in captions and the conversions applied to distance, economy
     * and volume on save; fetched once when the activity object is created.
     */
    private UnitPreferences units = ServiceLocator.getUnitPreferences();

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of this screen in
     * the task instead of stacking a new copy on top of them.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AddCarActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * These views are the only store of the form's state: onSaveInstanceState, restoreState,
     * onBackPressed and the save branch all read their text directly.
     */
    TextView nameView;
    TextView mileageView;
    TextView makerView;
    TextView modelView;
    TextView yearView;
    TextView transmissionView;
    TextView vinView;
    TextView mpgCityView;
    TextView mpgHighView;
    TextView typeView;
    TextView gasTypeView;
    TextView gasTankView;
    SwitchCompat obdSwitch;

    /**
     * List inside the current choice dialog, set only for the gas-type and transmission pickers
     * and read by onItemClick.
     */
    ListView pickerList;

    /**
     * Text box of the free-text dialog; its tag records which loader, 0 or 1, was last started for
     * it.
     */
    AutoCompleteTextView autoCompleteField;
    /**
     * The dialog opened by the latest row tap; replaced on each tap and dismissed in onPause.
     */
    Dialog pickerDialog;

    /**
     * Disabled while a save is pending and re-enabled only by a result code of 22.
     */
    View saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);

        // Every row and button listed here routes to onClick, which branches on the view id.
        saveButton = findViewById(R.id.btnSaveCar);
        setupClickable(saveButton);
        setupClickable(findViewById(R.id.vGasType));
        setupClickable(findViewById(R.id.vMaker));
        setupClickable(findViewById(R.id.vMileage));
        setupClickable(findViewById(R.id.vModel));
        setupClickable(findViewById(R.id.vYear));
        setupClickable(findViewById(R.id.vTransmission));
        setupClickable(findViewById(R.id.vVin));
        setupClickable(findViewById(R.id.vMpgCity));
        setupClickable(findViewById(R.id.vMpgHigh));
        setupClickable(findViewById(R.id.vGasTank));
        setupClickable(findViewById(R.id.vCarname));
        setupClickable(findViewById(R.id.btnShowFields));

        // The done action is wired separately because its clicks go to AddCarSpinnerClickListener
        // rather than onClick.
        onFinished();

        nameView = (TextView) findViewById(R.id.field_name);
        mileageView = (TextView) findViewById(R.id.field_mileage);
        makerView = (TextView) findViewById(R.id.field_maker);
        modelView = (TextView) findViewById(R.id.field_model);
        yearView = (TextView) findViewById(R.id.field_year);
        transmissionView = (TextView) findViewById(R.id.field_transmission);
        vinView = (TextView) findViewById(R.id.field_vin);
        mpgCityView = (TextView) findViewById(R.id.field_mpg_c);
        mpgHighView = (TextView) findViewById(R.id.field_mpg_h);
        typeView = (TextView) findViewById(R.id.field_type);
        gasTypeView = (TextView) findViewById(R.id.field_gas_type);
        gasTankView = (TextView) findViewById(R.id.field_gas_tank);
        obdSwitch = (SwitchCompat) findViewById(R.id.switch_obd);

        findViewById(R.id.btn_action_back).setOnClickListener(new AddCarBackClickListener(this));

        // Restoring must come after the views are looked up, because restoreState writes into them
        // directly.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Each key must match the one restoreState reads; a mismatched key comes back as null and
        // leaves that field empty after rotation.
        savedInstanceState.putString("name", nameView.getText().toString());
        savedInstanceState.putString("maker", makerView.getText().toString());
        savedInstanceState.putString("mileage", mileageView.getText().toString());
        savedInstanceState.putString("model", modelView.getText().toString());
        savedInstanceState.putString("year", yearView.getText().toString());
        savedInstanceState.putString("transmission", transmissionView.getText().toString());
        savedInstanceState.putString("vin", vinView.getText().toString());
        savedInstanceState.putString("mpg_c", mpgCityView.getText().toString());
        savedInstanceState.putString("mpg_h", mpgHighView.getText().toString());
        savedInstanceState.putString("type", typeView.getText().toString());
        savedInstanceState.putString("gas_type", gasTypeView.getText().toString());
        savedInstanceState.putString("gas_tank", gasTankView.getText().toString());
        savedInstanceState.putBoolean("obdEnabled", obdSwitch.isChecked());
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Puts back every field text and the OBD switch; a missing switch value defaults to off.
     */
    private void restoreState(Bundle savedInstanceState) {
        nameView.setText(savedInstanceState.getString("name"));
        makerView.setText(savedInstanceState.getString("maker"));
        mileageView.setText(savedInstanceState.getString("mileage"));
        modelView.setText(savedInstanceState.getString("model"));
        yearView.setText(savedInstanceState.getString("year"));
        transmissionView.setText(savedInstanceState.getString("transmission"));
        vinView.setText(savedInstanceState.getString("vin"));
        mpgCityView.setText(savedInstanceState.getString("mpg_c"));
        mpgHighView.setText(savedInstanceState.getString("mpg_h"));
        typeView.setText(savedInstanceState.getString("type"));
        gasTypeView.setText(savedInstanceState.getString("gas_type"));
        gasTankView.setText(savedInstanceState.getString("gas_tank"));
        obdSwitch.setChecked(savedInstanceState.getBoolean("obdEnabled", false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps a picker from staying attached to the paused window.
        if (pickerDialog != null && pickerDialog.isShowing()) {
            pickerDialog.dismiss();
        }
        // Only loaders 0 and 1 are destroyed; since initLoader reuses an existing loader with the
        // same id, this makes the next name or model lookup start a new loader with fresh
        // callbacks.
        getSupportLoaderManager().destroyLoader(0);
        getSupportLoaderManager().destroyLoader(1);
    }

    @Override
    public void onBackPressed() {
        // Any non-blank field counts as unsaved input and triggers a confirmation; the OBD switch
        // alone does not. With every field blank the screen closes as usual.
        if (nameView.getText().toString().length() > 0 ||
                makerView.getText().toString().length() > 0 ||
                mileageView.getText().toString().length() > 0 ||
                nameView.getText().toString().length() > 0 ||
                modelView.getText().toString().length() > 0 ||
                yearView.getText().toString().length() > 0 ||
                transmissionView.getText().toString().length() > 0 ||
                vinView.getText().toString().length() > 0 ||
                mpgCityView.getText().toString().length() > 0 ||
                mpgHighView.getText().toString().length() > 0 ||
                typeView.getText().toString().length() > 0 ||
                gasTypeView.getText().toString().length() > 0 ||
                gasTankView.getText().toString().length() > 0) {
            // AddCarCloseListener receives the user's answer; this method itself does not close
            // the screen on this path.
            ConfirmationDialogFragment.newInstance(getString(R.string.msg_car_create_cancel), new AddCarCloseListener(this)).showDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each row both routes its clicks to onClick and is registered with
     * ViewUtils.setupKeyboardDismiss; onFinished applies the same registration to the done action.
     */
    private void setupClickable(View caller) {
        caller.setOnClickListener(this);
        ViewUtils.setupKeyboardDismiss(caller);
    }

    @Override
    public void onClick(View caller) {

        // Toggles the optional block and swaps the button label so it always names what the next
        // tap will do.
        if (caller.getId() == R.id.btnShowFields) {
            View optionals = findViewById(R.id.f_optionals);
            if (optionals.getVisibility() == View.GONE) {
                optionals.setVisibility(View.VISIBLE);
                ((Button) caller).setText("Hide Optional Fields");
            } else {
                optionals.setVisibility(View.GONE);
                ((Button) caller).setText("Show Optional Fields");
            }
        } else if (caller.getId() == R.id.btnSaveCar) {
            // Every field is trimmed before use, so "  " counts as blank and "12.5 " parses as
            // 12.5.
            String maker = makerView.getText().toString().trim();
            String model = modelView.getText().toString().trim();
            String name = nameView.getText().toString().trim();
            String miles = mileageView.getText().toString().trim();
            String mpg_city = mpgCityView.getText().toString().trim();
            String mpg_high = mpgHighView.getText().toString().trim();
            String car_year = yearView.getText().toString().trim();
            String car_transmission = transmissionView.getText().toString().trim();
            String car_vin = vinView.getText().toString().trim();
            String car_type = typeView.getText().toString().trim();
            String gas_type = gasTypeView.getText().toString().trim();
            String gas_tank = gasTankView.getText().toString().trim();

            // Mileage is checked before name, so when both are blank only the mileage message
            // appears; each failed check returns with the save button still enabled.
            if (mileageView.getText().toString().trim().equals("")) {
                MessageDialog.newInstance(getString(R.string.attention), getString(R.string.msg_empty_mileage)).showDialog(this);
                return;
            }

            if (nameView.getText().toString().trim().equals("")) {
                MessageDialog.newInstance(getString(R.string.attention), getString(R.string.msg_empty_name)).showDialog(this);
                return;
            }

            // Mileage must parse as a number: "12000" gives 12000.0, while "12k" shows the
            // bad-number dialog and aborts the save.
            double dmiles;
            try {
                dmiles = Double.parseDouble(miles);
            } catch (Exception e) {
                Log.e(TAG4, e.toString());
                MessageDialog.newInstance(getString(R.string.attention), getString(R.string.miles_bad_number)).showDialog(this);
                return;
            }

            // We allow the user not to input anything, so only parse if there was any text
            double city_mpg;
            try {
                // A blank economy field becomes 0 instead of an error; "abc" stops the save with
                // the city-specific message.
                city_mpg = mpg_city.length() < 1 ? 0 : Double.parseDouble(mpg_city);
            } catch (Exception e) {
                Log.e(TAG4, e.toString());
                MessageDialog.newInstance(getString(R.string.attention), getString(R.string.miles_bad_number_city)).showDialog(this);
                return;
            }

            // We allow the user not to input anything, so only parse if there was any text
            double high_mpg;
            try {
                // Same rule as city economy, with its own message so the user knows which field
                // failed.
                high_mpg = mpg_high.length() < 1 ? 0 : Double.parseDouble(mpg_high);
            } catch (Exception e) {
                Log.e(TAG4, e.toString());
                MessageDialog.newInstance(getString(R.string.attention), getString(R.string.miles_bad_number_high)).showDialog(this);
                return;
            }

            // Values are typed in the user's display units and converted through units before
            // being stored.
            double mileage = units.toPreferredDistance(null, dmiles);
            // Both economy figures, including a 0 taken from a blank field, go through
            // convertEconomyFromDisplay before being stored.
            double city_e = units.convertEconomyFromDisplay(null, city_mpg);
            double high_e = units.convertEconomyFromDisplay(null, high_mpg);

            Car car = new Car();
            // Blank name, model, maker and VIN are stored as null, while blank transmission, type
            // and gas type are stored as empty strings; a blank year becomes 0.
            car.setCarName(name.length() < 1 ? null : name);
            car.setModel(model.length() < 1 ? null : model);
            car.setMaker(maker.length() < 1 ? null : maker);
            car.setMileage(mileage);
            car.setTransmission(car_transmission);
            car.setCityMpg(city_e);
            car.setHighMpg(high_e);
            car.setYear(car_year.length() < 1 ? 0 : Integer.parseInt(car_year));
            car.setType(car_type);
            car.setGasType(gas_type);
            // A blank tank is stored as 0. Otherwise it is normalized like the picker's check
            // (device digits, decimal comma), parsed and passed through units.toDisplayVolume.
            car.setGasTank(gas_tank.length() < 1 ? 0 : units.toDisplayVolume(null, Double.parseDouble(DigitNormalizer.normalize(gas_tank))));
            car.setVin(car_vin.length() < 1 ? null : car_vin);
            // Derived from the year: 2008 gives 1, while 2007 or a blank year, stored as 0, gives
            // 0.
            car.setCompoundPid(car.getYear() > 2007 ? 1 : 0);
            car.setObdEnabled(obdSwitch.isChecked() ? 1 : 0);

            // The Car is packed as a Parcelable under "MY_CAR_PARCEL" and passed to trackEvent
            // together with the "ASOCC" tag and 0.
            Bundle params = new Bundle();
            params.putParcelable("MY_CAR_PARCEL", car);

            trackEvent("ASOCC", 0, params);

            // Disabling blocks a second submission while the first is pending; onResult re-enables
            // it only for result 22, and result 11 finishes the activity instead.
            saveButton.setEnabled(false);

        } else if (caller.getId() == R.id.vCarname) {
            // The current name becomes the preselection, and the suggestions are the names already
            // stored in the car table, ordered case-insensitively.
            String maker = nameView.getText().toString();
            TextView caption = (TextView) findViewById(R.id.hint_name);
            String hint = caption.getText().toString();

            String[] projection = new String[]{"Car_name"};

            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(CarTable.getContentUri("com.obvaza"), projection, null, null, "Car_name COLLATE NOCASE ASC");

            ArrayList<String> lItems = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String sMaker = cursor.getString(cursor.getColumnIndex("Car_name"));
                lItems.add(sMaker);
            }
            cursor.close();

            // The dialog reports to AddCarNameListener; its request code 0 is the same value
            // onResult switches on.
            new InputDialogBuilder().withRequestCode(0).withValue(hint).withSelection(maker).withSelections(lItems).withType(com.obvaza.input.InputType.STRING).create(new AddCarNameListener(this))
                    .showDialog(this);

        } else if (caller.getId() == R.id.vMaker) {
            // Manufacturer suggestions come from the bundled car_makers array rather than the
            // database, with the current text as the starting value.
            String maker = makerView.getText().toString();
            TextView caption = (TextView) findViewById(R.id.hint_manufacturer);
            String hint = caption.getText().toString();
            String[] makers = getResources().getStringArray(R.array.car_makers);

            SpinnerEditTextDialogFragment.showDialog(this,
                    hint,
                    maker,
                    makers,
                    new AddCarInputListener(this));

        } else if (caller.getId() == R.id.vModel) {
            String[] projection = new String[]{"Car_model"};

            String selection = null;

            // With a maker entered, only that maker's models are listed; sqlEscapeString quotes
            // the value, so O'Neil becomes 'O''Neil' inside the selection. With no maker every
            // stored model is offered.
            if (makerView != null && makerView.getText().toString().trim().length() > 0) {
                selection = "Car_maker = " + DatabaseUtils.sqlEscapeString(makerView.getText().toString().trim());
            }

            Cursor cursor = getContentResolver().query(CarTable.getContentUri("com.obvaza"), projection, selection, null, "Car_model COLLATE NOCASE ASC");
            // A null cursor ends the tap without showing any dialog.
            if (cursor == null) {
                return;
            }

            ArrayList<String> lItems = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                String sModel = cursor.getString(cursor.getColumnIndex("Car_model"));
                lItems.add(sModel);
            }
            cursor.close();

            String model = modelView.getText().toString();
            TextView caption = (TextView) findViewById(R.id.hint_model);
            String hint = caption.getText().toString();

            // Results go to AddCarResultListener, unlike the name dialog, which reports to
            // AddCarNameListener.
            new InputDialogBuilder().withRequestCode(0).withValue(hint).withSelection(model).withSelections(lItems).withType(com.obvaza.input.InputType.STRING).create(new AddCarResultListener(this))
                    .showDialog(this);

        } else {
            int id = caller.getId();
            // Gas type and transmission get a single-choice list preselected with the current
            // text; every other row gets a free-text dialog with an autocomplete box.
            if (id == R.id.vGasType) {
                pickerDialog = DialogFactory.createChoiceDialog(this,
                        getResources().getStringArray(R.array.car_gases),
                        gasTypeView.getText().toString());
                pickerList = (ListView) pickerDialog.findViewById(R.id.choiceOptions);
            } else if (id == R.id.vTransmission) {
                pickerDialog = DialogFactory.createChoiceDialog(this,
                        getResources().getStringArray(R.array.car_transmissions_long),
                        transmissionView.getText().toString());
                pickerList = (ListView) pickerDialog.findViewById(R.id.choiceOptions);
            } else {
                pickerDialog = DialogFactory.createConfirmDialog(this);
                autoCompleteField = (AutoCompleteTextView) pickerDialog.findViewById(R.id.answerET);
                // Threshold 1 shows suggestions after the first typed character; clearing the
                // adapter keeps an earlier maker list from being offered for numeric or VIN input.
                autoCompleteField.setThreshold(1);
                autoCompleteField.setAdapter(null);
            }

            String value = "";
            View btn = pickerDialog.findViewById(R.id.chooservalue_option);
            // The caller id stored as the option button's tag identifies the originating row; it
            // is set again just before the button's click listener is attached.
            btn.setTag(caller.getId());
            String caption;

            try {
                // Each case picks the starting text, the keyboard type and a caption; numeric
                // captions append the current unit label, e.g. the gas-tank hint followed by the
                // volume label in parentheses.
                switch (caller.getId()) {
                    case R.id.vCarname:
                        value = nameView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_name)).getText().toString();

                        onRefresh();
                        break;
                    case R.id.vGasTank:
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_NUMBER |
                                InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        value = gasTankView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_gas_tank)).getText().toString() +
                                " (" + units.getVolumeLongLabel(null) + ")";
                        break;
                    case R.id.vGasType:
                        value = gasTypeView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_gas_type)).getText().toString();
                        break;
                    case R.id.vMaker:
                        value = makerView.getText().toString();
                        String[] makers = getResources().getStringArray(R.array.car_makers);

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, makers);

                        autoCompleteField.setAdapter(adapter);

                        caption = ((TextView) findViewById(R.id.hint_manufacturer)).getText().toString();
                        autoCompleteField.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                        break;
                    case R.id.vMileage:
                        value = mileageView.getText().toString();
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        caption = ((TextView) findViewById(R.id.hint_miles)).getText().toString() +
                                " (" + units.getDistanceLabel(null) + ")";
                        break;
                    case R.id.vModel:
                        value = modelView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_model)).getText().toString();

                        loadModels();
                        break;
                    case R.id.vMpgCity:
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_NUMBER |
                                InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        value = mpgCityView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_mpg_c)).getText().toString() +
                                " (" + units.getEconomyLabel(null) + ")";
                        break;
                    case R.id.vMpgHigh:
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_NUMBER |
                                InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        value = mpgHighView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_mpg_h)).getText().toString() +
                                " (" + units.getEconomyLabel(null) + ")";
                        break;
                    case R.id.vTransmission:
                        value = transmissionView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_transmission)).getText().toString();
                        break;
                    case R.id.action_done:
                        caption = null;
                        break;
                    case R.id.vVin:
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        value = vinView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_vin)).getText().toString();
                        break;
                    case R.id.vYear:
                        autoCompleteField.setInputType(InputType.TYPE_CLASS_NUMBER);
                        value = yearView.getText().toString();
                        caption = ((TextView) findViewById(R.id.hint_year)).getText().toString();
                        break;

                    // An id not listed returns before the dialog is shown.
                    default:
                        return;
                }
            } catch (Exception e) {
                // Any exception while preparing the dialog shows the error dialog and returns, so
                // the dialog built above is never shown.
                ErrorDialogFragment.showDialog(this, getString(R.string.error_no_valid_free_space));
                return;
            }

            // A null caption, set only by the action_done case, leaves the dialog's caption view
            // untouched.
            if (caption != null) {
                TextView caption_text = (TextView) pickerDialog.findViewById(R.id.chooservalue_caption);
                caption_text.setVisibility(View.VISIBLE);
                caption_text.setText(caption);
            }

            // When a text box is set, it receives the starting value plus the focus and key
            // listeners; the key listener is also given the option button.
            if (autoCompleteField != null) {
                autoCompleteField.setText(value);
                autoCompleteField.setOnFocusChangeListener(new AddCarFocusListener(this));
                autoCompleteField.setOnKeyListener(new AddCarKeyListener(this, btn));
            }

            btn.setTag(caller.getId());
            btn.setOnClickListener(new AddCarOptionClickListener(this));

            // Shown only after caption, value, tag and listeners are all in place.
            pickerDialog.show();
        }
    }

    /**
     * Hooks the done action to AddCarSpinnerClickListener; onCreate calls this before the field
     * views are looked up.
     */
    private void onFinished() {
        View action = findViewById(R.id.action_done);

        ViewUtils.setupKeyboardDismiss(action);

        action.setOnClickListener(new AddCarSpinnerClickListener(this));
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {
        // Results arriving while the activity is not resumed are dropped, so nothing is shown and
        // the screen is not finished.
        if (!isResumed()) {
            return;
        }

        switch (requestCode) {
            case 0:
                // "AR" carries the outcome; any value other than 11 or 22 is ignored and leaves
                // save disabled.
                final int asyncError = resultData.getInt("AR");
                switch (asyncError) {
                    case 11:
                        String name = null;
                        // nameView is assigned in onCreate, so the my_car fallback applies only if
                        // it is still null here.
                        if (nameView != null) {
                            name = nameView.getText().toString();
                        }
                        if (name == null) {
                            name = getString(R.string.my_car);
                        }
                        String car_created = getString(R.string.msg_car_created);
                        ToastUtils.showLongWithIconAndDetail(car_created, name, R.drawable.ic_perm_device_information_black_36dp);
                        SoundPlayer.getInstance().playFirstSound();

                        // A sync is scheduled through scheduleIn with 900000L before the screen
                        // closes.
                        SyncManager.getInstance().scheduleIn(900000L);

                        finish();
                        break;
                    case 22:
                        // String.valueOf turns a missing "ARM" entry into the text "null" rather
                        // than throwing.
                        ToastUtils.showLongWithDefaultIcon(String.valueOf(resultData.getString("ARM")));
                        saveButton.setEnabled(true);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the list's adapter is a SingleChoiceAdapter; it records the tapped position, and
        // pickerList must already have been set by a choice dialog.
        SingleChoiceAdapter adapter = (SingleChoiceAdapter) parent.getAdapter();
        adapter.setSelectedIndex(position);

        pickerList.setSelected(true);
    }

    @Override
    public void onCarSelected(Car car) {

    }

    /**
     * Tags the text box with 0 and starts loader 0 with AddCarCarNameLoaderCallbacks; because
     * onPause destroys loader 0, the first call after a pause begins a new load.
     */
    protected void onRefresh() {
        autoCompleteField.setTag(0);
        getSupportLoaderManager().initLoader(0, null, new AddCarCarNameLoaderCallbacks(this));

    }

    /**
     * Same pattern with tag and loader id 1, using AddCarLoaderCallbacks.
     */
    private void loadModels() {
        autoCompleteField.setTag(1);
        getSupportLoaderManager().initLoader(1, null, new AddCarLoaderCallbacks(this));
    }

    /**
     * Skips the load when a maker is already entered; otherwise starts loader 3 with
     * CarMakeLoaderCallbacks.
     */
    final void loadMakersIfEmpty() {
        if (makerView != null && makerView.getText().toString().trim().length() > 0) {
            return;
        }

        getSupportLoaderManager().initLoader(3, null, new CarMakeLoaderCallbacks(this));
    }

    /**
     * Loader 4 runs only when type is still blank and a name has been entered: name "Daily" with
     * an empty type loads, while a blank name or any type returns.
     */
    final void loadModelsIfNeeded() {
        if (typeView.getText().toString().trim().length() > 0 ||
                nameView.getText().toString().trim().length() < 1) {
            return;
        }

        getSupportLoaderManager().initLoader(4, null, new CarTypeLoaderCallbacks(this));
    }

    /**
     * Starts loader 5 with no condition; unlike 0 and 1 it is not destroyed in onPause, so later
     * calls reuse the existing loader.
     */
    final void loadYears() {
        getSupportLoaderManager().initLoader(5, null, new AddCarLoaderCallbacks2(this));
    }
}
