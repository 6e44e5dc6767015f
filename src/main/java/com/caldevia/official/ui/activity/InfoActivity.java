/*
 * Routes the user at launch: if a user name is already stored, it forwards straight to
 * HomeActivity with any deep-link extras; otherwise it shows the info layout, whose next buttons
 * open AddNameActivity. Both child screens use request code 411. A returned "ac_close" status is
 * copied into this activity's own result before it finishes, so a close request travels back up
 * the chain of screens.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caldevia.official.R;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.common.SupportMarker;

public class InfoActivity extends BaseActivity implements SupportMarker {
    /**
     * Deep-link type and id from the launching intent, handed on unchanged to HomeActivity when
     * this screen is skipped.
     */
    private String deepLinkType;
    private String deepLinkId;

    /**
     * Passes both deep-link extras on, even when they were null here, then finishes so Back does
     * not return to this screen.
     */
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("int_deep_link_type", deepLinkType);
        intent.putExtra("int_deep_link_id", deepLinkId);
        startActivityForResult(intent, 411);
        finish();
    }

    private void openAddName() {
        Intent intent = new Intent(this, AddNameActivity.class);
        startActivityForResult(intent, 411);
    }

    /**
     * Only a successful result for request 411 whose "ac_st_name" equals "ac_close", ignoring
     * case, closes this screen; any other result, or a null intent, leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 411 && resultCode == RESULT_OK) {
            if (data != null && "ac_close".equalsIgnoreCase(data.getStringExtra("ac_st_name"))) {
                Intent intent = new Intent();
                intent.putExtra("ac_st_name", "ac_close");
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_nxt:
            case R.id.btn_txt_nxt:
                openAddName();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deepLinkType = getIntent().getStringExtra("int_deep_link_type");
        deepLinkId = getIntent().getStringExtra("int_deep_link_id");
        String userName = AppHelper.getUserName(this);
        // A name made only of spaces trims to length 0 and keeps the user on this screen.
        if (userName.trim().length() > 0) {
            openHome();
        }
    }
}
