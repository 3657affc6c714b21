/*
 * Starts GasDetailActivity with the clicked row's adapter id whenever a FuelActivity list item is
 * tapped; the position argument is not used.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.AdapterView;

class FuelItemClickListener implements AdapterView.OnItemClickListener {
	
	final FuelActivity activity;
	FuelItemClickListener(FuelActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parant, View arg1, int pos, long id) {
    	
        GasDetailActivity.start(activity, id);
    }
}
