package com.obvaza.graph;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvaza.activity.BaseActivity;
import com.obvaza.application.CarManager;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarSelectListener;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.ConnectionCallback;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.settings.AppPreferences;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

/**
 * A card containing some content
 */
public abstract class BaseCard extends FrameLayout implements CarSelectListener,
        ConnectionCallback, SyncStatusListener {
    /** Our user preferences */
    protected SharedPreferences prefs;
    /** Unit conversions and labels */
    protected UnitPreferences units;
    /** Current year and date */
    protected DateHelper dateHelper;
    protected AppPreferences appPreferences;
    protected CarManager carRepository;
    /** Reports the sync status */
    protected SyncManager syncManager;
    /** Fetches the currently selected car */
    protected CurrentCarManager carSelector;

    /**
     * Creates a new card
     * 
     * @param context
     */
    public BaseCard(Context context) {
        super(context);
        // All dependencies are set before addContentView runs. createContentView in a subclass is
        // called from this constructor, before that subclass's own field initializers run, so it
        // may use these fields but not the subclass's initialized fields.
        prefs = ObvaZaApplication.getInstance().getUserPrefs();
        units = ServiceLocator.getUnitPreferences();
        dateHelper = ServiceLocator.getDateHelper();
        appPreferences = ServiceLocator.getAppPreferences();
        carRepository = ServiceLocator.getCarManager();
        syncManager = ServiceLocator.getSyncManager();
        carSelector = ServiceLocator.getCurrentCarManager();
        addContentView();
    }

    /**
     * Creates and adds the view to the display
     */
    private void addContentView() {
        addView(createContentView(LayoutInflater.from(getContext()), this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * True between onConnecting and onConnected. Async tasks check it through isConnected before
     * touching views.
     */
    private boolean resumed = false;

    @Override
    public void onConnecting() {
        Log.d("CardView", "onResume: " + this);

        // The listeners registered here are removed again in onConnected. Without that removal the
        // managers would keep calling this card.
        resumed = true;

        carSelector.addSelectListener(this);
        syncManager.addListener(this);
    }

    @Override
    public void onConnected() {
        Log.d("CardView", "onPause: " + this);

        // From here on isConnected returns false, so pending load tasks drop their results.
        resumed = false;

        carSelector.removeSelectListener(this);
        syncManager.removeListener(this);
    }

    @Override
    public void onDisconnected() {
        Log.d("CardView", "onDestroy: " + this);
    }

    /**
     * @return Returns true if we're currently connected
     */
    @Override
    public boolean isConnected() {
        return resumed;
    }

    /**
     * @return The activity we're running in
     */
    public BaseActivity getActivity() {
        // Assumes the card was built with a BaseActivity as its context. Any other context makes
        // this cast throw ClassCastException.
        return (BaseActivity) getContext();
    }

    public Context getApplicationContext() {
        return ObvaZaApplication.getInstance();
    }

    /**
     * @return The content resolver for the app
     */
    public ContentResolver getContentResolver() {
        return getApplicationContext().getContentResolver();
    }

    /**
     * @param id
     *            The id of the string resource to return
     * @return The selected string resource for the app
     */
    public String getString(int id) {
        // Resolves strings through the application context, not the view's own context.
        return getApplicationContext().getString(id);
    }

    /**
     * @param id
     *            The id of the parameterized string
     * @param parameters
     *            The values to insert into the string
     * @return Returns the string with the specified replacements
     */
    public String getFormattedString(int id, Object... parameters) {
        return getApplicationContext().getString(id, parameters);
    }

    /**
     * Creates the content view to display to the user
     * 
     * @param layoutInflater
     *            The inflater to use
     * @param root
     *            The root of the view
     * @return Returns the newly created view
     */
    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup root);

}
