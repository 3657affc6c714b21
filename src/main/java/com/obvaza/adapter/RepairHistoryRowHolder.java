/*
 * Holds the views of one repair history row; RepairHistoryAdapter2.newRowView fills these fields
 * and stores the holder as the row's tag, and getView casts it back.
 */
package com.obvaza.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class RepairHistoryRowHolder {
    final RepairHistoryAdapter2 adapter;
    TextView subtypeText;
    TextView nameText;
    ImageView componentIcon;
    ImageView syncIcon;
    TextView dateText;
    TextView mileageText;
    TextView noteText;
    TextView sysNoteText;
    TextView costText;
    TextView locationText;
    TextView durationText;
    ViewGroup container;

    RepairHistoryRowHolder(RepairHistoryAdapter2 adapter) {
        this.adapter = adapter;
    }
}
