/*
 * Parent type that ActivityLoginOtpverifyBindingImpl fills in. It adds no view fields and offers a
 * factory that inflates the layout into a new binding.
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

/**
 * Binding of activity_login_otpverify. The screen finds its views by id, so only the root is kept.
 */
public abstract class ActivityLoginOtpverifyBinding extends ViewDataBinding {
  protected ActivityLoginOtpverifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Passes a null parent with attach set to false, so the returned root belongs to no view group
   * until the caller places it.
   */
  @NonNull
  public static ActivityLoginOtpverifyBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginOtpverifyBinding>inflateInternal(inflater, R.layout.activity_login_otpverify, null, false, DataBindingUtil.getDefaultComponent());
  }
}
