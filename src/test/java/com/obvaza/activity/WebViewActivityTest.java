/*
 * Checks that WebViewActivity shows the "title" extra as its heading and loads the "address"
 * extra, keeps both when the activity is recreated, and finishes when cancel is pressed.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.obvaza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTitledPageAndClosesOnCancel() {
        Intent intent = new Intent()
                .putExtra("title", "Privacy")
                .putExtra("address", "http://127.0.0.1/privacy");
        ActivityController<WebViewActivity> controller =
                Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();

        assertEquals("Privacy", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        // ShadowWebView records the URL given to loadUrl; no page is fetched.
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://127.0.0.1/privacy", web.getLastLoadedUrl());

        // Turned, the screen still shows the same page.
        activity = controller.recreate().get();
        assertEquals("Privacy", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        assertEquals("http://127.0.0.1/privacy", shadowOf(activity.webView).getLastLoadedUrl());

        activity.findViewById(R.id.cancel).performClick();
        // isFinishing turns true once finish() has been called, which is what the cancel button is
        // checked for.
        assertTrue(activity.isFinishing());
    }
}
