/*
 * Item tap handler for the traffic ticket list. It opens TrafficTicketUpdateActivity for the
 * tapped row and passes the adapter's row id as the long extra "ExtraId". FLAG_ACTIVITY_SINGLE_TOP
 * lets an instance already on top be reused.
 */
package com.obvaza.fragment.lists;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvaza.activity.TrafficTicketUpdateActivity;

class TrafficTicketClickListener implements AdapterView.OnItemClickListener {
    final TrafficTicketListFragment fragment;

    TrafficTicketClickListener(TrafficTicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), TrafficTicketUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ExtraId", id);
        fragment.startActivity(intent);
    }
}
