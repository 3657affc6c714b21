/*
 * Lets the user pick the dashboard background and reorder the dashboard cards. onCreate puts a
 * header containing the background spinner and its summary text above a drag-sortable list of the
 * visible cards, and drops are handled by ItemMoveListener. onRefreshSpinner reads the stored
 * background index and uses it both to select the spinner entry and to pick the matching summary
 * line.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.CheckableListAdapter2;
import com.obvaza.application.ServiceLocator;
import com.obvaza.custom.DragSortListView;
import com.obvaza.cards.CardManager;
import com.obvaza.model.Car;
import com.obvaza.settings.AppPreferences;
import com.obvaza.util.ViewUtils;

/**
 * Lets the user choose the dashboard background and reorder the
 * cards shown on the dashboard.
 * */
public class DashboardSettingsActivity extends BaseActivity {
    CardManager optionsModel;
    CheckableListAdapter2 settingsAdapter;
    Spinner unitSpinner;
    AppPreferences settings;
    TextView summaryText;
    DragSortListView listView;

    public static void start(Context c){
        Intent intent = new Intent(c, DashboardSettingsActivity.class);
        c.startActivity(intent);
    }

    /**
     * The background setting is read from the object ServiceLocator.getAppPreferences returns.
     */
    public DashboardSettingsActivity(){
        this.settings = ServiceLocator.getAppPreferences();
        this.optionsModel = new CardManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_settings);
        this.findViewById(R.id.close_button).setOnClickListener(
                new SettingsCloseClickListener(this));
        // SETUP ADAPTER //
        this.listView = (DragSortListView)findViewById(R.id.dash_settings_list);
        View header = LayoutInflater.from(this).inflate(
                R.layout.dashboard_settings_header, listView, false);
        ViewUtils.applyFont(header);
        this.settingsAdapter = new CheckableListAdapter2(this);
        this.settingsAdapter.setItems(this.optionsModel.getVisibleCards());
        this.listView.addHeaderView(header);
        this.listView.setAdapter(this.settingsAdapter);
        this.listView.setDropListener(new ItemMoveListener(this));
        // summaryText must be found before onRefreshSpinner runs, because that call immediately
        // writes the summary through showUnitSummary.
        this.summaryText = (TextView)header.findViewById(R.id.dash_settings_summary);
        this.onRefreshSpinner();
    }

    private void onRefreshSpinner(){
        int selectedBackground = this.settings.getDashboardBackground();
        this.showUnitSummary(selectedBackground);
        // SETUP SPINNER //
        this.unitSpinner = (Spinner)this.findViewById(R.id.dashboard_background_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item,
                this.getResources().getStringArray(R.array.dash_background));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.unitSpinner.setAdapter(adapter);
        // Passing false selects the stored entry without animating the spinner. The
        // dash_background and dash_background_summary arrays are indexed by the same background
        // value, so the two must have matching order and length.
        this.unitSpinner.setSelection(selectedBackground, false);
        this.unitSpinner.setOnItemSelectedListener(new SettingsSpinnerListener(this));
    }

    final void showUnitSummary(int active){
        String[] summaries = this.getResources().getStringArray(
                R.array.dash_background_summary);

        // An index outside the summary array throws ArrayIndexOutOfBoundsException; for example, a
        // stored index of 3 needs at least four summary entries.
        String summary = summaries[active];
        this.summaryText.setText(summary);
    }

    @Override
    public void onCarSelected(Car car) {  }

    @Override
    public void onResult(int requestCode, Bundle result) {

    }
}
