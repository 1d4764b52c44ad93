/*
 * Picks the binding class for one of this app's inflated layouts. It turns an Android layout
 * resource ID into a small local number, then checks the root view's tag against the one tag
 * string that layout must carry. The same tag strings feed a reverse table from tag to resource
 * ID, and a one-entry table maps ID 0 to the name "_all". The layout ID table, the switch cases
 * and the tag table must list the same fifteen layouts with matching strings; a layout listed in
 * only some of them is not bound.
 */
package com.almerio.gdfapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.databinding.ActivityCustomizedpackageBindingImpl;
import com.almerio.gdfapp.databinding.ActivityLoginOtpverifyBindingImpl;
import com.almerio.gdfapp.databinding.ActivityPaymentOptionBindingImpl;
import com.almerio.gdfapp.databinding.CustomTestListCardBindingImpl;
import com.almerio.gdfapp.databinding.FragmentConfirmCutomPackageBindingImpl;
import com.almerio.gdfapp.databinding.FragmentTestListBindingImpl;
import com.almerio.gdfapp.databinding.FragmentTestPackageBindingImpl;
import com.almerio.gdfapp.databinding.LayoutDialogShareBindingImpl;
import com.almerio.gdfapp.databinding.NewUpiAddDialogBindingImpl;
import com.almerio.gdfapp.databinding.PaymentModeRecycleLayBindingImpl;
import com.almerio.gdfapp.databinding.QrAmountDialogBindingImpl;
import com.almerio.gdfapp.databinding.QrSheetDialogBindingImpl;
import com.almerio.gdfapp.databinding.UpiAddDialogBindingImpl;
import com.almerio.gdfapp.databinding.UpiDialogBindingImpl;
import com.almerio.gdfapp.databinding.UpiPayDirectBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 15 with no gaps, and 0 stays unused because SparseIntArray.get
   * returns 0 for a missing key, so a new layout needs the next unused positive number.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMIZEDPACKAGE = 1;

  private static final int LAYOUT_ACTIVITYLOGINOTPVERIFY = 2;

  private static final int LAYOUT_ACTIVITYPAYMENTOPTION = 3;

  private static final int LAYOUT_CUSTOMTESTLISTCARD = 4;

  private static final int LAYOUT_FRAGMENTCONFIRMCUTOMPACKAGE = 5;

  private static final int LAYOUT_FRAGMENTTESTLIST = 6;

  private static final int LAYOUT_FRAGMENTTESTPACKAGE = 7;

  private static final int LAYOUT_LAYOUTDIALOGSHARE = 8;

  private static final int LAYOUT_NEWUPIADDDIALOG = 9;

  private static final int LAYOUT_PAYMENTMODERECYCLELAY = 10;

  private static final int LAYOUT_QRAMOUNTDIALOG = 11;

  private static final int LAYOUT_QRSHEETDIALOG = 12;

  private static final int LAYOUT_UPIADDDIALOG = 13;

  private static final int LAYOUT_UPIDIALOG = 14;

  private static final int LAYOUT_UPIPAYDIRECT = 15;

  /**
   * Maps R.layout IDs to the local numbers above; the capacity of 15 matches the fifteen puts in
   * the static block, which runs once when the class is initialized.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.activity_customizedpackage, LAYOUT_ACTIVITYCUSTOMIZEDPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.activity_login_otpverify, LAYOUT_ACTIVITYLOGINOTPVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.activity_payment_option, LAYOUT_ACTIVITYPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.custom_test_list_card, LAYOUT_CUSTOMTESTLISTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.fragment_confirm_cutom_package, LAYOUT_FRAGMENTCONFIRMCUTOMPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.fragment_test_list, LAYOUT_FRAGMENTTESTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.fragment_test_package, LAYOUT_FRAGMENTTESTPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.layout_dialog_share_, LAYOUT_LAYOUTDIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.new_upi_add_dialog, LAYOUT_NEWUPIADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.payment_mode_recycle_lay, LAYOUT_PAYMENTMODERECYCLELAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.qr_amount_dialog, LAYOUT_QRAMOUNTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.qr_sheet_dialog, LAYOUT_QRSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.upi_add_dialog, LAYOUT_UPIADDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.upi_dialog, LAYOUT_UPIDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.almerio.gdfapp.R.layout.upi_pay_direct, LAYOUT_UPIPAYDIRECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID from another module or library is not a key here, so get yields 0 and the method
    // skips straight to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must be a string naming the layout folder and file with a "_0" suffix,
      // for example "layout/qr_amount_dialog_0" for R.layout.qr_amount_dialog; a view with no tag
      // fails at once with a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
      // naming the received tag. For example, R.layout.upi_dialog gives 14, and tag
      // "layout/upi_dialog_0" builds UpiDialogBindingImpl, while tag "layout/upi_pay_direct_0"
      // throws, so a view is never bound with another layout's class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMIZEDPACKAGE: {
          if ("layout/activity_customizedpackage_0".equals(tag)) {
            return new ActivityCustomizedpackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customizedpackage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINOTPVERIFY: {
          if ("layout/activity_login_otpverify_0".equals(tag)) {
            return new ActivityLoginOtpverifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_otpverify is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTOPTION: {
          if ("layout/activity_payment_option_0".equals(tag)) {
            return new ActivityPaymentOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMTESTLISTCARD: {
          if ("layout/custom_test_list_card_0".equals(tag)) {
            return new CustomTestListCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_test_list_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONFIRMCUTOMPACKAGE: {
          if ("layout/fragment_confirm_cutom_package_0".equals(tag)) {
            return new FragmentConfirmCutomPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_confirm_cutom_package is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTLIST: {
          if ("layout/fragment_test_list_0".equals(tag)) {
            return new FragmentTestListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTPACKAGE: {
          if ("layout/fragment_test_package_0".equals(tag)) {
            return new FragmentTestPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_package is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIALOGSHARE: {
          // The layout name already ends in an underscore, so appending "_0" gives the double
          // underscore in this tag.
          if ("layout/layout_dialog_share__0".equals(tag)) {
            return new LayoutDialogShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dialog_share_ is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWUPIADDDIALOG: {
          if ("layout/new_upi_add_dialog_0".equals(tag)) {
            return new NewUpiAddDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_upi_add_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTMODERECYCLELAY: {
          if ("layout/payment_mode_recycle_lay_0".equals(tag)) {
            return new PaymentModeRecycleLayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_mode_recycle_lay is invalid. Received: " + tag);
        }
        case  LAYOUT_QRAMOUNTDIALOG: {
          if ("layout/qr_amount_dialog_0".equals(tag)) {
            return new QrAmountDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qr_amount_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_QRSHEETDIALOG: {
          if ("layout/qr_sheet_dialog_0".equals(tag)) {
            return new QrSheetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qr_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_UPIADDDIALOG: {
          // Only the "layout-v21" tag is accepted for this layout, so a root view tagged
          // "layout/upi_add_dialog_0" throws here; the reverse table below uses the same string.
          if ("layout-v21/upi_add_dialog_0".equals(tag)) {
            return new UpiAddDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upi_add_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_UPIDIALOG: {
          if ("layout/upi_dialog_0".equals(tag)) {
            return new UpiDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upi_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_UPIPAYDIRECT: {
          if ("layout/upi_pay_direct_0".equals(tag)) {
            return new UpiPayDirectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upi_pay_direct is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP, since the table holds
    // only the values 1 to 15 and every case of the switch returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For one of this app's layouts only the first view's tag is checked for null. No binding is
      // built from several root views, so every path through this method that does not throw
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout ID, for example "layout/fragment_test_list_0"
   * gives R.layout.fragment_test_list.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which Android never uses as a resource ID.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds boxed Integers, so the null check must come before unboxing; returning tmpVal
    // directly for an unknown tag would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID other than 0, so only 0 yields a name, "_all",
    // matching BR._all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds new instances on each call, one mapper from the data-binding base adapters and one from
   * the signature pad library, so layouts from those modules are resolved by their own mappers.
   * The list capacity of 2 matches these two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is built only when convertBrIdToString first reads sKeys, not
   * when the outer class is initialized.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Likewise built on the first getLayoutId call. Each key must equal the tag that getDataBinder
   * checks for its layout, and each value must equal the resource ID used in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_customizedpackage_0", com.almerio.gdfapp.R.layout.activity_customizedpackage);
      sKeys.put("layout/activity_login_otpverify_0", com.almerio.gdfapp.R.layout.activity_login_otpverify);
      sKeys.put("layout/activity_payment_option_0", com.almerio.gdfapp.R.layout.activity_payment_option);
      sKeys.put("layout/custom_test_list_card_0", com.almerio.gdfapp.R.layout.custom_test_list_card);
      sKeys.put("layout/fragment_confirm_cutom_package_0", com.almerio.gdfapp.R.layout.fragment_confirm_cutom_package);
      sKeys.put("layout/fragment_test_list_0", com.almerio.gdfapp.R.layout.fragment_test_list);
      sKeys.put("layout/fragment_test_package_0", com.almerio.gdfapp.R.layout.fragment_test_package);
      sKeys.put("layout/layout_dialog_share__0", com.almerio.gdfapp.R.layout.layout_dialog_share_);
      sKeys.put("layout/new_upi_add_dialog_0", com.almerio.gdfapp.R.layout.new_upi_add_dialog);
      sKeys.put("layout/payment_mode_recycle_lay_0", com.almerio.gdfapp.R.layout.payment_mode_recycle_lay);
      sKeys.put("layout/qr_amount_dialog_0", com.almerio.gdfapp.R.layout.qr_amount_dialog);
      sKeys.put("layout/qr_sheet_dialog_0", com.almerio.gdfapp.R.layout.qr_sheet_dialog);
      sKeys.put("layout-v21/upi_add_dialog_0", com.almerio.gdfapp.R.layout.upi_add_dialog);
      sKeys.put("layout/upi_dialog_0", com.almerio.gdfapp.R.layout.upi_dialog);
      sKeys.put("layout/upi_pay_direct_0", com.almerio.gdfapp.R.layout.upi_pay_direct);
    }
  }
}
