/*
 * Connects the two next-button views in the info layout to InfoActivity.onClick through debouncing
 * click listeners, and keeps the views so unbind can detach the listeners and drop the references.
 */
package com.caldevia.official.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;

public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View nxtButton;
  private View txtNxtButton;

  /**
   * Both ids must exist in source; a missing one makes findRequiredView throw, with the bound
   * method named in the message.
   */
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;
    (nxtButton = Utils.findRequiredView(source, R.id.btn_nxt, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    (txtNxtButton = Utils.findRequiredView(source, R.id.btn_txt_nxt, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    nxtButton.setOnClickListener(null);
    nxtButton = null;
    txtNxtButton.setOnClickListener(null);
    txtNxtButton = null;
  }
}
