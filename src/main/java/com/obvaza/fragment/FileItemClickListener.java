/*
 * Handles a tap in the file list: marks that row selected in the owner's file adapter, stores the
 * tapped file name on the step's car as its vendor name, then re-checks which step button to
 * enable.
 */
package com.obvaza.fragment;

import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener
{
    final FileListFragment owner;

    FileItemClickListener(FileListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        owner.fileAdapter.setSelectedPosition(position);
        String selected = (String) owner.fileAdapter.getItem(position);
        owner.car.setVendorName(selected);
        owner.updateView();
    }
}
