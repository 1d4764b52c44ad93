package com.almerio.gdfapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;

/**
 * Last step of the customised-package flow: tells the centre that the package now waits for
 * approval.
 */
public class PendingApprovalFragment extends Fragment {

    public PendingApprovalFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_approval, container, false);
    }
}
