/*
 * When tapped, shows a short toast with the vehicle description and the vehicle icon; the fragment
 * is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ShowInfoOnClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ShowInfoOnClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.vehicle_descript), R.drawable.ic_toast_vehicle);
    }
}
