package com.obvaza.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarSelectListener;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.BundleCallback;
import com.obvaza.fragment.CarInfoFragment;
import com.obvaza.fragment.SyncStatusFragment;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ViewUtils;

/**
 * Base Activity class that provides common for all ObvaZa activities
 * functionality:
 * 
 * <ul>
 * <li>Locking orientation except large screen or lite version</li>
 * <li>Providing access to helper services which are used by all actvities</li>
 * <li>Providing service methods for easy operations on views and resources</li>
 * </ul>
 * 
 */
abstract public class BaseActivity extends AppCompatActivity implements CarSelectListener, BundleCallback {

	private static final String TAG = "y";
	
	/**
	 * Application-level preferences.
	 */
	protected SharedPreferences preferences;

	/**
	 * Holds the currently selected car.
	 */
	protected CurrentCarManager appState;

	protected UnitPreferences unitPreferences;

	protected DateHelper dateHelper;

	protected CurrencyManager currencyManager;

	protected AppPreferences appPreferences;
	
	protected ServiceLauncher serviceLauncher;

	private boolean resumed = false;

	private String originalTitle;
	
	/**
	 * Set when locking the orientation on a tablet triggers an orientation
	 * change.
	 */
	private boolean orientationChanging;
	
	
	/**
	 * Sets up the preferences and helpers used by subclasses.
	 */
	public BaseActivity(){
		preferences = ObvaZaApplication.getInstance().getUserPrefs();
		appState = ServiceLocator.getCurrentCarManager();
		unitPreferences = ServiceLocator.getUnitPreferences();
		dateHelper = ServiceLocator.getDateHelper();
		currencyManager = ServiceLocator.getCurrencyManager();
		appPreferences = ServiceLocator.getAppPreferences();
		serviceLauncher = ServiceLocator.getServiceLauncher();
	}
	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Skipped when the activity is already portrait, so a recreated activity does not request the
    // lock again. On tablets the request restarts the activity, so the flag is set for
    // isChangingConfigurations.
    if (shouldLockOrientation() && 
        getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
      // Lock orientations to portrait for small screens      
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      
      if (getResources().getBoolean(R.bool.isTablet)) {
        Log.d(TAG, "onCreate::orientation changing");
        orientationChanging = true;
      }
    }
  }

	/**
	 * Passes the decor view to ViewUtils right after calling a set content
	 * view method.
	 */
	@Override
	public void setContentView(int resourceId) {
		super.setContentView(resourceId);
		// Every setContentView variant ends here, so ViewUtils always gets the view tree that was
		// just installed.
		onRefresh();
	}
	
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onRefresh();
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onRefresh();
	}

	private void onRefresh() {
		ViewUtils.prepareViewTree(getWindow().getDecorView());		
	}
	
	/**
	 * Returns true if orientation lock is required. All subclasses should 
	 * override this method if for any reason orientation lock is not desired.
	 * 
	 * @return true unless this is a large screen or the lite version
	 */
	protected boolean shouldLockOrientation() {
		// Large screens and the lite build both keep free rotation.
		return !ObvaZaApplication.getInstance().isLargeScreen()
				&& !ObvaZaApplication.getInstance().isLite();
	}

 @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest intent instead of
		// the one that created the activity.
		setIntent(intent);
  }
 
  @Override
  protected void onStart() {
    super.onStart();
    Log.d(TAG, "onStart");
    SyncStatusFragment.attach(this, R.id.sync_status);
    
    if (hasTitleBar()){
    	CarInfoFragment.attachTo(this, R.id.topbar_car);
    }
  }
  
  /**
   * Override to disable the top info bar.
   */
  protected boolean hasTitleBar(){
  	return true;
  }
  
	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d(TAG, "onResume");
		resumed = true;
		
		// Added only while resumed; onPause removes it, so add and remove stay paired.
		getAppState().addSelectListener(this);

    // Registry entries are keyed by the simple class name, so every instance of one activity class
    // shares a key.
    ServiceLocator.getResultListenerRegistry().registerListener(onFinished(), this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		Log.d(TAG, "onPause");
		
		resumed = false;
		
		getAppState().removeSelectListener(this);
		if (isFinishing()) {
			Log.d(TAG, "Activity finishing");
		}
		else if ( isChangingConfigurations()) {
			Log.d(TAG, "Orientation changing");
			// On a configuration change the entry is retained before the detach below, so the
			// recreated instance can attach to it again in onResume.
			ServiceLocator.getResultListenerRegistry().markPending(onFinished());
		}
		else {
			Log.d(TAG, "Activity pausing");
		}

		ServiceLocator.getResultListenerRegistry().unregisterListener(onFinished());
	}
	
	@Override
	public boolean isChangingConfigurations() {
	  // From Honeycomb the platform answers; before that only the flag set in onCreate is
	  // reported.
	  if (isHoneycombOrLater()) {
	    return super.isChangingConfigurations();
	  }
	  return orientationChanging;
	}

	private String onFinished(){		
		return getClass().getSimpleName();
	}

	public boolean isHoneycombOrLater() {
		return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB);
	}

	protected void showScrollTutorial() {
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks the platform dimen up by name; when no such resource exists the height is 0.
		int id = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (id > 0) {
			result = getResources().getDimensionPixelSize(id);
		}
		return result;
	}

	protected boolean isPortrait() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * @return the application-level preferences
	 */
	public SharedPreferences getPreferences() {
		return preferences;
	}

	public ObvaZaApplication getObvaZaApplication() {
		return (ObvaZaApplication) getApplication();
	}

	/**
	 * Returns the object that holds the currently selected car.
	 */
	public CurrentCarManager getAppState() {
		// Asks ServiceLocator on every call rather than returning the appState field set in the
		// constructor.
		return ServiceLocator.getCurrentCarManager();
	}

	public int getUnitSetting() {
		return CarManager.getInstance().getSelectedCarId();
	}
	
	/**
	 * Convenience method for tracking events without additional data.
	 * 
	 * @param action
	 * @param value
	 */
	public void trackEvent(String action, int value){
		// The event category is the simple class name of the calling activity.
		ServiceLauncher.getInstance(getApplicationContext())
		  .dispatchAction(getClass().getSimpleName(), 
        action, value, null
    );
	}
	
	/**
	 * Convenience method for tracking events with additional data.
	 * 
	 * @param action
	 * @param value
	 * @param data
	 */
	public void trackEvent(String action, int value, Bundle data){
		ServiceLauncher.getInstance(getApplicationContext())
		  .dispatchAction(getClass().getSimpleName(), 
        action, value, data
    );
	}
	
	/**
	 * Convenience method for tracking events without any additional data.
	 * 
	 * @param label
	 */
	public void trackEvent(String label){
		// Sends value 0 and no extra data.
		trackEvent(label, 0, null);
	}
	
	protected EditText findEditText(int resourceId){
		return (EditText) findViewById(resourceId);
	}

	protected void setTitleCount(int count) {
		TextView tv = (TextView) findViewById(R.id.title);
		if (tv != null) {
			// The first title text is kept, so repeated calls give "Cars (3)" rather than "Cars
			// (2) (3)".
			if (originalTitle == null) {
				originalTitle = tv.getText().toString();
			}
			tv.setText(originalTitle + " (" + count + ")");
		}
	}
	
}
