/*
 * Wires AddNameActivity's views from a source view. Required views are found by id, cast to the
 * field types and stored on the activity. The name field gets a text watcher that calls
 * etTextChangeName after each edit, and both next controls get debounced click listeners that
 * forward to onClick. unbind reverses this by nulling the activity's fields and detaching the
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.caldevia.official.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddNameActivity_ViewBinding implements Unbinder {
  private AddNameActivity target;

  private View etNameView;
  private TextWatcher etNameTextWatcher;
  private View btnNxtView;
  private View btnTxtNxtView;

  public AddNameActivity_ViewBinding(final AddNameActivity target, View source) {
    this.target = target;

    View view;
    target.txtInpLayName = Utils.findRequiredViewAsType(source, R.id.txtInpLay_name, "field 'txtInpLayName'", TextInputLayout.class);
    // The view is kept in etNameView so that unbind can remove the same watcher that is added
    // here.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etUserName' and method 'etTextChangeName'");
    target.etUserName = Utils.castView(view, R.id.et_name, "field 'etUserName'", TextInputEditText.class);
    etNameView = view;
    etNameTextWatcher = new TextWatcher() {
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards, with the Editable cast to CharSequence, so validation runs
      // once per edit on the final text.
      public void afterTextChanged(Editable p0) {
        target.etTextChangeName(Utils.castParam(p0, "afterTextChanged", 0, "etTextChangeName", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_nxt, "field 'btnNxt' and method 'onClick'");
    target.btnNxt = Utils.castView(view, R.id.btn_nxt, "field 'btnNxt'", Button.class);
    btnNxtView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, and doClick passes the clicked view
    // on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_txt_nxt, "field 'btnNxtTxt' and method 'onClick'");
    target.btnNxtTxt = Utils.castView(view, R.id.btn_txt_nxt, "field 'btnNxtTxt'", TextView.class);
    btnTxtNxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally before the field is nulled so its view fields can still be
    // cleared, and a null field means the bindings were already cleared.
    AddNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtInpLayName = null;
    target.etUserName = null;
    target.btnNxt = null;
    target.btnNxtTxt = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;
    btnNxtView.setOnClickListener(null);
    btnNxtView = null;
    btnTxtNxtView.setOnClickListener(null);
    btnTxtNxtView = null;
  }
}
