/*
 * Reads the graph type from the ExtraGraphType extra, loads that type's preferences and fills each
 * control with its stored value or a default. Each control gets its own listener, built with this
 * activity so the listener can reach prefs and titleView. The activity has no save step of its
 * own. Values are read once in onCreate, and the listeners handle any change after that.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.settings.GraphSettingsHelper;
import com.obvaza.settings.GraphType;

import net.simonvt.numberpicker.NumberPicker;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of one graph type (year shown, scale, line and grid thickness, circles, fill box, overlay
 * text), kept in that type's preferences file, which the graph reads on its next load.
 */
public class GraphSettingActivity extends BaseActivity {

    public static final String TAG = "GraphSettingActivity";

    /** The preferences of the graph type being edited. */
    SharedPreferences prefs;
    /**
     * Never null after onCreate, because an unusable type falls back to MPG_EVO.
     */
    GraphType graphType;
    /**
     * Help text area. The listener on the showTitle view gets the help string and this activity,
     * and reaches this field through the activity.
     */
    TextView titleView;

    /**
     * Passes the graph type as its int value, which is the form GraphType.fromValue reads back in
     * onCreate.
     */
    public static void start(Context context, int graphType) {
        Intent starter = new Intent(context, GraphSettingActivity.class);
        starter.putExtra("ExtraGraphType", graphType);
        context.startActivity(starter);
    }

    /** Rounds half up to the given number of decimals, e.g. 2.345 to 2.35. */
    static float round(float value, int places) {
        // Going through Float.toString keeps the decimal digits the float prints as, so 2.345f
        // becomes 2.35 and not a value carrying the float's binary error.
        return new BigDecimal(Float.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_setting);

        // A missing extra gives MPG_EVO's value. fromValue may return null, and that case is
        // handled just below.
        graphType = GraphType.fromValue(getIntent().getIntExtra("ExtraGraphType", GraphType.MPG_EVO.getValue()));
        if (graphType == null) {
            graphType = GraphType.MPG_EVO;
        }
        // Must come before any control is filled, since every value and default below is read from
        // these preferences.
        prefs = GraphSettingsHelper.getGraphPrefs(this, graphType);

        ((TextView) findViewById(R.id.graphTitle)).setText(graphType.getLabel());
        findViewById(R.id.title_icon).setOnClickListener(new GraphSettingBackListener(this));
        titleView = (TextView) findViewById(R.id.graphInstruction);
        findViewById(R.id.showTitle).setOnClickListener(new GraphSettingToggleTextListener(this, getString(R.string.graph_setting_help)));

        // The first two items are the rolling past twelve months and the current year; then the
        // five years before it.
        List<String> years = new ArrayList<String>();
        years.add(getString(R.string.year_car));
        years.add(getString(R.string.default_year_option));
        // If the current year is Y, the list holds seven items: the past-twelve-months label, the
        // current-year label, then Y-1 down to Y-5.
        int year = dateHelper.getCurrentYear();
        for (int i = 1; i <= 5; i++) {
            years.add(String.valueOf(year - i));
        }
        Spinner yearSpinner = (Spinner) findViewById(R.id.spinner_year);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        // The saved choice is matched by its text. A saved year that has left the five-year window
        // gives -1.
        int selected = years.indexOf(prefs.getString("PrefGraphYear", getString(R.string.year_car)));
        // A -1 from the lookup falls back to the first item.
        yearSpinner.setSelection(selected < 0 ? 0 : selected, false);
        yearSpinner.setOnItemSelectedListener(new GraphYearSelectedListener(this));

        // Auto scale is on by default, and the manual minimum and maximum fields show only when it
        // is off.
        boolean autoScale = prefs.getBoolean("PrefGraphAutoScale", true);
        CheckBox autoScaleCheck = (CheckBox) findViewById(R.id.auto_scale_cb);
        autoScaleCheck.setChecked(autoScale);
        findViewById(R.id.graph_scale_view).setVisibility(autoScale ? View.GONE : View.VISIBLE);
        autoScaleCheck.setOnCheckedChangeListener(new GraphAutoScaleCheckListener(this));

        EditText minText = (EditText) findViewById(R.id.edittext_minimum);
        // Both scale limits are stored as floats, so with nothing saved the fields show 0.0.
        minText.setText(String.valueOf(prefs.getFloat("PrefGraphScaleMin", 0)));
        minText.addTextChangedListener(new GraphScaleMinWatcher(this));
        EditText maxText = (EditText) findViewById(R.id.edittext_maximum);
        maxText.setText(String.valueOf(prefs.getFloat("PrefGraphScaleMax", 0)));
        maxText.addTextChangedListener(new GraphScaleMaxWatcher(this));

        NumberPicker linePicker = (NumberPicker) findViewById(R.id.numberPickerGraphLine);
        // Both thickness pickers take 1 through 10. The line thickness defaults to 2 and the grid
        // thickness to 1.
        linePicker.setMinValue(1);
        linePicker.setMaxValue(10);
        linePicker.setValue(prefs.getInt("PrefGraphLineThickness", 2));
        linePicker.setOnValueChangedListener(new GraphLineThicknessPickerListener(this));
        NumberPicker gridPicker = (NumberPicker) findViewById(R.id.numberPickerGridLine);
        gridPicker.setMinValue(1);
        gridPicker.setMaxValue(10);
        gridPicker.setValue(prefs.getInt("PrefGridLineThickness", 1));
        gridPicker.setOnValueChangedListener(new GridLineThicknessPickerListener(this));

        CheckBox circlesCheck = (CheckBox) findViewById(R.id.cb_draw_circles);
        // Circles and the fill box default to off, and the overlay text defaults to on.
        circlesCheck.setChecked(prefs.getBoolean("PrefDrawCircles", false));
        circlesCheck.setOnCheckedChangeListener(new GraphDrawCirclesCheckListener(this));
        CheckBox fillBoxCheck = (CheckBox) findViewById(R.id.cb_box_under_curve);
        fillBoxCheck.setChecked(prefs.getBoolean("PrefGraphFillBox", false));
        fillBoxCheck.setOnCheckedChangeListener(new GraphFillBoxCheckListener(this));
        CheckBox overlayCheck = (CheckBox) findViewById(R.id.cb_overlay_text);
        overlayCheck.setChecked(prefs.getBoolean("PrefGraphShowOverlayText", true));
        overlayCheck.setOnCheckedChangeListener(new GraphOverlayTextCheckListener(this));
    }

    /**
     * Required by the base class. This screen reacts to no result and no car change.
     */
    @Override
    public void onResult(int code, Bundle data) {

    }

    @Override
    public void onCarSelected(Car car) {

    }
}
