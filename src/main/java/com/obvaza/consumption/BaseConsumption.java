/*
 * Holds one chart series of values keyed by an integer position such as day of year, along with
 * label, unit and display-bound fields that subclasses fill in. Subclasses compute their series in
 * their constructors, calling addValue for each point and getDateField to turn date strings into
 * calendar fields. The services for car settings, unit conversion and date parsing are all fetched
 * from ServiceLocator on each call.
 */
package com.obvaza.consumption;

import android.util.SparseArray;

import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;

import java.util.Calendar;

public class BaseConsumption {
    private boolean complete;
    private boolean ready;
    /**
     * Month and day bounds are package-visible, so subclasses may set them directly; they start at
     * 0.
     */
    int minMonth = 0;
    int maxMonth = 0;
    int minDay = 0;
    int maxDay = 0;

    /**
     * Sparse map from chart position to scaled value; putting a key that already exists replaces
     * its value.
     */
    private SparseArray<Double> values = new SparseArray<>();

    // default label string resource
    private int labelResId = 2131099771;
    private String unit = "";

    private Calendar calendar;

    public BaseConsumption() {
        calendar = Calendar.getInstance();
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return this.labelResId;
    }

    /**
     * Returns the backing array itself, so any change a caller makes alters this series.
     */
    public SparseArray<Double> getValues() {
        return values;
    }

    public int getCount() {
        return values.size();
    }

    // values are stored scaled by 100
    public void addValue(Integer key, double value) {
        values.put(key, value * 100);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return this.unit;
    }

    public int getMinMonth() {
        return minMonth;
    }

    public void setMinMonth(int minMonth) {
        this.minMonth = minMonth;
    }

    public int getMaxMonth() {
        return maxMonth;
    }

    public void setMaxMonth(int maxMonth) {
        this.maxMonth = maxMonth;
    }

    public int getMinDay() {
        return minDay;
    }

    public void setMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public void setMinDay(int minDay) {
        this.minDay = minDay;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Parses the date with the DateHelper and reads one Calendar field from it, for example
     * Calendar.DAY_OF_YEAR. The single Calendar is reused, so each call overwrites its time before
     * reading.
     */
    protected int getDateField(String date, int field) {
        calendar.setTime(getDateUtils().parseDate(date));
        return calendar.get(field);
    }


    protected CarManager getSettings() {
        return ServiceLocator.getCarManager();
    }

    protected UnitPreferences getConverter() {
        return ServiceLocator.getUnitPreferences();
    }

    protected DateHelper getDateUtils() {
        return ServiceLocator.getDateHelper();
    }
}
