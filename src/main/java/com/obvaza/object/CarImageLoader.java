/*
 * Shows a dashboard background picture in two image views over a plain background view, chosen by
 * a stored preference. refresh reads the mode. Modes 0 and 1 set a fixed placeholder at once.
 * Modes 2 and 3 attach a scroll listener and submit a background task that either renders a
 * bundled drawable (renderCarImage) or picks one of the current car's photos by hour of day
 * (loadCarImage). Both loaders decode a full-size bitmap and a half-size blurred copy off the main
 * thread, then post small Runnables to the main thread to install them. updateVisibility, driven
 * by scrolling, fades the sharp image in or out depending on whether the container is on screen.
 */
package com.obvaza.object;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.TaskExecutor;
import com.obvaza.custom.BoundsListener;
import com.obvaza.custom.DashboardScrollView;
import com.obvaza.model.Car;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.ImageFitMode;

import java.util.List;

public class CarImageLoader {
	private static final String LOG_TAG = CarImageLoader.class.getSimpleName();

	/**
	 * Sharp image. release sets it to null, so the tasks check it before use.
	 */
	ImageView primaryImage;
	/**
	 * Blurred image, shown in modes 2 and 3 and hidden in modes 0 and 1. release also sets it to
	 * null.
	 */
	ImageView secondaryImage;
	View backgroundView;
	private View containerView;
    private DashboardScrollView scrollView;

	/**
	 * Target decode size: the screen size, read once in the constructor. The blurred copies use
	 * half of each side.
	 */
	int imageWidth;
	int imageHeight;
	/**
	 * Cache keys for what is shown: a drawable id or a photo URI, and at most one is set at a
	 * time. Showing a placeholder resets both, so the next image load is not taken for a
	 * duplicate.
	 */
	int currentResId;
	Uri currentUri;

    /**
     * Dashboard background setting as read by refresh. Values other than 0 to 3 make applyMode do
     * nothing.
     */
    int mode;
    /**
     * Set once by release and never cleared. Background and main-thread tasks read it so they stop
     * touching the views.
     */
    boolean released = false;

    /**
     * A single listener instance, attached in modes 2 and 3 and detached (set to null) in modes 0
     * and 1.
     */
    private BoundsListener scrollListener = new DashboardScrollListener(this);

	public CarImageLoader(final ImageView primaryImage, final ImageView secondaryImage, View containerView, View backgroundView) {
		this.primaryImage = primaryImage;
		this.secondaryImage = secondaryImage;
		this.containerView = containerView;
		this.backgroundView = backgroundView;

		imageWidth = BitmapUtils.getScreenWidth(ObvaZaApplication.getInstance());
		imageHeight = BitmapUtils.getScreenHeight(ObvaZaApplication.getInstance());
	}

    /**
     * applyMode does nothing until a scroll view exists, so this call is what first applies the
     * setting.
     */
    public void setScrollView(DashboardScrollView scrollView) {
        this.scrollView = scrollView;
        refresh();
    }

	/**
	 * Reads the dashboard background setting again on every call. Call it after that setting changes.
	 */
	public void refresh() {
        mode = ServiceLocator.getAppPreferences().getDashboardBackground();
        applyMode();
	}

    private void applyMode() {

        // Before setScrollView, or after release, the call is dropped, not queued.
        if (primaryImage == null || scrollView == null) {
            return;
        }

        switch (mode) {
            // Placeholder modes set the image on the calling thread and remove the listener, so
            // scrolling no longer fades anything.
            case 0:
                showDayPlaceholder();
                resetBackground();

                scrollView.setScrollViewListener(null);
                secondaryImage.setVisibility(View.GONE);
                break;
            case 1:
                scrollView.setScrollViewListener(null);
                resetBackground();

                showNightPlaceholder();
                secondaryImage.setVisibility(View.GONE);
                break;
            // Image modes attach the listener so scrolling keeps running updateVisibility. The
            // decoding itself runs on a background thread through TaskExecutor.
            case 2:
                secondaryImage.setVisibility(View.VISIBLE);
                scrollView.setScrollViewListener(scrollListener);
                TaskExecutor.getInstance().submitBackground(new ResourceRenderTask(this));
                break;
            case 3:
                secondaryImage.setVisibility(View.VISIBLE);
                scrollView.setScrollViewListener(scrollListener);
                // Mode 3 uses the current car's photos and falls back to renderCarImage when there
                // are none.
                TaskExecutor.getInstance().submitBackground(new CarLoadTask(this));
                break;
        }

    }

    /**
     * Restores the fixed background used for the placeholder modes and whenever the image scrolls
     * out of view.
     */
    private void resetBackground() {
        backgroundView.setBackgroundResource(2131099700);
    }

    private void showDayPlaceholder() {
        primaryImage.setImageResource(2131099686);
        primaryImage.setVisibility(View.VISIBLE);
        currentResId = 0;
        currentUri = null;
    }

    private void showNightPlaceholder() {
        primaryImage.setImageResource(2131099737);
        primaryImage.setVisibility(View.VISIBLE);
        currentResId = 0;
        currentUri = null;
    }

    /**
     * Called by the tasks executed in background thread
     */
	final void renderCarImage() {

        // UI_MODE_NIGHT_YES selects bg_night2; NO, or any other value, keeps bg_night.
        int nightMode = ObvaZaApplication.getInstance().getNightMode();
        int resId = R.drawable.bg_night;

        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // don't change the resId
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                resId = R.drawable.bg_night2;
                break;
        }

        // This drawable is already shown, so skip the decode. A visibility check is still posted
        // so the image follows the current scroll position.
        if (currentResId == resId) {
            AppLogger.logDebug(LOG_TAG, "Same resource image is already loaded. Skipping rendering.");
            TaskExecutor.getInstance().postToMain(new ScrollCheckTask(this));
            return;
        }

        // The drawable becomes the cache key and the photo key is dropped, keeping at most one of
        // them set.
        currentResId = resId;
        currentUri = null;

        // Decoded to fit the full screen size; this bitmap goes to the primary view.
        Bitmap originalBitmap = BitmapUtils.decodeResourceFitted(ObvaZaApplication.getInstance().getResources(), resId, imageWidth, imageHeight, ImageFitMode.FIT);

		// invoke layout result code on the main thread
        if (!released) {
            // Posted only while the loader is live, though the blur step below still runs.
            TaskExecutor.getInstance().postToMain(new PlaceholderBitmapTask(this, originalBitmap));
        }

		// load blurred image
		// reduce the bitmap dimensions and load
		Bitmap smallerBitmap = BitmapUtils.resizeBitmap(originalBitmap, imageWidth / 2, imageHeight / 2, ImageFitMode.FIT);

		// Blur input is fitted into half the screen size (a 1080x1920 screen gives a 540x960
		// target), blurred with radius 16, then posted to the secondary view by BlurBitmapTask.
		Bitmap blurredBitmap = BitmapUtils.blurBitmap(smallerBitmap, 16);

		// invoke layout result code on the main thread
		TaskExecutor.getInstance().postToMain(new BlurBitmapTask(this, blurredBitmap));

	}

    /**
     * Called by the task executed in background thread
     */
	void loadCarImage(Car car) {

        // render the vanilla bg image if there is no car or no photos
		if (car == null || car.getPhotoUris().size() < 1) {
			// With no car, or an empty photo list, the bundled drawable is rendered instead.
			renderCarImage();
			return;
		}

		// The hour picks a slot: 6-9 photo 1, 10-13 photo 2, 14-17 photo 3, 18-21 photo 4,
		// otherwise photo 5. The local mode hides the field and only selects the fallback branch
		// below.
		int hour = ServiceLocator.getDateHelper().getCurrentHour();
		Uri uri = null;
		int mode = 0;

		if (hour >= 6 && hour < 10) {
			uri = car.getPhoto1Uri();
			mode = 0;
		} else if (hour >= 10 && hour < 14) {
			uri = car.getPhoto2Uri();
			mode = 1;
		} else if (hour >= 14 && hour < 18) {
			uri = car.getPhoto3Uri();
			mode = 2;
		} else if (hour >= 18 && hour < 22) {
			uri = car.getPhoto4Uri();
			mode = 3;
		} else {
			uri = car.getPhoto5Uri();
			mode = 4;
		}

		// Missing slot photo: mode 0 goes straight to the last entry of getPhotoUris. Other modes
		// first try earlier slots, nearest first. For example, at 15:00 with no photo 3, photo 2
		// is tried, then photo 1, then the last entry.
		if (uri == null) {
			// try the fallback
			List<Uri> photos = car.getPhotoUris();
			switch (mode) {
			case 0:
				uri = photos.get(photos.size() - 1);
				break;
			case 1:
				if (car.getPhoto1() == null) {
					uri = photos.get(photos.size() - 1);
				} else {
					uri = car.getPhoto1Uri();
				}
				break;
			case 2:
				if (car.getPhoto2() != null) {
					uri = car.getPhoto2Uri();
				} else if (car.getPhoto1() != null) {
					uri = car.getPhoto1Uri();
				} else {
					uri = photos.get(photos.size() - 1);
				}
				break;
			case 3:
				if (car.getPhoto3() != null) {
					uri = car.getPhoto3Uri();
				} else if (car.getPhoto2() != null) {
					uri = car.getPhoto2Uri();
				} else {
					if (car.getPhoto1() != null) {
						uri = car.getPhoto1Uri();
					} else {
						uri = photos.get(photos.size() - 1);
					}
				}
				break;
			case 4:
				if (car.getPhoto4() != null) {
					uri = car.getPhoto4Uri();
				} else if (car.getPhoto3() != null) {
					uri = car.getPhoto3Uri();
				} else {
					if (car.getPhoto2() != null) {
						uri = car.getPhoto2Uri();
					} else {
						uri = photos.get(photos.size() - 1);
					}
				}
				break;
			}
		}

		// If the fallback still yields null, nothing is decoded or posted.
		if (uri == null) {
			AppLogger.logError(LOG_TAG, "Something went wrong. Uri cannot be null at this point.");
			return;
		}

        // This photo is already shown: there is no decode, only a posted visibility check, as in
        // renderCarImage.
        if (uri.equals(currentUri)) {
            AppLogger.logDebug(LOG_TAG, "Same URI is already loaded. Skipping rendering.");
            TaskExecutor.getInstance().postToMain(new ResumeCheckTask(this));
            return;
        }

        // The photo URI becomes the cache key and the drawable key is cleared.
        currentResId = 0;
        currentUri = uri;
		Bitmap originalBitmap = BitmapUtils.loadBitmapFromUri(ObvaZaApplication.getInstance(), uri, imageWidth, imageHeight);
		// invoke layout result code on the main thread
        if (!released) {
            TaskExecutor.getInstance().postToMain(new ThumbnailBitmapTask(this, originalBitmap));
        }

		// load blurred image
		// reduce the bitmap dimensions and load
		Bitmap scaledBitmap = BitmapUtils.loadBitmapFromUri(ObvaZaApplication.getInstance(), uri, imageWidth / 2, imageHeight / 2);
		// The blur input is a second decode of the same URI at half size, not a scaled copy of the
		// full bitmap.
		Bitmap blurredBitmap = BitmapUtils.blurBitmap(scaledBitmap, 16);
		// invoke layout result code on the main thread

        if (blurredBitmap != null && !released) {
            // A null blur result is not posted.
            TaskExecutor.getInstance().postToMain(new BlurredBitmapTask(this, blurredBitmap));
        }

	}

    /**
     * Utility method that reveals the view with a circular effect.
     * Requires API 21 and above.
     */
    @SuppressLint("NewApi")
    void revealView(View view) {

        // The circle is centred using the measured size and ends at half the larger laid-out side.
        // For example, 1080x600 gives a radius of 540.
        Animator reveal = ViewAnimationUtils.createCircularReveal(view,
                view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2, 0, Math.max(view.getWidth(), view.getHeight()) / 2);
        view.setVisibility(View.VISIBLE);
        reveal.start();

    }

    private boolean supportsCircularReveal() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Runs on each scroll bounds change and after a skipped duplicate load. The image's current
     * visibility gates the animations, so repeated calls at an unchanged position start nothing.
     */
    final void updateVisibility() {

        if (released) {
            // this method may be called on background thread
            // avoid touching any reference in case they used to be released
            return;
        }

        // On screen: reveal the primary image (circular reveal on API 21 and above, fade-in below
        // that) and fade the background out. BackgroundAnimationListener swaps the background when
        // that fade ends.
        if (scrollView.isChildVisible(containerView)) {
            // determine if the primary image is not visible yet
            if (primaryImage.getVisibility() != View.VISIBLE) {
                primaryImage.setVisibility(View.VISIBLE);
                if (supportsCircularReveal()) {
                    revealView(primaryImage);
                } else {
                    Animation fadeInAnim = AnimationUtils.loadAnimation(primaryImage.getContext(), R.anim.fade_in_anim);
                    primaryImage.setAnimation(fadeInAnim);
                }
                Animation fadeOutAnim = AnimationUtils.loadAnimation(primaryImage.getContext(), R.anim.fade_out_anim);
                fadeOutAnim.setAnimationListener(new BackgroundAnimationListener(this));
                backgroundView.setAnimation(fadeOutAnim);
            }
        } else {
            // determine if the primary image is not hidden yet
            if (primaryImage.getVisibility() != View.INVISIBLE) {
                // Off screen: fade the image out and hide it, then restore the default background
                // under a fade animation.
                Animation fadeInAnim = AnimationUtils.loadAnimation(primaryImage.getContext(), R.anim.fade_out_anim);
                primaryImage.setAnimation(fadeInAnim);
                primaryImage.setVisibility(View.INVISIBLE);

                Animation fadeOutAnim = AnimationUtils.loadAnimation(primaryImage.getContext(), R.anim.fade_out);
                backgroundView.setAnimation(fadeOutAnim);
                resetBackground();
            }
        }

    }

    /**
     * One-way teardown. The flag is set first so pending tasks bail out; updateVisibility relies
     * on it because primaryImage is null afterwards. scrollView and backgroundView keep their
     * references.
     */
    public void release() {

        released = true;

        BitmapUtils.recycleImageViewBitmap(primaryImage);
        BitmapUtils.recycleImageViewBitmap(secondaryImage);

        primaryImage = null;
        secondaryImage = null;

    }

}
