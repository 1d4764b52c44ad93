/*
 * Subclasses supply a layout id and two hooks that share the binding field, which stays null until
 * onCreateView assigns it, so injectView runs only after inflation and setUp only after the root
 * view has been returned to the fragment manager.
 */
package com.almerio.gdfapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base for the data-binding steps: inflates getLayoutId() into binding, calls injectView, and
 * calls setUp once the view exists.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B binding;

    public abstract int getLayoutId();

    protected abstract void injectView();

    protected abstract void setUp(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated root to the container to the fragment
        // manager.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        injectView();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(savedInstanceState);
    }
}
