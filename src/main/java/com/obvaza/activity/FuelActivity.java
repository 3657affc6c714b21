/*
 * Lists fuel log rows of the selected car for one month (mode 0) or one whole year (mode 1) and
 * shows summary figures above them. onCreate binds views and listeners through onRefresh, then
 * restores month, year and mode from saved state or takes the current period. Each onResume calls
 * refresh, which restarts loader 0, starts the summary tasks and feeds the adapter. The loader's
 * cursor arrives in onLoadFinished and passes through showCursorData to the shared adapter and
 * labels. The month, year and mode fields drive both the query in onCreateLoader and the period
 * label, so they must be set before refresh runs.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.GasHistoryCursorAdapter;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.custom.Rotate3dAnimation;
import com.obvaza.model.Car;
import com.obvaza.model.RepairHistory;
import com.obvaza.provider2.GasTable;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Serves as its own loader callback. Clicks on views go to small listener classes that receive
 * this activity, while onClick and onItemLongClick here do no work.
 */
public class FuelActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemLongClickListener {

	public static final String TAG = "FuelActivity";
	ListView listView;
    GridView gridView;
    View emptyView;
	View yearButton;
	View monthButton;
	View flipView;
	View prevView;
	View nextView;
	View modeView;
	View addView;
    TextView periodLabel;
    TextView costLabel;
    TextView carNameLabel;

    TextView totalLabel;
    TextView countLabel;
    TextView averageLabel;
    TextView priceLabel;
    TextView distanceLabel;
    TextView volumeLabel;

    DecimalFormat decimalFormat = new DecimalFormat("#.##");
	
	private GasHistoryCursorAdapter adapter;
	private FuelManager fuelManager = FuelManager.getInstance();
    /**
     * Month of the shown period. onCreateLoader pads it into 'year-MM-01', so it has to lie in
     * 1..12 for SQLite's date() to return a date.
     */
    int month = 0;
    int year = 0;
    /**
     * 0 selects the month view and 1 the year view. Any other value makes onCreateLoader return
     * null, and neither label branch in showCursorData runs.
     */
    int mode = 0;

    boolean firstLoad = true;
    boolean isLoading = false;
    /**
     * Decides in refresh, together with a zero fuel count, whether the add prompt is shown.
     */
    boolean showAddButton = true;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes the launch remove any activities above an existing
     * FuelActivity in the task instead of stacking another copy on top.
     */
    public static void start(Context context) {
		Intent newIntent = new Intent(context, FuelActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(newIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_gas);

        // Must follow setContentView because it looks up views. No query runs yet, so the period
        // restored below is still in place for the first load, which happens in onResume.
        onRefresh();

        if (savedInstanceState != null) {
            month = savedInstanceState.getInt("ExtraMonth");
            year = savedInstanceState.getInt("ExtraYear");
            mode = savedInstanceState.getInt("ExtraMode");
        } else {
            year = dateHelper.getCurrentYear();
            month = dateHelper.getCurrentMonth();
        }
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putInt("ExtraMonth", month);
        outState.putInt("ExtraYear", year);
        outState.putInt("ExtraMode", mode);
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * The layout holds either a list or a grid. The list wins when both exist, each view gets its
	 * own item click listener class, and a layout with neither throws IllegalStateException.
	 */
	private void onRefresh() {
        listView = (ListView) findViewById(R.id.list);
        gridView = (GridView) findViewById(R.id.grid);
        emptyView = findViewById(R.id.emptyLayout);
		flipView = findViewById(R.id.flipContainer);
        nextView = findViewById(R.id.monthRightButton);
        prevView = findViewById(R.id.monthLeftButton);
		modeView = findViewById(R.id.modeButton);
		yearButton = findViewById(R.id.yearButton);
		monthButton = findViewById(R.id.monthButton);
		periodLabel = (TextView) findViewById(R.id.period);
		costLabel = (TextView) findViewById(R.id.cost);
        carNameLabel = (TextView) findViewById(R.id.car_model);

        totalLabel = (TextView) findViewById(R.id.total);
        countLabel = (TextView) findViewById(R.id.count);
        averageLabel = (TextView) findViewById(R.id.average);
        priceLabel = (TextView) findViewById(R.id.price);
        distanceLabel = (TextView) findViewById(R.id.distance);
        volumeLabel = (TextView) findViewById(R.id.volume);
        addView = findViewById(R.id.addLogLayout);
        addView.setOnClickListener(new FuelHideClickListener(this));

        // This one adapter is shared by whichever view was found, by refresh and by
        // showCursorData.
        adapter = new GasHistoryCursorAdapter(this);

        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(new FuelItemClickListener(this));
        } else if (gridView != null) {
            gridView.setAdapter(adapter);
            gridView.setOnItemLongClickListener(this);
            gridView.setOnItemClickListener(new FuelHistoryItemClickListener(this));
        } else {
            throw new IllegalStateException("Neither ListView or GridView are available");
        }

		modeView.setOnClickListener(new FuelFlipClickListener(this));
		periodLabel.setOnClickListener(new FuelToggleClickListener(this));
		yearButton.setOnClickListener(new PreviousMonthClickListener(this));
		monthButton.setOnClickListener(new NextMonthClickListener(this));
		
		findViewById(R.id.changeCarLayout).setOnClickListener(new FuelAddClickListener(this));
		findViewById(R.id.title_icon).setOnClickListener(new ActivityFinishClickListener(this));
	}

    /**
     * True while the year view is active.
     */
    final  boolean onFinished() {
        return mode == 1;
    }

	@Override
	protected void onResume() {
		super.onResume();
        refresh();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases the loader while paused; onLoaderReset clears the adapter, and onResume builds
		// a fresh query through refresh.
		getSupportLoaderManager().destroyLoader(0);
	}

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onResult(int code, Bundle data) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false reports the long press as unhandled.
        return false;
    }


    @Override
    public void onCarSelected(Car car) {
        refresh();
    }

    final void refresh() {
        // The add prompt appears only when no fuel entry exists at all and showAddButton is still
        // set.
        if (fuelManager.getTotalFuelCount() == 0 && showAddButton) {
            addView.setVisibility(View.VISIBLE);
        } else {
            addView.setVisibility(View.GONE);
        }
        // Loader id 0 matches the one destroyed in onPause. It is restarted so a changed period or
        // mode is queried again.
        getSupportLoaderManager().restartLoader(0, null, this);
        // Every refresh creates a new task instance for each summary figure.
        loadCost();
        loadMileage();
        loadFuelStats();
        loadAverages();
        FuelManager.getInstance().getFuelsByCar(getUnitSetting());
        // Tire replacement histories and consumption figures for the current car are handed to the
        // adapter alongside the cursor.
        List<RepairHistory> histories = RepairHistoryManager.getInstance().getTireReplacements(getUnitSetting());
        adapter.setHistories(histories);
        adapter.setPrices(fuelManager.calculateConsumption(appState.getCar()));
    }


    private void loadCost() {
        new FuelTotalTask(this).executeTask(new Void[0]);
    }
    private void loadMileage() {
        new FuelAltTotalTask(this).executeTask(new Void[0]);
    }
    private void loadFuelStats() {
        new FuelOtherTotalTask(this).executeTask(new Void[0]);
    }
    private void loadAverages() {
        new FuelStatsTask(this).executeTask(new Void[0]);
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        // Month view: the range runs from the first of the month to one day before the first of
        // the next month, so month 2 ends on February 28 or 29 and month 3 on the 31st. BETWEEN is
        // inclusive and compares against date()'s YYYY-MM-DD text. A missing selected car id
        // becomes -1.
        if (mode == 0) {
            String select = "Gas_cct_id = " + preferences.getInt("Pref_selected_car_id", -1) +
                " AND Gas_delete = 0" +
                    " AND Gas_date BETWEEN date('" + year + "-" + padTwoDigits(String.valueOf(month)) + "-01')" +
                    " AND date('" + year + "-" + padTwoDigits(String.valueOf(month)) + "-01', '+1 month', '-1 day')";

            loader = new CursorLoader(this,
                GasTable.getContentUri("com.obvaza"),
                null, select, null, "Gas_mileage_real DESC");
        } else if (mode == 1) {
            // Year view covers January 1 through December 31 of year, again inclusive. Both views
            // sort by real mileage, highest first.
            String select = "Gas_cct_id = " + preferences.getInt("Pref_selected_car_id", -1) +
                    " AND Gas_delete = 0" +
                    " AND Gas_date BETWEEN date('" + year + "-01-01')" +
                    " AND date('" + year + "-12-31')";

            loader = new CursorLoader(this,
                    GasTable.getContentUri("com.obvaza"),
                    null, select, null, "Gas_mileage_real DESC");
        }

        // Null when mode is neither 0 nor 1.
        return loader;
    }

    @Override
    public void onLoaderReset(Loader cursorHLoader) {
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object d) {
        Cursor cursor = (Cursor) d;
        showCursorData(loader, cursor);
    }

    public void showCursorData(Loader<Cursor> loader, Cursor cursor) {
        // A cursor delivered while the activity is not resumed is ignored, and the adapter keeps
        // its previous data.
        if (isResumed() == false) {
            return;
        }

        if (cursor.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Adjust period toggle text
        if (mode == 0) {
            // The month is not padded here, so month 3 shows as '3-' followed by the year.
            String labelValue = month + "-" + year;
            periodLabel.setText(labelValue);
        } else if (mode == 1) {
            periodLabel.setText(String.valueOf(year));
        }

        // Shows the number of rows in the chosen period, not the overall total.
        countLabel.setText(cursor.getCount() + "");

        adapter.changeCursor(cursor);
    }
	
	/**
	 * Prefixes a zero to values below 10, so '7' becomes '07' and '12' stays '12'. A non-numeric
	 * string throws NumberFormatException from Integer.valueOf.
	 */
	String padTwoDigits(String value) {
		String twoDigits = (Integer.valueOf(value) < 10) ? "0" : "";
		twoDigits += value;
		return twoDigits;
	}
	
	void animateFlip(final float from, final float to) {
        // The pivot is flipView's center, so the view must already be laid out. Before layout both
        // sizes are 0, and the pivot sits at the view's top-left corner.
        final float centerX = flipView.getWidth() / 2.0f;
        final float centerY = flipView.getHeight() / 2.0f;
        final float depth = 310.0f;
        final Rotate3dAnimation rotation = new Rotate3dAnimation(from, to, centerX, centerY, depth, true);

        // A 125 ms accelerating turn whose end state is kept by setFillAfter.
        // FlipAnimationListener receives the animation events.
        rotation.setDuration(125L);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipAnimationListener(this));
        flipView.startAnimation(rotation);
    }

}
