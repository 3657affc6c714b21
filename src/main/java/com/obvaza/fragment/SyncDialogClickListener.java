/*
 * Opens the sync dialog when the sync status view is tapped, using the owning SyncStatusFragment's
 * activity as host.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.dialog.SyncDialogFragment;

class SyncDialogClickListener implements View.OnClickListener{
    final SyncStatusFragment fragment;

    SyncDialogClickListener(SyncStatusFragment syncFragment) {
        fragment = syncFragment;
    }

    @Override
    public void onClick(View v) {
        SyncDialogFragment.newInstance().showDialog(fragment.getActivity());
    }
}
