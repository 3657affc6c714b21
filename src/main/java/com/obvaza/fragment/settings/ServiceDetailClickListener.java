/*
 * When tapped, shows a short toast with the repair detail description and its repair-detail icon;
 * the fragment is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ServiceDetailClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ServiceDetailClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.repair_detail_descript), R.drawable.ic_toast_repair_detail);
    }
}
