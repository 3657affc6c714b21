/*
 * Runs a looping demo of a repair gauge. On resume the gauge layout grows in, then a ValueAnimator
 * drives updateGauge from 10000 down to 0 over 12 seconds, swapping the dial and needle images by
 * band and printing the percentage. GaugeUpdateListener turns each frame into a value and
 * GaugeAnimatorListener is attached alongside it, while GaugeRestartRunnable calls startAnimation
 * again. onPause cancels the animator and drops every message queued on the handler, so nothing
 * queued there runs while paused.
 */
package com.obvaza.fragment.repair.gauge;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

public class GaugeAnimationFragment extends Fragment {
    private TextView percentText;
    private TextView labelText;
    private TextView extraText;
	private ImageView gaugeImage;
    private ImageView needleImage;
	private ValueAnimator animator;
    private View gaugeView;

    /**
     * Created together with the fragment, so it posts to the looper of the thread that built the
     * fragment, and stopAnimation clears it.
     */
    Handler handler = new Handler();

	public GaugeAnimationFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_gauge_animation, container, false);

		gaugeView = rootView.findViewById(R.id.gauge_layout);
		percentText = (TextView) rootView.findViewById(R.id.percent_text);
        labelText = (TextView) rootView.findViewById(R.id.label_text);
        extraText = (TextView) rootView.findViewById(R.id.extra_text);
        gaugeImage = (ImageView) rootView.findViewById(R.id.gauge_image);
        needleImage  = (ImageView) rootView.findViewById(R.id.arrow_image);

		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();

        Animation scaleIn = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_grow_fade_in_from_bottom);
        // Replaces the animation resource's own duration, so the grow-in takes one second.
        scaleIn.setDuration(1000);
        gaugeView.setVisibility(View.VISIBLE);
        gaugeView.startAnimation(scaleIn);

        startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    final void startAnimation() {
        // A new animator is built on every start. Its float values are not read, because
        // GaugeUpdateListener works from the animated fraction.
        animator = ValueAnimator.ofFloat(0, 10000);

        animator.setDuration(12000);
        animator.addUpdateListener(new GaugeUpdateListener(this));
        animator.addListener(new GaugeAnimatorListener(this));
        animator.setTarget(gaugeImage);
        animator.start();
    }

    private void stopAnimation() {
        animator.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Maps a value in 0..10000 to a dial band. Above 5000 it shows the overdue dial, above 3000
     * the 99 dial and above 1500 the 75 dial, each with a red needle. Above 100 it shows the 30
     * dial with a white needle, and otherwise the 30 dial with a blue one. For example, 7500 gives
     * the overdue dial and 75%, while 1500 is not above 1500, so it lands in the white-needle band
     * and shows 15%.
     */
    final void updateGauge(int value) {
        if (value > 5000) {
            gaugeImage.setImageResource(R.drawable.gauge_overdue);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value > 3000) {
            gaugeImage.setImageResource(R.drawable.gauge_99);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value > 1500) {
            gaugeImage.setImageResource(R.drawable.gauge_75);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_red);
        } else if (value > 100) {
            gaugeImage.setImageResource(R.drawable.gauge_30);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_white);
        } else {
            gaugeImage.setImageResource(R.drawable.gauge_30);
            needleImage.setImageResource(R.drawable.alt_gauge_needle_blue);
        }

        float percent = value / 10000f;
        percentText.setText(String.valueOf(Math.round(percent * 100.0)) + "%");
        // Drawable levels span 0 to 10000, the same range as value, so the dial's level follows
        // the gauge directly.
        gaugeImage.setImageLevel(value);
    }
}
