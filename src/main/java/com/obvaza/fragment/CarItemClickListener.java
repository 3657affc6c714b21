/*
 * Handles a tap in the car list: marks that row selected in the owner's car adapter, stores the
 * adapter's selected id on the step's car as its vendor id, then re-checks which step button to
 * enable.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

class CarItemClickListener implements AdapterView.OnItemClickListener
{
    final FileListFragment owner;

    CarItemClickListener(FileListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        owner.carAdapter.setSelectedPosition(position);
        owner.car.setVendorId(owner.carAdapter.getSelectedId());
        owner.updateView();
    }
}
