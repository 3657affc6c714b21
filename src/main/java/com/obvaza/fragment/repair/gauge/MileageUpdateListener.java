/*
 * Per-frame driver for MileageGaugeFragment that derives the gauge value, a mileage count, a
 * shrinking duration text and a status label from the animated fraction. The status label and
 * icons are rewritten only when the label changes, so the grow-in animation plays once per band
 * switch instead of on every frame.
 */
package com.obvaza.fragment.repair.gauge;

import android.animation.ValueAnimator;
import android.view.animation.AnimationUtils;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.settings.DateHelper;
import com.obvaza.util.StringUtils;

class MileageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MileageGaugeFragment fragment;

    MileageUpdateListener(MileageGaugeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // getString needs an attached fragment, so frames that arrive after detach are ignored.
        if (fragment.isAdded()) {
            int value = (int) ((1.0 - valueAnimator.getAnimatedFraction()) * 10000.0);
            fragment.updateGauge(value);
            // Miles rise as value falls: value 10000 gives 0, 5000 gives 2000 and 0 gives 4000,
            // and each is shown out of 5000.
            int miles = 4000 - (int) (value / 10000f * 4000);
            fragment.milesText.setText(String.valueOf(miles) + "/5000 miles");
            // counts down from 30 days in milliseconds
            String costString = DateHelper.getInstance().formatDurationShort(Math.round((1.0 - valueAnimator.getAnimatedFraction()) * 2.592e9));
            // When the formatter returns an empty string, the empty_miles string is shown instead.
            if (!StringUtils.isEmpty(costString))
                fragment.costText.setText(costString);
            else
                fragment.costText.setText(fragment.getString(R.string.empty_miles));

            // Above 5000 the status is overdue, and at 5000 or below it switches to soon. Both
            // branches set the same overdue icons on the miles and cost texts.
            if (value > 5000) {
                if (!fragment.statusText.getText().toString().equals(fragment.getString(R.string.label_repair_overdue))) {
                    fragment.milesText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_miles_overdue, 0, 0, 0);
                    fragment.costText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_overdue, 0, 0, 0);
                    fragment.statusText.setText(fragment.getString(R.string.label_repair_overdue));
                    fragment.statusText.startAnimation(AnimationUtils.loadAnimation(ObvaZaApplication.getInstance(),
                            R.anim.abc_grow_fade_in_from_bottom));
                }
            } else if (!fragment.statusText.getText().toString().equals(fragment.getString(R.string.label_repair_soon))) {
                fragment.milesText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_miles_overdue, 0, 0, 0);
                fragment.costText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_overdue, 0, 0, 0);
                fragment.statusText.setText(fragment.getString(R.string.label_repair_soon));
                fragment.statusText.startAnimation(AnimationUtils.loadAnimation(ObvaZaApplication.getInstance(),
                        R.anim.abc_grow_fade_in_from_bottom));
            }
        }
    }
}
