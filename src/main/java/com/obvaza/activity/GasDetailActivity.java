/*
 * Shows one fuel log entry of the selected car and lets each of its fields be edited in a dialog.
 * The entry id comes from saved state or from the 'ExtraId' intent extra. onResume starts loader
 * 0, whose query selects that row, and populateFields maps the first row to a Fuel and fills the
 * views. Tapping a field layout opens a choice or text dialog prefilled with the shown text. The
 * dialog's confirm view is tagged with the layout id and handled by GasDetailSaveClickListener.
 * saveValues packs changed columns and the id into a Bundle for trackEvent, and the single dialog
 * field is dismissed on pause.
 */
package com.obvaza.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.cursor.FuelCursorMapper;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.provider2.GasTable;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.DialogFactory;
import com.obvaza.util.FuelTypePrefs;
import com.obvaza.util.GasStationPrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the loader callbacks for the one-row query and acts as the click listener for most
 * field layouts.
 */
public class GasDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String TAG = "GasDetailActivity";
    /**
     * Code that saveValues passes to trackEvent.
     */
    private final int defaultValue = 0;

	private TextView carNameView;
	private TextView odometerView;
    private TextView mileageView;
	private TextView fuelAmountView;
	private TextView unitPriceView;
    private TextView distanceView;
	private TextView stationView;
	private TextView notesView;
	private TextView totalView;
	private CheckBox deletedCheck;
	
	private Button timeButton;
	private Button dateButton;
	
	/**
	 * The row last read by populateFields; it is null until the first load.
	 */
	Fuel fuel;
	/**
	 * The editor dialog opened last by onClick. onPause dismisses it if it is showing.
	 */
	Dialog dialog;
	/**
	 * Only the text-entry cases set this field, and only the choice cases set choiceList, so each
	 * holds whatever the most recent dialog of its kind left.
	 */
	AutoCompleteTextView inputText;
	ListView choiceList;

	/**
	 * The dialog's chooservalue_option view, tagged with the edited field's layout id.
	 */
	View dialogCancelView;

	/**
	 * Read in onCreate; it stays 0 when neither saved state nor extras supply one.
	 */
	long gasId;    // Gas ID
    DateHelper dates = ServiceLocator.getDateHelper();

    DecimalFormat priceFormat = new DecimalFormat("#.###");
    DecimalFormat volumeFormat = new DecimalFormat("#.#");

    /**
     * Does nothing for null or empty values. Otherwise the columns go under 'ExtraContentValues'
     * and the row id under 'ExtraId', and the Bundle is passed to trackEvent with defaultValue as
     * the code.
     */
    void saveValues(ContentValues values) {
        if (values != null && values.size() > 0) {
            Bundle data = new Bundle();
            data.putParcelable("ExtraContentValues", values);
            data.putLong("ExtraId", gasId);
            trackEvent("ASLUG", defaultValue, data);
        }
    }

    @Override
    public void onResult(int code, Bundle data) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object d) {
        Cursor data = (Cursor) d;
        populateFields(loader, data);
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onLoaderReset(Loader cursorHLoader) {

    }

    /**
     * The id travels under 'ExtraId', the key onCreate reads when there is no saved state.
     */
    public static void start(Context context, long gasId) {
		Intent newIntent = new Intent(context, GasDetailActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newIntent.putExtra("ExtraId", gasId);
		context.startActivity(newIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gas_detail);

        // Saved state wins over the intent. finish() only schedules closing, so the rest of
        // onCreate still runs and binds the views even when no id was given.
        if (savedInstanceState != null) {
            gasId = savedInstanceState.getLong("ExtraId");
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                gasId = b.getLong("ExtraId");
            } else {
                finish();
            }
        }

        timeButton = (Button)findViewById(R.id.time);
        dateButton = (Button) findViewById(R.id.date);
		odometerView = (TextView)findViewById(R.id.odometerText);
		totalView = (TextView)findViewById(R.id.totalText);
        mileageView = (TextView) findViewById(R.id.mileageText);
		fuelAmountView = (TextView)findViewById(R.id.fuelAmountText);
		unitPriceView = (TextView)findViewById(R.id.unitPriceText);
        distanceView = (TextView) findViewById(R.id.distanceText);
		stationView = (TextView)findViewById(R.id.stationText);
		notesView = (TextView)findViewById(R.id.notesText);
		carNameView = (TextView) findViewById(R.id.car_name);
		deletedCheck = (CheckBox) findViewById(R.id.deleted_switch);

        // The title shows the selected car's make icon and name. Without a selected car the
        // activity is finished in the same deferred way.
        Car car = ServiceLocator.getCarManager().getSelectedCar();
        if (car != null) {
            carNameView.setCompoundDrawablesWithIntrinsicBounds(CarTypeResolver.getInstance().getIconForMake(car.getMaker()), 0, 0, 0);
            carNameView.setText(car.getDisplayName());
        } else {
            finish();
        }

		findViewById(R.id.title_icon).setOnClickListener(new GasDetailBackListener(this));
        dateButton.setOnClickListener(new GasDateClickListener(this));
        timeButton.setOnClickListener(new GasTimeClickListener(this));
        findViewById(R.id.changeCarLayout).setOnClickListener(new DeleteGasClickListener(this));


        View mileageLayout = findViewById(R.id.mileageLayout);
        View unitPriceLayout = findViewById(R.id.unitPriceLayout);
        View distanceLayout = findViewById(R.id.distanceLayout);
		View odometerLayout = findViewById(R.id.odometerLayout);
		View fuelAmountLayout = findViewById(R.id.fuelAmountLayout);
        View totalLayout = findViewById(R.id.totalLayout);
		View notesLayout = findViewById(R.id.notesLayout);
		View stationLayout = findViewById(R.id.stationLayout);
		View delSwitchLayout = findViewById(R.id.deleted_switch_layout);
		
		// The total field opens an editor only when the fuel log input method is non-zero.
		// Otherwise tapping it goes to the help listener.
		if (appPreferences.getFuelLogInputMethod() != 0) {
            totalLayout.setOnClickListener(this);
        } else {
            totalLayout.setOnClickListener(new GasDetailHelpClickListener(this));
        }
		// onClick tells these layouts apart by their view ids.
		mileageLayout.setOnClickListener(this);
        unitPriceLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        odometerLayout.setOnClickListener(this);
        fuelAmountLayout.setOnClickListener(this);
        notesLayout.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        delSwitchLayout.setOnClickListener(this);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps the row id across recreation so onCreate does not depend on the intent.
        outState.putLong("ExtraId", gasId);
        super.onSaveInstanceState(outState);
    }

	@Override
	protected void onResume() {
		super.onResume();
        // initLoader would reuse a live loader, but onPause destroys loader 0, so every resume
        // runs the query again.
        getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Closes any open editor before the pause so it does not stay up past the visible screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

        getSupportLoaderManager().destroyLoader(0);
	}

	@Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Matches one row: the selected car (-1 if none is stored), not deleted, and this id. A
        // row that belongs to another car or is marked deleted gives an empty cursor.
        String select = "Gas_cct_id = " + String.valueOf(preferences.getInt("Pref_selected_car_id", -1))
            + " AND Gas_delete = 0" + " AND GAS_ID = " + String.valueOf(gasId);
        return new CursorLoader(this,
            GasTable.getContentUri("com.obvaza"),
            null, select, null, null);
    }

	public void populateFields(Loader<Cursor> loader, Cursor c) {
        // Returns early when the views are not bound yet.
        if (timeButton == null) {
            return;
        }
		FuelCursorMapper mapper = FuelCursorMapper.getInstance();

        // Only the first row is read. When the mapper gives null, the screen closes.
        fuel = mapper.readAt(c, 0);
        if (fuel == null) {
            finish();
        } else {
            dateButton.setText(dates.isoToUserDate(fuel.getDate()));
            timeButton.setText(dates.formatTimeToUser(String.valueOf(fuel.getTime())));
            // priceFormat keeps up to three decimals and volumeFormat keeps one, so 1.23456 shows
            // as 1.235 and 12.34 as 12.3.
            odometerView.setText(String.valueOf(priceFormat.format(unitPreferences.toDisplayVolume(fuel.getPricePerUnit()))));
            totalView.setText(priceFormat.format(unitPreferences.toDisplayVolumeFromLiters(fuel.getLiters())));
            mileageView.setText(String.valueOf(fuel.getStation()));
            fuelAmountView.setText(String.valueOf(fuel.getTotalPrice()));
            unitPriceView.setText(String.valueOf(fuel.getGasType()));
            distanceView.setText(volumeFormat.format(unitPreferences.toPreferredDistanceKm(fuel.getOdometer())));
            notesView.setText(fuel.getNote());
            stationView.setText(fuel.getFillStatusText());
            // The listener is detached before setChecked so that showing the stored value does not
            // fire SkipPrevCheckedListener, then attached again. The box is checked when
            // getMissedPrevLog is positive.
            deletedCheck.setOnCheckedChangeListener(null);
            deletedCheck.setChecked((fuel.getMissedPrevLog() > 0));
            deletedCheck.setOnCheckedChangeListener(new SkipPrevCheckedListener(this));
        }
	}

	/**
	 * Builds an editor for the tapped field. currValue is the shown text, used as the preselected
	 * choice or the prefilled input, and currLabel becomes the 'Current: ...' caption.
	 */
	@Override
	public void onClick(View view) {
		String currValue = "";
		String currLabel = null;
		
		switch(view.getId()) {
            case R.id.mileageLayout:
                currValue = mileageView.getText().toString();
                currLabel = "Current: " + mileageView.getText().toString();
                // The choice options come from the list saved in GasStationPrefs, converted to an
                // array for the dialog.
                ArrayList<String> options = new GasStationPrefs(this).loadList();
                String[] choices = options.toArray(new String[options.size()]);
                dialog = DialogFactory.createChoiceDialog(this, choices, currValue);
                choiceList = (ListView)dialog.findViewById(R.id.choiceOptions);
                break;
            case R.id.odometerLayout:
                currValue = odometerView.getText().toString();
                currLabel = "Current: " + odometerView.getText().toString();
                // Decimal number input. A threshold of 1 with a null adapter leaves the field with
                // nothing to suggest.
                dialog = DialogFactory.createConfirmDialog(this);
                inputText = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputText.setThreshold(1);
                inputText.setAdapter(null);
                inputText.setOnFocusChangeListener(new FocusSoftInputListener(this));
                inputText.setOnKeyListener(new DoneKeyListener(this));
                inputText.setText(currValue);
                break;
            case R.id.totalLayout:
                currValue = totalView.getText().toString();
                currLabel = "Current: " + totalView.getText().toString();

                dialog = DialogFactory.createConfirmDialog(this);
                inputText = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputText.setThreshold(1);
                inputText.setAdapter(null);
                inputText.setOnFocusChangeListener(new FocusSoftInputListener(this));
                inputText.setOnKeyListener(new DoneKeyListener(this));
                inputText.setText(currValue);
                break;
            case R.id.unitPriceLayout:
                currValue = unitPriceView.getText().toString();
                currLabel = "Current: " + unitPriceView.getText().toString();
                // The choice options come from the saved FuelTypePrefs list.
                List<String> options1 =  new FuelTypePrefs(this).loadList();
                String[] choices1 = options1.toArray(new String[options1.size()]);
                dialog = DialogFactory.createChoiceDialog(this, choices1, currValue);
                choiceList = (ListView)dialog.findViewById(R.id.choiceOptions);
                break;
            case R.id.fuelAmountLayout:
                currValue = fuelAmountView.getText().toString();
                currLabel = "Current: " + fuelAmountView.getText().toString();

                dialog = DialogFactory.createConfirmDialog(this);
                inputText = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputText.setThreshold(1);
                inputText.setAdapter(null);
                inputText.setOnFocusChangeListener(new FocusSoftInputListener(this));
                inputText.setOnKeyListener(new DoneKeyListener(this));
                inputText.setText(currValue);
                break;

            case R.id.notesLayout:
                currValue = notesView.getText().toString();
                currLabel = "Current: " + notesView.getText().toString();

                dialog = DialogFactory.createConfirmDialog(this);
                inputText = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
                // Free text with sentence capitalisation instead of numeric input.
                inputText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                inputText.setThreshold(1);
                inputText.setAdapter(null);
                inputText.setOnFocusChangeListener(new FocusSoftInputListener(this));
                inputText.setOnKeyListener(new DoneKeyListener(this));
                inputText.setText(currValue);
                break;
            case R.id.distanceLayout:
                currValue = distanceView.getText().toString();
                currLabel = "Current: " + distanceView.getText().toString();

                dialog = DialogFactory.createConfirmDialog(this);
                inputText = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
                inputText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
                inputText.setThreshold(1);
                inputText.setAdapter(null);
                inputText.setOnFocusChangeListener(new FocusSoftInputListener(this));
                inputText.setOnKeyListener(new DoneKeyListener(this));
                inputText.setText(currValue);
                break;
            case R.id.stationLayout:
                currValue = stationView.getText().toString();
                currLabel = "Current: " + stationView.getText().toString();
                // The choices here come from the fillkeys array resource.
                choices = getResources().getStringArray(R.array.fillkeys);
                dialog = DialogFactory.createChoiceDialog(this, choices, currValue);
                choiceList = (ListView)dialog.findViewById(R.id.choiceOptions);
                break;
            case R.id.deleted_switch_layout:
                // Toggling the box fires its checked listener. No dialog is involved, so the
                // method returns before the shared tail.
                deletedCheck.setChecked(!deletedCheck.isChecked());
                return;
        }

        // Shared tail for every dialog case: show the caption, wire the confirm view, then open
        // the dialog.
        final TextView currentLabelView = (TextView)dialog.findViewById(R.id.chooservalue_caption);

        if (currLabel != null) {
            currentLabelView.setVisibility(View.VISIBLE);
            currentLabelView.setText(currLabel);
        }

        dialogCancelView = dialog.findViewById(R.id.chooservalue_option);
        // The tag carries the field's layout id so the save listener can tell which field was
        // edited.
        dialogCancelView.setTag(view.getId());
        dialogCancelView.setOnClickListener(new GasDetailSaveClickListener(this));
        dialog.show();
	}

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Records index i as the selection. This assumes the clicked list uses a
        // SingleChoiceAdapter; the cast fails for any other adapter.
        SingleChoiceAdapter adapter = (SingleChoiceAdapter)adapterView.getAdapter();
        adapter.setSelectedIndex(i);
        choiceList.setSelected(true);
    }
}
