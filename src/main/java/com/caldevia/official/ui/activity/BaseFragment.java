/*
 * Gives fragments the same helpers that BaseActivity gives screens. On each resume the fragment
 * registers itself as the application's connectivity listener. Once the host activity exists, it
 * applies the manifest title to that activity. It provides the same loading, no-network and
 * connectivity helpers, plus a keyboard hider. Subclasses must also implement loadByYearAndGenre,
 * which receives the year and genre picked in a filter dialog.
 */
package com.caldevia.official.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.caldevia.official.MyApplication;
import com.caldevia.official.R;
import com.caldevia.official.api.NetworkUtils;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.common.callback.ActivityUtils;
import com.caldevia.official.common.callback.LoadingDialog;

public abstract class BaseFragment extends Fragment implements NetworkUtils.NetworkListener {

    static {
        // Use the vector drawable compat support for drawables loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Set by showLoading and dismissed by hideProgress; a second showLoading replaces the
     * reference.
     */
    private LoadingDialog progressDialog;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title is applied here because onActivityCreated runs after the host activity has
        // finished its onCreate.
        ActivityUtils.applyManifestTitle(getActivity());
    }

    public void showLoading() {
        progressDialog = LoadingDialog.showProgress(getActivity(), "", "Please Wait....", true);
    }

    public void hideLoading() {
        showNoNetworkDialog();
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public void hideKeyboard() {
        // requireActivity throws IllegalStateException when the fragment is not attached; when no
        // view has focus, nothing happens.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the focused view's window token, whereas BaseActivity uses the decor view's
            // application window token.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideProgress() {

        if (progressDialog != null) progressDialog.dismiss();
    }

    public void showNoNetworkDialog() {

        // Built the same way as BaseActivity's no-network dialog, using the fragment's context.
        final Dialog dialog = new Dialog(getContext(), R.style.DefaultDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_generic_no_nw);

        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);

        dialogBtnOK.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Loads the list filtered by the year and genre chosen in the filter dialog
     */
    protected abstract void loadByYearAndGenre(String year, Genre genre);
}
