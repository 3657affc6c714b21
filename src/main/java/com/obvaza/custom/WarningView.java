/*
 * An ImageView subclass whose three constructors pass through to ImageView and then call an empty
 * init; TAG holds the simple class name.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WarningView extends ImageView {
    public static final String TAG = WarningView.class.getSimpleName();

    public WarningView(Context context) {
        super(context);

        init();
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public WarningView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {

    }
}
