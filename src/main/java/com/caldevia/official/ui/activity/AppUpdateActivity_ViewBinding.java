/*
 * Attaches debounced click listeners to AppUpdateActivity's ok button and close image, and both
 * forward to the activity's onClick. No view fields are stored on the activity. unbind removes
 * both listeners, and a second call throws IllegalStateException because target is already null.
 */
package com.caldevia.official.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  private AppUpdateActivity target;

  private View btnOkView;
  private View imgBtnCloseView;

  public AppUpdateActivity_ViewBinding(final AppUpdateActivity target, View source) {
    this.target = target;

    View view;
    // The view references are kept only so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_close, "method 'onClick'");
    imgBtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    imgBtnCloseView.setOnClickListener(null);
    imgBtnCloseView = null;
  }
}
