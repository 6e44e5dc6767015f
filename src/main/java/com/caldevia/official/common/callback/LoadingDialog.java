/*
 * Shows a spinner dialog styled with the app's progressDialog theme. The short showProgress
 * overload delegates to the full one as non-cancelable with no cancel listener. The full overload
 * creates a new dialog on each call, sets its title, cancel behavior and listener, adds a
 * wrap-content ProgressBar as its content, then shows it and returns it. The caller keeps that
 * reference in order to dismiss the dialog.
 */
package com.caldevia.official.common.callback;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.caldevia.official.R;

/**
 * Class LoadingDialog - Dialog to show loading screen
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(@NonNull final Context context) {
        super(context, R.style.progressDialog);
    }

    @SuppressWarnings("UnusedReturnValue")
    public static LoadingDialog showProgress(@NonNull final Context context, final CharSequence title, final CharSequence message, final boolean indeterminate) {
        return showProgress(context, title, message, indeterminate, false, null);
    }

    public static LoadingDialog showProgress(@NonNull final Context context, final CharSequence title, final CharSequence message, final boolean indeterminate, final boolean cancelable, final DialogInterface.OnCancelListener cancelListener) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.addContentView(new ProgressBar(context), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        return dialog;
    }
}
