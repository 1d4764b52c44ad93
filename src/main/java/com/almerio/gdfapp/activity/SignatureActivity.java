package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Registration step "agreement": shows the centre's unsigned franchise agreement (PDF) and, on
 * Sign, opens SignatureActivity3, which takes the signature and submits it. The extra "mob" (the
 * centre's mobile number, absent when opened from the drawer) is passed on unchanged.
 */
public class SignatureActivity extends AppCompatActivity {

    private String mob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        mob = getIntent().getStringExtra("mob");

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ");
        progressDialog.setCancelable(false);
        progressDialog.show();

        PDFView pdfView = findViewById(R.id.pdfv);
        String agreementUrl = InterfaceConsts.Agreement + Utils.getCenterId(this);
        // The download runs off the main thread; PDFView shows the pages on the main thread.
        new Thread(() -> {
            try {
                // Left open: PDFView reads the stream when it loads the pages.
                InputStream stream = new URL(agreementUrl).openStream();
                runOnUiThread(() -> pdfView.fromStream(stream).load());
            } catch (IOException e) {
                Log.e("SignatureActivity", "agreement not loaded", e);
            }
            runOnUiThread(progressDialog::dismiss);
        }).start();

        findViewById(R.id.btn_sign).setOnClickListener(v -> {
            Intent intent = new Intent(SignatureActivity.this, SignatureActivity3.class);
            intent.putExtra("mob", mob);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        });
        findViewById(R.id.btn_mobNo).setOnClickListener(v -> finish());
    }
}
