/*
 * Shows ExpenseNote items as service reminder rows; setItems replaces the list and refreshes, and
 * a null list gives zero rows. getView inflates and styles a row only when none is recycled, and
 * keeps a ServiceReminderHolder as its tag. It then copies the note's title, formatted date and
 * time, body fields and cost into that holder.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.ExpenseNote;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class ServiceReminderAdapter extends BaseAdapter
{
    List<ExpenseNote> items;
    LayoutInflater inflater;

    public ServiceReminderAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ExpenseNote> items)
    {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // A null item list means an empty list rather than an error.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return items != null ? items.get(position).getNoteId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_service_reminder, parent, false);
            ViewUtils.applyStyle(convertView);
            convertView.setTag(new ServiceReminderHolder(this, convertView));
        }

        ExpenseNote item = items.get(position);
        ServiceReminderHolder holder = (ServiceReminderHolder) convertView.getTag();

        holder.titleView.setText(item.getTitle());
        // Dates and times pass through the shared DateHelper for the user's format, and body5 is
        // formatted as a date too.
        holder.dateView.setText(formatDate(item.getDate()));
        holder.detailView.setText(formatTime(item.getTime()));
        holder.noteView.setText(item.getBody1());
        holder.intervalView.setText(item.getBody2());
        holder.statusView.setText(item.getBody3());
        // Concatenating with an empty string turns the cost into text for setText.
        holder.costView.setText("" + item.getCost());
        holder.mileageView.setText(formatDate(item.getBody5()));
        holder.dueView.setText(item.getBody7());

        // Deleted notes show the flag icon; others hide it with INVISIBLE, which keeps its space
        // in the row.
        if(item.isDeleted())
            holder.iconView.setVisibility(View.VISIBLE);
        else
            holder.iconView.setVisibility(View.INVISIBLE);

        return convertView;
    }

    private String formatDate(String dateStr)
    {
        return ServiceLocator.getDateHelper().isoToUserDate(dateStr);
    }

    private String formatTime(String timeStr)
    {
        return ServiceLocator.getDateHelper().formatTimeToUser(timeStr);
    }
}
