/*
 * When tapped, shows a short toast with the receipt description and the attachment icon; the
 * fragment is used only to resolve the string.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.util.ToastUtils;

class ReceiptInfoClickListener implements View.OnClickListener {
    final SyncSettingsFragment fragment;

    ReceiptInfoClickListener(final SyncSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        ToastUtils.showShortWithIcon(fragment.getString(R.string.receipt_descript), R.drawable.ic_toast_attachment);
    }
}
