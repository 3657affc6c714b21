/*
 * Feeds a list of TroubleCode rows to an Android list, inflating obd_code_item rows and reusing
 * them through an ObdCodeViewHolder kept in each row's tag. setItems swaps in the list, which is
 * shown only after the caller runs notifyDataSetChanged; a null list shows as empty.
 */
package com.obvaza.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.TroubleCode;

import java.util.List;

/**
 * Adapter for DTC codes.
 *
 */
class ObdCodeAdapter extends BaseAdapter {
    private List<TroubleCode> items;
    final ObdTroubleCodeActivity activity;

    ObdCodeAdapter(ObdTroubleCodeActivity activity) {
        this.activity = activity;
    }

    void setItems(List<TroubleCode> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items != null) ? items.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        // Has no null guard; the list asks only for positions below getCount, which is 0 while
        // items is null.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so nothing may rely on stable or distinct ids.
        return 0; //Not required
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ObdCodeViewHolder holder;

        // A new row looks up its three TextViews once and stores them in its tag; a recycled row
        // reads them back, so findViewById is not repeated on every scroll.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.obd_code_item, parent, false);

            holder = new ObdCodeViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.obd_code_title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.obd_code_desc);
            holder.statusView = (TextView) convertView.findViewById(R.id.obd_code_value);

            convertView.setTag(holder);
        } else {
            holder = (ObdCodeViewHolder) convertView.getTag();
        }

        TroubleCode item = items.get(position);

        holder.titleView.setText(item.getCode());
        holder.descriptionView.setText(item.getDescription());

        // Status 0 shows active, 1 historic, 2 pending, and any other value unknown; for example a
        // code with status 5 reads as unknown.
        switch (item.getStatus()) {
            case 0:
                holder.statusView.setText(activity.getString(R.string.obd_code_status_active));
                break;
            case 1:
                holder.statusView.setText(activity.getString(R.string.obd_code_status_historic));
                break;
            case 2:
                holder.statusView.setText(activity.getString(R.string.obd_code_status_pending));
                break;
            default:
                holder.statusView.setText(activity.getString(R.string.obd_code_status_unknown));
        }

        return convertView;
    }
}
