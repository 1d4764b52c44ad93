/*
 * Connects the four share buttons of layout_dialog_share_ to LayoutDialogShareBinding. mapBindings
 * uses the static table to place each button in a slot of a five-slot array. The private
 * constructor then passes the slots to the parent in its field order. mDirtyFlags, guarded by this
 * binding's lock, tracks pending rebinds. With no variables, a rebind only resets it.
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
public class LayoutDialogShareBindingImpl extends LayoutDialogShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ids
        // start at 1.
        sViewsWithIds = new SparseIntArray();
        // The slots follow this table, not the parent's alphabetical field order.
        sViewsWithIds.put(R.ViewIds.save_as_pdf, 1);
        sViewsWithIds.put(R.ViewIds.send_as_whatspp, 2);
        sViewsWithIds.put(R.ViewIds.send_as_others, 3);
        sViewsWithIds.put(R.ViewIds.send_as_image, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutDialogShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots are needed: the root plus the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Worked case: send_as_image is slot 4, and sendAsImage is the second view parameter, so
     * bindings[4] is passed second. send_as_whatspp (slot 2) goes last as sendAsWhatspp. All four
     * are Buttons, so a swapped index would not throw; it would silently wire the wrong button.
     */
    private LayoutDialogShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These indices must agree with sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            );
        // Slot 0 is the root LinearLayout. It loses its tag, and setRootTag records this binding
        // on it so DataBindingUtil.getBinding can find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 0x1 with a rebind requested, so hasPendingBindings returns true from
        // the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used, since the layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        // Reports true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is tracked, since the field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes no button, because the layout has no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
