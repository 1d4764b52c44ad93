/*
 * Concrete binding for upi_pay_direct. It finds the layout's views once, passes eight of them to
 * the parent, and keeps the root in a private field. Construction then marks the binding dirty and
 * requests a rebind. Because the layout binds no variables or expressions, executeBindings only
 * clears the dirty flags.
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
public class UpiPayDirectBindingImpl extends UpiPayDirectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root, so the ids take slots 1 to 8. For example, idEdtAmount maps
        // to 3, and bindings[3] is passed to the parent constructor as idEdtAmount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.qr_centre_name, 1);
        sViewsWithIds.put(R.ViewIds.cancel_btn, 2);
        sViewsWithIds.put(R.ViewIds.idEdtAmount, 3);
        sViewsWithIds.put(R.ViewIds.idEdtUpi, 4);
        sViewsWithIds.put(R.ViewIds.idEdtName, 5);
        sViewsWithIds.put(R.ViewIds.idEdtDescription, 6);
        sViewsWithIds.put(R.ViewIds.idBtnMakePayment, 7);
        sViewsWithIds.put(R.ViewIds.idTVTransactionDetails, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public UpiPayDirectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover the root plus the eight ids, the highest of which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UpiPayDirectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // The root is a LinearLayout with no public field. Clearing its tag and calling setRootTag
        // replace the layout tag with a link to this binding, so a later bind on the same view can
        // find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty-flag initializer sets all bits before this call. invalidateAll narrows the
        // flags to 0x1 and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the same lock used by invalidateAll and hasPendingBindings, so
     * hasPendingBindings returns false after the first pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
