/*
 * Caches the child views of one detail row in the repair list, so RepairItemAdapter.getView can
 * rebind a recycled row without looking its views up again. It is created only when a row is
 * inflated, kept as the row's tag, and filled in by the adapter.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RepairItemHolder {
            ImageView iconView;
            TextView titleText;
            TextView detailText;
            TextView typeLabel;
            TextView mileageText;
            TextView dateText;
        ImageView progressIcon;
            ImageView badgeIcon;
            ImageView statusIcon;
        TextView changeText;
        TextView percentText;
    View toggleLayout;
    View checkLayout;
    View infoLayout;
    View progressLayout;

    final RepairItemAdapter owner;

    public RepairItemHolder(RepairItemAdapter repairItemAdapter) {

        this.owner = repairItemAdapter;
    }
}
