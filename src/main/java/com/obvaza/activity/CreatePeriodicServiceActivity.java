/*
 * Records a service for one repair component of the selected car, with up to three photo
 * attachments. The component type id comes from the "ExtraId" extra or from saved state.
 * loadComponent resolves that id against the current car, and refreshForm fills the sub-type
 * spinner, date, unit label and mileage hint; the activity is finished when either the car or the
 * component is missing. Photos arrive through onActivityResult, where request codes 1–3 and 4–6
 * fill slots one to three as Base64 JPEG content plus a preview. save validates the fields,
 * optionally checks the odometer against the date, inserts a RepairHistory, links the photos to
 * it, and then schedules a sync before closing.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.application.SyncManager;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.DateRange;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.settings.OnPreferenceChangeListener;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.LocationPrefs;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CreatePeriodicServiceActivity 
	extends BaseActivity
	implements RefreshCallback, OnPreferenceChangeListener
{
	public static final String TAG7 = 
			"CreatePeriodicServiceActivity";
	
	private View tutorialContainer;
    private  View dateButton; 
	ImageView photoView1;
	ImageView photoView2;
	ImageView photoView3;
	View warningView;
	/**
	 * Each slot stays null until a picture is returned for it, and save only stores the slots that
	 * are non-null.
	 */
	RepairHistoryAttach photo1;
	RepairHistoryAttach photo2;
	RepairHistoryAttach photo3;
	TextView dateLabel;
	private EditText costEdit;
	EditText descriptionEdit;
	EditText notesEdit;
	private EditText mileageEdit1;	
	private ImageButton calendarButton;
	/**
	 * This is the sub-type name restored from saved state; onFinished turns it back into a spinner
	 * position.
	 */
	String serviceType;
	/**
	 * The date is kept as year-month-day separated by "-", which is the form that showDatePicker
	 * and isoToUserDate read.
	 */
	String serviceDate;
	private TextView summaryView;
	Spinner typeSpinner;
	private View tutorialView;
	/**
	 * The format keeps at most one decimal digit, so 12345.67 becomes "12345.7".
	 */
	private DecimalFormat milesFormat = 
			new DecimalFormat("#.#");
	private RepairComponent component;
	private LinearLayout list;
	/**
	 * This id is passed to getComponentsByType, and loadComponent treats -1 as no component.
	 */
	int componentIndex;
	private TextView unitView;
	private RepairComponentRepository repairCatalog = 
			RepairComponentRepository.
			getInstance();
	
	public static void start(Context context, 
			int componentId)
	{
		
    	Intent intent = new Intent(context, 
    			CreatePeriodicServiceActivity.class);
    	
    	// The id is stored under "ExtraId", which onCreate reads back first.
    	intent.putExtra("ExtraId", componentId);
    	
    	context.startActivity(intent);	
	}
	
	  
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_periodic_services);
        
        // Intent extras take precedence over saved state. When neither is present, finish() is
        // called, but onCreate keeps running, so the views below are still set up.
        Bundle extra = getIntent().getExtras();
        if (extra != null)
        {
        	componentIndex = extra.getInt("ExtraId");
        } else if (savedInstanceState != null)
        {
            componentIndex = savedInstanceState.getInt("ExtraId");
        } else {
        	finish();
        }        
       
        list = (LinearLayout) findViewById(R.id.components_list);
        
        dateLabel = (TextView) findViewById(R.id.date_label2);         
        unitView = (TextView) findViewById(R.id.unit_value);
        costEdit = (EditText) findViewById(R.id.cost_value);
        descriptionEdit = (EditText) findViewById(R.id.description_value);
        mileageEdit1 = (EditText) findViewById(R.id.mileage);
        notesEdit = (EditText) findViewById(R.id.notes_value);
        summaryView = (TextView) findViewById(R.id.measure_status);
        calendarButton = (ImageButton) findViewById(R.id.calendar_button);
        typeSpinner = (Spinner) findViewById(R.id.spinnerType);
        tutorialView = findViewById(R.id.tutorial);
        tutorialContainer = findViewById(R.id.tutorial_container);
        
        dateButton = findViewById(R.id.toolbar_button); 
        warningView = findViewById(R.id.warning_layout);
        
        
        photoView1 = (ImageView) findViewById(R.id.attach_photo);
        photoView1.setOnClickListener(new CreatePeriodicServicePhoto1ClickListener(this));
        photoView1.setOnLongClickListener(new CreatePeriodicServicePhoto1LongClickListener(this));
        
        photoView2 = (ImageView) findViewById(R.id.attach_photo2);
        photoView2.setOnClickListener(new CreatePeriodicServicePhoto2ClickListener(this));
        photoView2.setOnLongClickListener(new CreatePeriodicServicePhoto2LongClickListener(this));

        photoView3 = (ImageView) findViewById(R.id.attach_photo3);
        photoView3.setOnClickListener(new CreatePeriodicServicePhoto3ClickListener(this));
        photoView3.setOnLongClickListener(new CreatePeriodicServicePhoto3LongClickListener(this));
        
        if (savedInstanceState != null)
        {
        	serviceType = savedInstanceState.getString("ExtraType");
        	serviceDate = savedInstanceState.getString("ExtraDate");
        }
        
    	// A fresh start defaults the date to today; on recreation the saved date is used instead.
    	if (savedInstanceState == null) 
    	{
        	serviceDate = dateHelper.formatCurrentDate();  
    		
    	} 

        if (savedInstanceState != null)
        {
        	serviceType = savedInstanceState.getString("ExtraType");
        	serviceDate = savedInstanceState.getString("ExtraDate");
        }
        
        dateButton.setOnClickListener(
        		new CreatePeriodicServiceHideClickListener(this)); 
        
        warningView.setOnClickListener(
        		new CreatePeriodicServiceHideAnimClickListener(this));
        
        // The warning is visible while at most two active histories exist. For example, a count of
        // 2 shows it and a count of 3 hides it.
        int count = ServiceLocator.getRepairHistoryManager().countActive();
        if (count > 2)
        {
        	warningView.setVisibility(View.GONE);
        } else {
        	warningView.setVisibility(View.VISIBLE);
        }
        
		View messageButton = findViewById(
				R.id.message_button_layout);
		messageButton.setOnClickListener(
				new CreatePeriodicServiceMessageClickListener(this));
		
        
		View noteButton = findViewById(
				R.id.repair_note_button);
		noteButton.setOnClickListener(
				new CreatePeriodicServiceRepairNoteClickListener(this));
		
       	View closeButton = findViewById(
       			R.id.auto_back);
       	closeButton.setOnClickListener(
       			new CreatePeriodicServiceCloseClickListener(this));
      	
       	// refreshForm must run first because it loads component, which addComponentView needs for
       	// the icon, title and info click. Without a component, the row is inflated bare.
       	refreshForm();
       	
       	LayoutInflater inflater = 
       			LayoutInflater.from(this);
       	addComponentView(inflater);
    }    
    
    
    private View addComponentView(LayoutInflater inflater)
    {
    	// With attachToRoot true, inflate returns the list itself rather than the new row, so the
    	// lookups below search the whole list.
    	View view = inflater.inflate(R.layout.repair_item, 
    			list, true);
    	
		ImageView imageView = (ImageView)
				view.findViewById(R.id.repair_icon0);
		
		TextView titleView = (TextView) 
				view.findViewById(R.id.description_label);
		
		TextView makeCarView = (TextView) 
				view.findViewById(R.id.make_car_label);
		
		TextView reviewNote = (TextView) 
				view.findViewById(R.id.review_note);
		
        Car car = appState.getCar();
        if (car != null)
        {
        	makeCarView.setText(car.getDisplayName());
        }
        
        reviewNote.setText(
        		getString(R.string.tag_note).toUpperCase(
        				Locale.getDefault()));
        
		if (component != null)
		{
			// The icon is chosen from the component's repair list id together with its title.
			int idIcon = RepairComponentRepository.getInstance().getIconResource(
					component.getRepairListId(), component.getTitle());
			
			imageView.setImageResource(idIcon);
			
			// The title uses the catalog's localized description when the type is known, and
			// otherwise falls back to the raw component title.
			ServiceType type2 = repairCatalog.findRepairType(component.getRepairListId());
	    	if (type2 != null)
	    	{
	    		String label2 = getString(type2.getDescriptionRes()); 
	    		titleView.setText(label2);
	    	} else {
	    		titleView.setText(component.getTitle());	    		
	    	}
	    	
	    	imageView.setOnClickListener(new CreatePeriodicServiceInfoClickListener(this));
	    	
		}
		
		ViewUtils.applyStyle(reviewNote);
    	
    	return view;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    	// These keys match the ones onCreate reads back on recreation.
    	outState.putString("ExtraType", serviceType);
    	outState.putString("ExtraDate", serviceDate);
    	outState.putInt("ExtraId", componentIndex);
        
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	try {

    		if (resultCode == Activity.RESULT_OK) 
    		{
    			final Uri imageUri;
        
    			switch ( requestCode ) {
    			// Camera request codes 1–3 read the shared "camera_temp" file, while picker codes
    			// 4–6 take the returned content Uri.
    			case 1:
    			case 2:
    			case 3:
    				File imageFile = PhotoFileHelper.getPhotoFile("camera_temp");
    				imageUri = Uri.fromFile(imageFile);
    				break;
    			case 4:
    			case 5:
    			case 6:
    				imageUri = data.getData();
    				break;
    			default:
    				imageUri = null;
    				break;
    			}
        
    			String content = null;
        		
    			try {
        			Bitmap bmp = BitmapUtils.loadOrientedBitmap(ObvaZaApplication.getInstance(),
        					imageUri);   
        			if (bmp != null) 
        			{
        				// Dividing the byte count by 1000 gives kilobytes for the log, so
        				// 4,000,000 bytes logs as 4000.0 KB.
        				double b = BitmapUtils.getBitmapByteCount(bmp) / (double) 1000;
           			 AppLogger.logDebug(TAG7, "Bitmap Size: " + b + " KB");
           			 // The bitmap is encoded before recycle() because a recycled bitmap can no
           			 // longer be read.
           			 content = BitmapUtils.encodeToJpegBase64(bmp);
           			 bmp.recycle();
        			} 
    			
        			// The preview is decoded square at photoView1's width, and that same size is
        			// used for all three slots.
        			final Bitmap imageRegion = BitmapUtils.loadBitmapFromUri(
        					getApplicationContext(),
        					imageUri,
        					photoView1.getWidth(), 
        					photoView1.getWidth());
        		
        			switch ( requestCode ) {
        			case 1:
        			case 4:
        				// If the full bitmap failed to load, the slot keeps its earlier attachment
        				// while the preview is still replaced.
        				if (content != null)
        				{
        					 photo1 = new RepairHistoryAttach();
        					 photo1.setContent(content);
        				}
        			
        				photoView1.setImageBitmap(imageRegion);
        				photoView1.setScaleType(ScaleType.CENTER_CROP);
        				break;
        			case 2:
        			case 5:
        				if (content != null)
        				{
        					 photo2 = new RepairHistoryAttach();
        					 photo2.setContent(content);
        				}
        			
        				photoView2.setImageBitmap(imageRegion);
        				photoView2.setScaleType(ScaleType.CENTER_CROP);
        				break;
        			case 3:
        			case 6:
        				if (content != null)
        				{
        					 photo3 = new RepairHistoryAttach();
        					 photo3.setContent(content);
        				}
        				photoView3.setImageBitmap(imageRegion);
        				photoView3.setScaleType(ScaleType.CENTER_CROP);
        				break;
        			}
          		} catch (Exception e) {
           			AppLogger.logError("Image Conversion", ""+e.toString());
           			ToastUtils.showGenericError();
           		}        		
        		
        	} else if (resultCode == Activity.RESULT_CANCELED) {
        		AppLogger.logDebug(TAG7, "Canceled");
        	}
    	} catch (Exception ex) {

        	 AppLogger.logError(TAG7, ex.toString());
        	 ToastUtils.showFallbackError();
    	}
    }

    
    /**
     * Returns the spinner position whose text equals serviceType, or 0 when serviceType is null or
     * not found. For example, items ["Oil", "Filter"] with "Filter" return 1.
     */
    private int onFinished()
    {
       if (serviceType == null)
       {
    	   return 0;
       }
       
       for (int n=0; n < typeSpinner.getCount(); ++n)
       {
    	   Object[] objects = new Object[1];
    	   objects[0] = typeSpinner.getItemAtPosition(n);
    	   String value = (String) objects[0];
    	   
    	   if (serviceType.equals(value))
       	   {
       		  return n; 
       	   }
       }
       
       return 0;
    }
    
    
    private void refreshForm() 
    {
        loadComponent();
       	Car car = appState.getCar();
       	// loadComponent has already called finish() when it returns without a component, so this
       	// only skips filling the form.
       	if (car == null || component == null) return;
       
        showTutorial();
        
    	String today = dateHelper.formatCurrentDate();
    	boolean testDate = ServiceLocator.getRepairHistoryManager().
    			existsOnDate(today);
    	
    	// The mileage is prefilled with the car's value in the preferred unit only when the
    	// preference is on and a history already exists for today.
    	if (ServiceLocator.getAppPreferences().isAutoServiceFieldPopulateMileage() && 
    			testDate) 
    	{
    		mileageEdit1.setText(milesFormat.format(
    			unitPreferences.toPreferredDistanceKm(car.getMileage())));    		
    	}
    	
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
        		android.R.layout.simple_spinner_item, component.getEnabledSubTypeNames()); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
        typeSpinner.setAdapter(adapter); 
       
        int index = onFinished();
        // The selection is applied before the listener is attached.
        typeSpinner.setSelection(index, false);
        typeSpinner.setOnItemSelectedListener(new CreatePeriodicServiceItemSelectedListener(this));

        calendarButton.setOnClickListener(new CreatePeriodicServiceRetryClickListener(this));
        dateLabel.setText(dateHelper.isoToUserDate(serviceDate));
        
        unitView.setText(unitPreferences.getCurrentDistanceLabel().toUpperCase(
        		Locale.getDefault()));
        
        // Unit 0 shows the stored mileage in miles; any other unit converts it to km for the hint.
        if (unitPreferences.getDistanceUnit(car) == 0)
        {
        	mileageEdit1.setHint("Last known: " + 
        			milesFormat.format(
        					car.getMileage()) + " miles");
        } else {
        	mileageEdit1.setHint("Last known: " + 
        			milesFormat.format(
        					unitPreferences.milesToKilometers(car.getMileage())) + " km");
        }
        
        summaryView.setText(currencyManager.getSelectedCurrencyCode());
        
        tutorialContainer.setOnClickListener(
        		new CreatePeriodicServiceSingleSelectClickListener(this));        
    }
    
    @Override
	public void onResume() {
    	super.onResume();
    	// The listener is registered only while the activity is resumed, so tutorial flag changes
    	// are handled only in the foreground.
    	TutorialPreferences.addListener(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TutorialPreferences.removeListener(this);
    }
    
    
    protected void showDatePicker(TextView dateLabel) {
    		
    	String s = serviceDate;
   		String[] split = s.split("-");
    		
    	// Years before 1910 are raised to 1910, and the month is made 0-based for the picker, so
    	// "1899-03-15" opens at 1910, month 2, day 15. Non-numeric parts throw here.
    	int year = Integer.parseInt(split[0]);
    	if (year < 1910)
    	{
    		split[0] = String.valueOf(1910);
    	}
    	
    	CreatePeriodicServiceDateSetListener listener =
    			new CreatePeriodicServiceDateSetListener(this, dateLabel);
    	
    	DatePickerDialog dpd = DatePickerDialog.newInstance(
                listener, Integer.parseInt(split[0]), 
                Integer.parseInt(split[1])-1, 
                Integer.parseInt(split[2]), 
                false);
    		 
		dpd.show(getSupportFragmentManager(), "DatePickerDialog");
    }
    
    
    final void save()
    {
    	long carId = CarManager.getInstance().getSelectedCarId();
    	
    	double cost;
    	// All validation errors are collected and shown together in one dialog, and nothing is
    	// saved if there are any.
    	ArrayList<String> errors = new ArrayList<String>();
    	
    	// The mileage text must pass isValidMoney.
    	if (!InputValidator.isValidMoney(mileageEdit1.getText().toString().trim()))
    	{
    		errors.add(getString(R.string.pfv_error2));    		
    	}
    	try 
    	{
    		if (!InputValidator.isValidLongValue(costEdit.getText().toString(), false))
    		{
    			errors.add(getString(R.string.service_invalid_cost));    		
    		}
    		
    		// An empty cost field is saved as 0.
    		cost = 0;
        	String s = DigitNormalizer.normalize(costEdit.getText().toString());
    		if (s.length() > 0)
    		{
        		 cost = Double.parseDouble(s);
        		
    		} 

    		if (typeSpinner.getSelectedItem() ==  null)
    		{
    			errors.add(getString(R.string.no_service_type));    		    			    			
    		}
    		
    		//error check notes
    		if (!InputValidator.isValidNote(descriptionEdit.getText().toString().trim()))
    		{
    			errors.add(getString(R.string.invalid_notes));
    		}
    		
    		if (errors.size() > 0)
    		{
    			MessageDialog.newInstance(getString(R.string.there_were_errors), 
   	    	            errors).showDialog(this);    			
    			return;
    		}
    		
    		// Parsing happens only after validation passes. A NumberFormatException from here
    		// lands in the catch that shows pfv_error2.
    		double metric = Double.parseDouble(DigitNormalizer.normalize(
    				mileageEdit1.getText().toString()));
    		metric = unitPreferences.toPreferredDistance(metric);    		
    		
    		// This looks up the neighbouring records for the car at this mileage and date. When
    		// the validation preference is on and the range is not inclusive, its description is
    		// shown and the save stops.
    		DateRange range = InputValidator.findAdjacentPrices(
    				carId, metric, serviceDate);
    		if (appPreferences.isOdometerDateValidation())
    		{
    			if (!range.isInclusive())
    			{	    			
    				MessageDialog.newInstance(getString(R.string.bad_fuel_date), 
    					         String.valueOf(range.describe())).showDialog(this); 
    				return;
    			}
    		}
    		
    		
			String locationV = notesEdit.getText().toString();
			
    		RepairHistory history = new RepairHistory();
    		history.setCctId(carId);
    		
    		history.setNote(descriptionEdit.getText().toString().trim());
    		history.setSysNote(null);
    		history.setCost(cost);
    		history.setDate(serviceDate);
    		history.setLocation(locationV);
    		// The mileage is parsed and converted again, giving the same value as metric.
    		history.setMileage(unitPreferences.toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(
    				mileageEdit1.getText().toString()))));
    		
    		history.setType(component.getTitle());
    		history.setSubtype(typeSpinner.getSelectedItem().toString());
    		
    		// The history is inserted first because each photo needs the id that the insert
    		// assigns.
    		RepairHistoryManager.getInstance().insert2(history, true);
    		
    		if (photo1 != null)
    		{
    			photo1.setCarId(carId);
    			photo1.setRepairId(history.getHistoryId());
    			photo1.save();    			
    		} 
    		
    		if (photo2 != null)
    		{
    			photo2.setCarId(carId);
    			photo2.setRepairId(history.getHistoryId());
    			photo2.save();    			
    		}    
    		
    		if (photo3 != null)
    		{
    			photo3.setCarId(carId);
    			photo3.setRepairId(history.getHistoryId());
    			photo3.save();    			
    		}    
    		
    		LocationPrefs defaults = new LocationPrefs(this);   
        	// The location text is added to the remembered list even when it is empty.
        	defaults.addItem(locationV);
			
			String s8 = history.getType();
			if (s8 == null)
			{
				s8 = getString(R.string.repair_other_label);
			}
			
			ToastUtils.showShortWithIcon(s8,
					R.drawable.ic_icons_services);

			SoundPlayer.getInstance().playFirstSound();				    		
	    	// 15 * 60000 ms schedules a sync in 15 minutes.
	    	SyncManager.getInstance().scheduleIn(15 * 60000L);
	    	finish();
	    	
    	} 
    	
    	catch (NumberFormatException ex)
    	{
    		// This catch covers a number parse failure; any other exception shows
    		// repair_uploaded_error instead.
    		Toast.makeText(this, 
    			getString(R.string.pfv_error2), 
    			Toast.LENGTH_LONG).show();
    		
    	} 
    	catch (Exception ex)
    	{
    		Toast.makeText(this, 
    			getString(R.string.repair_uploaded_error), 
    			Toast.LENGTH_LONG).show();    		
    	}
    }
    
    
    private void showTutorial()
    {
        final boolean value = 
        		TutorialPreferences.isPeriodicCreateTutorial();
        // The tutorial card is shown until the preference flag becomes true, and its remove button
        // handles dismissal.
        if (!value)
        {
	        ViewUtils.applyStyle(
	        		tutorialView);
	        
	        tutorialView.setVisibility(View.VISIBLE);
           	View removeView = tutorialView.findViewById(
           			R.id.tutorial_remove2);
           	removeView.setOnClickListener(new CreatePeriodicServiceReminderOnClickListener(this));	        
        } else {
        	tutorialView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onPreferenceChanged(String key) {
        // Only the periodic-create tutorial key triggers re-evaluation; other preference keys are
        // ignored.
        if ("PrefPeriodicCreateTutorial".equals(key)) {
            showTutorial();
        } 
    }
    
    
    private boolean loadComponent()
    {
        // The first component of this type for the current car is used. The activity finishes when
        // there is no car, the id is -1, or no component exists.
        Car car = ServiceLocator.getCurrentCarManager().getCar();
        if (car != null && componentIndex != -1)
        {
        	RepairComponent[] array = repairCatalog.getComponentsByType(
        			car.getCarId(), componentIndex);
        	if (array.length > 0)
        	{
        		component = array[0];
        		return true;
        		
        	} 
        	
        	finish();
        	return false;
        }
        
        finish();
        return false;
    }

    @Override
    public void onRefresh() {
        // Reloads the component and rebuilds the form from the current car.
        refreshForm();
    }
    
	@Override
	public void onCarSelected(Car car) {
	}
		
	@Override
	public void onResult(int id, Bundle data) {
	}

}
