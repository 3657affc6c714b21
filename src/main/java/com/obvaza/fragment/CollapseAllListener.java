/*
 * Collapses every group of the fragment's expandable list when notified. The registered name
 * passed in is not used.
 */
package com.obvaza.fragment;

class CollapseAllListener implements CollapseListener {
    final RepairListFragment fragment;

    CollapseAllListener(RepairListFragment listFragment) {
        fragment = listFragment;
    }

    @Override
    public void onCollapse(String registeredName) {
        for (int index = 0; index < fragment.repairList.getCount(); index ++)
            fragment.repairList.collapseGroup(index);
    }
}
