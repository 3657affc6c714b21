/*
 * Holds the views of one repair component row; RepairComponentAdapter.getView fills these fields
 * on inflation and keeps the holder as the row's tag for reuse.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RepairComponentViewHolder
{
    final RepairComponentAdapter adapter;
    TextView titleView;
    TextView serviceDateView;
    TextView serviceTypeView;
    TextView mileageView;
    View editFrame;
    View deleteButton;
    View summaryFrame;
    View summaryLabel;
    ImageView icon;

    RepairComponentViewHolder(RepairComponentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
