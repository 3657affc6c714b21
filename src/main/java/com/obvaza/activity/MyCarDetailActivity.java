/*
 * Shows one stored vehicle's settings as labelled rows and lets the user edit each one in place.
 * The car id comes from the saved state or the launching intent. onResume, onRefresh,
 * saveCarValues and onCarSelected redraw through displayCar, which reads the Car from CarManager
 * and converts stored values into the car's own distance, volume, economy and temperature units. A
 * tap either flips a 0/1 column at once or opens a dialog whose listener receives the shown value.
 * Writes go through saveCarValues, which updates the provider row and redraws, and a missing car
 * closes the screen.
 */
package com.obvaza.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.custom.UriSquareImageView;
import com.obvaza.dialog.ConfirmationDialogFragment;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.InputDialogBuilder;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.PhotoPickerDialogFragment;
import com.obvaza.dialog.SingleSelectorDialogFragment;
import com.obvaza.dialog.SpinnerEditTextDialogFragment;
import com.obvaza.input.InputType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.provider2.CarTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyCarDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for AppLogger output, such as the affected-row count logged by saveCarValues.
     */
    public static final String TAG = "MyCarDetailActivity";
    /**
     * The value views are filled by displayCar, and four of them also by syncCarFromProvider.
     * onClick reads their current text back as the starting value of each edit dialog, so whatever
     * is shown here is what the dialog opens with.
     */
    private TextView nameText;
    TextView makerText;
    TextView transmissionText;
    private TextView modelText;
    private TextView vinText;
    private TextView yearText;
    TextView cityMpgText;
    TextView highMpgText;
    private TextView mileageText;
    TextView typeText;
    private TextView gasTankText;
    private TextView gasTypeText;
    private TextView hpText;
    private TextView torqueText;
    private TextView displacementText;
    private TextView weightText;
    private TextView maxRpmText;
    private TextView maxCoolantTempText;
    private TextView minCoolantTempText;
    private TextView maxMafText;
    private TextView maxIatText;
    private TextView noteText;
    private TextView licensePlateText;
    private TextView ownershipText;
    private TextView adodText;
    private TextView bluetoothText;
    private TextView obdEnabledText;
    private TextView obdCmdIntervalText;
    private TextView obdPreExecutionDelayText;
    private TextView obdProtocolText;
    private TextView compoundPidText;
    private TextView obdManageDataText;
    private TextView obdTerminateOnZeroText;
    private TextView alertSpeedText;
    private TextView shiftingWarning1Text;
    private TextView shiftingWarning2Text;
    private TextView shiftingWarning3Text;
    private TextView extraInfoText;
    private TextView warrantyMileageText;
    private TextView warrantyMonthsText;
    private TextView tireReplacementText;
    TextView distanceUnitText;
    TextView volumeUnitText;
    TextView fuelEconomyUnitText;
    TextView temperatureUnitText;
    private TextView obdConnectionTypeText;
    private TextView ipAddressText;
    private TextView gpsText;
    /**
     * The five photo slots. A tap opens the photo picker for that slot, a long tap goes to the
     * shared photoLongClickListener, and displayCar sets each slot's path from its own car column.
     */
    UriSquareImageView photo1View;
    UriSquareImageView photo2View;
    UriSquareImageView photo3View;
    UriSquareImageView photo4View;
    UriSquareImageView photo5View;
    /**
     * The car last passed to displayCar, null until the first successful display. The
     * pre-execution-delay toggle flips from this copy rather than looking the car up again.
     */
    private Car car;
    /**
     * Taken from ServiceLocator once, when the activity is constructed, and used for every lookup
     * by carId. The terminate-on-zero toggle goes through CarManager.getInstance() instead.
     */
    CarManager carManager = ServiceLocator.getCarManager();
    /**
     * Row id of the car shown. It stays 0 when neither the saved state nor the intent carries an
     * ExtraId, and it is the key in the update clause of saveCarValues.
     */
    long carId;
    /**
     * Keeps at most two decimals and drops trailing zeros: 30.0 shows as 30, 25.5 as 25.5 and
     * 12.346 as 12.35.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * One instance, built with this activity, serves the long taps of all five photo views.
     */
    public View.OnLongClickListener photoLongClickListener = new PhotoClearListener(this);

    /**
     * Resolves which car to show, binds the value views and wires the selector rows. The values
     * themselves are filled later by onResume, so nothing here reads the car except the unit
     * labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);

        // A recreated activity takes its id from the state written in onSaveInstanceState under
        // the same ExtraId key. The intent is read only on a fresh start.
        if (savedInstanceState != null) {
            carId = savedInstanceState.getLong("ExtraId");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                carId = extras.getLong("ExtraId");
            }
        }

        nameText = findViewById(R.id.car_detail_name);
        makerText = findViewById(R.id.car_detail_maker);
        transmissionText = findViewById(R.id.car_detail_transmission);
        modelText = findViewById(R.id.car_detail_model);
        vinText = findViewById(R.id.car_detail_vin);
        yearText = findViewById(R.id.car_detail_year);
        cityMpgText = findViewById(R.id.car_detail_city_mpg);
        highMpgText = findViewById(R.id.car_detail_high_mpg);
        mileageText = findViewById(R.id.car_detail_mileage);
        typeText = findViewById(R.id.car_detail_type);
        gasTypeText = findViewById(R.id.car_detail_gas_type);
        gasTankText = findViewById(R.id.car_detail_gas_tank);
        hpText = findViewById(R.id.car_detail_horsepower);
        torqueText = findViewById(R.id.car_detail_torque);
        displacementText = findViewById(R.id.car_detail_displacement);
        weightText = findViewById(R.id.car_detail_weight);
        maxRpmText = findViewById(R.id.car_detail_max_rpm);
        maxCoolantTempText = findViewById(R.id.car_detail_max_coolant_temp);
        minCoolantTempText = findViewById(R.id.car_detail_min_coolant_temp);
        maxMafText = findViewById(R.id.car_detail_max_maf);
        maxIatText = findViewById(R.id.car_detail_max_iat);
        noteText = findViewById(R.id.car_detail_note);
        licensePlateText = findViewById(R.id.car_detail_license_plate);
        ownershipText = findViewById(R.id.car_detail_ownership);
        adodText = findViewById(R.id.car_detail_adod);
        bluetoothText = findViewById(R.id.car_detail_bluetooth);
        obdEnabledText = findViewById(R.id.car_detail_obd_enabled);
        obdCmdIntervalText = findViewById(R.id.car_detail_obd_cmd_interval);
        obdPreExecutionDelayText = findViewById(R.id.car_detail_obd_pre_execution_delay);
        obdProtocolText = findViewById(R.id.car_detail_obd_protocol);
        compoundPidText = findViewById(R.id.car_detail_compound_pid);
        obdManageDataText = findViewById(R.id.car_detail_obd_manage_data);
        obdTerminateOnZeroText = findViewById(R.id.car_detail_obd_terminate_on_zero);
        alertSpeedText = findViewById(R.id.car_detail_alert_speed);
        shiftingWarning1Text = findViewById(R.id.car_detail_flash_shifting_warning1);
        shiftingWarning2Text = findViewById(R.id.car_detail_flash_shifting_warning2);
        shiftingWarning3Text = findViewById(R.id.car_detail_flash_shifting_warning3);
        extraInfoText = findViewById(R.id.car_detail_vwc_extra_info);
        warrantyMileageText = findViewById(R.id.car_detail_warranty_mileage);
        warrantyMonthsText = findViewById(R.id.car_detail_warranty_months);
        tireReplacementText = findViewById(R.id.car_detail_tire_replacement);
        distanceUnitText = findViewById(R.id.car_detail_distance_unit);
        volumeUnitText = findViewById(R.id.car_detail_volume_unit);
        fuelEconomyUnitText = findViewById(R.id.car_detail_fuel_economy_unit);
        temperatureUnitText = findViewById(R.id.car_detail_temperature_unit);
        obdConnectionTypeText = findViewById(R.id.car_detail_connection_type);
        ipAddressText = findViewById(R.id.car_detail_obd_ip_address);
        gpsText = findViewById(R.id.car_detail_gps);

        photo1View = findViewById(R.id.car_detail_photo1);
        photo2View = findViewById(R.id.car_detail_photo2);
        photo3View = findViewById(R.id.car_detail_photo3);
        photo4View = findViewById(R.id.car_detail_photo4);
        photo5View = findViewById(R.id.car_detail_photo5);

        // Photo views share this activity's onClick, which tells them apart by comparing the view
        // object itself rather than by id.
        photo1View.setOnClickListener(this);
        photo2View.setOnClickListener(this);
        photo3View.setOnClickListener(this);
        photo4View.setOnClickListener(this);
        photo5View.setOnClickListener(this);

        // All five slots hand their long taps to the same listener instance.
        photo1View.setOnLongClickListener(photoLongClickListener);
        photo2View.setOnLongClickListener(photoLongClickListener);
        photo3View.setOnLongClickListener(photoLongClickListener);
        photo4View.setOnLongClickListener(photoLongClickListener);
        photo5View.setOnLongClickListener(photoLongClickListener);

        // Every editable row sends its tap to onClick, which dispatches on the view id, and a row
        // left out here gets no handler from onClick. The transmission row is absent because
        // setupTransmissionSelector gives it its own listener.
        findViewById(R.id.car_detail_ownership_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_name_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_maker_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_type_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_year_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_model_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_city_mpg_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_high_mpg_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_vin_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_mileage_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_gas_tank_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_gas_type_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_adod_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_horsepower_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_torque_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_displacement_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_weight_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_max_rpm_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_max_coolant_temp_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_min_coolant_temp_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_max_maf_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_max_iat_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_note_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_license_plate_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_sync).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_manage_data_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_terminate_on_zero_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_bluetooth_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_enabled_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_cmd_interval_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_pre_execution_delay_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_obd_protocol_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_compound_pid_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_gps_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_alert_speed_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_flash_shifting_warning1_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_flash_shifting_warning2_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_flash_shifting_warning3_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_warranty_start_date_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_warranty_mileage_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_warranty_months_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_distance_unit_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_volume_unit_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_fuel_economy_unit_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_temperature_unit_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_connection_type_selector).setOnClickListener(this);
        findViewById(R.id.car_detail_ip_address_selector).setOnClickListener(this);
        findViewById(R.id.button_back).setOnClickListener(this);

        // Must run after setContentView, because it looks up the transmission row by id.
        setupTransmissionSelector();

        // Show the fuel economy unit in the MPG labels
        TextView labelCityMpg = findViewById(R.id.detail_my_car_city_mpg_label);
        TextView labelHighMpg = findViewById(R.id.detail_my_car_high_mpg_label);
        // Appends the car's economy unit, in upper case, to the label text from the layout, so
        // this happens once per creation. It looks the car up by carId before any displayCar call.
        // The city and high labels get the same suffix.
        labelCityMpg.setText(labelCityMpg.getText() + " (" + UnitPreferences.getInstance().getEconomyLabel(carManager.getCarById(carId)).toUpperCase(Locale.getDefault()) + ")");
        labelHighMpg.setText(labelHighMpg.getText() + " (" + UnitPreferences.getInstance().getEconomyLabel(carManager.getCarById(carId)).toUpperCase(Locale.getDefault()) + ")");

        // Display gas tank volume unit in the label
        TextView labelGasTank = findViewById(R.id.detail_my_car_gas_tank_label);
        // The tank label gets the volume unit as returned, without a case change. This unit
        // matches the litres-to-display conversion that displayCar applies to the tank value.
        labelGasTank.setText(labelGasTank.getText() + " (" + UnitPreferences.getInstance().getVolumeLabel(carManager.getCarById(carId)) + ")");

        // Deletion is handled by its own listener, given this activity, and not by onClick.
        findViewById(R.id.car_detail_delete).setOnClickListener(new MyCarDeleteClickListener(this));
    }

    /**
     * Copies every column of the car into its view, converting units for display. Because it is
     * called from onResume, onRefresh, saveCarValues and onCarSelected, each edit is shown by
     * redrawing the whole screen.
     */
    private void displayCar(Car car) {
        // A null car means no row was found, so the screen closes instead of showing stale values.
        if (car == null) {
            finish();
            return;
        }

        this.car = car;

        // The tire row shows the odometer-offset text taken from the system note of the entry that
        // findLatestByType returns for this car. The service name comes from a string resource, so
        // the lookup uses the text of the current locale. The row hides when there is no entry or
        // no text.
        RepairHistory tir = ServiceLocator.getRepairHistoryManager().findLatestByType(car.getCarId(), getString(ServiceType.TIRE_REPLACEMENT.getNameRes()));
        if (tir != null) {
            String text = ServiceLocator.getRepairHistoryManager().getOdometerOffsetText(tir.getSysNote());
            if (text != null) {
                tireReplacementText.setText(text);
                tireReplacementText.setVisibility(View.VISIBLE);
            } else {
                tireReplacementText.setVisibility(View.GONE);
            }
        } else {
            tireReplacementText.setVisibility(View.GONE);
        }

        // Ownership, compound PID and manage-data are stored as indexes into string arrays, so
        // each stored value must be a valid index of its array.
        ownershipText.setText(ownershipName(car.getOwnership()));
        nameText.setText(car.getCarName());
        makerText.setText(car.getMaker());
        modelText.setText(car.getModel());
        vinText.setText(car.getVin());
        yearText.setText(String.valueOf(car.getYear()));
        transmissionText.setText(car.getTransmission());
        // Economy is converted to the car's chosen unit before formatting, so a converted 30.0
        // shows as 30 and 24.567 as 24.57.
        cityMpgText.setText(decimalFormat.format(UnitPreferences.getInstance().convertEconomyToDisplay(car, car.getCityMpg())));
        highMpgText.setText(decimalFormat.format(UnitPreferences.getInstance().convertEconomyToDisplay(car, car.getHighMpg())));
        // Mileage is rounded to a whole number after conversion, so 1234.6 shows as 1235. The
        // mileage dialog then starts from that rounded text.
        mileageText.setText(String.valueOf(Math.round(UnitPreferences.getInstance().toPreferredDistanceKm(car, car.getMileage()))));
        typeText.setText(car.getType());
        gasTankText.setText(decimalFormat.format(UnitPreferences.getInstance().toDisplayVolumeFromLiters(car, car.getGasTank())));
        gasTypeText.setText(car.getGasType());
        hpText.setText(car.getHp());
        torqueText.setText(car.getTorque());
        displacementText.setText(String.valueOf(car.getDisplacement()));
        weightText.setText(String.valueOf(car.getWeight()));
        maxRpmText.setText(String.valueOf(car.getMaxRpm()));
        maxCoolantTempText.setText(decimalFormat.format(UnitPreferences.getInstance().toDisplayTemperature(car, car.getMaxCoolantTemp())));
        minCoolantTempText.setText(decimalFormat.format(UnitPreferences.getInstance().toDisplayTemperature(car, car.getMinCoolantTemp())));
        maxMafText.setText(String.valueOf(car.getMaxMaf()));
        maxIatText.setText(decimalFormat.format(UnitPreferences.getInstance().toDisplayTemperature(car, car.getMaxIat())));
        noteText.setText(car.getNote());
        licensePlateText.setText(car.getLicensePlate());
        // Unlike the other distances, this value skips decimalFormat, so a converted 12.0 shows as
        // 12.0 and longer fractions show in full.
        adodText.setText(String.valueOf(UnitPreferences.getInstance().toPreferredDistanceKm(car, car.getAdod())));
        bluetoothText.setText(car.getBluetooth());
        ipAddressText.setText(car.getIpAddress());
        // Only the stored value 1 reads as yes; any other number shows as no.
        obdEnabledText.setText(car.getObdEnabled() == 1 ? getString(R.string.txt_yes) : getString(R.string.txt_no));
        obdTerminateOnZeroText.setText(car.isObdTerminateOnZero() ? getString(R.string.txt_yes) : getString(R.string.txt_no));
        obdCmdIntervalText.setText(String.valueOf(car.getObdCmdInterval()));
        obdPreExecutionDelayText.setText(car.hasObdPreExecutionDelay()?getString(R.string.txt_yes):getString(R.string.txt_no));
        obdProtocolText.setText(car.getObdProtocol());
        compoundPidText.setText(compoundPidName(car.getCompoundPid()));
        obdManageDataText.setText(obdManageDataName(car.getObdManageData()));
        // Alert speed goes through the same distance conversion as mileage, so the number shown
        // follows the car's distance unit.
        alertSpeedText.setText(decimalFormat.format(UnitPreferences.getInstance().toPreferredDistanceKm(car, car.getAlertSpeed())));
        // A stored 0 means the warning is off and shows as no. Any other value shows as the number
        // itself, so 3000 shows as 3000. The same rule applies to all three warnings.
        shiftingWarning1Text.setText(car.getShiftingWarning1() == 0 ? getString(R.string.txt_no) : String.valueOf(car.getShiftingWarning1()));
        shiftingWarning2Text.setText(car.getShiftingWarning2() == 0 ? getString(R.string.txt_no) : String.valueOf(car.getShiftingWarning2()));
        shiftingWarning3Text.setText(car.getShiftingWarning3() == 0 ? getString(R.string.txt_no) : String.valueOf(car.getShiftingWarning3()));
        extraInfoText.setText(car.getExtraInfo());
        warrantyMileageText.setText(decimalFormat.format(UnitPreferences.getInstance().toPreferredDistanceKm(car, car.getWarrantyMileage())));
        // The month count gets a word appended, so this text cannot be parsed back. The
        // warranty-months selector reads the stored int instead.
        warrantyMonthsText.setText(String.valueOf(car.getWarrantyMonths()) + " " + getString(R.string.car_months_month));

        // Each unit setting is an index into its label array. The same arrays back the unit
        // selectors in onClick, so stored values and list positions must agree.
        distanceUnitText.setText(getResources().getStringArray(R.array.LN_distance_units)[car.getDistanceUnit()]);
        volumeUnitText.setText(getResources().getStringArray(R.array.LN_volume_units)[car.getVolumeUnit()]);
        fuelEconomyUnitText.setText(getResources().getStringArray(R.array.LN_fuel_economy_units)[car.getFuelEconomyUnit()]);
        temperatureUnitText.setText(getResources().getStringArray(R.array.LN_temperature_units)[car.getTemperatureUnit()]);

        // Connection type 0 means Bluetooth and any other value means Wi-Fi. Only the matching
        // address row stays visible, so either the Bluetooth device row or the IP address row can
        // be tapped, not both.
        if ( car.getObdConnectionType() == 0 ) {
            obdConnectionTypeText.setText(getString(R.string.txt_bluetooth));
            findViewById(R.id.car_detail_ip_address_selector).setVisibility(View.GONE);
            findViewById(R.id.car_detail_bluetooth_selector).setVisibility(View.VISIBLE);
        } else {
            obdConnectionTypeText.setText(getString(R.string.txt_wifi_network));
            findViewById(R.id.car_detail_ip_address_selector).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_bluetooth_selector).setVisibility(View.GONE);
        }

        if (car.isGpsEnabled()) {
            gpsText.setText(getString(R.string.txt_yes));
        } else {
            gpsText.setText(getString(R.string.txt_no));
        }

        // Each slot gets the path from its own column, so the third view shows getPhoto3.
        photo1View.setPath(car.getPhoto1());
        photo2View.setPath(car.getPhoto2());
        photo3View.setPath(car.getPhoto3());
        photo4View.setPath(car.getPhoto4());
        photo5View.setPath(car.getPhoto5());
    }

    /**
     * Redraws the screen from the stored row, as after a rejected or cancelled edit.
     */
    void onRefresh() {
        displayCar(carManager.getCarById(carId));
    }

    /**
     * Stores carId under the key that onCreate reads back, so a recreated screen shows the same
     * car.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("ExtraId", this.carId);

        super.onSaveInstanceState(outState);
    }

    /**
     * Reloads the car on every resume, so changes saved while another screen was on top are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The slide-in pair is applied on every resume, including a return from a dialog-free
        // child screen.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);

        displayCar(carManager.getCarById(carId));
    }

    /**
     * Sets the slide-out transition pair when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        overridePendingTransition(R.anim.slide_left_out, R.anim.slide_right_in);
    }

    /**
     * Maps a stored ownership index to its label, so index 1 gives the second entry of
     * ownership_array. An index past the end throws ArrayIndexOutOfBoundsException.
     */
    private String ownershipName(int ownership) {
        String[] ownerships = getResources().getStringArray(R.array.ownership_array);
        return ownerships[ownership];
    }

    /**
     * Uses the same index lookup as ownershipName, over compound_pid_array, which is also the list
     * the compound-PID selector offers.
     */
    private String compoundPidName(int compoundPid) {
        String[] names = getResources().getStringArray(R.array.compound_pid_array);
        return names[compoundPid];
    }

    /**
     * Uses the same index lookup over obd_manage_data_array, which the manage-data selector also
     * offers.
     */
    private String obdManageDataName(int manageData) {
        String[] names = getResources().getStringArray(R.array.obd_manage_data_array);
        return names[manageData];
    }

    /**
     * Dispatches every tap registered in onCreate. Toggles write at once through saveCarValues.
     * The other rows open a dialog whose listener is given this activity and, for most rows, the
     * text shown before the edit.
     */
    @Override
    public void onClick(View v) {
        // These locals are reused by several branches. The local car shadows the field, so
        // branches that assign it leave the field untouched.
        ContentValues cv;
        Car car;

        if (v.getId() == R.id.button_back) {
            // The back button behaves like the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.car_detail_sync) {
            // Overwrites the four engine fields from the reference table, as described at
            // syncCarFromProvider.
            syncCarFromProvider();
        } else if (v.equals(photo1View)) {
            PhotoPickerDialogFragment.showDialog(this, 1, 6);
        } else if (v.equals(photo2View)) {
            PhotoPickerDialogFragment.showDialog(this, 2, 7);
        } else if (v.equals(photo3View)) {
            PhotoPickerDialogFragment.showDialog(this, 3, 8);
        } else if (v.equals(photo4View)) {
            PhotoPickerDialogFragment.showDialog(this, 4, 9);
        } else if (v.equals(photo5View)) {
            PhotoPickerDialogFragment.showDialog(this, 5, 10);
        } else if (v.getId() == R.id.car_detail_gps_selector) {
            cv = new ContentValues();
            Car pCar = carManager.getCarById(carId);
            if (pCar.isGpsEnabled()) {
                cv.put("CCT_Car_gps", 0);
            } else {
                cv.put("CCT_Car_gps", 1);
            }
            saveCarValues(cv, false);
        } else if (v.getId() == R.id.car_detail_bluetooth_selector) {
            selectBluetooth();
        } else if (v.getId() == R.id.car_detail_obd_protocol_selector) {
            selectObdProtocol();
        } else if (v.getId() == R.id.car_detail_obd_enabled_selector) {
            Car pCar = carManager.getCarById(carId);
            if (pCar.isObdEnabled()) {
                cv = new ContentValues();
                cv.put("CCT_Car_OBD_enabled", 0);
                saveCarValues(cv, false);
            } else {
                ConfirmationDialogFragment.newInstance(getString(R.string.warning_obd_usage), new ObdEnabledListener(this)).showDialog(this);
            }
        } else if (v.getId() == R.id.car_detail_connection_type_selector) {
            cv = new ContentValues();
            if (carManager.getCarById(carId).getObdConnectionType() == 0) {
                cv.put("CCT_Car_OBD_connection_type", 1);
            } else {
                cv.put("CCT_Car_OBD_connection_type", 0);
            }
            saveCarValues(cv, false);
        } else if (v.getId() == R.id.car_detail_ip_address_selector) {
            // The IP address text is both the dialog's preselection and the value
            // IpAddressListener is built with.
            String ipAddress = ipAddressText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_obd_ip_address_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(ipAddress)
                    .withType(InputType.STRING)
                    .create(new IpAddressListener(this, ipAddress))
                    .showDialog(this);

        } else if (v.getId() == R.id.car_detail_ownership_selector) {
            // Ownership is chosen from the fixed ownership_array. The current label preselects its
            // entry and is also passed to the listener.
            String tag = ownershipText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_ownership_label)).getText().toString();
            String[] ownerships = getResources().getStringArray(R.array.ownership_array);

            SingleSelectorDialogFragment.showDialog(this, title, tag, ownerships, new OwnershipChangeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_gas_type_selector) {
            // Gas type uses the spinner-with-text dialog over gas_types, seeded with the shown
            // value.
            String tag = gasTypeText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_gas_type_label)).getText().toString();
            String[] gasTypes = getResources().getStringArray(R.array.gas_types);

            SpinnerEditTextDialogFragment.showDialog(this, title, tag, gasTypes, new GasTypeChangeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_compound_pid_selector) {
            // While the OBD polling task is ready or running, this setting is not offered. A
            // message dialog is shown, and the method returns before any selector opens.
            if (ObdPollingManager.getInstance().isTaskReady() || ObdPollingManager.getInstance().isTaskRunning()) {
                MessageDialog.newInstance(getString(R.string.alert_title), getString(R.string.warning_realtime_obd_on_but_no_saving)).show(getSupportFragmentManager(), MessageDialog.TAG);
                return;
            }

            String tag = compoundPidText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_compound_pid_label)).getText().toString();
            String[] list = getResources().getStringArray(R.array.compound_pid_array);

            SingleSelectorDialogFragment.showDialog(this, title, tag, list, new ObdCompoundPidChangeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_obd_manage_data_selector) {
            String tag = obdManageDataText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_obd_manage_data_label)).getText().toString();
            String[] list = getResources().getStringArray(R.array.obd_manage_data_array);

            SingleSelectorDialogFragment.showDialog(this, title, tag, list, new ObdManagerDataChangeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_name_selector) {
            // The name dialog offers the names from the reference car table as suggestions, sorted
            // without regard to case.
            String tag = nameText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_name_label)).getText().toString();
            String[] projection = {"Car_name"};
            // The query has no selection, so every row of the reference table contributes its
            // name, duplicates included.
            Cursor cur = getContentResolver().query(CarTable.getContentUri("com.obvaza"), projection, null, null, "Car_name COLLATE NOCASE ASC");

            ArrayList<String> names = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                names.add(cur.getString(cur.getColumnIndex("Car_name")));
            }
            cur.close();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withSelections(names)
                    .withType(InputType.STRING)
                    .create(new CarNameChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_maker_selector) {
            // Maker uses the spinner-with-text dialog over car_makers_array, seeded with the
            // current maker.
            String tag = makerText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_maker_label)).getText().toString();
            String[] makers = getResources().getStringArray(R.array.car_makers_array);

            SpinnerEditTextDialogFragment.showDialog(this, title, tag, makers, new MyCarMakeChangeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_year_selector) {
            // Year is edited as an integer, and the dialog starts from the text displayCar wrote
            // with String.valueOf.
            String tag = yearText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_year_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new MyCarYearChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_model_selector) {
            // Model suggestions come from the reference table, narrowed to the shown maker when
            // one is set.
            String[] projection = {"Car_model"};
            String where = null;

            // A blank or whitespace-only maker leaves the selection null, so models of all makers
            // are offered. sqlEscapeString quotes the trimmed maker, so a maker written A'B
            // becomes 'A''B' in the clause.
            if (makerText != null && makerText.getText().toString().trim().length() > 0) {
                where = "Car_maker = " + DatabaseUtils.sqlEscapeString(makerText.getText().toString().trim());
            }

            Cursor cur = getContentResolver().query(CarTable.getContentUri("com.obvaza"), projection, where, null, "Car_model COLLATE NOCASE ASC");

            ArrayList<String> names = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                names.add(cur.getString(cur.getColumnIndex("Car_model")));
            }
            cur.close();

            String tag = modelText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_model_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withSelections(names)
                    .withType(InputType.STRING)
                    .create(new MyCarModelChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_adod_selector) {
            String tag = adodText.getText().toString();
            // Unit-bearing fields get the car's distance, economy or volume label appended to the
            // title at tap time, so the dialog states which unit the typed number is read in.
            String title = ((TextView) findViewById(R.id.detail_my_car_adod_label)).getText().toString() + " (" + UnitPreferences.getInstance().getDistanceLabel(carManager.getCarById(carId)) + ")";

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MyCarAdodChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_city_mpg_selector) {
            // This label already carries the upper-case unit appended in onCreate, and the title
            // here appends the economy label again as returned.
            String tag = cityMpgText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_city_mpg_label)).getText().toString() + " (" + UnitPreferences.getInstance().getEconomyLabel(carManager.getCarById(carId)) + ")";

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MyCarCityMpgChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_high_mpg_selector) {
            String tag = highMpgText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_high_mpg_label)).getText().toString() + " (" + UnitPreferences.getInstance().getEconomyLabel(carManager.getCarById(carId)) + ")";

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MyCarHighMpgChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_gas_tank_selector) {
            // The tank dialog starts from the two-decimal text that displayCar converted from
            // litres.
            String tag = gasTankText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_gas_tank_label)).getText().toString() + " (" + UnitPreferences.getInstance().getVolumeLabel(carManager.getCarById(carId)) + ")";

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MyCarGasTankChangeListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_vin_selector) {
            String tag = vinText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_vin_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.STRING)
                    .create(new VinInputListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_mileage_selector) {
            // Mileage is entered in the car's distance unit, starting from the rounded text
            // displayCar wrote.
            String tag = mileageText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_mileage_label)).getText().toString() + " (" + UnitPreferences.getInstance().getDistanceLabel(carManager.getCarById(carId)) + ")";

            new InputDialogBuilder()
                    .withType(InputType.DECIMAL_POSITIVE)
                    .withName(title)
                    .withSelection(tag)
                    .withRequestCode(0)
                    .create(new MileageInputListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_type_selector) {
            String tag = typeText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_type_label)).getText().toString();
            String[] list = getResources().getStringArray(R.array.car_types);

            // Car type uses the spinner-with-text dialog over car_types.
            SpinnerEditTextDialogFragment.showDialog(this, title, tag, list, new CarTypeListener(this, tag));
        } else if (v.getId() == R.id.car_detail_obd_terminate_on_zero_selector) {
            // Unlike the other toggles, this branch skips the write when the car lookup returns
            // null. It uses CarManager.getInstance() instead of the carManager field.
            car = CarManager.getInstance().getCarById(carId);
            if (car != null) {
                cv = new ContentValues();
                if (car.isObdTerminateOnZero()) {
                    cv.put("CCT_Car_OBD_Terminate_on_zero", 0);
                } else {
                    cv.put("CCT_Car_OBD_Terminate_on_zero", 1);
                }
                saveCarValues(cv, false);
            }
        } else if (v.getId() == R.id.car_detail_horsepower_selector) {
            // Horsepower and torque are stored as strings but edited as integers, so the dialog
            // starts from whatever text the car holds.
            String tag = hpText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_horse_power_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new HorsepowerListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_torque_selector) {
            String tag = torqueText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_torque_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new TorqueListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_displacement_selector) {
            // Displacement takes a positive decimal, while weight, max RPM, alert speed and the
            // shifting warnings take integers.
            String tag = displacementText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_displacement_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new DisplacementListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_weight_selector) {
            String tag = weightText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_weight_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new WeightListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_max_rpm_selector) {
            String tag = maxRpmText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_max_rpm_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new MaxRpmListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_max_coolant_temp_selector) {
            String tag = maxCoolantTempText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_max_coolant_temp_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MaxCoolantTempListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_min_coolant_temp_selector) {
            // Minimum coolant temperature uses DECIMAL rather than DECIMAL_POSITIVE, so values
            // below zero can be entered.
            String tag = minCoolantTempText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_min_coolant_temp_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL)
                    .create(new MinCoolantTempListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_max_maf_selector) {
            String tag = maxMafText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_max_maf_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MaxMafListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_max_iat_selector) {
            String tag = maxIatText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_max_iat_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new MaxIatListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_note_selector) {
            String tag = noteText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_note_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.STRING)
                    .create(new NoteListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_license_plate_selector) {
            String tag = licensePlateText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_license_plate_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.STRING)
                    .create(new LicensePlateListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_obd_pre_execution_delay_selector) {
            cv = new ContentValues();
            // Flips from this.car, the copy kept by the last displayCar, rather than from a fresh
            // lookup. Each save here redraws, so that copy matches the stored row after any edit
            // made on this screen.
            if (this.car.hasObdPreExecutionDelay()) {
                cv.put("CCT_Car_OBD_pre_execution_delay", 0);
            } else {
                cv.put("CCT_Car_OBD_pre_execution_delay", 1);
            }
            saveCarValues(cv, false);
        } else if (v.getId() == R.id.car_detail_obd_cmd_interval_selector) {
            String tag = obdCmdIntervalText.getText().toString();
            // The interval title comes from a string resource rather than from a label view.
            String title = getString(R.string.car_obd_cmd_interval_of);

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new ObdCmdIntervalListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_alert_speed_selector) {
            String tag = alertSpeedText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_alert_speed_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.INTEGER)
                    .create(new AlertSpeedListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_flash_shifting_warning1_selector) {
            // The three shifting-warning rows open the integer dialog only when isLite() returns
            // true. Otherwise a message dialog is shown and nothing changes.
            if (ObvaZaApplication.getInstance().isLite()) {
                String tag = shiftingWarning1Text.getText().toString();
                String title = ((TextView) findViewById(R.id.detail_my_car_flash_shifting_warning1_label)).getText().toString();

                new InputDialogBuilder()
                        .withRequestCode(0)
                        .withName(title)
                        .withSelection(tag)
                        .withType(InputType.INTEGER)
                        .create(new ShiftingWarning1Listener(this, tag))
                        .showDialog(this);
            } else {
                MessageDialog.newInstance(getString(R.string.alert_title), getString(R.string.warning_precise_shifting_warning)).showDialog(this);
            }
        } else if (v.getId() == R.id.car_detail_flash_shifting_warning2_selector) {
            if (ObvaZaApplication.getInstance().isLite()) {
                String tag = shiftingWarning2Text.getText().toString();
                String title = ((TextView) findViewById(R.id.detail_my_car_flash_shifting_warning2_label)).getText().toString();

                new InputDialogBuilder()
                        .withRequestCode(0)
                        .withName(title)
                        .withSelection(tag)
                        .withType(InputType.INTEGER)
                        .create(new ShiftingWarning2Listener(this, tag))
                        .showDialog(this);
            } else {
                MessageDialog.newInstance(getString(R.string.alert_title), getString(R.string.warning_precise_shifting_warning)).showDialog(this);
            }
        } else if (v.getId() == R.id.car_detail_flash_shifting_warning3_selector) {
            if (ObvaZaApplication.getInstance().isLite()) {
                String tag = shiftingWarning3Text.getText().toString();
                String title = ((TextView) findViewById(R.id.detail_my_car_flash_shifting_warning3_label)).getText().toString();

                new InputDialogBuilder()
                        .withRequestCode(0)
                        .withName(title)
                        .withSelection(tag)
                        .withType(InputType.INTEGER)
                        .create(new ShiftingWarning3Listener(this, tag))
                        .showDialog(this);
            } else {
                MessageDialog.newInstance(getString(R.string.alert_title), getString(R.string.warning_precise_shifting_warning)).showDialog(this);
            }
        } else if (v.getId() == R.id.car_detail_warranty_mileage_selector) {
            // Warranty mileage starts from the converted, two-decimal text.
            String tag = warrantyMileageText.getText().toString();
            String title = ((TextView) findViewById(R.id.detail_my_car_warranty_mileage_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(tag)
                    .withType(InputType.DECIMAL_POSITIVE)
                    .create(new WarrantyMileageListener(this, tag))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_warranty_start_date_selector) {
            // The warranty start date is kept in the extra-info column as a dash-separated string.
            // A failed car lookup closes the screen with a toast.
            car = carManager.getCarById(carId);

            if (car == null) {
                ToastUtils.showLongWithDetail(getString(R.string.app_name), getString(R.string.error_missing_vehicle));
                finish();
                return;
            }

            String dateStr = car.getExtraInfo();
            // A car with no stored start date opens the picker on today's date.
            // That default is split and parsed the same way, so it must use the same
            // dash-separated shape.
            if (dateStr == null) {
                dateStr = DateHelper.getInstance().formatCurrentDate();
            }
            // The text must hold year, month and day as three dash-separated integers. Fewer parts
            // or non-digits make the parsing below throw.
            String[] parts = dateStr.split("-");

            // The month is decremented before reaching the picker, so a stored month of 3 is
            // passed as 2, while year and day pass unchanged.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new WarrantyStartDateListener(this), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]), false);
            datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
        } else if (v.getId() == R.id.car_detail_warranty_months_selector) {
            // Months are read from the stored int because the shown text carries a word suffix.
            // The int is both the dialog's starting value and the value WarrantyMonthsListener is
            // built with.
            int warrantyMonths = carManager.getCarById(carId).getWarrantyMonths();
            String title = ((TextView) findViewById(R.id.detail_my_car_warranty_months_label)).getText().toString();

            new InputDialogBuilder()
                    .withRequestCode(0)
                    .withName(title)
                    .withSelection(String.valueOf(warrantyMonths))
                    .withType(InputType.INTEGER)
                    .create(new WarrantyMonthsListener(this, warrantyMonths))
                    .showDialog(this);
        } else if (v.getId() == R.id.car_detail_distance_unit_selector) {
            // Each unit selector preselects the label that displayCar took from the same array, so
            // the highlighted entry corresponds to the stored index.
            String title = ((TextView) findViewById(R.id.detail_my_car_distance_unit_label)).getText().toString();
            String[] names = getResources().getStringArray(R.array.LN_distance_units);

            SingleSelectorDialogFragment.showDialog(this, title, distanceUnitText.getText().toString(), names, new DistanceUnitListener(this));
        } else if (v.getId() == R.id.car_detail_volume_unit_selector) {
            String title = ((TextView) findViewById(R.id.detail_my_car_volume_unit_label)).getText().toString();
            String[] names = getResources().getStringArray(R.array.LN_volume_units);

            SingleSelectorDialogFragment.showDialog(this, title, volumeUnitText.getText().toString(), names, new VolumeUnitListener(this));
        } else if (v.getId() == R.id.car_detail_fuel_economy_unit_selector) {
            String title = ((TextView) findViewById(R.id.detail_my_car_fuel_economy_unit_label)).getText().toString();
            String[] names = getResources().getStringArray(R.array.LN_fuel_economy_units);

            SingleSelectorDialogFragment.showDialog(this, title, fuelEconomyUnitText.getText().toString(), names, new FuelEconomyUnitListener(this));
        } else if (v.getId() == R.id.car_detail_temperature_unit_selector) {
            String title = ((TextView) findViewById(R.id.detail_my_car_temperature_unit_label)).getText().toString();
            String[] names = getResources().getStringArray(R.array.LN_temperature_units);

            SingleSelectorDialogFragment.showDialog(this, title, temperatureUnitText.getText().toString(), names, new TemperatureUnitListener(this));
        }
    }

    /**
     * Shows a dialog with the photo-file error text.
     */
    final void showError() {
        ErrorDialogFragment.showDialog(this, getString(R.string.error_file_photo));
    }

    /**
     * The transmission row is passed to ViewUtils.markSelectable and gets its own listener instead
     * of going through onClick.
     */
    private void setupTransmissionSelector() {
        View transmissionLL = findViewById(R.id.car_detail_transmission_selector);
        ViewUtils.markSelectable(transmissionLL);
        transmissionLL.setOnClickListener(new TransmissionSelectorClickListener(this));
    }

    /**
     * Writes the given columns to this car's row, then reloads and redraws. needSync true also
     * sets the synced flag to 0, and every call stamps the last-modified time in milliseconds.
     * Afterwards the car is looked up again: a found car brings a saved toast and displayCar, a
     * missing one an error toast and finish.
     */
    void saveCarValues(ContentValues cv, boolean needSync) {
        if (needSync) {
            cv.put("CCT_Car_is_synced", 0);
        }
        cv.put("CCT_Car_last_modified", System.currentTimeMillis());

        // The id is a long, so concatenating it gives a plain numeric clause such as CCT_id=42.
        String where = "CCT_id=" + this.carId;
        int count = getContentResolver().update(MyCarTable.getContentUri("com.obvaza"), cv, where, null);

        // A count of 0 means no row had this id. The code still goes on to the lookup below, which
        // decides between redraw and finish.
        AppLogger.debug(TAG, "Affected row count: " + count);

        // The redraw uses the car as stored after the update, so the views show what the provider
        // holds rather than what was sent.
        Car car = carManager.getCarById(carId);
        if (car != null) {
            ToastUtils.showShortWithIconAndDetail(ObvaZaApplication.getInstance().getString(R.string.car_saved), car.getDisplayName(), R.drawable.actionbar_done);
            displayCar(car);
        } else {
            ToastUtils.showLong(getString(R.string.error_missing_vehicle));
            finish();
        }
    }

    /**
     * Lists the paired devices as text built from name and address. An empty paired list opens an
     * empty selector.
     */
    private void selectBluetooth() {
        List<BluetoothDevice> devices = ServiceLocator.getBluetoothMonitor().getBondedDevices();
        List<String> devicesInfo = new ArrayList<>(devices.size());

        for (BluetoothDevice device : devices) {
            StringBuilder sb = new StringBuilder();

            // Name and address are joined by a newline. A null name from getName() is appended by
            // StringBuilder as the text null.
            sb.append(device.getName()).append("\n");
            sb.append(device.getAddress());

            devicesInfo.add(sb.toString());
        }

        // The current Bluetooth text is passed as the selection the dialog starts from.
        String currentValue = this.bluetoothText.getText().toString();

        SingleSelectorDialogFragment.showDialog(this, getString(R.string.car_bluetooth_device), currentValue, devicesInfo, new BluetoothListener(this));
    }

    /**
     * Offers the ObdProtocol constant names in declaration order. The stored protocol string shown
     * by displayCar is passed as the current selection.
     */
    private void selectObdProtocol() {
        List<String> protocolNamesList = new ArrayList<>(ObdProtocol.values().length);
        for (ObdProtocol e : ObdProtocol.values()) {
            protocolNamesList.add(e.name());
        }

        String currentValue = this.obdProtocolText.getText().toString();

        SingleSelectorDialogFragment.showDialog(this, getString(R.string.car_obd_protocol), currentValue, protocolNamesList, new ObdProtocolListener(this));
    }

    /**
     * Request codes 1 to 5, the slot numbers passed to the photo picker, read AR from the bundle.
     * AR 11 shows a saved toast, 22 shows a generic error, and any other value is ignored. Other
     * request codes do nothing.
     */
    @Override
    public void onResult(int requestCode, Bundle bundle) {
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                switch (bundle.getInt("AR")) {
                    case 11:
                        ToastUtils.showShortWithIcon(getApplicationContext().getString(R.string.car_saved), R.drawable.actionbar_done);
                        break;

                    case 22:
                        ToastUtils.showGenericError();
                        break;

                    default:
                }
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to ActivityResultTask with the result code before the request code, the
        // reverse of this method's parameter order.
        new ActivityResultTask(this, resultCode, requestCode, data).execute();
    }

    /**
     * Builds a LIKE clause that matches the name anywhere in Car_name, so Alpha becomes Car_name
     * LIKE '%Alpha%'. An empty name gives '%%', which matches every non-null name. sqlEscapeString
     * doubles quotes, while % and _ typed in the name still act as wildcards.
     */
    String buildNameClause(String carName) {
        StringBuilder cause = new StringBuilder();
        cause.append("Car_name").append(" LIKE ");
        cause.append(DatabaseUtils.sqlEscapeString("%" + carName + "%"));

        return cause.toString();
    }

    /**
     * Loader ids 3, 4 and 5 keep the maker, type and MPG loaders apart. Calling initLoader with an
     * id that already exists reuses that loader instead of starting a fresh query.
     */
    void startMakerLoader(String carName) {
        getSupportLoaderManager().initLoader(3, null, new CarMakerLoaderCallbacks(this, carName));
    }

    void startTypeLoader(String carName) {
        getSupportLoaderManager().initLoader(4, null, new CarTypeLoaderCallbacks2(this, carName));
    }

    void startMpgLoader(String carName) {
        getSupportLoaderManager().initLoader(5, null, new MpgLoaderCallbacks(this, carName));
    }

    /**
     * Copies displacement, torque, horsepower and weight from the reference car table into this
     * car. It matches name and model first, and only when that finds no row does it retry on the
     * name alone. The first row of a match is used with no sort order, so when several rows match,
     * the provider decides which one. The text views are set at once, then saveCarValues writes
     * and redraws.
     */
    final void syncCarFromProvider() {
        String carName = nameText.getText().toString();
        String carModel = modelText.getText().toString();
        String[] projection = {"Car_displacement", "Car_torque", "Car_hp", "Car_weight"};

        Cursor cur;
        boolean updated = false;

        // match on name and model first
        StringBuilder where = new StringBuilder();
        where.append(buildNameClause(carName));

        // An empty model adds no clause, which makes the first query equal to the name-only
        // fallback. Name Alpha and model Beta give Car_name LIKE '%Alpha%' AND Car_model LIKE
        // '%Beta%'.
        if (carModel.length() > 0) {
            where.append(" AND ").append("Car_model").append(" LIKE ").append(DatabaseUtils.sqlEscapeString("%" + carModel + "%"));
        }

        cur = getContentResolver().query(CarTable.getContentUri("com.obvaza"), projection, where.toString(), null, null);

        // With no cursor or no row, nothing is written and the fallback below runs. hpText is null
        // only before the views are bound.
        if ((cur != null) && cur.moveToFirst() && (this.hpText != null)) {
            // Displacement is read as a double and weight as an int, the same types displayCar
            // shows with String.valueOf.
            double displacement = cur.getDouble(cur.getColumnIndex("Car_displacement"));
            String torque = cur.getString(cur.getColumnIndex("Car_torque"));
            String hp = cur.getString(cur.getColumnIndex("Car_hp"));
            int weight = cur.getInt(cur.getColumnIndex("Car_weight"));

            this.displacementText.setText(String.valueOf(displacement));
            this.torqueText.setText(torque);
            this.hpText.setText(hp);
            this.weightText.setText(String.valueOf(weight));

            ContentValues cv = new ContentValues();
            cv.put("CCT_Car_displacement", displacement);
            cv.put("CCT_Car_torque", torque);
            cv.put("CCT_Car_hp", hp);
            cv.put("CCT_Car_weight", weight);

            // A match on name and model marks the row unsynced. The name-only fallback saves with
            // needSync false and keeps the synced flag as it was.
            saveCarValues(cv, true);

            updated = true;
        }

        if (cur != null) {
            cur.close();
        }

        // If nothing matched, fall back to matching on the name only
        if (!updated) {
            // The second query uses only the name clause, so any car whose name contains the shown
            // name can match.
            String carNameClause = buildNameClause(carName);

            cur = getContentResolver().query(CarTable.getContentUri("com.obvaza"), projection, carNameClause, null, null);

            if ((cur != null) && cur.moveToFirst() && (this.hpText != null)) {
                double displacement = cur.getDouble(cur.getColumnIndex("Car_displacement"));
                String torque = cur.getString(cur.getColumnIndex("Car_torque"));
                String hp = cur.getString(cur.getColumnIndex("Car_hp"));
                int weight = cur.getInt(cur.getColumnIndex("Car_weight"));

                this.displacementText.setText(String.valueOf(displacement));
                this.torqueText.setText(torque);
                this.hpText.setText(hp);
                this.weightText.setText(String.valueOf(weight));

                ContentValues cv = new ContentValues();
                cv.put("CCT_Car_displacement", displacement);
                cv.put("CCT_Car_torque", torque);
                cv.put("CCT_Car_hp", hp);
                cv.put("CCT_Car_weight", weight);

                // saveCarValues redraws here too, so the values just set on the views are replaced
                // by the stored ones.
                saveCarValues(cv, false);
            }

            if (cur != null) {
                cur.close();
            }
        }
    }

    /**
     * Redraws with the given car only while carId still names a stored car; a null car or an
     * unknown carId closes the screen. The check uses this screen's carId, not the id of the car
     * passed in.
     */
    @Override
    public void onCarSelected(Car car) {
        if (car == null) {
            finish();
        } else if (carManager.hasCarWithId(carId)) {
            displayCar(car);
        } else {
            finish();
        }
    }
}
