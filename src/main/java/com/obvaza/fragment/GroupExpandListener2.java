/*
 * Keeps one repair group open at a time: each time a group expands, it collapses the group
 * recorded in the fragment's expandedGroup (-1 means none) and then records the new position.
 */
package com.obvaza.fragment;

import android.widget.ExpandableListView;

class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener{
    final RepairListFragment fragment;

    GroupExpandListener2(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        if (groupPosition != fragment.expandedGroup && fragment.expandedGroup != -1) {
            // collapse expanded items automatically
            fragment.repairList.collapseGroup(fragment.expandedGroup);
        }
        fragment.expandedGroup = groupPosition;
    }
}
