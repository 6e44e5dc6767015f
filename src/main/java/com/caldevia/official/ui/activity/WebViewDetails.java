/*
 * Loads the URL from the URL intent extra into a WebView with JavaScript enabled, and closes when
 * the back button is tapped.
 */
package com.caldevia.official.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.caldevia.official.R;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;

/**
 * Activity for displaying WebView with a URL
 */
public class WebViewDetails extends BaseActivity implements SupportMarker {

    private final String TAG = WebViewDetails.class.getSimpleName() + ": ";

    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view_details;
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Reached through the binding class; only the back button id is handled.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_nav_back:
                closeScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String result = getIntent().getStringExtra("URL");

        CrashLogger.log("I", "result: " + result);

        // webView is assigned during super.onCreate by the ButterKnife binding, so this must come
        // after that call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(result);

    }
}
