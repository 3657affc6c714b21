/*
 * Holds the currently selected car for the whole process and tells listeners when it changes. The
 * car is loaded from the car manager at construction, and two triggers later reload it on the
 * background pool. A change under the my-car content URI runs CarChangeCheckTask, which notifies
 * only when the car differs; a change to the selected-car preference runs SelectedCarReloadTask,
 * which notifies unconditionally. Notifications are posted to the main thread. The class also
 * builds car avatar bitmaps from stored base64 images keyed by car type.
 */
package com.obvaza.application;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.provider2.CarImageTable;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.CarTypeResolver;

import java.util.ArrayList;
import java.util.List;

public class CurrentCarManager
{
    public static final String TAG = "b";

    public static CurrentCarManager getInstance()
    {
        if (instance == null)
            instance = new CurrentCarManager();

        return instance;
    }

    /**
     * Field initializers run before this body, so the repository, observer and preference listener
     * already exist when loadCar and the registrations use them.
     */
    private CurrentCarManager()
    {
        this.currentCar = loadCar();
        getApplication().getUserPrefs().registerOnSharedPreferenceChangeListener(this.prefListener);
        getApplication().getContentResolver().registerContentObserver(MyCarTable.getContentUri("com.obvaza"), true, this.carObserver);
    }

    private ObvaZaApplication getApplication()
    {
        return ObvaZaApplication.getInstance();
    }

    /**
     * Undoes both constructor registrations, but leaves the instance in place, so getInstance
     * keeps returning it.
     */
    void unregister()
    {
        getApplication().getUserPrefs().unregisterOnSharedPreferenceChangeListener(this.prefListener);
        getApplication().getContentResolver().unregisterContentObserver(this.carObserver);
    }

    /**
     * Has a side effect: the loaded car, possibly null, replaces the current one before it is
     * returned.
     */
    public Car loadCar()
    {
        Car car = this.repository.getSelectedCar();
        setCar(car);
        return car;
    }

    /**
     * Returns a new Car built from the stored one, or null. It is synchronized with setCar, so
     * background tasks and callers see a consistent reference.
     */
    public synchronized Car getCar()
    {
        if (this.currentCar != null)
            return new Car(this.currentCar);
        return null;
    }

    synchronized void setCar(Car car)
    {
        this.currentCar = car;
    }

    /**
     * Two cases fall back to the generic avatar: a null car, and a car whose type key has no
     * stored image. Otherwise the stored base64 image is decoded at the requested width.
     */
    public Bitmap getCarBitmap(Car car, int width)
    {
        if (car == null)
            return BitmapUtils.decodeResourceScaled(getApplication().getResources(), R.drawable.ic_other_car_avatar, width);
        String imageKey = CarTypeResolver.getInstance().getCarTypeKey(car);
        // Loads every key from the image table to test membership; a second query then fetches the
        // image string.
        if (!getImageKeys().contains(imageKey))
            return BitmapUtils.decodeResourceScaled(getApplication().getResources(), R.drawable.ic_other_car_avatar, width);
        return BitmapUtils.decodeBase64Width(loadImageString(imageKey), width);
    }

    /**
     * Returns all image keys in the car image table, or an empty list if it has no rows.
     */
    public List<String> getImageKeys()
    {
        ArrayList keys = new ArrayList();
        Cursor cursor = null;
        try {
            String[] projection = new String[1];
            projection[0] = "ImageKey";
            cursor = getApplication().getContentResolver().query(CarImageTable.getContentUri("com.obvaza"), projection, null, null, null);
            while (cursor.moveToNext())
            {
                keys.add(cursor.getString(cursor.getColumnIndex("ImageKey")));
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return keys;
    }

    private String loadImageString(String imageKey)
    {
        // The key is text placed straight into the selection, so it is quoted with
        // sqlEscapeString.
        String selection = "ImageKey=" + DatabaseUtils.sqlEscapeString(imageKey);
        Cursor cursor = null;
        try {
            cursor = getApplication().getContentResolver().query(CarImageTable.getContentUri("com.obvaza"), null, selection, null, null);
            if (cursor.moveToFirst())
            {
                String imageString = cursor.getString(cursor.getColumnIndex("ImageString"));
                return imageString;
            }
        }
        finally
        {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    public Bitmap getCurrentCarBitmap(int width)
    {
        // Uses the stored car rather than getCar's result; a null car yields the default avatar.
        return getCarBitmap(this.currentCar, width);
    }

    public void addSelectListener(CarSelectListener listener)
    {
        if (!this.selectListeners.contains(listener))
            this.selectListeners.add(listener);
    }

    public void removeSelectListener(CarSelectListener listener)
    {
        this.selectListeners.remove(listener);
    }

    public void addUpdateListener(CarUpdateListener listener)
    {
        if (!this.updateListeners.contains(listener))
            this.updateListeners.add(listener);
    }

    public void removeUpdateListener(CarUpdateListener listener)
    {
        this.updateListeners.remove(listener);
    }

    /**
     * Posts to the main thread, so select callbacks do not run on the background threads that
     * detect changes.
     */
    final void notifySelectListeners()
    {
        TaskExecutor.getInstance().postToMain(new CarListenersNotifyTask(this));
    }

    /**
     * Traced: null and null give false; null and a car, or a car and null, give true; two cars
     * give the negation of equals, so equal values give false.
     */
    boolean isCarChanged(Car oldCar, Car newCar)
    {
        boolean changed = true;
        if ((oldCar == null) && (newCar != null))
            return changed;
        if ((oldCar != null) && (newCar == null))
            return changed;
        if ((oldCar == null) || (oldCar.equals(newCar)))
            return false;
        return changed;
    }

    /**
     * The car is captured in the task now, so listeners receive this value even if the current car
     * changes before the post runs.
     */
    public void notifyUpdateListeners(final Car car)
    {
        TaskExecutor.getInstance().postToMain(new CarUpdateNotifyTask(this, car));
    }

    static CurrentCarManager instance;
    List<CarSelectListener> selectListeners = new ArrayList<CarSelectListener>();
    List<CarUpdateListener> updateListeners = new ArrayList<CarUpdateListener>();
    protected CarManager repository = ServiceLocator.getCarManager();
    /**
     * No Handler is given, so change callbacks are not posted through a Looper; onChange moves the
     * work to the background pool itself.
     */
    private ContentObserver carObserver = new CarContentObserver(this, null);
    /**
     * One shared instance, which CarContentObserver resubmits for every content change.
     */
    final Runnable checkCarTask = new CarChangeCheckTask(this);
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SelectedCarPrefListener(this);
    /**
     * Guarded by this object's monitor through getCar and setCar.
     */
    private Car currentCar;
}
