/*
 * When tapped, shows a short toast with the reminder description and the bell icon; the fragment
 * is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ReminderInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ReminderInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.reminder_descript), R.drawable.icon_bell);
    }
}
