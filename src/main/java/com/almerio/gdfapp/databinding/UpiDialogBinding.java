/*
 * Gives typed access to the cancel button and two text views of the upi_dialog layout. inflate
 * builds that layout's tree, with or without a parent, and bind attaches to a tree that already
 * exists. Both end in a ViewDataBinding call that returns the concrete binding, whose constructor
 * fills the three final fields. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

public abstract class UpiDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView upiAmountInfoTxt;

  @NonNull
  public final TextView upiTimerTxt;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The view arguments
   * are stored unchanged.
   */
  protected UpiDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, TextView upiAmountInfoTxt, TextView upiTimerTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.upiAmountInfoTxt = upiAmountInfoTxt;
    this.upiTimerTxt = upiTimerTxt;
  }

  /**
   * attachToRoot true adds the inflated tree to root, while false only borrows root's layout
   * parameters.
   */
  @NonNull
  public static UpiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpiDialogBinding>inflateInternal(inflater, R.layout.upi_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static UpiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpiDialogBinding>inflateInternal(inflater, R.layout.upi_dialog, null, false, component);
  }

  /**
   * Only valid on the root of a tree inflated from upi_dialog, since the result is cast to this
   * type.
   */
  @NonNull
  public static UpiDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpiDialogBinding) ViewDataBinding.bind(component, view, R.layout.upi_dialog);
  }
}
