/*
 * Shows the image at a path in a square view, loading it only once the view has a non-zero size.
 * Both setPath and size changes call loadImage, which shows a placeholder when there is no URI and
 * otherwise starts UriBitmapLoadTask with the current size.
 */
package com.obvaza.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.util.AppLogger;
import com.obvaza.util.PhotoFileHelper;

public class UriSquareImageView extends SquareImageView {
    public static final String TAG = UriSquareImageView.class.getSimpleName();

    Uri uri;
    /**
     * Mirrors window attachment: set in onAttachedToWindow, cleared in onDetachedFromWindow, and
     * package-visible.
     */
    boolean attached = false;

    public UriSquareImageView(Context context) {
        super(context);

        init();
    }

    public UriSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public UriSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        loadImage(w, h);
    }

    public void setPath(String path) {
        uri = PhotoFileHelper.toUri(path);
        loadImage(getWidth(), getHeight());
    }

    private void loadImage(int w, int h) {
        // Before layout the size is 0 and nothing loads; the later onSizeChanged call retries with
        // the real size.
        if (w == 0 || h == 0) {
            AppLogger.logDebug(TAG, "View size is not determined.");
        }
        else {
            if (uri == null) {
                showPlaceholder();
            }
            else {
                new UriBitmapLoadTask(this, w, h).execute();
            }
        }
    }

    final void showPlaceholder() {
        setImageResource(R.drawable.picture3);
        // The placeholder is centered without being scaled up, while a loaded bitmap is cropped to
        // fill the square.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    final void setBitmap(Bitmap bitmap) {
        // A null bitmap leaves the current image unchanged.
        if (bitmap != null) {
            setImageBitmap(bitmap);
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
