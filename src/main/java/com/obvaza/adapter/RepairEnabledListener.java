/*
 * Writes a component row's checkbox state to the repair list table through the content provider.
 * It sets the enabled flag to 1 or 0 and marks the matching rows dirty.
 */
package com.obvaza.adapter;

import android.content.ContentValues;
import android.widget.CompoundButton;

import com.obvaza.provider2.RepairListTable;

class RepairEnabledListener implements CompoundButton.OnCheckedChangeListener
{
    final RepairComponentAdapter adapter;
    RepairEnabledListener(RepairComponentAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        ContentValues values = new ContentValues();
        // Whatever the option, set Dirty to true.
        String where = "RepairListID = " + buttonView.getTag() + " AND ";
        where += "RepairCarId=" + adapter.car.getCarId();

        if (isChecked)
        {
            values.put("RepairIsEnabled", 1);
            values.put("RepairIsDirty", 1);
        }
        else
        {
            values.put("RepairIsEnabled", 0);
            values.put("RepairIsDirty", 1);
        }

        adapter.context.getContentResolver().update(RepairListTable.getContentUri("com.obvaza"), values, where, null);
    }
}
