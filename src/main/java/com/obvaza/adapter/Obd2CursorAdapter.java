/*
 * Binds rows of an OBD2 trouble code cursor, showing each code beside its title. newView inflates
 * the row once, styles both text views and stores them in an Obd2ViewHolder set as the view's tag.
 * bindView reads that holder back, so any view passed to bindView must have been created by
 * newView.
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
import com.obvaza.util.ViewUtils;

/**
 * Obd2CursorAdapter is used to show Obd2 trouble codes.
 */
public class Obd2CursorAdapter extends CursorAdapter {
  Context context;

  public Obd2CursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    this.context = context;
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    Obd2ViewHolder holder = (Obd2ViewHolder)view.getTag();
    // Columns are looked up by name on every bind, so the cursor must expose Obd2Title and
    // Obd2Code.
    String title        = cursor.getString(cursor.getColumnIndex("Obd2Title"));
    String code         = cursor.getString(cursor.getColumnIndex("Obd2Code"));
    holder.codeView.setText(code);
    holder.titleView.setText(title);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    Obd2ViewHolder holder = new Obd2ViewHolder(this);

    View view = inflater.inflate(R.layout.list_item_obd2, parent, false);
    holder.titleView    = (TextView) view.findViewById(R.id.text_Title);
    holder.codeView     = (TextView) view.findViewById(R.id.text_Code);
    ViewUtils.applyStyle(holder.titleView);
    ViewUtils.applyStyle(holder.codeView);
    // Storing the holder as the tag lets bindView skip findViewById on recycled rows.
    view.setTag(holder);
    return view;
  }
}
