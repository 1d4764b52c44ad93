package com.almerio.gdfapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

/**
 * Holds the four share buttons of layout_dialog_share_. Every field is final and is set once in
 * the constructor.
 */
public abstract class LayoutDialogShareBinding extends ViewDataBinding {
  @NonNull
  public final Button saveAsPdf;

  @NonNull
  public final Button sendAsImage;

  @NonNull
  public final Button sendAsOthers;

  @NonNull
  public final Button sendAsWhatspp;

  /**
   * The view arguments bind by position, in field order.
   */
  protected LayoutDialogShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button saveAsPdf, Button sendAsImage, Button sendAsOthers, Button sendAsWhatspp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.saveAsPdf = saveAsPdf;
    this.sendAsImage = sendAsImage;
    this.sendAsOthers = sendAsOthers;
    this.sendAsWhatspp = sendAsWhatspp;
  }

  @NonNull
  public static LayoutDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved.
    return ViewDataBinding.<LayoutDialogShareBinding>inflateInternal(inflater, R.layout.layout_dialog_share_, null, false, DataBindingUtil.getDefaultComponent());
  }
}
