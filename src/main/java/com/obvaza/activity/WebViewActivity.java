/*
 * Shows a web page under a title bar, given a title and address through start. Both values come
 * from the intent or, after recreation, from the saved state, and the WebView is destroyed
 * together with the activity.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.obvaza.R;

public class WebViewActivity extends Activity {

    WebView webView;

    public static void start(Context context, String title, String address) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The "title" and "address" keys must match those read in onCreate and written in
        // onSaveInstanceState.
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title;
        String address;

        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            address = savedInstanceState.getString("address");
        } else {
            title = getIntent().getStringExtra("title");
            address = getIntent().getStringExtra("address");
        }
        TextView label = (TextView) findViewById(R.id.label);
        label.setText(title);
        webView = (WebView) findViewById(R.id.web);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(address);

        findViewById(R.id.cancel).setOnClickListener(new WebViewCloseListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Values are copied from the launching intent, not from the page now shown, so recreation
        // reloads the original address.
        outState.putString("title", getIntent().getStringExtra("title"));
        outState.putString("address", getIntent().getStringExtra("address"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super so the WebView's resources are released once the activity is torn
        // down.
        webView.destroy();
    }
}
