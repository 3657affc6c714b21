/*
 * When tapped, shows a short toast with the fuel statistics description and the fuel icon; the
 * fragment is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class FuelInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    FuelInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.fuel_descript), R.drawable.ic_toast_fuel);
    }
}
