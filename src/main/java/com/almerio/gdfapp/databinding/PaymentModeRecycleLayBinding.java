package com.almerio.gdfapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of payment_mode_recycle_lay. Its adapter finds the views by id, so only the root is
 * kept.
 */
public abstract class PaymentModeRecycleLayBinding extends ViewDataBinding {
  protected PaymentModeRecycleLayBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
