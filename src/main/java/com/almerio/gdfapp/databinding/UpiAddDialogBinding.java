/*
 * Gives typed access to the five views of the upi_add_dialog layout: two text fields, two buttons
 * and a spinner. The inflate overloads build the tree from that layout, and bind wraps a tree
 * already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, and only those call
 * ViewDataBinding.
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

public abstract class UpiAddDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText appNameEt;

  @NonNull
  public final Button cancelDia;

  @NonNull
  public final Button saveUpiBtn;

  @NonNull
  public final Spinner upiIdSpinner;

  @NonNull
  public final EditText vpaEt;

  /**
   * A concrete subclass supplies the views in this parameter order. Each goes to a final field, so
   * the references stay fixed for the binding's life.
   */
  protected UpiAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText appNameEt, Button cancelDia, Button saveUpiBtn, Spinner upiIdSpinner,
      EditText vpaEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appNameEt = appNameEt;
    this.cancelDia = cancelDia;
    this.saveUpiBtn = saveUpiBtn;
    this.upiIdSpinner = upiIdSpinner;
    this.vpaEt = vpaEt;
  }

  @NonNull
  public static UpiAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ViewDataBinding.inflateInternal inflates upi_add_dialog into root when attachToRoot is true.
   * Otherwise it uses root only for layout parameters. It returns the binding for the new tree.
   */
  @Deprecated
  @NonNull
  public static UpiAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpiAddDialogBinding>inflateInternal(inflater, R.layout.upi_add_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static UpiAddDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the new tree is detached and gets no layout parameters from
   * a container.
   */
  @Deprecated
  @NonNull
  public static UpiAddDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpiAddDialogBinding>inflateInternal(inflater, R.layout.upi_add_dialog, null, false, component);
  }

  @NonNull
  public static UpiAddDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view is the root of a tree inflated from upi_add_dialog.
   */
  @Deprecated
  @NonNull
  public static UpiAddDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpiAddDialogBinding) ViewDataBinding.bind(component, view, R.layout.upi_add_dialog);
  }
}
