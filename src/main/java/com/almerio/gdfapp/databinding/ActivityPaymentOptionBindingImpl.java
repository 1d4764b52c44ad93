/*
 * Resolves the payment option layout's views into the abstract binding's fields. The public
 * constructor walks the inflated tree once with mapBindings, filling a 23-entry array by the id
 * table below, and the private constructor casts each entry to its field type. Because the layout
 * declares no variables or observable fields, the rebind cycle tracks a single dirty bit:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package com.almerio.gdfapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.almerio.gdfapp.R;

@SuppressWarnings("unchecked")
public class ActivityPaymentOptionBindingImpl extends ActivityPaymentOptionBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        // Worked example: amount_txt takes slot 1, so bindings[1] is passed as the second view
        // argument and lands in amountTxt.
        sViewsWithIds.put(R.ViewIds.amount_txt, 1);
        sViewsWithIds.put(R.ViewIds.blanc_amount_txt, 2);
        sViewsWithIds.put(R.ViewIds.qr_card, 3);
        sViewsWithIds.put(R.ViewIds.vpa_ll, 4);
        sViewsWithIds.put(R.ViewIds.vpa_head, 5);
        sViewsWithIds.put(R.ViewIds.pay_upi_ll, 6);
        sViewsWithIds.put(R.ViewIds.upi_spinner, 7);
        // add_card_ll takes slot 8, yet addCardLl is the first view argument, because arguments
        // follow field order while slots follow this table.
        sViewsWithIds.put(R.ViewIds.add_card_ll, 8);
        sViewsWithIds.put(R.ViewIds.pay_upi_btn, 9);
        sViewsWithIds.put(R.ViewIds.vpa_footer, 10);
        sViewsWithIds.put(R.ViewIds.upi_ll, 11);
        sViewsWithIds.put(R.ViewIds.upi_head, 12);
        sViewsWithIds.put(R.ViewIds.upi_card, 13);
        // pay_upi_bt is slot 14 and pay_upi_btn is slot 9; their near-identical ids make these two
        // the easiest to cross.
        sViewsWithIds.put(R.ViewIds.pay_upi_bt, 14);
        sViewsWithIds.put(R.ViewIds.upi_footer, 15);
        sViewsWithIds.put(R.ViewIds.pay_gateway_ll, 16);
        sViewsWithIds.put(R.ViewIds.gateway_head, 17);
        sViewsWithIds.put(R.ViewIds.expend_payment, 18);
        sViewsWithIds.put(R.ViewIds.bt_toggle_input, 19);
        sViewsWithIds.put(R.ViewIds.lyt_expand_input, 20);
        sViewsWithIds.put(R.ViewIds.payment_recycler_mode, 21);
        // The highest slot is 22, which with the root gives the array size of 23.
        sViewsWithIds.put(R.ViewIds.gateway_footer, 22);
    }

    public ActivityPaymentOptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots are needed: the root plus the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast fails with ClassCastException if a view's type in the layout no longer matches its
     * slot.
     */
    private ActivityPaymentOptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These indices must agree with sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the root's layout tag before setRootTag marks the root with this binding.
        this.nestedContent.setTag(null);
        setRootTag(root);
        // Sets the dirty bit so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all touch; requestRebind runs outside it.
        synchronized(this) {
                // Only bit 0x1 is used, since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
