/*
 * Shows a fixed web page under a title bar with a back arrow, with a progress dialog up until the
 * page finishes loading. Back presses first walk back through the WebView's own page history. Only
 * when there is nothing left to go back to does the activity close, with a slide-out animation.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.constants.InterfaceConsts;

/**
 * Drawer "About Us": shows the company's about page (InterfaceConsts.aboutUs) in a WebView.
 * MainActivity passes TYPE=1, the only page there is.
 */
public class AboutUs extends AppCompatActivity {

    /**
     * Kept as a field because onBackPressed needs it to check and walk the page history.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        txt_action_name.setText("About Us");
        findViewById(R.id.img_action_back).setOnClickListener(v -> onBackPressed());

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // This client is only used to dismiss the dialog. Because the dialog is cancelable, the
        // user can also close it before loading ends.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
            }
        });
        webView.loadUrl(InterfaceConsts.aboutUs);
    }

    @Override
    public void onBackPressed() {
        // The title bar's back arrow calls this method too, so it also steps back through pages
        // before closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
