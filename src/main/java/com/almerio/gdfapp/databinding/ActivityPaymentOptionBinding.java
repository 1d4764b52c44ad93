/*
 * Gives the payment option screen typed access to 23 views of activity_payment_option. A generated
 * subclass finds each view and passes it to the protected constructor, which stores it in a public
 * final field, and inflate builds that subclass from the layout. Nothing is bound from data, so
 * callers drive the screen only through these fields.
 */
package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;

/**
 * Holds the payment choices of activity_payment_option; the root scroll view is nestedContent.
 * Every field is final and is set once in the constructor.
 */
public abstract class ActivityPaymentOptionBinding extends ViewDataBinding {
  /**
   * The constructor's view parameters follow the fields' alphabetical order, not the slot numbers
   * the subclass uses, so addCardLl comes first.
   */
  @NonNull
  public final LinearLayout addCardLl;

  @NonNull
  public final TextView amountTxt;

  @NonNull
  public final TextView blancAmountTxt;

  @NonNull
  public final ImageButton btToggleInput;

  @NonNull
  public final LinearLayout expendPayment;

  @NonNull
  public final TextView gatewayFooter;

  @NonNull
  public final TextView gatewayHead;

  @NonNull
  public final LinearLayout lytExpandInput;

  /**
   * The root view, slot 0 of the subclass's bindings array, is the one field that is not a child
   * view.
   */
  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final LinearLayout payGatewayLl;

  /**
   * payUpiBt and payUpiBtn are separate buttons from the ids pay_upi_bt and pay_upi_btn; both are
   * Button, so swapping their arguments would still compile.
   */
  @NonNull
  public final Button payUpiBt;

  @NonNull
  public final Button payUpiBtn;

  @NonNull
  public final LinearLayout payUpiLl;

  /**
   * Only the view is held here; this class sets no adapter on it.
   */
  @NonNull
  public final RecyclerView paymentRecyclerMode;

  @NonNull
  public final CardView qrCard;

  @NonNull
  public final CardView upiCard;

  @NonNull
  public final TextView upiFooter;

  @NonNull
  public final TextView upiHead;

  @NonNull
  public final LinearLayout upiLl;

  @NonNull
  public final Spinner upiSpinner;

  @NonNull
  public final TextView vpaFooter;

  @NonNull
  public final TextView vpaHead;

  @NonNull
  public final LinearLayout vpaLl;

  /**
   * The view arguments bind by position, in field order.
   */
  protected ActivityPaymentOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addCardLl, TextView amountTxt, TextView blancAmountTxt,
      ImageButton btToggleInput, LinearLayout expendPayment, TextView gatewayFooter,
      TextView gatewayHead, LinearLayout lytExpandInput, NestedScrollView nestedContent,
      LinearLayout payGatewayLl, Button payUpiBt, Button payUpiBtn, LinearLayout payUpiLl,
      RecyclerView paymentRecyclerMode, CardView qrCard, CardView upiCard, TextView upiFooter,
      TextView upiHead, LinearLayout upiLl, Spinner upiSpinner, TextView vpaFooter,
      TextView vpaHead, LinearLayout vpaLl) {
    // Passes the local field count on; the subclass gives 0, as the layout has no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addCardLl = addCardLl;
    this.amountTxt = amountTxt;
    this.blancAmountTxt = blancAmountTxt;
    this.btToggleInput = btToggleInput;
    this.expendPayment = expendPayment;
    this.gatewayFooter = gatewayFooter;
    this.gatewayHead = gatewayHead;
    this.lytExpandInput = lytExpandInput;
    this.nestedContent = nestedContent;
    this.payGatewayLl = payGatewayLl;
    this.payUpiBt = payUpiBt;
    this.payUpiBtn = payUpiBtn;
    this.payUpiLl = payUpiLl;
    this.paymentRecyclerMode = paymentRecyclerMode;
    this.qrCard = qrCard;
    this.upiCard = upiCard;
    this.upiFooter = upiFooter;
    this.upiHead = upiHead;
    this.upiLl = upiLl;
    this.upiSpinner = upiSpinner;
    this.vpaFooter = vpaFooter;
    this.vpaHead = vpaHead;
    this.vpaLl = vpaLl;
  }

  /**
   * The root returned this way has no parent, so the caller must attach it, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityPaymentOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved.
    return ViewDataBinding.<ActivityPaymentOptionBinding>inflateInternal(inflater, R.layout.activity_payment_option, null, false, DataBindingUtil.getDefaultComponent());
  }
}
