/*
 * Shared base for the app's screens. onCreate inflates the layout named by the subclass through
 * getLayoutId, binds its views with ButterKnife and applies the manifest title, and onDestroy
 * releases that binding. Every resume registers the activity again as the application's
 * connectivity listener. Subclasses also inherit helpers for loading, message and no-network
 * dialogs and a connectivity check. Every touch passes through dispatchTouchEvent, which closes
 * the soft keyboard when the touch lands outside the focused text field.
 */
package com.caldevia.official.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldevia.official.MyApplication;
import com.caldevia.official.R;
import com.caldevia.official.api.NetworkUtils;
import com.caldevia.official.common.callback.ActivityUtils;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.LoadingDialog;

/**
 * Abstract because each subclass must name its layout. Subclasses must call super.onCreate before
 * touching bound view fields, because binding happens there.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetworkUtils.NetworkListener {

    static {
        // Use the vector drawable compat support for drawables loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Holds the ButterKnife binding created in onCreate; it stays null if onCreate never reached
     * binding, which is why onDestroy checks it.
     */
    private Unbinder unbinder;

    /**
     * Set by showLoading and dismissed by hideProgress. Only the latest dialog is kept, so a
     * second showLoading loses the reference to the first one.
     */
    private LoadingDialog progressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the application's shared wrapper before anything else runs,
        // so the activity resolves resources through the wrapped context.
        super.attachBaseContext(MyApplication.contextWrapper.wrap(newBase));
        CrashLogger.log("I", "attachBaseContext");
    }

    /**
     * Returns the integer resource id of the
     * Activity's layout file.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout returned by getLayoutId() as the content view
        setContentView(getLayoutId());

        // Bind views using ButterKnife
        unbinder = ButterKnife.bind(this);

        // Runs after binding, so the title is applied once the layout and views are in place.
        ActivityUtils.applyManifestTitle(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbind views with ButterKnife
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        CrashLogger.log("I", "On resume -->>>>>>>>");

        // Register for internet connectivity changes
        MyApplication.getInstance().setConnectivityListener(this);
    }

    /**
     * Builds an untitled dialog from custom_dialog_generic; the message text is placed in the
     * tv_dialog_header view, and the OK button just dismisses it.
     */
    public void showMessageDialog(String header, String message) {

        final Dialog dialog = new Dialog(this, R.style.DefaultDialogTheme);
        // The title feature must be requested before setContentView, otherwise Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_generic);

        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);
        TextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);

        tvHeader.setText(message);

        dialogBtnOK.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Keeps the returned dialog so hideProgress can dismiss it; an empty title is passed.
     */
    public void showLoading() {
        progressDialog = LoadingDialog.showProgress(this, "", "Please Wait....", true);
    }

    /**
     * Opens the no-network dialog; dismissing the loading dialog is done by hideProgress.
     */
    public void hideLoading() {
        showNoNetworkDialog();
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only acts when some view has focus. The event is always passed on to super at the end,
        // so this check never consumes a touch.
        View v = getCurrentFocus();
        if (v != null) {
            try {
                int action = event.getAction();
                // Only ACTION_UP and ACTION_MOVE are checked, so a press outside the field does
                // not close the keyboard until the finger moves or lifts.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                    // Focused views that are not EditText, or whose class is in android.webkit,
                    // are left alone.
                    if (v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
                        int scroll[] = new int[2];
                        v.getLocationOnScreen(scroll);
                        // Converts the raw screen point into the parent's coordinates: subtracting
                        // the view's screen position gives the offset inside the view, and adding
                        // getLeft/getTop shifts that offset into parent space. Example: a view at
                        // screen x 100 with left 20 and right 220, touched at raw x 50, gives x =
                        // 50 + 20 - 100 = -30, which is below 20, so the keyboard is hidden.
                        float x = event.getRawX() + v.getLeft() - scroll[0];
                        float y = event.getRawY() + v.getTop() - scroll[1];

                        // Hides keyboard when touch event happens outside of EditText
                        if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while measuring or hiding is logged, and the event still reaches
                // super.
                CrashLogger.log("I", "dispatchTouchEvent error " + e);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Requests focus for the given view and shows the soft keyboard if it took focus.
     */
    public void requestFocus(final View view) {
        // The window's soft input mode is set to always visible only when the view actually took
        // focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public void hideProgress() {

        // The null check covers a hideProgress call made before any showLoading.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Builds a new dialog on every call, so repeated calls stack several dialogs.
     */
    public void showNoNetworkDialog() {

        final Dialog dialog = new Dialog(this, R.style.DefaultDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_generic_no_nw);

        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

        dialogBtnOK.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
