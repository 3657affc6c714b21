/*
 * When tapped, shows a short toast with the repair description and the repair icon; the fragment
 * is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ServiceInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ServiceInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.repair_descript), R.drawable.ic_toast_repair);
    }
}
