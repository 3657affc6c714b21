/*
 * Shows repair list entries from a cursor as image buttons, each with the icon
 * RepairComponentRepository gives for its id and title. One row can be marked selected;
 * setSelectedPosition stores it and rebinds every row. The selected row gets the pressed
 * background and all others the normal one. getItemId and getRepairTitle read columns at a given
 * position by moving the adapter's cursor.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;

public class RepairListCursorAdapter extends CursorAdapter {
    private static final String TAG = "z";
    /**
     * -1 matches no cursor position, so no row starts out selected.
     */
    int selectedPosition = -1;

    public RepairListCursorAdapter(Context context) {
        super(context, null, 0);
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndex("RepairListID"));
    }

    /**
     * Moves the shared cursor like getItemId and logs the title at info level before returning it.
     */
    public String getRepairTitle(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        String title = cursor.getString(cursor.getColumnIndex("RepairTitle"));
        Log.i(TAG, title);
        return title;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ButtonHolder holder = (ButtonHolder) view.getTag();
        int id = cursor.getInt(cursor.getColumnIndex("RepairListID"));
        String title = cursor.getString(cursor.getColumnIndex("RepairTitle"));
        holder.button.setImageResource(RepairComponentRepository.getInstance().getIconResource(id, title));
        // The cursor position equals the row index here, so it can be compared with the stored
        // selection. Both branches set a background, which resets recycled rows.
        if (cursor.getPosition() == selectedPosition)
            holder.button.setBackgroundResource(R.drawable.bg_button_action_p);
        else
            holder.button.setBackgroundResource(R.drawable.bg_button_action_n);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.repair_list_row, parent, false);
        ButtonHolder holder = new ButtonHolder(this);
        holder.button = (ImageButton) v.findViewById(R.id.button);
        v.setTag(holder);
        return v;
    }
}
