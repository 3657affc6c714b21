package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvaza.callback.SecondPairCallback;

/**
 * An image view which always remains square with respect to its width. This
 * is done by measuring with the width spec for both dimensions.
 */
public class SquareImageView extends ImageView {

    private SecondPairCallback sizeChangedListener;

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewSizeChangedListener(SecondPairCallback sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both sides makes the height equal the width, whatever height
        // the layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener is optional and gets the final size on every change, including the first
        // layout.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSecondPair(w, h);
        }
    }
}
