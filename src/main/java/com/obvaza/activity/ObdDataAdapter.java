/*
 * Binds rows of recorded OBD readings to list items on the OBD data detail screen. newView
 * inflates a row and attaches an ObdRowHolder, so bindView can fill the cached text views without
 * new lookups. bindView reads each column and formats most values to two decimals. It converts
 * speed and temperatures through the activity's unit preferences and shows the timestamp as a user
 * date-time with milliseconds.
 */
package com.obvaza.activity;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.settings.DateHelper;

import java.text.DecimalFormat;

public class ObdDataAdapter extends CursorAdapter {
    
    /**
     * The activity's unit preferences are read on every bind.
     */
    final ObdDataDetailActivity activity;
    
    ObdDataAdapter(ObdDataDetailActivity activity, 
            Context context, Cursor c,
            boolean autoRequery) {
        super(context, c, autoRequery);
        this.activity = activity;     
    }
    
    /**
     * The pattern "0.00" always prints two decimals and at least one integer digit. For example,
     * 3.14159 becomes 3.14 and 0.5 becomes 0.50.
     */
    DecimalFormat formatter = new DecimalFormat("0.00");
    DateHelper dateHelper = ServiceLocator.getDateHelper();
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_obd2_column, parent, false);
        v.setTag(new ObdRowHolder(this, v));
        
        return v;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The holder was set in newView, so every recycled row arrives with its views already
        // found.
        ObdRowHolder holder = (ObdRowHolder) view.getTag();
        
        double afr = cursor.getDouble(cursor.getColumnIndex("OBD_afr"));
        double maf = cursor.getDouble(cursor.getColumnIndex("OBD_maf"));
        double speed = cursor.getDouble(cursor.getColumnIndex("OBD_speed"));
        double rpm = cursor.getInt(cursor.getColumnIndex("OBD_rpm"));
        double iat = cursor.getDouble(cursor.getColumnIndex("OBD_iat"));
        double throttlePos = cursor.getDouble(cursor.getColumnIndex("OBD_throttle_pos"));
        double coolantTemp = cursor.getDouble(cursor.getColumnIndex("OBD_coolant_temp"));
        double fuelLevel = cursor.getDouble(cursor.getColumnIndex("OBD_fuel_level"));
        double aat = cursor.getDouble(cursor.getColumnIndex("OBD_aat"));
        long time = cursor.getLong(cursor.getColumnIndex("OBD_timestamp"));
        
        // The raw OBD_timestamp long is formatted by the shared date helper in the user's
        // date-time format with am/pm and milliseconds.
        String dateTime = dateHelper.formatUserDateTimeAmPmMillis(time);
        
        holder.timeView.setText(dateTime);
        
        holder.afrView.setText(formatter.format(afr));
        holder.mafView.setText(formatter.format(maf));
        // rpm bypasses the formatter and goes through String.valueOf on a double, so 850 shows as
        // "850.0".
        holder.rpmView.setText(String.valueOf(rpm));
        holder.speedView.setText(formatter.format(
                activity.unitPreferences.toPreferredDistanceKm(speed)));
        holder.iatView.setText(formatter.format(
                activity.unitPreferences.toDisplayTemperature(iat)));  
        holder.aatView.setText(formatter.format(
                activity.unitPreferences.toDisplayTemperature(aat)));
        holder.coolantView.setText(formatter.format(
                activity.unitPreferences.toDisplayTemperature(coolantTemp)));
        // Throttle position is shown without any unit conversion.
        holder.throttleView.setText(formatter.format(throttlePos));
        
    }
}
