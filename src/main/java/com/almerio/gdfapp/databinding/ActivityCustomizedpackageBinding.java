package com.almerio.gdfapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rakshakhegde.stepperindicator.StepperIndicator;

/**
 * Holds the step indicator, the pager of the four steps and the next button of
 * activity_customizedpackage. Every field is final and is set once in the constructor.
 */
public abstract class ActivityCustomizedpackageBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final Button remixerButton;

  @NonNull
  public final StepperIndicator stepperIndicator;

  /**
   * The view arguments bind by position, in field order.
   */
  protected ActivityCustomizedpackageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewPager pager, Button remixerButton,
      StepperIndicator stepperIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pager = pager;
    this.remixerButton = remixerButton;
    this.stepperIndicator = stepperIndicator;
  }
}
