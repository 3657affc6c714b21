/*
 * Click handler that builds an explicit Intent for RepairCustomSporadicActivity, with the
 * fragment's activity as context and no extras, and starts it through the fragment.
 */
package com.obvaza.fragment.repair;

import android.content.Intent;
import android.view.View;

import com.obvaza.activity.RepairCustomSporadicActivity;

class OpenRepairListener implements View.OnClickListener {
    final SporadicRepairFragment fragment;

    OpenRepairListener(SporadicRepairFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), RepairCustomSporadicActivity.class);
        fragment.startActivity(intent);
    }
}
