package com.almerio.gdfapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of new_upi_add_dialog, whose views no screen reads.
 */
public abstract class NewUpiAddDialogBinding extends ViewDataBinding {
  protected NewUpiAddDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
