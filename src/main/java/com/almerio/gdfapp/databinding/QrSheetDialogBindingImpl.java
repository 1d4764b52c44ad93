/*
 * Concrete binding for qr_sheet_dialog. It locates the layout's views once, hands them to the
 * parent constructor, and keeps a dirty-flag word even though the layout binds no variables or
 * expressions. Construction maps ids to array slots, marks everything dirty and asks for a rebind.
 * executeBindings then only clears the flags, since there is nothing to push into the views.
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
public class QrSheetDialogBindingImpl extends QrSheetDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so ids
        // start at 1. For example, cancel_btn maps to 4, and bindings[4] later becomes cancelBtn.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.not_result_linear, 1);
        sViewsWithIds.put(R.ViewIds.progressBar_alert, 2);
        sViewsWithIds.put(R.ViewIds.qr_centre_name, 3);
        sViewsWithIds.put(R.ViewIds.cancel_btn, 4);
        sViewsWithIds.put(R.ViewIds.counter_txt, 5);
        sViewsWithIds.put(R.ViewIds.idIVQrcode, 6);
        sViewsWithIds.put(R.ViewIds.tn_amount, 7);
        sViewsWithIds.put(R.ViewIds.check_status_btn, 8);
        sViewsWithIds.put(R.ViewIds.share_qr_btn, 9);
        sViewsWithIds.put(R.ViewIds.bottom_sheet, 10);
    }

    public QrSheetDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size, 11, is one more than the highest slot, which is 10 for bottom_sheet. A
        // smaller size would leave no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QrSheetDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag the root carried from the layout so it is no longer treated as an unbound
        // view. setRootTag then links root to this binding, so a later bind on the same view can
        // find it.
        this.qrView.setTag(null);
        setRootTag(root);
        // The dirty-flag field starts with every bit set, but its initializer runs before this
        // line. invalidateAll here leaves it at 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, that is, from invalidateAll until
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    /**
     * The binding tracks no observable fields (a count of 0 is passed to super), so no field
     * change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
