/*
 * Applies the shared Roboto italic styling from ViewUtils in every constructor, so the font is set
 * whether the view is built in code or inflated from XML.
 */
package com.obvaza.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvaza.util.ViewUtils;

public class RobotoItalicTextView extends TextView {

    public RobotoItalicTextView(Context context) {
        super(context);

        applyItalicFont();
    }

    public RobotoItalicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyItalicFont();
    }

    public RobotoItalicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyItalicFont();
    }

    private void applyItalicFont() {
        ViewUtils.applyRobotoItalic(this);
    }
}
