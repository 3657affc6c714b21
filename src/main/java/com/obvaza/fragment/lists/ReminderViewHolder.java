/*
 * Caches a reminder row's child views once per inflated row, so ReminderAdapter can rebind
 * recycled rows without repeated lookups. The casts assume each looked-up id names a TextView.
 * car_row is kept as a plain View, whose visibility toggles the whole car line.
 */
package com.obvaza.fragment.lists;

import android.view.View;
import android.widget.TextView;

import com.obvaza.R;

class ReminderViewHolder {
    final ReminderListFragment fragment;
    TextView title;
    TextView overdueBadge;
    TextView statusButton;
    TextView carName;
    View carRow;
    TextView dateText;
    TextView remainingText;
    TextView periodText;
    TextView noteText;

    public ReminderViewHolder(ReminderListFragment fragment, View view) {
        this.fragment = fragment;
        title = (TextView) view.findViewById(R.id.title_text);
        overdueBadge = (TextView) view.findViewById(R.id.overdue_text);
        statusButton = (TextView) view.findViewById(R.id.status_button);
        carName = (TextView) view.findViewById(R.id.car_name);
        carRow = view.findViewById(R.id.car_row);
        dateText = (TextView) view.findViewById(R.id.date_text);
        remainingText = (TextView) view.findViewById(R.id.remaining_text);
        periodText = (TextView) view.findViewById(R.id.action_text);
        noteText = (TextView) view.findViewById(R.id.notes_text);
    }
}
