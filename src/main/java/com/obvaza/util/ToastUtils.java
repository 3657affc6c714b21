/*
 * Builds and shows custom toasts from R.layout.toast_layout, using the application instance as
 * context. Every public show method goes through makeToast, which fills an icon, a title and an
 * optional detail line. The caller then sets the duration and shows the toast. Exceptions from
 * building or showing inside the try blocks are swallowed. Methods without an icon parameter use
 * ic_action_no or ic_action_warning. Helpers that take a resource id or a fixed message resolve
 * the text with getString first.
 */
package com.obvaza.util;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

public class ToastUtils {

    /**
     * A toast view has no parent, so inflating with a null root is intended here.
     */
    @SuppressLint("InflateParams")
    private static Toast makeToast(String title, String detail, int resId) {
        ObvaZaApplication appContext = ObvaZaApplication.getInstance();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        Toast toast = new Toast(appContext);
        int xOffset = 0;
        int yOffset = 0;
        // Pinned to the bottom edge with no horizontal or vertical offset.
        toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        View layout = inflater.inflate(R.layout.toast_layout, null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView tvTitle = (TextView) layout.findViewById(R.id.text);
        TextView tvDetail = (TextView) layout.findViewById(R.id.detail);
        // String.valueOf turns a null title into the visible text "null".
        tvTitle.setText(String.valueOf(title));
        image.setImageResource(resId);
        // A null detail hides the second line with GONE so it takes no space. Otherwise VISIBLE is
        // set explicitly, so the line always shows when there is text.
        if (detail == null) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setText(detail);
            tvDetail.setVisibility(View.VISIBLE);
        }
        toast.setView(layout);
        // Fonts are applied to both views, even when the detail view is hidden.
        ViewUtils.applyFont(tvTitle);
        ViewUtils.applyFont(tvDetail);
        return toast;
    }

    public static void showLongWithIcon(String title, int resId) {
        // Any exception from inflating, building or showing is ignored, so callers never see a
        // toast failure.
        try {
            Toast toast = makeToast(title, null, resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showShortWithIcon(String title, int resId) {
        try {
            Toast toast = makeToast(title, null, resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showLongWithIconAndDetail(String title, String detail, int resId) {
        try {
            Toast toast = makeToast(title, detail, resId);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showShortWithIconAndDetail(String title, String detail, int resId) {
        try {
            Toast toast = makeToast(title, detail, resId);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showGenericError() {
        ObvaZaApplication appContext = ObvaZaApplication.getInstance();
        // Uses the ic_action_no icon through showLong.
        showLong(appContext.getString(R.string.unexpected_error_try_again));
    }

    public static void showLong(String title) {
        try {
            Toast toast = makeToast(title, null, R.drawable.ic_action_no);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showLongWithDetail(String title, String detail) {
        try {
            Toast toast = makeToast(title, detail, R.drawable.ic_action_no);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showNotice() {
        ObvaZaApplication appContext = ObvaZaApplication.getInstance();
        // Shares the same error icon as showGenericError, even though it is a notice.
        showLong(appContext.getString(R.string.please_check_later));
    }

    public static void showFallbackError() {
        ObvaZaApplication appContext = ObvaZaApplication.getInstance();
        // Uses the warning icon, unlike showGenericError and showNotice.
        showLongWithDefaultIcon(appContext.getString(R.string.fail_refresh));
    }

    public static void showResourceMessage(int id) {
        // The id must name a string resource. getString runs outside any try, so an unknown id
        // throws Resources.NotFoundException to the caller instead of being swallowed.
        ObvaZaApplication appContext = ObvaZaApplication.getInstance();
        showLongWithDefaultIcon(appContext.getString(id));
    }

    public static void showLongWithDefaultIcon(String title) {
        try {
            // Only this method replaces a null title, with the fail_refresh text, so it never
            // shows "null".
            if (title == null) {
                title = ObvaZaApplication.getInstance().getString(R.string.fail_refresh);
            }
            Toast toast = makeToast(title, null, R.drawable.ic_action_warning);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void showLongWithDetailDefaultIcon(String title, String detail) {
        try {
            // Same as showLongWithDetail, but with the warning icon instead of ic_action_no.
            Toast toast = makeToast(title, detail, R.drawable.ic_action_warning);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            // Ignore
        }
    }

}
