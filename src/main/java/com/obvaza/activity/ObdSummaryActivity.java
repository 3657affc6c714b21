/*
 * Lists OBD summaries loaded by a background task. The list has a trip statistics header when
 * isLite() is true and a blank spacer row otherwise. onRefresh reloads the header stats and starts
 * a new load; it runs on create and whenever a car is selected.
 */
package com.obvaza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.custom.TripSummaryView;
import com.obvaza.model.Car;
import com.obvaza.obd.ObdDataStore;

public class ObdSummaryActivity extends BaseActivity{

    public static void start(BaseActivity activity){
        activity.startActivity(new Intent(activity, ObdSummaryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_summary);
        loadingView = findViewById(R.id.progress);
        emptyView = findViewById(R.id.tv_obd_summary_empty);
        summaryList = (ListView)findViewById(R.id.list_obd_summary);
        summaryAdapter = new ObdSummaryAdapter(this);
        if(ObvaZaApplication.getInstance().isLite()) {
            headerView = new TripSummaryView(this);
            // The header is added before setAdapter, which older ListView versions require; the
            // positions passed to the click listeners count this header row as position 0.
            summaryList.addHeaderView(headerView);
        }else{
            View space = LayoutInflater.from(this).inflate(R.layout.row_space, summaryList, false);
            summaryList.addHeaderView(space);
        }
        summaryList.setAdapter(summaryAdapter);
        summaryList.setOnItemClickListener(new ObdSummaryItemClickListener(this));
        summaryList.setOnItemLongClickListener(new ObdSummaryItemLongClickListener(this));
        findViewById(R.id.btn_summary_info).setOnClickListener(new ObdSummaryInfoClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ObdSummaryCloseListener(this));
        onRefresh();
    }

    /**
     * Fetched from ServiceLocator once, when the activity is constructed.
     */
    ObdDataStore obdDataStore = ServiceLocator.getObdDataStore();
    ObdSummaryAdapter summaryAdapter;
    ListView summaryList;
    TripSummaryView headerView;
    View emptyView, loadingView;

    /**
     * formatLine("Speed", "42") returns "Speed: 42\n".
     */
    String formatLine(String title, String content){
        return title + ": " + content + "\n";
    }

    @Override
    public void onCarSelected(Car car) {
        onRefresh();
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }

    void onRefresh(){
        // Only the lite layout has a header; its stats are loaded with the current unit setting
        // before the list load starts.
        if(headerView != null) {
            headerView.loadTripStats(getUnitSetting());
        }
        new ObdSummaryLoadTask(this).execute();
    }
}
