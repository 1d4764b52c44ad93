/*
 * Gives typed access to the eleven views of the qr_sheet_dialog layout and offers ways to create
 * that access. The inflate methods build the view tree from the layout resource, and bind wraps a
 * tree that already exists. In both cases ViewDataBinding returns the concrete subclass, whose
 * constructor fills the final view fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, and only those deprecated
 * overloads call ViewDataBinding.
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

public abstract class QrSheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final Button checkStatusBtn;

  @NonNull
  public final TextView counterTxt;

  @NonNull
  public final ImageView idIVQrcode;

  @NonNull
  public final LinearLayout notResultLinear;

  @NonNull
  public final ProgressBar progressBarAlert;

  @NonNull
  public final TextView qrCentreName;

  /**
   * Holds the layout's root view. QrSheetDialogBindingImpl passes bindings[0], the root, into this
   * parameter, so the root of qr_sheet_dialog must be a CardView or the cast there fails.
   */
  @NonNull
  public final CardView qrView;

  @NonNull
  public final Button shareQrBtn;

  @NonNull
  public final TextView tnAmount;

  /**
   * Each view reference is stored once in a final field, so the views a binding exposes never
   * change after construction. _localFieldCount goes to ViewDataBinding as the number of
   * observable fields it tracks.
   */
  protected QrSheetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomSheet, ImageView cancelBtn, Button checkStatusBtn, TextView counterTxt,
      ImageView idIVQrcode, LinearLayout notResultLinear, ProgressBar progressBarAlert,
      TextView qrCentreName, CardView qrView, Button shareQrBtn, TextView tnAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.cancelBtn = cancelBtn;
    this.checkStatusBtn = checkStatusBtn;
    this.counterTxt = counterTxt;
    this.idIVQrcode = idIVQrcode;
    this.notResultLinear = notResultLinear;
    this.progressBarAlert = progressBarAlert;
    this.qrCentreName = qrCentreName;
    this.qrView = qrView;
    this.shareQrBtn = shareQrBtn;
    this.tnAmount = tnAmount;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the inflated tree is not
   * added to it. With true, the tree becomes a child of root. Either way the binding's getRoot()
   * gives the inflated root.
   */
  @NonNull
  public static QrSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QrSheetDialogBinding>inflateInternal(inflater, R.layout.qr_sheet_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static QrSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrSheetDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<QrSheetDialogBinding>inflateInternal(inflater, R.layout.qr_sheet_dialog, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from qr_sheet_dialog, because the binding found
   * for it is cast to this type.
   */
  @NonNull
  public static QrSheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QrSheetDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrSheetDialogBinding) ViewDataBinding.bind(component, view, R.layout.qr_sheet_dialog);
  }
}
