package com.caldevia.official.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.caldevia.official.MyApplication;
import com.caldevia.official.R;
import com.caldevia.official.api.NetworkUtils;
import com.caldevia.official.common.callback.ActivityUtils;
import com.caldevia.official.common.callback.LoadingDialog;

public abstract class BaseFragment extends Fragment implements NetworkUtils.NetworkListener {

    static {
        // Use the vector drawable compat support for drawables loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private LoadingDialog progressDialog;

    @Override
    public void T() {
        super.T();
    }

    @Override
    public void Y() {
        super.Y();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        ActivityUtils.applyManifestTitle(i());
    }

    public void showLoading() {
        progressDialog = LoadingDialog.showProgress(i(), "", "Please Wait....", true);
    }

    public void hideLoading() {
        showNoNetworkDialog();
    }

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public void hideProgress() {

        if (progressDialog != null) progressDialog.dismiss();
    }

    public void showNoNetworkDialog() {

        final Dialog dialog = new Dialog(p(), R.style.DefaultDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.custom_dialog_generic_no_nw);

        Button dialogBtnOK = dialog.findViewById(R.id.btn_ok);
        TextView tvHeader = (TextView) dialog.findViewById(R.id.tv_dialog_header);

        dialogBtnOK.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }
}
