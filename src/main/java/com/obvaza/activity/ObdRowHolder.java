/*
 * Caches the nine text views of one OBD reading row, so ObdDataAdapter.bindView can set them
 * without searching the view tree on each bind.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.ViewUtils;

class ObdRowHolder {
    final ObdDataAdapter adapter;
    
    public ObdRowHolder(ObdDataAdapter adapter, View v) {
        this.adapter = adapter;
        // ViewUtils.inject runs on the row first, and the explicit lookups below then assign every
        // field themselves.
        ViewUtils.inject(v);
        this.afrView = (TextView) v.findViewById(R.id.text_afr);
        this.mafView = (TextView) v.findViewById(R.id.text_maf);
        this.throttleView = (TextView) v.findViewById(R.id.text_throttle);
        this.iatView = (TextView) v.findViewById(R.id.text_iat);
        this.speedView = (TextView) v.findViewById(R.id.text_speed);
        this.rpmView = (TextView) v.findViewById(R.id.text_rpm);
        this.aatView = (TextView) v.findViewById(R.id.text_aat);
        this.coolantView = (TextView) v.findViewById(R.id.text_coolant);
        this.timeView = (TextView) v.findViewById(R.id.text_time);
    }
    
    /**
     * Each field is filled once in the constructor from the matching text_ id in the row layout.
     */
    TextView afrView;
    TextView mafView;
    TextView throttleView;
    TextView iatView;
    TextView speedView;
    TextView rpmView;
    TextView aatView;
    TextView coolantView;
    TextView timeView;
}
