/*
 * Looks up one service record row's icons and text views once, when the row is created, and
 * applies the shared style to the whole row. After that, ServiceRecordAdapter only sets values
 * when it rebinds a recycled view.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.ViewUtils;

class ServiceRecordViewHolder {
    ImageView flagIcon, typeIcon;
    TextView costView, dateView, typeLabel;
    final ServiceRecordAdapter adapter;

    public ServiceRecordViewHolder(ServiceRecordAdapter adapter, View itemView) {
        this.adapter    = adapter;
        flagIcon        = (ImageView)itemView.findViewById(R.id.flag_icon);
        typeIcon        = (ImageView)itemView.findViewById(R.id.type_icon);
        costView        = (TextView)itemView.findViewById(R.id.cost_view);
        dateView        = (TextView)itemView.findViewById(R.id.date_1);
        typeLabel       = (TextView)itemView.findViewById(R.id.type_label);
        ViewUtils.applyStyle(itemView);
    }
}
