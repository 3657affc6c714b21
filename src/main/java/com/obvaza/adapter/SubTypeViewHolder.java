/*
 * Holds the name, interval and period text views of one subtype group row. They are looked up once
 * when RepairSubTypeAdapter.getGroupView inflates the row, and the holder is then kept as the
 * row's tag.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;

public class SubTypeViewHolder {

    final RepairSubTypeAdapter owner;
    TextView nameText;
    TextView intervalText;
    TextView timeText;

    public SubTypeViewHolder(RepairSubTypeAdapter adapter, View v){
        this.owner = adapter;
        this.nameText = (TextView) v.findViewById(R.id.sub_type);
        this.intervalText = (TextView) v.findViewById(R.id.interval_textView);
        this.timeText = (TextView) v.findViewById(R.id.period_textView);
    }

}
