/*
 * Lists adapter rows for the owner's cost pairs, one row per pair: the name as stored and the
 * value run through the owner's formatter. Every call reads owner.costs directly, so the rows
 * follow whatever that list holds when the list redraws.
 */
package com.obvaza.dialog;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaza.R;

class CostListAdapter extends BaseAdapter {

    final CostListDialogFragment owner;

    CostListAdapter(CostListDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.costs.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.costs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids carry nothing beyond the row's place.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CostListViewHolder viewHolder;
        // Rows are inflated once and then recycled. The holder stored as the tag saves repeated
        // findViewById lookups on reused rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getActivity()).inflate(2131493096, parent,
                    false);
            viewHolder = new CostListViewHolder(owner);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.currencytype);
            viewHolder.valueView = (TextView) convertView.findViewById(R.id.cost);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CostListViewHolder) convertView.getTag();
        }

        Pair<String, Double> listItem = owner.costs.get(position);
        viewHolder.nameView.setText(listItem.first);
        // Uses the owner's shared formatter, so every row formats values the same way.
        viewHolder.valueView.setText(owner.formatter.format(listItem.second));
        return convertView;
    }
}
