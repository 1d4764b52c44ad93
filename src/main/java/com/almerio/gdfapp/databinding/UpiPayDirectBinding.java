/*
 * Gives typed access to the eight views of the upi_pay_direct layout: four text inputs, two text
 * views, a button and an image view. Callers get a binding through inflate, which builds the tree
 * from that layout, or through bind, which wraps a tree already built. The component-free
 * overloads pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding, which creates the concrete subclass and fills these final fields.
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

public abstract class UpiPayDirectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final Button idBtnMakePayment;

  @NonNull
  public final EditText idEdtAmount;

  @NonNull
  public final EditText idEdtDescription;

  @NonNull
  public final EditText idEdtName;

  @NonNull
  public final EditText idEdtUpi;

  @NonNull
  public final TextView idTVTransactionDetails;

  @NonNull
  public final TextView qrCentreName;

  /**
   * The order of the view parameters must match what the concrete subclass passes.
   * UpiPayDirectBindingImpl supplies them from bindings slots 2, 7, 3, 6, 5, 4, 8 and 1, in that
   * order.
   */
  protected UpiPayDirectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancelBtn, Button idBtnMakePayment, EditText idEdtAmount, EditText idEdtDescription,
      EditText idEdtName, EditText idEdtUpi, TextView idTVTransactionDetails,
      TextView qrCentreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.idBtnMakePayment = idBtnMakePayment;
    this.idEdtAmount = idEdtAmount;
    this.idEdtDescription = idEdtDescription;
    this.idEdtName = idEdtName;
    this.idEdtUpi = idEdtUpi;
    this.idTVTransactionDetails = idTVTransactionDetails;
    this.qrCentreName = qrCentreName;
  }

  /**
   * With attachToRoot false, root only lends layout parameters and the new tree stays detached
   * from it.
   */
  @NonNull
  public static UpiPayDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiPayDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UpiPayDirectBinding>inflateInternal(inflater, R.layout.upi_pay_direct, root, attachToRoot, component);
  }

  @NonNull
  public static UpiPayDirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with a null parent and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static UpiPayDirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpiPayDirectBinding>inflateInternal(inflater, R.layout.upi_pay_direct, null, false, component);
  }

  @NonNull
  public static UpiPayDirectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from upi_pay_direct, or the cast to this type
   * will not hold.
   */
  @Deprecated
  @NonNull
  public static UpiPayDirectBinding bind(@NonNull View view, @Nullable Object component) {
    return (UpiPayDirectBinding) ViewDataBinding.bind(component, view, R.layout.upi_pay_direct);
  }
}
