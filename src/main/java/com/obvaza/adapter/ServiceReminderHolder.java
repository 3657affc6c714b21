/*
 * Caches the child views of one item_service_reminder row, looked up once on inflation, so
 * ServiceReminderAdapter can refill a recycled row from its tag.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

class ServiceReminderHolder
{
    final ServiceReminderAdapter adapter;
    
    TextView titleView;
    TextView dateView;
    TextView detailView;
    TextView noteView;
    TextView intervalView;
    TextView statusView;
    TextView costView;
    TextView mileageView;
    TextView dueView;
    ImageView iconView;

    /**
     * The view must be an item_service_reminder row, because an ID it lacks leaves that field null
     * and the adapter sets every field on each bind.
     */
    public ServiceReminderHolder(ServiceReminderAdapter adapter, View convertView)
    {
        this.adapter = adapter;
        this.titleView = (TextView) convertView.findViewById(R.id.item_title);
        this.dateView = (TextView) convertView.findViewById(R.id.reminder_date);
        this.detailView = (TextView) convertView.findViewById(R.id.detail);
        this.noteView = (TextView) convertView.findViewById(R.id.note);
        this.intervalView = (TextView) convertView.findViewById(R.id.interval);
        this.statusView = (TextView) convertView.findViewById(R.id.status);
        this.costView = (TextView) convertView.findViewById(R.id.cost);
        this.mileageView = (TextView) convertView.findViewById(R.id.reminder_mileage);
        this.dueView = (TextView) convertView.findViewById(R.id.due);
        // The flag ID backs iconView, which the adapter shows for deleted notes.
        this.iconView = (ImageView) convertView.findViewById(R.id.flag);
    }
}
