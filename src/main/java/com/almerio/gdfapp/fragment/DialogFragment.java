/*
 * Shows a share dialog with four buttons, each forwarding the user's choice (save as PDF or image,
 * send through WhatsApp or other apps) to a matching handler on the host activity; the dialog
 * itself performs no saving or sending.
 */
package com.almerio.gdfapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerio.gdfapp.activity.PaymentOptionActivity;
import com.almerio.gdfapp.databinding.LayoutDialogShareBinding;
import com.almerio.gdfapp.interface_gd.OnShareFile;

public class DialogFragment extends androidx.fragment.app.DialogFragment {

    View view;
    OnShareFile OnShareFile;
    LayoutDialogShareBinding binding;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutDialogShareBinding.inflate(getLayoutInflater());
        view = binding.getRoot();

        // Every listener casts getActivity() to PaymentOptionActivity, so this dialog must only be
        // shown from that activity or a click throws ClassCastException.
        binding.saveAsPdf.setOnClickListener(view -> {
            ((PaymentOptionActivity) getActivity()).onSaveAsPdf();
        });

        binding.sendAsOthers.setOnClickListener(view -> {
            ((PaymentOptionActivity) getActivity()).onSentAsOthers();
        });

        binding.sendAsWhatspp.setOnClickListener(view -> {
            ((PaymentOptionActivity) getActivity()).onSentAsWhatsApp();
        });

        binding.sendAsImage.setOnClickListener(view -> {
            ((PaymentOptionActivity) getActivity()).onSaveAsImage();
        });

        return view;
    }

}
