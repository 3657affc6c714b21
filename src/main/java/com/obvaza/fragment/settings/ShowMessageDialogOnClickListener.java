/*
 * Opens a MessageDialog on the host activity, with a localized title and the sync manager's
 * current messages. The panel that carries this listener is visible only while that list is
 * non-empty.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

class ShowMessageDialogOnClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ShowMessageDialogOnClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        MessageDialog.newInstance(fragment.getString(R.string.title_messages), fragment.syncManager.getMessages()).showDialog(fragment.getActivity());
    }
}
