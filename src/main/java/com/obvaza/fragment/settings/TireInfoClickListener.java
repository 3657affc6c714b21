/*
 * When tapped, shows a short toast with the tire statistics description and the tires icon; the
 * fragment is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class TireInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    TireInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.tire_stat_descript), R.drawable.icon_tires);
    }
}
