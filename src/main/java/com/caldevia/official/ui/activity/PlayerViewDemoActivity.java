/*
 * Reads a video id from the launching intent and loads the YouTube embed page for that id into a
 * WebView. Back does not simply close the screen; it returns RESULT_OK with two string extras to
 * the caller.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.caldevia.official.R;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;

/**
 * Activity that plays a YouTube trailer (extra "V_ID") in the YouTube embed page
 */
public class PlayerViewDemoActivity extends BaseActivity implements SupportMarker {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String videoId = getIntent().getStringExtra("V_ID");
        CrashLogger.log("I", "video: " + videoId);

        WebView webView = findViewById(R.id.web_view_player);
        // The embedded player runs on JavaScript, so without this line the page won't play.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("ac_st_name", "ac_close");
        intent.putExtra("ac_load_activity", "ac_show_add_activity");
        // setResult has to come before finish so that the result reaches the caller when the
        // activity closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
