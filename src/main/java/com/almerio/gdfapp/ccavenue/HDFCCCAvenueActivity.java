/*
 * Runs one gateway payment for an order the server has already prepared. onCreate checks the
 * Serializable "order" extra, posts its encrypted request and access code as a form to the order's
 * payment URL in a WebView, and installs the page watcher shared with WebViewActivityCCAvenue. The
 * first page that finishes on the redirect or cancel URL triggers getPaymentStatus, which asks the
 * server about the order and passes the answer to showStatus. One progress dialog serves both page
 * loads and the status query.
 */
package com.almerio.gdfapp.ccavenue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.ccavenue.model.orderDetails;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.HDFCPaymentResponse;
import com.almerio.gdfapp.retrofit.RestClient;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HDFC (CCAvenue) payment page for the order from HDFCMobileGateway/GetEncVal (extra "order"). The
 * server-encrypted request is posted to the order's payment URL in a WebView. When the gateway
 * sends the browser to the order's redirect or cancel URL, the outcome is asked from the server
 * (HDFCMobileGateway/GetPaymentStatus) and shown on the status layout; this screen never decides it.
 */
public class HDFCCCAvenueActivity extends AppCompatActivity {

    /**
     * Read once in onCreate. getPaymentStatus and showStatus both use its order id, so neither can
     * run before the null checks below pass.
     */
    private orderDetails order;
    private ProgressDialog progressDialog;
    private RestClient restClient;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hdfc_ccavenue_web);

        restClient = new RestClient();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ....");
        // Cancelable, so back closes the dialog during a slow page load or status query.
        progressDialog.setCancelable(true);

        order = (orderDetails) getIntent().getSerializableExtra("order");
        // Without a payment URL or an encrypted request there is nothing to post, and the return
        // stops onCreate before the WebView is set up.
        if (order == null || order.getPayment_url() == null || order.getEnc_val() == null) {
            Toast.makeText(this, "Order details missing.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The status is asked at most once per screen. A null or empty redirect or cancel URL
        // never matches, so in that case no query is made.
        webView.setWebViewClient(WebViewActivityCCAvenue.statusWatcher(progressDialog, order.getRedirect_url(), order.getCancel_url(),
                this::getPaymentStatus));

        try {
            // Each value is URL-encoded for the form body that postUrl sends. A missing access
            // code goes out as an empty value.
            String postData = "encRequest=" + URLEncoder.encode(order.getEnc_val(), "UTF-8")
                    + "&access_code=" + URLEncoder.encode(order.getAccess_code() == null ? "" : order.getAccess_code(), "UTF-8");
            webView.postUrl(order.getPayment_url(), postData.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // If the body cannot be built, there is no page to show, so the screen closes.
            finish();
        }
    }

    private void getPaymentStatus() {
        try {
            progressDialog.setMessage("Checking payment status...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer's success flag and message are shown exactly as the server returns them.
        restClient.getService1().getPaymentStatusHDFC(order.getOrder_id()).enqueue(new Callback<CResponse<HDFCPaymentResponse>>() {
            @Override
            public void onResponse(Call<CResponse<HDFCPaymentResponse>> call, Response<CResponse<HDFCPaymentResponse>> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    showStatus(response.body().isSuccess(), response.body().getMessage());
                } else {
                    // A non-2xx reply or an empty body counts as not completed, and the HTTP code,
                    // for example 500, is put into the message.
                    showStatus(false, "Payment status could not be checked (" + response.code() + ").");
                }
            }

            @Override
            public void onFailure(Call<CResponse<HDFCPaymentResponse>> call, Throwable t) {
                progressDialog.dismiss();
                showStatus(false, "Payment status could not be checked. " + getString(R.string.no_connection));
            }
        });
    }

    /** Replaces the web page with the server's verdict for the order. */
    private void showStatus(boolean success, String message) {
        setContentView(R.layout.activity_hdfc_payment_status);
        TextView txt_title = findViewById(R.id.txt_title);
        TextView txt_message = findViewById(R.id.txt_message);
        TextView orderId = findViewById(R.id.orderId);
        Button bt_back = findViewById(R.id.bt_back);
        txt_title.setText(success ? "Payment Successful" : "Payment Not Completed");
        txt_message.setText(message);
        orderId.setText("Order Id : " + order.getOrder_id());
        bt_back.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Used by both the system back key and the bt_back button on the status layout.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
