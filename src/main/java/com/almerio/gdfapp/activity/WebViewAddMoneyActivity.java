/*
 * Hosts a payment web page inside a WebView for adding balance, building its login URL from stored
 * centre details and a fixed amount. onCreate configures the view and registers a connectivity
 * receiver, which loads the page once a network is available, hides it behind a lost-connection
 * panel when none is, and reloads it on recovery. The page reports back through a JavaScript
 * bridge: cancel or failure closes the screen, while success either returns a result to the caller
 * or, when flag is 15, queries the account activation service and shows a confirmation dialog
 * before opening the profile flow. The receiver is unregistered on pause and registered again on
 * resume.
 */
package com.almerio.gdfapp.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.ActiveAccountPHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewAddMoneyActivity extends AppCompatActivity {

    /**
     * centerId comes from Utils at creation; unit is the amount divided by 1000 and goes into the
     * payment URL's Unit parameter.
     */
    private int centerId, unit;
    /**
     * auth is the token with a "Basic " prefix, used as the header for the activation call; amount
     * is kept as text and parsed wherever a number is needed.
     */
    private String auth, token, amount;
    private RestClient restClient;
    private SessionManager sessionManager;
    private ProgressDialog progressDialog;
    private WebView webView;
    private ImageView img_action_back;
    private TextView txt_action_name;
    private LinearLayout ll_connecton_lost;
    private SharedPreferences prefs;
    /**
     * Centre details read from shared preferences with an empty-string default, so a missing key
     * yields "" rather than null.
     */
    private String centerName, emailID, mobileNo, contactPerson, userName;
    /**
     * flag is set to 0 in onCreate; PaymentStatus checks it for 15 to choose between returning a
     * result and querying activation.
     */
    private int flag, type;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True only between onPause and the next onResume, so onResume registers the receiver again
     * only after onPause has removed it.
     */
    private boolean receiverPaused;

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            txt_action_name = findViewById(R.id.txt_action_name);
            CircularTextView txt_count = findViewById(R.id.txt_cart_count);
            img_action_back = findViewById(R.id.img_action_back);
            RelativeLayout rl_cart = findViewById(R.id.rl_cart);
            ll_connecton_lost = findViewById(R.id.ll_connecton_lost);

            // The cart area in the shared toolbar layout has no use on this screen, so it is
            // hidden.
            rl_cart.setVisibility(View.GONE);

            restClient = new RestClient();
            sessionManager = new SessionManager(this);

            // Prefixing "Basic " gives the full Authorization header value sent by
            // getAccountStatus.
            auth = "Basic " + Utils.getAuthToken(this);

            amount = "1000";
            flag = 0;

            prefs = getSharedPreferences("GDF", MODE_PRIVATE);
            centerId = Utils.getCenterId(WebViewAddMoneyActivity.this);
            token = Utils.getAuthToken(WebViewAddMoneyActivity.this);
            centerName = prefs.getString("fran_center_name", "");
            emailID = prefs.getString("fran_email_id", "");
            mobileNo = prefs.getString("fran_mobile_no", "");
            contactPerson = prefs.getString("fran_contact_person", "");
            userName = prefs.getString("user", "");

            // Integer division: with amount "1000" the unit is 1000 / 1000 = 1; an amount below
            // 1000 would give 0.
            unit = Integer.parseInt(amount) / 1000;

            Log.e("payment unit ", "  " + unit);
            webView = findViewById(R.id.webView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setSaveFormData(false);
            webView.getSettings().setUseWideViewPort(true);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

            // Registering the receiver here starts the first page load: CONNECTIVITY_ACTION is a
            // sticky broadcast, so onReceive runs right after registration with the current
            // network state.
            checkConnection();

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ....");
            progressDialog.setCancelable(true);
            // Exposes the bridge to page script under the name AndroidFunction, so the page can
            // call AndroidFunction.PaymentStatus(status, id) or AndroidFunction.CancelPayment().
            webView.addJavascriptInterface(new WebViewJavaScriptInterface(this), "AndroidFunction");
            webView.setWebChromeClient(new WebChromeClient());

        } catch (Exception e) {
            e.printStackTrace();
        }


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so navigation during
                // payment never leaves the app for an external browser.
                view.loadUrl(url);
                Log.e("payment", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                try {
                    // Shows the loading dialog for every page start, redirects included;
                    // onPageFinished dismisses it. The try absorbs a show call made after the
                    // window has gone.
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

            }
        });

        // The toolbar back icon closes the screen without setting a result, with the same slide
        // animation as the system back button.
        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // encodes a value for use as a URL query parameter
    private static String encodeQueryValue(String value) throws UnsupportedEncodingException {
        // Encodes as UTF-8 form data, so a space becomes "+" and "&" becomes "%26"; String.valueOf
        // turns a null into the literal text "null".
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }


    private void checkConnection() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Counts the network as available if either Wi-Fi or mobile data is reported
                // connected by the helper.
                if (CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                    try {
                        // Read before the panel is hidden, so the check below knows whether this
                        // broadcast ends a lost-connection period.
                        boolean wasLost = ll_connecton_lost.getVisibility() == View.VISIBLE;
                        ll_connecton_lost.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        // Text values are percent-encoded; centerId, amount and unit are numbers
                        // and appended as they are. With the default amount the URL ends in
                        // TotalAmount=1000 and IsAndroidAppPayment=true&mp=y&Unit=1.
                        String url = "https://payment-portal.example:90/payment/Home/CentrePaymentLoginWithAndroidPaymentData?u=" + encodeQueryValue(userName) + "&" + "CentreId" + "=" + centerId + "&" + "CentreName" + "=" + encodeQueryValue(centerName) +
                                "&" + "EmailID" + "=" + encodeQueryValue(emailID) + "&" + "MobileNo" + "=" + encodeQueryValue(mobileNo) + "&" + "Firstname" + "=" + encodeQueryValue(contactPerson) + "&" + "TotalAmount" + "=" + Integer.valueOf(amount) + "&" + "IsAndroidAppPayment=true&mp=y&Unit="+unit;

                        Log.e("Url", url);
                        // The first available broadcast loads the URL; later ones reload only if
                        // the connection had been lost, so a repeated broadcast while online does
                        // not restart the payment page.
                        if (webView.getUrl() == null) {
                            webView.loadUrl(url);
                        } else if (wasLost) {
                            webView.reload();
                        }
                        txt_action_name.setText("Add Balance");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // On no network the WebView is hidden behind the lost-connection panel; its
                    // page and URL stay, so recovery reloads rather than starting over.
                    ll_connecton_lost.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    Toast.makeText(WebViewAddMoneyActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                }

            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as after onPause, and the catch absorbs that.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver is registered again in onResume after a pause.
            unregisterReceiver(broadcastReceiver);
            // Set only after a successful unregister, so onResume never registers a receiver that
            // is still registered.
            receiverPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate the flag is false, so the receiver registered in
        // checkConnection is not registered twice.
        if (receiverPaused) {
            receiverPaused = false;
            registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }


    public class WebViewJavaScriptInterface {

        private Context context;

        private WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }

        //use to cancel the payment process
        @JavascriptInterface
        public void CancelPayment() {
            try {
                // Closes the screen without calling setResult, so the caller receives
                // RESULT_CANCELED.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //called by the payment page to report the payment result
        @JavascriptInterface
        public void PaymentStatus(String orderStatus, String orderID) {
            try {
                Log.e("Status", orderStatus + "  " + orderID);
                // A null orderStatus throws here and is caught below; a status other than
                // "success" or "failure" does nothing and leaves the page open.
                if (orderStatus.equals("success")) {

                    // When flag is 15 the screen stays open and the activation check decides what
                    // follows; otherwise the result is returned right away.
                    if (flag == 15) {
                        getAccountStatus();
                    } else {
                        Intent data = new Intent();
                        data.putExtra("STATUS", orderStatus);
                        data.putExtra("FLAG", flag);
                        // Returns result code 400 with the status text and the flag (0 as set in
                        // onCreate) as extras for the calling activity.
                        setResult(400, data);

                        SharedPreferences.Editor editor = prefs.edit();
                        // access_id 2 is stored after a plain successful payment; the activation
                        // path stores 1 instead.
                        editor.putInt("access_id", 2);
                        editor.apply();

                        finish();
                    }

                } else if (orderStatus.equals("failure")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void getAccountStatus() {
        // Replaces the shared progressDialog field, so the WebView client's page callbacks then
        // show and dismiss this new dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Asynchronous call to the activation service with the Basic auth header and centre id;
        // the result arrives in onResponse or onFailure.
        restClient.getService().getActivateAccount(auth, centerId).enqueue(new Callback<ActiveAccountPHome>() {
            @Override
            public void onResponse(Call<ActiveAccountPHome> call, Response<ActiveAccountPHome> response) {
                // An unsuccessful HTTP response leaves the progress dialog showing, since it is
                // dismissed only inside this branch or in onFailure.
                if (response.isSuccessful()) {
                    try {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        // Dismissed before the checks, so an unsuccessful or unverified account
                        // simply ends with no dialog and the page still shown.
                        progressDialog.dismiss();
                        if (success) {
                            // A null response object throws here; the catch below dismisses the
                            // progress dialog again.
                            boolean isVerified = response.body().getAccountResponseObject().isVerified();
                            final int employeeId = response.body().getAccountResponseObject().getEmployeeId();

                            if (isVerified) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(WebViewAddMoneyActivity.this);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.dialog_userdetails, null);
                                dialog.setView(dialogLayout);
                                // Not cancelable, so the OK button is the only way forward from
                                // this dialog.
                                dialog.setCancelable(false);

                                TextView txt_status = dialogLayout.findViewById(R.id.txt_status);
                                TextView txt_user_name = dialogLayout.findViewById(R.id.txt_user_name);
                                TextView txt_user_password = dialogLayout.findViewById(R.id.txt_user_password);
                                TextView txt_user_email = dialogLayout.findViewById(R.id.txt_user_email);
                                Button btn_ok = dialogLayout.findViewById(R.id.btn_ok);
                                LinearLayout ll_user_details = dialogLayout.findViewById(R.id.ll_user_details);
                                LinearLayout ll_user_password = dialogLayout.findViewById(R.id.ll_user_password);
                                LinearLayout ll_user_email = dialogLayout.findViewById(R.id.ll_user_email);

                                txt_status.setText("Login Successful !");
                                // The shared user-details layout is trimmed to the status line and
                                // one contact value.
                                txt_user_name.setVisibility(View.GONE);
                                txt_user_password.setVisibility(View.GONE);
                                ll_user_details.setVisibility(View.GONE);
                                ll_user_password.setVisibility(View.GONE);

                                // Shows the email unless it is empty or the literal text "null",
                                // otherwise falls back to the mobile number.
                                if (!emailID.equals("") && !emailID.equals("null")) {
                                    txt_user_email.setText(emailID);
                                } else {
                                    txt_user_email.setText(mobileNo);
                                }

                                AlertDialog alertDialog = dialog.create();
                                alertDialog.show();


                                btn_ok.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        try {
                                            Intent intent = new Intent(WebViewAddMoneyActivity.this, ProfileStepOneActivity.class);
                                            startActivity(intent);
                                            // Stores the employee id from the activation response
                                            // in the session before leaving.
                                            sessionManager.createEmployeeId(employeeId);

                                            SharedPreferences.Editor editor = prefs.edit();
                                            editor.putInt("access_id", 1);
                                            editor.apply();
                                            // Finishes this activity and all activities below it
                                            // in the task, leaving the newly started profile
                                            // screen as the only one.
                                            finishAffinity();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }

                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActiveAccountPHome> call, Throwable t) {
                // A network or parsing failure only dismisses the progress dialog; the payment
                // page stays open.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity without a result, then the slide animation replaces the
        // default exit transition.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
