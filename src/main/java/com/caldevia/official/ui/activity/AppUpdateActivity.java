/*
 * Shows the update layout, and onClick routes its two buttons: OK opens this app's store listing
 * in whatever app handles ACTION_VIEW, and close finishes the screen.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldevia.official.R;
import com.caldevia.official.common.SupportMarker;

/**
 * Activity that asks the user to update the app from its store page
 */
public class AppUpdateActivity extends BaseActivity implements SupportMarker {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_update;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // The link is built from getPackageName, so it follows the installed package's id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.img_btn_close:
                finish();
                break;
        }
    }
}
