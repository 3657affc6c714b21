/*
 * Reads and writes the SENSORS graph preferences directly, with the activity itself as the
 * listener for the back icon, the enabled box and both aspect pickers. Each change is written with
 * apply as it happens, so leaving the screen needs no save step. The aspect is kept as two
 * integers, width and height, each from 1 to 30.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.settings.GraphType;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Settings of the live sensor graphs, kept in the SENSORS graph preferences: whether the graphs
 * are shown and their width-to-height aspect. The graph card reads them when it next connects.
 */
public class GraphSettingsSensorsActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, NumberPicker.OnValueChangeListener {

    /**
     * Shared by all three listeners, and set before any listener is attached.
     */
    SharedPreferences prefs;
    /**
     * Kept as fields so that onValueChange can tell the two pickers apart.
     */
    NumberPicker aspectXPicker;
    NumberPicker aspectYPicker;

    public static void start(Context context) {
        context.startActivity(new Intent(context, GraphSettingsSensorsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_settings_sensors);
        prefs = GraphSettingsHelper.getGraphPrefs(this, GraphType.SENSORS);

        ((TextView) findViewById(R.id.graphTitle)).setText(GraphType.SENSORS.getLabel());
        // This is the only click the activity listens to, so onClick closes the screen without
        // checking the view.
        findViewById(R.id.title_icon).setOnClickListener(this);

        CheckBox enabledCheck = (CheckBox) findViewById(R.id.cb_graph_enabled);
        enabledCheck.setChecked(prefs.getBoolean("PrefGraphEnabled", true));
        enabledCheck.setOnCheckedChangeListener(this);

        // 21 by 9 is the graphs' own aspect when nothing is saved.
        aspectXPicker = (NumberPicker) findViewById(R.id.numberPickerAspectX);
        aspectXPicker.setMinValue(1);
        aspectXPicker.setMaxValue(30);
        aspectXPicker.setValue(prefs.getInt("PrefGraphAspectX", 21));
        aspectXPicker.setOnValueChangedListener(this);
        aspectYPicker = (NumberPicker) findViewById(R.id.numberPickerAspectY);
        aspectYPicker.setMinValue(1);
        aspectYPicker.setMaxValue(30);
        aspectYPicker.setValue(prefs.getInt("PrefGraphAspectY", 9));
        aspectYPicker.setOnValueChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply writes to disk in the background, but later reads from the same preferences see
        // the new value at once.
        prefs.edit().putBoolean("PrefGraphEnabled", isChecked).apply();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Any picker other than aspectXPicker is taken as the height. For example, turning the
        // width to 16 stores PrefGraphAspectX as 16.
        prefs.edit().putInt(picker == aspectXPicker ? "PrefGraphAspectX" : "PrefGraphAspectY", newVal).apply();
    }

    /**
     * Required by the base class, with nothing to do here.
     */
    @Override
    public void onResult(int code, Bundle data) {

    }

    @Override
    public void onCarSelected(Car car) {

    }
}
