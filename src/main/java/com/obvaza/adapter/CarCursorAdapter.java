/*
 * Shows each car row of a cursor as one label built from maker, year, name and model, and
 * highlights one chosen row. The adapter starts with a null cursor, so a cursor must be supplied
 * later through the CursorAdapter base before rows appear. setSelectedPosition stores the row and
 * redraws, and getSelectedId reads the id column of that row.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;

/**
 * A CursorAdapter that is responsible for returning a view containing the title of an object in a Cursor.
 * 
 */
public class CarCursorAdapter extends CursorAdapter {

    /**
     * -1 means no row is selected; hasSelection tests for this value.
     */
    private int selectedPosition = -1;

    public CarCursorAdapter(Context context) {
        super(context, null,0);
    }

    @Override
	public void bindView(View v, Context c, Cursor cursor) {
		TextView label = (TextView) v.findViewById(R.id.car_name);
		int year = cursor.getInt(cursor.getColumnIndex("CCT_year"));
		String name = cursor.getString(cursor.getColumnIndex("CCT_Car_name"));
		String maker = cursor.getString(cursor.getColumnIndex("CCT_Car_maker"));
		String model = cursor.getString(cursor.getColumnIndex("CCT_Car_model"));
		// Example: maker "Ford", year 2010, name "Focus" and model null give "Ford 2010 Focus"; a
		// year of 0, or a name that is null or the text "null", is left out.
		label.setText( (maker != null ? maker + " " : "") + (year != 0 ? String.valueOf(year) + " " : "") + (name == null || name.equals("null") ? "" : name) + (model != null ? " " + model : ""));
		
		// The background is set in both branches because a recycled view may still carry the
		// highlight from another position.
		if (cursor.getPosition() == selectedPosition) {
			label.setBackgroundResource(R.color.repair_light);
		} else {
			//to prevent crazy repetition caused by re-use of views
			label.setBackgroundResource(R.drawable.list_item_background);
		}
	}
	
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.car_summary, parent, false);
        return view;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    
    public boolean hasSelection(){
    	return selectedPosition != -1;
    }
    
    public long getSelectedId() {
        Cursor cursor = getCursor();
        // moveToPosition fails for -1 or a row past the end, so with no selection this returns 0.
        if (cursor.moveToPosition(selectedPosition)) {
            return cursor.getLong(cursor.getColumnIndex("CCT_id"));
        } else {
            return 0;
        }
    }
    
   
}
