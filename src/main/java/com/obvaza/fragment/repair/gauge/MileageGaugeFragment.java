/*
 * Mileage gauge demo that animates a value from 10000 down to 0 over 15 seconds each time the
 * fragment resumes, and stops on pause. MileageUpdateListener feeds each frame to updateGauge and
 * also writes the miles, duration and status texts, which is why those views are package-private.
 * MileageAnimatorListener is attached alongside it, and MileageRestartRunnable calls
 * startAnimation again. stopAnimation cancels the animator and clears everything queued on the
 * handler.
 */
package com.obvaza.fragment.repair.gauge;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

public class MileageGaugeFragment extends Fragment {
    private TextView percentText;
    TextView milesText;
    TextView costText;
    TextView statusText;
	private ImageView gaugeImage;
    private ImageView needleImage;
	private ValueAnimator animator;

    Handler handler = new Handler();

	public MileageGaugeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gauge_mileage, container, false);

		percentText = (TextView) rootView.findViewById(R.id.percent_text);
        // The miles and cost views reuse the label_text and extra_text ids, and
        // MileageUpdateListener writes them directly.
        milesText = (TextView) rootView.findViewById(R.id.label_text);
        costText = (TextView) rootView.findViewById(R.id.extra_text);
        // MileageUpdateListener compares this view's current text against the status labels, so
        // the status animation does not replay on every frame.
        statusText = (TextView) rootView.findViewById(R.id.status_text);
        gaugeImage = (ImageView) rootView.findViewById(R.id.gauge_image);
        needleImage  = (ImageView) rootView.findViewById(R.id.arrow_image);

		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();

        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    final void startAnimation() {
        // There is no grow-in here, unlike the other gauge, and a new animator is created on each
        // start.
        animator = ValueAnimator.ofFloat(0, 10000);

        animator.setDuration(15000);
        animator.addUpdateListener(new MileageUpdateListener(this));
        animator.addListener(new MileageAnimatorListener(this));
        animator.setTarget(gaugeImage);
        animator.start();
    }

    private void stopAnimation() {
        animator.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Uses the same bands as GaugeAnimationFragment.updateGauge, written as explicit ranges.
     * Together the ranges cover every int, so exactly one branch runs. For example, 3000 is not
     * above 3000, so it gets the 75 dial with a red needle and shows 30%.
     */
    final void updateGauge(int value) {
        if (value > 5000) {
            gaugeImage.setImageResource(R.drawable.gauge_overdue);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value <= 5000 && value > 3000) {
            gaugeImage.setImageResource(R.drawable.gauge_99);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value <= 3000 && value > 1500) {
            gaugeImage.setImageResource(R.drawable.gauge_75);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value <= 1500 && value > 100) {
            gaugeImage.setImageResource(R.drawable.gauge_30);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_white);
        } else if (value <= 100) {
            gaugeImage.setImageResource(R.drawable.gauge_30);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_blue);
        }

        float percent = value / 10000f;
        percentText.setText(String.valueOf(Math.round(percent * 100.0)) + "%");
        gaugeImage.setImageLevel(value);
    }
}
