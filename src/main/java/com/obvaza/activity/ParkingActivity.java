/*
 * Shows parking spots on a map fragment and in a cursor-backed list, with filter, locate, share,
 * back and list-panel controls each wired to its own listener class. onCreate starts loader 0
 * through ParkingLoaderCallbacks, and loadNearbySpots restarts loader 1 with a position and a type
 * for nearby results. Each onStart asks the map fragment for its map asynchronously. Permission
 * request code 2 reports grant or denial by toast.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.ParkingCursorAdapter;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Car;
import com.obvaza.util.ToastUtils;
import com.google.android.gms.maps.SupportMapFragment;

public class ParkingActivity extends BaseActivity {

    public static final String TAG = ParkingActivity.class.getSimpleName();

    private ListView listView;
    ParkingCursorAdapter adapter;
    boolean loaded = false;
    TextView emptyText;
    RadioGroup filterGroup;
    ImageButton locateButton;
    View loadingView;
    View actionView;
    View progressView;


    public static void start(Context context) {
        Intent starter = new Intent(context, ParkingActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        progressView = findViewById(R.id.progressBar);
        emptyText = (TextView) findViewById(R.id.emptyListTxt);
        loadingView = findViewById(R.id.loadingText);
        listView = (ListView) findViewById(R.id.parkingList);
        // The adapter starts with no cursor and no flags.
        adapter = new ParkingCursorAdapter(this, null, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ParkingItemClickListener(this));
        locateButton = (ImageButton) findViewById(R.id.locateBtn);
        locateButton.setOnClickListener(new ParkingToggleListener(this));
        actionView = findViewById(R.id.toolImage);
        actionView.setOnClickListener(new ParkingShareClickListener(this));
        findViewById(R.id.backBtn).setOnClickListener(new ParkingBackClickListener(this));
        findViewById(R.id.ibListBtn).setOnClickListener(new ParkingPanelToggleListener(this));
        filterGroup = (RadioGroup) findViewById(R.id.filterGroup);
        filterGroup.setOnCheckedChangeListener(new ParkingFilterChangeListener(this));
        this.onFinished();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The adapter's selected position is saved under "position" before the superclass saves
        // its own state.
        outState.putInt("position", adapter.getSelectedPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the map callback is requested again each time the screen
        // becomes visible.
        this.onRefresh();
    }



    private void onRefresh() {
        SupportMapFragment fragment = (SupportMapFragment) this.getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // Without a map fragment in the layout, nothing is requested.
        if (fragment != null) {
            fragment.getMapAsync(new ParkingMapReadyCallback(this));
        }
    }


    private void onFinished(){
        // initLoader reuses an existing loader 0 after a configuration change instead of querying
        // again.
        getSupportLoaderManager().initLoader(0, null, new ParkingLoaderCallbacks(this));
    }

    void loadNearbySpots(float latitude, float longitude, String type) {
        // restartLoader drops any earlier nearby query so new coordinates and type take effect.
        // The parameters travel in the callbacks object because the args bundle is null.
        getSupportLoaderManager().restartLoader(1, null, new NearbyParkingLoaderCallbacks(this, latitude, longitude, type));
    }


    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestCode, Bundle bundle) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any exception from the superclass becomes the storage-not-available message instead
            // of propagating.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            ToastUtils.showLongWithDefaultIcon(ObvaZaApplication.getInstance().getString(R.string.msg_storage_not_available));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch(requestCode){
            case 2:
                // An empty grantResults array means the request was cancelled, and that is handled
                // as a denial. Neither branch retries the action; the user is told to retry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showLongWithIcon("Permission granted. Please retry.", R.drawable.ic_action_good);
                } else {
                    ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.ic_action_not_good);
                }
                break;
        }
    }
}
