/*
 * Collects the user's name. Every text change re-validates the field and enables the two next
 * controls only for a trimmed name of at least two characters. Submitting logs an analytics
 * sign-up event, saves the name through AppHelper, sets an "ac_close" result for the caller,
 * starts HomeActivity with request code 411 and finishes. A matching "ac_close" result that comes
 * back for request 411 is passed on to the caller in the same way.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.caldevia.official.R;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AddNameActivity extends BaseActivity implements SupportMarker {

    // Logger
    private final String tag = AddNameActivity.class.getSimpleName() + ": ";

    // Buttons
    Button btnNxt;
    TextView btnNxtTxt;

    // Text input views
    TextInputLayout txtInpLayName;
    TextInputEditText etUserName;

    private FirebaseAnalytics analytics;

    public void etTextChangeName(CharSequence s) {
        validateName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four conditions must hold. Any other result, or missing data, is ignored and this
        // screen stays open.
        if (requestCode == 411 && resultCode == RESULT_OK && data != null && "ac_close".equalsIgnoreCase(data.getStringExtra("ac_st_name"))) {
            Intent backIntent = new Intent();
            backIntent.putExtra("ac_st_name", "ac_close");
            setResult(RESULT_OK, backIntent);
            finish();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_nxt:
            case R.id.btn_txt_nxt:
                submitName();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Disable buttons
        btnNxt.setClickable(false);
        btnNxtTxt.setClickable(false);

        // Declare firebase analytics instance
        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_name;
    }

    void validateName() {
        // Any previous error is cleared and both controls are disabled first, so every keystroke
        // starts from the same state.
        txtInpLayName.setError(null);
        String postEntries = etUserName.getText().toString();
        // Disable buttons
        btnNxt.setClickable(false);
        btnNxtTxt.setClickable(false);
        // The trimmed length decides the outcome. "A" gives 1 and shows the error, " Al " gives 2
        // and enables both controls, and empty or blank text leaves them disabled with no error.
        if (postEntries.trim().length() > 0 && postEntries.trim().length() < 2) {
            txtInpLayName.setError(getString(R.string.error_name));
        } else if (postEntries.trim().length() > 0) {
            btnNxt.setClickable(true);
            btnNxtTxt.setClickable(true);
        }
    }

    private void submitName() {
        // Firebase sign-up event
        try {
            Bundle params = new Bundle();
            params.putString("method", "android");
            analytics.logEvent("sign_up", params);
        } catch (Exception e) {
            CrashLogger.log("I", "Analytics error " + e);
        }

        // The result is set before finish, so the caller receives "ac_close" under "ac_st_name"
        // when this screen closes.
        Intent closeIntent = new Intent();
        closeIntent.putExtra("ac_st_name", "ac_close");
        setResult(RESULT_OK, closeIntent);

        // The untrimmed text is saved, so any surrounding spaces are kept.
        AppHelper.saveUserName(this, etUserName.getText().toString());
        startActivityForResult(new Intent(this, HomeActivity.class), 411);
        finish();
    }
}
