/*
 * Binds WebViewDetails to its layout: it assigns the web view field from my_web_view and routes
 * back-button clicks to onClick with a debounce. unbind clears both and throws if it is called a
 * second time.
 */
package com.caldevia.official.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;

public class WebViewDetails_ViewBinding implements Unbinder {
  private WebViewDetails target;

  private View viewImgBtnNavBack;

  public WebViewDetails_ViewBinding(final WebViewDetails target, View source) {
    this.target = target;

    View view;
    // Throws if my_web_view is missing from the layout or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_nav_back, "method 'onClick'");
    viewImgBtnNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewDetails target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first is what makes any later unbind call throw.
    this.target = null;

    target.webView = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    viewImgBtnNavBack.setOnClickListener(null);
    viewImgBtnNavBack = null;
  }
}
