/*
 * Supplies only the layout resource for the custom package confirmation screen to BaseFragment;
 * both the view-injection and setup hooks are left empty.
 */
package com.almerio.gdfapp.fragment;

import android.os.Bundle;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.databinding.FragmentConfirmCutomPackageBinding;

public class ConfirmCutomPackageFragment extends BaseFragment<FragmentConfirmCutomPackageBinding> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirm_cutom_package;
    }

    @Override
    protected void injectView() {

    }

    @Override
    protected void setUp(Bundle savedInstanceState) {

    }
}
