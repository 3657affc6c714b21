/*
 * Binds rows of a car cursor to single TextViews for a car picker list. Each row shows the year,
 * name and model, with a make icon above the text. A row gets a highlighted background when its
 * CCT_id matches selectedId, which the constructor seeds and setSelectedId changes. The
 * constructor passes a null cursor, so one is supplied later, and getItemId guards against its
 * absence.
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
import com.obvaza.application.ServiceLocator;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.ViewUtils;

/**
 * Shows the available cars.
 */
public class CarCursorAdapter2 extends CursorAdapter {
  public Context context;
  int selectedId;
  int activeCarId;

  public CarCursorAdapter2(Context context, int selectedCarId) {
    super(context, null, 0);
    this.context = context;
    selectedId = selectedCarId;
    activeCarId = ServiceLocator.getCarManager().getSelectedCarId();
  }

  @Override
  public long getItemId(int position) {
    Cursor cursor = getCursor();
    // Returns the row's CCT_id rather than its position, so list callbacks receive the car id;
    // gives -1 while no cursor is set.
    int id = -1;
    if (cursor != null) {
      cursor.moveToPosition(position);
      id = cursor.getInt(cursor.getColumnIndex("CCT_id"));
    }
    return id;
  }

  public void setSelectedId(int id) {
    selectedId = id;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    TextView tv = (TextView) view;
    int id = cursor.getInt(cursor.getColumnIndex("CCT_id"));
    String name = cursor.getString(cursor.getColumnIndex("CCT_Car_name"));
    String model = cursor.getString(cursor.getColumnIndex("CCT_Car_model"));
    String make = cursor.getString(cursor.getColumnIndex("CCT_Car_maker"));
    int year= cursor.getInt(cursor.getColumnIndex("CCT_year"));

    // Both branches set a background because recycled views keep whatever the previous row set;
    // resource 0 removes it.
    if (id == selectedId)
      tv.setBackgroundResource(R.drawable.selected_titletab_background);
    else
      tv.setBackgroundResource(0);

    // Builds the label from the present parts: year 2010, name "Civic" and model "LX" give "2010
    // Civic LX". A year of 0 is skipped, and a name or model stored as the literal text "null"
    // counts as missing.
    String text = "";
    if (year != 0)
      text += String.valueOf(year) + " ";
    if (name != null && !name.equals("null") && name.length() > 0)
      text += name;
    if (model != null && !model.equals("null") && model.length() > 0)
      text += " " + model;
    tv.setText(text);
    tv.setCompoundDrawablesWithIntrinsicBounds(0, CarTypeResolver.getInstance().getIconForMake(make), 0, 0);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(this.context);
    TextView view = (TextView) inflater.inflate(R.layout.list_item_carcursor_copy, parent, false);
    ViewUtils.applyStyle(view);
    return view;
  }

}
