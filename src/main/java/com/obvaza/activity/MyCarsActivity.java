/*
 * Lists the user's cars that are not marked deleted, sorted by name without regard to case. They
 * load through a CursorLoader on the car content provider into a list or grid adapter, depending
 * on which view the layout provides. A tap opens the car detail screen, a long tap opens a delete
 * dialog, and toolbar buttons add a car, open a tutorial or go back. When there are no cars and
 * nobody is logged in, a create-account panel replaces the tutorial button. While resumed it
 * listens for car updates and starts a car-info action, redrawing the list when cars change.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.CarListAdapter;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarUpdateListener;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.UserSession;
import com.obvaza.dialog.DeleteCarDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ToastUtils;

public class MyCarsActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, CarUpdateListener {

    public static final String LOG_TAG = MyCarsActivity.class.getSimpleName();

    private CarListAdapter carAdapter;
    private TextView emptyMessage;
    private ProgressBar progressBar;

    public static void start(Context ctx){
        Intent intent = new Intent(ctx, MyCarsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity( intent );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492916);

        // Dispatches an action with result code 1342. Its reply reaches onResult, which acts only
        // on a failure (AR 22).
        serviceLauncher.dispatchAction(LOG_TAG, "AICML", 1342, null);

        // On large screens the orientation is set to unspecified, so the system chooses it.
        boolean disableOrientation = ObvaZaApplication.getInstance().isLargeScreen();
        if(disableOrientation){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        progressBar     = (ProgressBar) findViewById(R.id.progress_bar);
        emptyMessage    = (TextView) findViewById(R.id.no_car_available);

        View addButton = findViewById(R.id.add_id);
        addButton.setOnClickListener(this);

        View tutorialButton = findViewById(R.id.help_id);
        tutorialButton.setOnClickListener(this);

        // Back Button
        View backButton = findViewById(R.id.back_id);
        backButton.setOnClickListener(this);

        //long-click on item to show the delete car dialog
        AbsListView carListView = (AbsListView) findViewById(2131297000);

        // The layout decides the adapter mode. A GridView gets mode 2, and any other view is cast
        // to ListView and gets mode 1.
        if(carListView instanceof GridView) {
            carAdapter = new CarListAdapter(this, 2);
            ((GridView)carListView).setAdapter(carAdapter);
        }else{
            carAdapter = new CarListAdapter(this, 1);
            ((ListView)carListView).setAdapter(carAdapter);
        }

        carListView.setOnItemLongClickListener(this);
        carListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so car updates reach the adapter
        // only while the screen is in front.
        appState.addUpdateListener((CarUpdateListener) this);
        ServiceLocator.getServiceLauncher().startAction("ASGCI");
        // initLoader reuses an existing loader with id 0, so coming back to the screen does not
        // start a second query.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appState.removeUpdateListener((CarUpdateListener) this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id from the adapter identifies the car the dialog will delete.
        DeleteCarDialogFragment.newInstance(parent.getItemIdAtPosition(position)).showDialog(this);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppLogger.logDebug(LOG_TAG, id + " selected");
        Intent intent = new Intent(this, MyCarDetailActivity.class);
        intent.putExtra("ExtraId", id);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The spinner shows for the length of the query and is hidden again in onCursorLoaded.
        progressBar.setVisibility(View.VISIBLE);

        // Returns only rows with CCT_Car_is_delete=0, ordered by CCT_Car_name ignoring case. For
        // example, "audi" sorts before "BMW".
        return new CursorLoader(this,
                MyCarTable.getContentUri("com.obvaza"),
                null,
                "CCT_Car_is_delete=0", null, "CCT_Car_name COLLATE NOCASE ASC");
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        if(carAdapter != null){
            progressBar.setVisibility(View.INVISIBLE);

            // The create-account panel appears only when the list is empty and no user is logged
            // in. In every other case the panel is hidden, its click handler removed and the
            // tutorial button shown again, so the two states swap correctly across reloads.
            if(data.getCount() == 0 && !UserSession.getInstance().isLoggedIn()) {
                View createAccountView =  findViewById(R.id.create_account_sync_podcast);
                createAccountView.setVisibility(View.VISIBLE);


                View createAccountBt = findViewById(R.id.btnMonthlyCondition);
                createAccountBt.setOnClickListener(this);


                View tutorialButton = findViewById(R.id.help_id);
                tutorialButton.setVisibility(View.GONE);

            } else {
                View createAccountView =  findViewById(R.id.create_account_sync_podcast);
                createAccountView.setVisibility(View.GONE);

                View createAccountBt = findViewById(R.id.btnMonthlyCondition);
                createAccountBt.setOnClickListener(null);

                View tutorialButton = findViewById(R.id.help_id);
                tutorialButton.setVisibility(View.VISIBLE);
            }
            // Each new cursor goes to the adapter, and onLoaderReset passes null so the adapter
            // lets go of the old one.
            carAdapter.updateCars(data);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if(carAdapter != null){
            carAdapter.updateCars(null);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.add_id){
            AddCarActivity.start(this);
        }else if(v.getId() == R.id.btnMonthlyCondition) {
            MyAccountActivity.start(this);
            // The cars screen closes after the account screen is opened.
            finish();
        } else if(v.getId() == R.id.back_id) {
            this.onBackPressed();
        } else if(v.getId() == R.id.help_id) {
            MyCarsTutorialActivity.start(this);
        }
    }

    @Override
    public void onCarSelected(Car c) {
        // Redraws the rows without requerying. The cursor contents change only through the loader.
        if(carAdapter != null){
            carAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(int resultCode, Bundle data){
        if(resultCode == 1342) {
            int type = data.getInt("AR");
            if(type == 11){
                //nothing for now
            }else if(type == 22){
                String displayMsg = data.getString("ARM");
                ToastUtils.showLongWithDefaultIcon(String.valueOf(displayMsg));
            }
        }
    }

    @Override
    public void onCarUpdated(Car car) {
        if(carAdapter != null){
            AppLogger.logDebug(LOG_TAG, "onCarImageUpdated");
            carAdapter.notifyDataSetChanged();
        }
    }

}
