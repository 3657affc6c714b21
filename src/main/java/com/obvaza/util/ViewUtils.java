/*
 * Applies typefaces from TypefaceCache to a view and every TextView below it, and does a few small
 * view tasks: hiding views, making them clickable, dismissing the soft keyboard on touch and
 * requesting window insets. Every font entry point ends in the private recursive applyTypeface,
 * which walks ViewGroups depth-first and sets the face and style on each TextView, subclasses such
 * as EditText and Button included. The one-line aliases pass the default typeface with
 * Typeface.NORMAL, the two title methods pass it with Typeface.BOLD, and two others pick other
 * cached faces. Keyboard dismissal shares one stateless listener across all views.
 */
package com.obvaza.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvaza.object.TypefaceCache;

/**
 * Puts the app's fonts on inflated views (each TextView in the tree gets the typeface), and a few
 * small view chores. The style/prepare/setup names all apply the app's default font to the tree.
 */
public class ViewUtils {

    /**
     * One listener instance serves every view; it keeps no per-view state, so the same object can
     * be set on many views at once.
     */
    private static final View.OnTouchListener HIDE_KEYBOARD = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard(v);
            // Returning false leaves the touch unconsumed, so the view's own click, scroll and
            // focus handling still run after the keyboard is hidden.
            return false;
        }
    };

    /**
     * The default typeface is fetched from the cache on each call; if the cache returns null, the
     * whole call changes nothing.
     */
    public static void applyFont(View view) {
        applyTypeface(view, TypefaceCache.getInstance().getDefaultTypeface(), Typeface.NORMAL);
    }

    /**
     * Each of these names, down to inject, does exactly what applyFont does whatever the name
     * says, so none of them adds padding, themes or other styling.
     */
    public static void applyFonts(View view) { applyFont(view); }
    public static void applyStyle(View view) { applyFont(view); }
    public static void applyStyles(View view) { applyFont(view); }
    public static void applyTextStyle(View view) { applyFont(view); }
    public static void applyTheme(View view) { applyFont(view); }
    public static void applyViewStyle(View view) { applyFont(view); }
    public static void applyDefaultStyle(View view) { applyFont(view); }
    public static void applyCardStyle(View view) { applyFont(view); }
    public static void applyDividerStyle(View view) { applyFont(view); }
    public static void applyPadding(View view) { applyFont(view); }
    public static void prepareView(View view) { applyFont(view); }
    public static void prepareViewTree(View view) { applyFont(view); }
    public static void setupView(View view) { applyFont(view); }
    public static void styleView(View view) { applyFont(view); }
    public static void styleViews(View view) { applyFont(view); }
    public static void styleTextView(View view) { applyFont(view); }
    public static void styleToastView(View view) { applyFont(view); }
    public static void styleTable(View view) { applyFont(view); }
    public static void styleMinLabel(View view) { applyFont(view); }
    public static void styleMaxLabel(View view) { applyFont(view); }
    public static void inject(View view) { applyFont(view); }

    /** Titles: the default font, bold. */
    public static void styleTitle(View view) {
        applyTypeface(view, TypefaceCache.getInstance().getDefaultTypeface(), Typeface.BOLD);
    }

    public static void applyTitleStyle(View view) { styleTitle(view); }

    public static void applyHeadStyle(View view) {
        applyTypeface(view, TypefaceCache.getInstance().getHemiHeadTypeface(), Typeface.NORMAL);
    }

    public static void applyRobotoItalic(View view) {
        // The face comes from getRobotoBoldItalic and the style passed is Typeface.NORMAL, so no
        // synthetic bold or slant is added on top of the face.
        applyTypeface(view, TypefaceCache.getInstance().getRobotoBoldItalic(), Typeface.NORMAL);
    }

    /**
     * A TextView gets the face and the walk stops there; a ViewGroup passes it to each child in
     * index order; any other view is skipped. A null view or a null face returns at once.
     */
    private static void applyTypeface(View view, Typeface typeface, int style) {
        if (view == null || typeface == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface, style);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface, style);
            }
        }
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** Hides a text view with no text, or a group with no visible child. */
    public static void hideIfEmpty(View view) {
        boolean empty;
        if (view instanceof TextView) {
            // Only a zero length counts as empty, so text made of a single space keeps the view
            // shown.
            empty = ((TextView) view).getText().length() == 0;
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A group with no children counts as empty and is hidden. Only GONE children count as
            // missing, so an INVISIBLE child keeps its parent shown. Calling this on two labels
            // and then on their row hides the row once both labels were hidden.
            empty = true;
            for (int i = 0; i < group.getChildCount(); i++) {
                empty &= group.getChildAt(i).getVisibility() == View.GONE;
            }
        } else {
            // Views that are neither, such as an ImageView, are never hidden here.
            empty = false;
        }
        if (empty) {
            hide(view);
        }
    }

    public static void markSelectable(View view) {
        view.setClickable(true);
        view.setFocusable(true);
    }

    /** Touching the view hides the soft keyboard; the touch goes on to the view's own listeners. */
    public static void setupKeyboardDismiss(View view) {
        // A view holds one touch listener, so this replaces any touch listener set on it before.
        view.setOnTouchListener(HIDE_KEYBOARD);
    }

    /** Every view of the tree but the text fields hides the soft keyboard when touched. */
    public static void setupUi(View view) {
        // Text fields get no listener, so touching one to type does not hide the keyboard.
        if (!(view instanceof EditText)) {
            setupKeyboardDismiss(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUi(group.getChildAt(i));
            }
        }
    }

    /** Lets the view take the system bars' insets as padding. */
    public static void applyWindowInsets(View view) {
        view.setFitsSystemWindows(true);
        // Asks the framework to dispatch insets again, so a view that was already laid out picks
        // up the padding.
        view.requestApplyInsets();
    }

    private static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown; the view's window token ties the
            // request to that window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
