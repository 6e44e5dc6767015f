/*
 * Fills HomeActivity's pager, tab layout, user name label and search field by looking up required
 * views by id and casting them, without attaching any listeners. unbind nulls those four fields
 * and throws IllegalStateException if it is called a second time.
 */
package com.caldevia.official.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldevia.official.R;
import com.caldevia.official.ui.adapter.SwipeDisabledViewPager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", SwipeDisabledViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_2, "field 'tvUserName'", TextView.class);
    // The search field is bound from the view with id et_name.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etSearch'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps access to the activity after the field is cleared.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvUserName = null;
    target.etSearch = null;
  }
}
