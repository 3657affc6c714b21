/*
 * Shows a tip dialog on a click, using the add_station_tip string, on the fragment's activity.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.InfoDialogFragment;

class InfoClickListener3 implements View.OnClickListener {
    final FuelFormFragment fragment;

    InfoClickListener3(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InfoDialogFragment newFragment = InfoDialogFragment.newInstance(fragment.getString(R.string.add_station_tip));
        newFragment.showDialog(fragment.getActivity());
    }
}
