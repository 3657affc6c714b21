/*
 * When its view is tapped, shows a short toast with the backup description and the cloud-failed
 * icon; the fragment is held only to read the string resource.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class BackupInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    BackupInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.backup_descript), R.drawable.ic_sync_cloud_failed);
    }
}
