/*
 * List adapter that binds each Reminder to a recycled row through ReminderViewHolder. It reads
 * formatting helpers and period names from its owning ReminderListFragment, so rows can only be
 * bound after that fragment's onCreateView has set periodNames. The remaining-time text is
 * computed against the clock on every bind. This is why the fragment's refresh task calls
 * notifyDataSetChanged every second.
 */
package com.obvaza.fragment.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.model.DetailedNote;
import com.obvaza.model.Reminder;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class ReminderAdapter extends BaseAdapter {
    final ReminderListFragment fragment;

    public ReminderAdapter(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null until setItems is called. getCount treats null as empty, so no rows show before the
     * first refresh.
     */
    List<Reminder> items;

    public void setItems(List<Reminder> items) {
        this.items = items;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are reminder ids. ReminderClickListener narrows them back to int to open the
        // editor.
        return items.get(i).getReminderId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReminderViewHolder holder;

        if (view == null) {
            // Not recreating a recycled view, so create from scratch
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_repair_businesscard, viewGroup, false);
            ViewUtils.styleView(view);
            holder = new ReminderViewHolder(fragment, view);
            // The holder is stored as the view's tag, so a recycled row skips the findViewById
            // lookups.
            view.setTag(holder);
        } else {
            // reuse the holder of the recycled view
            holder = (ReminderViewHolder) view.getTag();
        }

        // now, actually drive the views
        Reminder reminder = items.get(i);
        holder.title.setText(reminder.getTitle());
        if (reminder.isRepeating()) {
            holder.overdueBadge.setVisibility(View.VISIBLE);
        } else {
            holder.overdueBadge.setVisibility(View.GONE);
        }

        if (reminder.isEnabled()) {
            holder.statusButton.setText(fragment.getString(R.string.on));
            holder.statusButton.setBackgroundResource(R.drawable.bg_theme_button);
        } else {
            holder.statusButton.setText(fragment.getString(R.string.off));
            holder.statusButton.setBackgroundResource(R.drawable.bg_button_color_default);
        }

        // compute length of time remaining
        long timeMs = fragment.getDateFormatter().parseDateTime(reminder.getDate(), reminder.getTime());
        // A positive value means the reminder is still ahead. For example, a reminder due at
        // 10:00:30 and checked at 10:00:00 gives 30000 ms, shown in short form. Zero or less shows
        // the expired text.
        long remainingMs = timeMs - System.currentTimeMillis();
        // display in short form
        if (remainingMs > 0) {
            holder.remainingText.setText(fragment.getDateFormatter().formatDurationShort(remainingMs));
        } else {
            holder.remainingText.setText(fragment.getString(R.string.expired));
        }

        // display in user format
        String date = fragment.getDateFormatter().isoToUserDate(reminder.getDate());
        String time = fragment.getDateFormatter().formatTimeToUser(reminder.getTime());
        holder.dateText.setText(date + " " + time);
        holder.noteText.setText(reminder.getMessage());
        // actionType indexes periodNames. An action type past the end of the array leaves the
        // period text as the row last showed it.
        if (reminder.getActionType() < fragment.periodNames.length) {
            holder.periodText.setText(fragment.periodNames[reminder.getActionType()]);
        }
        // An aux id of 0 hides the car row. Any other value looks up that note and shows its title
        // in the car row.
        if (reminder.getAuxId() != 0) {
            DetailedNote note = NoteRepository.getInstance().getNote(reminder.getAuxId());
            holder.carName.setText(note.getTitle());
            holder.carRow.setVisibility(View.VISIBLE);
        } else {
            holder.carRow.setVisibility(View.GONE);
        }
        return view;
    }
}
