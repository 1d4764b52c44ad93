package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

/**
 * Holds the amount field and the two buttons of qr_amount_dialog. Every field is final and is set
 * once in the constructor.
 */
public abstract class QrAmountDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText amountEt;

  @NonNull
  public final Button cancelDia;

  @NonNull
  public final Button qrGenBtn;

  /**
   * The view arguments bind by position, in field order.
   */
  protected QrAmountDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText amountEt, Button cancelDia, Button qrGenBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountEt = amountEt;
    this.cancelDia = cancelDia;
    this.qrGenBtn = qrGenBtn;
  }

  @NonNull
  public static QrAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved.
    return ViewDataBinding.<QrAmountDialogBinding>inflateInternal(inflater, R.layout.qr_amount_dialog, null, false, DataBindingUtil.getDefaultComponent());
  }
}
