/*
 * Declares the binding of a layout with no bound views; its constructor only forwards the
 * component, root and field count to ViewDataBinding.
 */
package com.almerio.gdfapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_confirm_cutom_package, which binds no views.
 */
public abstract class FragmentConfirmCutomPackageBinding extends ViewDataBinding {
  protected FragmentConfirmCutomPackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
