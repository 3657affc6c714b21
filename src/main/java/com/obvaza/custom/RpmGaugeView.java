/*
 * An ImageView whose minimum height is derived from the width it is offered, before the normal
 * ImageView measure runs.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RpmGaugeView extends ImageView {

    public RpmGaugeView(Context context) {
        super(context);
    }

    public RpmGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RpmGaugeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum height is the offered width divided by a fixed factor, so 480 px gives 130
        // px. It is set before super.onMeasure so that pass honors it.
        int minHeight = (int) Math.round(MeasureSpec.getSize(widthMeasureSpec) / 3.6923076923076925);
        setMinimumHeight(minHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
