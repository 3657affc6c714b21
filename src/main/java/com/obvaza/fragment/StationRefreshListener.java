/*
 * Forces a fresh station lookup. The refresh button is swapped for the progress bar, the
 * requester's cache is cleared, and a new location request starts on the fragment's activity.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.object.LocationRequester;

class StationRefreshListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    StationRefreshListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshButton.setVisibility(View.INVISIBLE);
        fragment.progressBar.setVisibility(View.VISIBLE);

        LocationRequester helper = LocationRequester.getInstance();
        helper.clearCache();

        helper.requestLocation(fragment.getActivity());
    }
}
