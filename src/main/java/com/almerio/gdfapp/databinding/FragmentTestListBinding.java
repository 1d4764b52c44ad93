package com.almerio.gdfapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jrizani.jrspinner.JRSpinner;

/**
 * Holds the chooser, the chosen-id text and the list of fragment_test_list. Every field is final
 * and is set once in the constructor.
 */
public abstract class FragmentTestListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPriceList;

  @NonNull
  public final TextView showdata;

  @NonNull
  public final JRSpinner spnMySpinner;

  @NonNull
  public final Button testListBtn;

  /**
   * The view arguments bind by position, in field order.
   */
  protected FragmentTestListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvPriceList, TextView showdata, JRSpinner spnMySpinner, Button testListBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPriceList = rvPriceList;
    this.showdata = showdata;
    this.spnMySpinner = spnMySpinner;
    this.testListBtn = testListBtn;
  }
}
