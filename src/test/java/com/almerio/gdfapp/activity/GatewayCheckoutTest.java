/*
 * Checks how AddMoneyActivity hands an amount to a payment gateway and what it does with each
 * gateway's answer, plus the web add-balance page. Each test opens the activity with the extras
 * its caller would pass, taps Add money, takes the started gateway intent and reads the new order
 * from the backend. Gateway answers are fed back with receiveResult, or by calling the WebView
 * client and the JavaScript interface directly. The helpers open, newest, report, waitFor,
 * waitForDialog and the backend state come from WalletTestSupport. Razorpay's own checkout
 * activity is only named in the started intent and is never run.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.EditText;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.ccavenue.HDFCCCAvenueActivity;
import com.almerio.gdfapp.ccavenue.WebViewActivityCCAvenue;
import com.almerio.gdfapp.ccavenue.model.orderDetails;
import com.google.gson.JsonObject;
import com.razorpay.OpinionatedSoln;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/** AddMoneyActivity's gateways (Razorpay Checkout stays real; the gateways never pay here) and the web add-balance page. */
@RunWith(RobolectricTestRunner.class)
public class GatewayCheckoutTest extends WalletTestSupport {

    /**
     * Razorpay's debug-build integration check (its own dialog, before the first checkout of a
     * process) has been shown; the tests of this process share the library's state.
     */
    @Before
    public void razorpayIntegrationAlertShown() {
        // The flag is process-wide library state, so setting it before every test keeps the
        // outcome independent of test order.
        OpinionatedSoln.INSTANCE.setAlertShownForStatus(true);
    }

    /** AddMoneyActivity as PaymentOptionActivity opens it for a gateway row. */
    private Activity addMoney(String gateway) throws Exception {
        // FLAG 10 with a gateway name and 1500 collected; every gateway test below expects 1500 in
        // the order.
        return open(AddMoneyActivity.class, "FLAG", 10, "PaymentMode_", gateway, "Amount_Collected", "1500");
    }

    /** Taps "Add money" and returns the gateway screen the app starts. */
    private Intent pay(Activity addMoney) {
        addMoney.findViewById(R.id.btn_add_money).performClick();
        // The gateway is started only after the order is created on the backend, so the test polls
        // with peek before taking the intent.
        waitFor(() -> shadowOf(addMoney).peekNextStartedActivity() != null);
        return shadowOf(addMoney).getNextStartedActivity();
    }

    /** What Razorpay's checkout screen hands back. */
    private static Intent razorpayResult(String json) {
        return new Intent().putExtra("RESULT", json);
    }

    @Test
    public void razorpayCheckoutOpensWithTheOrderAndACancelledPaymentIsReported() throws Exception {
        Activity a = addMoney("Razorpay");
        Intent checkout = pay(a);
        JsonObject order = newest("orders");
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        // The checkout options carry the backend's order ID and the configured key.
        assertEquals(order.get("Id").getAsString(), options.getString("order_id"));
        assertEquals("rzp_test_standin", options.getString("key"));
        assertEquals(1500.0, order.get("Amount").getAsDouble(), 0);

        // Result code 0 is RESULT_CANCELED; the error JSON is the answer for a payment the user
        // cancelled.
        shadowOf(a).receiveResult(checkout, 0, razorpayResult("{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment cancelled\"}}"));
        waitForDialog("You have cancelled the Transaction. Retry to make the payment");
        // The app reports the failure back: the order becomes failed, and its report holds code 0.
        waitFor(() -> order.get("Status").getAsString().equals("failed"));
        assertEquals(0, order.getAsJsonObject("Report").get("code").getAsInt());
    }

    /** Razorpay's success answer for an order; the backend still asks whether the gateway captured it. */
    private static Intent razorpayPaid(JsonObject order) {
        // razorpay_order_id must match the backend order; the payment ID and the signature are
        // fixed values.
        return razorpayResult("{\"razorpay_payment_id\":\"pay_1\",\"razorpay_order_id\":\"" + order.get("Id").getAsString() + "\",\"razorpay_signature\":\"sig\"}");
    }

    @Test
    public void razorpaySuccessIsRefusedWhileTheGatewayHasNotCapturedIt() throws Exception {
        Activity a = addMoney("Razorpay");
        Intent checkout = pay(a);
        JsonObject order = newest("orders");
        // The order is still unpaid on the backend, so even the success answer ends in the
        // not-received toast, and the caller gets RESULT_CANCELED.
        shadowOf(a).receiveResult(checkout, 1, razorpayPaid(order));
        waitFor(() -> ("Payment not received for order " + order.get("Id").getAsString()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void razorpayCapturedPaymentGivesTheReceiptAndTheCallersResult() throws Exception {
        JsonObject centre = backend.state.getAsJsonArray("centres").get(0).getAsJsonObject();
        int before = centre.get("Balance").getAsInt();
        Activity a = addMoney("Razorpay");
        Intent checkout = pay(a);
        JsonObject order = newest("orders");
        // Marking the order paid first is what lets the same success answer go through.
        report(order, "Status", "paid");
        shadowOf(a).receiveResult(checkout, 1, razorpayPaid(order));
        waitForDialog(order.get("Id").getAsString());
        // The receipt shows the amount, the caller gets CART_STATUS "success", and the centre's
        // balance rises by 1500.
        assertTrue(dialogTexts().contains("1500"));
        assertEquals("success", shadowOf(a).getResultIntent().getStringExtra("CART_STATUS"));
        assertEquals(before + 1500, centre.get("Balance").getAsInt());
    }

    @Test
    public void callersWithoutAGatewayPayThroughRazorpayAndKeepTheRegistrationAmount() throws Exception {
        Activity a = open(AddMoneyActivity.class, "FLAG", 18); // MainActivity's drawer balance
        // Without a gateway extra the amount field starts at "0".
        assertEquals("0", ((EditText) a.findViewById(R.id.amount_et)).getText().toString());
        ((EditText) a.findViewById(R.id.amount_et)).setText("");
        a.findViewById(R.id.btn_add_money).performClick();
        // An empty amount and one above 100000 are each refused with a toast.
        assertEquals(" Please Enter Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.amount_et)).setText("150000");
        a.findViewById(R.id.btn_add_money).performClick();
        assertEquals("Your amount is More than 1 Lacs/-", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.amount_et)).setText("2000");
        // With no PaymentMode_, the payment goes to Razorpay, and the order takes the typed 2000.
        assertEquals("com.razorpay.CheckoutActivity", pay(a).getComponent().getClassName());
        assertEquals(2000.0, newest("orders").get("Amount").getAsDouble(), 0);
    }

    @Test
    public void ccAvenuePageGetsTheOrderAndTheServerReportsItUnpaid() throws Exception {
        Intent page = pay(addMoney("CCAvenue"));
        JsonObject order = newest("orders");
        // The web page gets the order ID, the access code and the amount as string extras.
        assertEquals(WebViewActivityCCAvenue.class.getName(), page.getComponent().getClassName());
        assertEquals(order.get("Id").getAsString(), page.getStringExtra("order_id"));
        assertEquals("AVSTANDIN00", page.getStringExtra("access_code"));
        assertEquals("1500", page.getStringExtra("amount"));

        Activity ccavenue = StartApp.open(page);
        assertFalse(ccavenue.isFinishing()); // the RSA key from GetRSA encrypted the amount
        WebView web = ccavenue.findViewById(R.id.webview);
        // Calling onPageFinished with the redirect URL acts as the gateway page returning, after
        // which the backend reports the order unpaid.
        shadowOf(web).getWebViewClient().onPageFinished(web, page.getStringExtra("redirect_url"));
        waitForDialog("Payment Not Completed");
        // The second dialog text is the message, followed by the order ID on a new line.
        assertTrue(dialogTexts().get(1).startsWith("Payment not received\nOrder Id : " + order.get("Id").getAsString()));
    }

    @Test
    public void hdfcPageGetsTheEncryptedOrderAndTheServerReportsItUnpaid() throws Exception {
        Intent page = pay(addMoney("HDFC CCAvenue"));
        assertEquals(HDFCCCAvenueActivity.class.getName(), page.getComponent().getClassName());
        orderDetails order = (orderDetails) page.getSerializableExtra("order");
        assertEquals(newest("orders").get("Id").getAsString(), order.getOrder_id());
        // enc_val is the Base64 of a query string holding the order ID, the amount and INR;
        // decoding it lets the whole string be compared.
        assertEquals("order_id=" + order.getOrder_id() + "&amount=1500&currency=INR", new String(Base64.decode(order.getEnc_val(), 0)));

        Activity hdfc = StartApp.open(page);
        WebView web = hdfc.findViewById(R.id.webview);
        // Finishing on the cancel URL ends in the not-completed title and message; the title view
        // may not exist yet, so the wait checks for null first.
        shadowOf(web).getWebViewClient().onPageFinished(web, order.getCancel_url());
        waitFor(() -> hdfc.findViewById(R.id.txt_title) != null && text(hdfc, R.id.txt_title).equals("Payment Not Completed"));
        assertEquals("Payment not received", text(hdfc, R.id.txt_message));
    }

    @Test
    public void webAddBalanceLoadsThePortalForTheCentreAndAnUnpaidAnswerCloses() throws Exception {
        Activity a = open(WebViewAddMoneyActivity.class);
        // The page acts on a connectivity broadcast; after it, the portal URL is loaded.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        WebView web = a.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        // The URL carries the centre's user and ID, the amount 1000 and the app-payment flags.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?u=centre101&CentreId=101&"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&TotalAmount=1000&IsAndroidAppPayment=true&mp=y&Unit=1"));

        // AndroidFunction is the name the bridge is registered under. A "failure" status finishes
        // the activity without setting a result intent.
        WebViewAddMoneyActivity.WebViewJavaScriptInterface page = (WebViewAddMoneyActivity.WebViewJavaScriptInterface) shadowOf(web).getJavascriptInterface("AndroidFunction");
        page.PaymentStatus("failure", "WEB1");
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }
}
