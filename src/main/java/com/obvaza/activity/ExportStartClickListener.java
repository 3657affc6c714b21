/*
 * Click handler for the export start button. It shows the loading view, plays the click animation
 * on the pressed view and hides it, then reports two events through ExportActivity.trackEvent.
 */
package com.obvaza.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;

class ExportStartClickListener implements View.OnClickListener {
    final ExportActivity activity;
    ExportStartClickListener(ExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.loadingView.setVisibility(View.VISIBLE);
        //START CLICK ANIMATION
        Animation startClickAnimation = AnimationUtils.loadAnimation(activity, R.anim.export_create_button_click);
        view.setAnimation(startClickAnimation);
        // INVISIBLE keeps the button's layout space, so nearby views do not shift while the
        // loading view shows.
        view.setVisibility(View.INVISIBLE);
        //END CLICK ANIMATION
        Bundle params = new Bundle();
        // Both events share one Bundle, whose ExtraPrecision flag is true exactly when
        // gasLogsCheckBox is checked.
        params.putBoolean("ExtraPrecision", activity.gasLogsCheckBox.isChecked());
        activity.trackEvent("ASEG", 0, params);
        activity.trackEvent("ASER", 1, params);
    }
}
