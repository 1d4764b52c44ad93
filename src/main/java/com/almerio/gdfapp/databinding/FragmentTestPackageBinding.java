package com.almerio.gdfapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the package list of fragment_test_package. Every field is final and is set once in the
 * constructor.
 */
public abstract class FragmentTestPackageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPriceList;

  /**
   * The view arguments bind by position, in field order.
   */
  protected FragmentTestPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPriceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPriceList = rvPriceList;
  }
}
