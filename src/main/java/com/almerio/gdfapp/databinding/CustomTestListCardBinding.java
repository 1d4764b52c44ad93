package com.almerio.gdfapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of custom_test_list_card. Its adapter finds the views by id, so only the root is kept.
 */
public abstract class CustomTestListCardBinding extends ViewDataBinding {
  protected CustomTestListCardBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
