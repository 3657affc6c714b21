/*
 * Forwards a tap on a custom sub-type's remove button to RepairExpandableAdapter.deleteSubType,
 * passing the sub-type name captured when the child row was bound.
 */
package com.obvaza.adapter;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener
{
    final RepairExpandableAdapter adapter;
    final String subType;

    DeleteClickListener2(RepairExpandableAdapter adapter, String subType)
    {
        this.adapter = adapter;
        this.subType = subType;
    }

    @Override
    public void onClick(View view)
    {
        adapter.deleteSubType(subType);
    }
}
