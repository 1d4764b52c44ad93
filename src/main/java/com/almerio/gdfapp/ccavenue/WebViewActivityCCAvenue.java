/*
 * Builds a gateway payment form from string extras, posts it, and then shows the server's verdict.
 * onCreate encrypts "amount=…&currency=…" with the Base64 RSA key from the extras. It form-encodes
 * the order fields, the ciphertext as enc_val and the billing fields, and posts them to TRANS_URL.
 * statusWatcher, which HDFCCCAvenueActivity also uses, tracks page loads and calls
 * getPaymentStatus once the browser reaches the redirect or cancel URL. The reply goes to
 * showStatus, whose OK button closes the screen.
 */
package com.almerio.gdfapp.ccavenue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.retrofit.RestClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CCAvenue payment page. AddMoneyActivity hands over the order from GetRSA as string extras; the
 * amount and currency are encrypted with the order's RSA key and posted with the order to the
 * gateway in a WebView. When the gateway sends the browser to the redirect or cancel URL, the
 * outcome is asked from the server (GetPaymentStatus) and shown; this screen never decides it.
 */
public class WebViewActivityCCAvenue extends AppCompatActivity {

    /** CCAvenue's transaction entry point; the order's own URLs come from the server. */
    static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";

    private WebView webView;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    /**
     * Kept from the extra for the status query and the dialog text. It is null if the caller did
     * not set it.
     */
    private String orderId;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        restClient = new RestClient();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ....");
        progressDialog.setCancelable(true);

        orderId = getIntent().getStringExtra("order_id");

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The watcher compares pages against the same redirect and cancel extras that are posted
        // to the gateway below.
        webView.setWebViewClient(statusWatcher(progressDialog, getIntent().getStringExtra("redirect_url"),
                getIntent().getStringExtra("cancel_url"), this::getPaymentStatus));

        try {
            // For example, amount "100" and currency "INR" give the plaintext
            // "amount=100&currency=INR", which is encrypted as one block. A missing extra is
            // written as the text "null".
            String encVal = encrypt("amount=" + getIntent().getStringExtra("amount") + "&currency=" + getIntent().getStringExtra("currency"),
                    getIntent().getStringExtra("rsa_key"));
            StringBuilder postData = new StringBuilder();
            // addParam joins the pairs with '&', so the body reads
            // access_code=…&merchant_id=…&…&enc_val=…&billing_name=…. A missing extra becomes an
            // empty value.
            for (String key : new String[]{"access_code", "merchant_id", "order_id", "redirect_url", "cancel_url"}) {
                addParam(postData, key, getIntent().getStringExtra(key));
            }
            addParam(postData, "enc_val", encVal);
            for (String key : new String[]{"billing_name", "billing_address", "billing_zip", "billing_email", "billing_tel",
                    "billing_city", "billing_state", "billing_country"}) {
                addParam(postData, key, getIntent().getStringExtra(key));
            }
            webView.postUrl(TRANS_URL, postData.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in this block, from a malformed key to encoding, shows the same toast
            // and closes the screen.
            Toast.makeText(this, "RSA Key not valid.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shows the progress while a page loads. The first time the gateway sends the browser to the
     * redirect or cancel URL, onReturn asks the server for the outcome: the merchant pages behind
     * these URLs take the gateway's answer to the server.
     */
    static WebViewClient statusWatcher(ProgressDialog progressDialog, String redirectUrl, String cancelUrl, Runnable onReturn) {
        // Each call returns a new client, so the once-only flag below belongs to the WebView that
        // receives it.
        return new WebViewClient() {
            // Set on the first matching page, so reloading the redirect page, or reaching the
            // cancel page afterwards, does not query the status again.
            private boolean statusAsked;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Errors from showing or hiding the dialog are only logged, so they cannot
                    // stop the page handling or the status check.
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The check runs when a page finishes, not when it starts, so the page behind the
                // redirect or cancel URL has fully loaded before the server is asked.
                if (!statusAsked && (startsWith(url, redirectUrl) || startsWith(url, cancelUrl))) {
                    statusAsked = true;
                    onReturn.run();
                }
            }
        };
    }

    private static boolean startsWith(String url, String prefix) {
        // This is a prefix match, so a redirect URL followed by a query string still matches. A
        // null on either side never matches, and neither does an empty prefix, which would
        // otherwise match every URL.
        return url != null && prefix != null && !prefix.isEmpty() && url.startsWith(prefix);
    }

    private static void addParam(StringBuilder postData, String key, String value) throws UnsupportedEncodingException {
        // A separator goes only between pairs, so the body never starts with '&'.
        if (postData.length() > 0) {
            postData.append('&');
        }
        // Only the value is URL-encoded, so a space becomes '+' and '&' becomes %26. The keys are
        // fixed names, and a null value becomes empty.
        postData.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }

    /** RSA (PKCS#1 v1.5) with the Base64 X.509 public key from GetRSA; the result is Base64. */
    private static String encrypt(String plainText, String rsaKey) throws Exception {
        // A malformed or non-RSA key throws here, and onCreate then closes the screen.
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
        // PKCS#1 v1.5 padding limits the plaintext to the key size less 11 bytes, for example 245
        // bytes for a 2048-bit key. A longer plaintext makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // NO_WRAP keeps the Base64 on one line. addParam then URL-encodes its '+', '/' and '='
        // characters.
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    private void getPaymentStatus() {
        try {
            progressDialog.setMessage("Checking payment status...");
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The answer's success flag and message go straight to showStatus.
        restClient.getService1().getPaymentStatus(orderId).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    showStatus(response.body().getSuccess(), response.body().getMessage());
                } else {
                    // A non-2xx reply or an empty body counts as not completed, and the HTTP code,
                    // for example 404, goes into the message.
                    showStatus(false, "Payment status could not be checked (" + response.code() + ").");
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
                showStatus(false, "Payment status could not be checked. " + getString(R.string.no_connection));
            }
        });
    }

    /** Shows the server's verdict for the order; OK closes the payment screen. */
    private void showStatus(boolean success, String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.ccaveue_msg_dialog, null);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_message = view.findViewById(R.id.txt_message);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        txt_title.setText(success ? "Payment Successful" : "Payment Not Completed");
        // The server message comes first when present, followed by the order id and the date and
        // time extras. A missing extra prints as "null".
        txt_message.setText((message == null ? "" : message + "\n") + "Order Id : " + orderId
                + "\nDate : " + getIntent().getStringExtra("cca_date_time") + " " + getIntent().getStringExtra("cca_time"));
        // The dialog is not cancelable, so only OK leaves it, and OK always finishes the screen.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        btn_ok.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
