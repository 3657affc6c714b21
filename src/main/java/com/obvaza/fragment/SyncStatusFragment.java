/*
 * Shows a small sync indicator driven by SyncManager status: hidden when idle, a spinning progress
 * view while syncing, and a green or red icon when the sync completes or fails. attach places a
 * single tagged instance into a container view. The fragment listens only between onResume and
 * onPause, registering through addListenerAndNotify. It keeps the last status it handled in
 * syncStatus, so a repeated notice of the same state does not restart the animations.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;

public class SyncStatusFragment extends Fragment implements SyncStatusListener {
	public static final String TAG = "co";
	public static SyncStatusFragment newInstance() {
		return new SyncStatusFragment();
	}
	/**
	 * Does nothing when the layout has no such container. Otherwise it adds a fragment only when
	 * none with TAG exists, so repeated calls, or a recreation in which the manager restores the
	 * fragment, leave a single instance.
	 */
	public static void attach(FragmentActivity activity, int container) {
		if (activity.findViewById(container) == null) {
			return; // container view not present in the layout
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		SyncStatusFragment syncStatusFragment = (SyncStatusFragment)fragmentManager.findFragmentByTag(TAG);
		if (syncStatusFragment == null) {
			syncStatusFragment = SyncStatusFragment.newInstance();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.replace(container, syncStatusFragment, TAG)
					.commit();
		}
	}

	private View rootView;
	private ImageView iconView;
	private View progressView;

	public SyncManager syncManager = ServiceLocator.getSyncManager();
	/**
	 * Last status handled; it is null until the first notification. That lets the first
	 * IN_PROGRESS skip the fade-in and the first FAILED hide the spinner without a fade-out.
	 */
	SyncStatus syncStatus = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_sync_status, container, false);
		progressView = rootView.findViewById(R.id.progress);
		iconView = (ImageView)rootView.findViewById(R.id.icon);

		rootView.setOnClickListener(new SyncDialogClickListener(this));

		// Starts hidden; the first non-idle status makes it visible.
		rootView.setVisibility(View.GONE);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		syncManager.addListenerAndNotify(this, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		syncManager.removeListener(this);
	}

	/**
	 * This flag prevents restarting the infinite spin or replaying the fade-out on repeated calls,
	 * while each call still sets the progress view's visibility.
	 */
	private boolean spinning = false;
	public void startSpinning() {
		if (!spinning) {
			spinning = true;
			Animation spinningAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.spin_anim);
			spinningAnimation.setRepeatCount(Animation.INFINITE);
			progressView.startAnimation(spinningAnimation);
		}
		progressView.setVisibility(View.VISIBLE);
	}

	public void stopSpinning() {
		if (spinning) {
			spinning = false;
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout_anim);
			progressView.clearAnimation();
			progressView.startAnimation(fadeOutAnimation);
		}
		progressView.setVisibility(View.INVISIBLE);
	}

	public void hide() {
		// rootView is null until onCreateView runs, so an IDLE status that arrives earlier changes
		// nothing.
		if (rootView != null) {
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout_anim);
			rootView.setVisibility(View.GONE);
			rootView.startAnimation(fadeOutAnimation);
		}
	}

	private void showInProgress(SyncStatus status) {
		if (syncStatus != status) {
			rootView.setVisibility(View.VISIBLE);
			if (syncStatus != null) {
				Animation fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein_anim);
				rootView.startAnimation(fadeInAnimation);
			}
			// Resource id 0 clears the icon so that only the spinner shows while syncing.
			iconView.setImageResource(0);

			startSpinning();
		}
	}

	private void showCompleted(SyncStatus status) {

		if (syncStatus != status) {
			rootView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.obvaza_green_180);

			stopSpinning();
		}
	}

	private void showFailed(SyncStatus status) {
		if (syncStatus != status) {
			rootView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.obvaza_red_180);

			// With no earlier status nothing has been spinning, so the spinner is simply made
			// invisible.
			if (syncStatus != null) {
				stopSpinning();
			} else {
				progressView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onSyncStatusChanged(SyncStatus status) {
		switch (status) {
		case IDLE:
			hide();
			break;
		case IN_PROGRESS:
			showInProgress(status);
			break;

		case COMPLETED:
			showCompleted(status);
			break;

		case FAILED:
			showFailed(status);
			break;
		}
		// The status is recorded after the switch so the show methods compare against the previous
		// status. For example, IN_PROGRESS followed by IN_PROGRESS skips the second update.
		syncStatus = status;
	}
}
