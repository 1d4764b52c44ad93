/*
 * Drives the wallet screen and its add-money options screen under Robolectric, signed in as centre
 * 101 through WalletTestSupport. Each test opens a screen with the extras its caller would put,
 * taps views, and then checks the started intents, toasts, dialogs and the backend's wallet lists
 * of QR codes, collect requests and saved UPI IDs. Payment outcomes come from setting a field on
 * the backend's newest entry with report. The app's clock is then run with after, so polling
 * timers fire and their HTTP answers arrive before anything is asserted.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StartApp;

/** The wallet (BalanceActivity) and its add-money options (PaymentOptionActivity), with their bound dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WalletOptionsTest extends WalletTestSupport {

    /** As BalanceActivity's amount dialog opens it. */
    private Activity options() throws Exception {
        // Neither the saved-UPI spinner nor the gateway section is filled when open returns, so
        // the wait needs both before callers tap the UPI, QR or gateway views.
        Activity a = open(PaymentOptionActivity.class, "amount", "1500", "newRegisFlag", 0);
        waitFor(() -> ((Spinner) a.findViewById(R.id.upi_spinner)).getCount() > 0
                && a.findViewById(R.id.pay_gateway_ll).getVisibility() == View.VISIBLE);
        return a;
    }

    @Test
    public void walletShowsBalanceAndAccountThenTheAmountOpensTheOptions() throws Exception {
        // The account details go into the session before the screen opens, because the virtual
        // account number checked below is read back from there.
        new SessionManager(RuntimeEnvironment.getApplication()).crateAcount("Sunrise Diagnostics", "GDVA0101", "ICIC0000104", "ICICI Bank");
        Activity wallet = open(BalanceActivity.class); // MainActivity's bottom bar "Wallet"
        // The expected balance is taken from the backend's first centre entry rather than fixed,
        // so the check follows whatever balance the backend holds.
        String balance = backend.state.getAsJsonArray("centres").get(0).getAsJsonObject().get("Balance").getAsString();
        waitFor(() -> text(wallet, R.id.txt_balance).equals(balance));
        assertEquals("GDVA0101", text(wallet, R.id.tv_virtualAccountNo));

        // With the amount field still empty, the generate button only toasts and starts no screen.
        wallet.findViewById(R.id.btn_add_money).performClick();
        Dialog amount = dialog();
        amount.findViewById(R.id.qr_gen_btn).performClick();
        assertEquals("Please enter amount", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.amount_et)).setText("1500");
        // With 1500 typed, the dialog starts the options screen and passes the amount on as a
        // String extra.
        amount.findViewById(R.id.qr_gen_btn).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(PaymentOptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1500", next.getStringExtra("amount"));
    }

    @Test
    public void aCentreStillRegisteringKeepsItsFlagOnTheWayToTheGatewayAndBack() throws Exception {
        // Flag 1 marks a centre that is still registering, as the registration screen's client
        // payment opens the wallet.
        Activity wallet = open(BalanceActivity.class, "newRegisFlag", 1); // NewRegistartionActivity's client payment
        wallet.findViewById(R.id.btn_add_money).performClick();
        ((EditText) dialog().findViewById(R.id.amount_et)).setText("2000");
        dialog().findViewById(R.id.qr_gen_btn).performClick();
        // The default of 0 makes a dropped extra fail here, since only a forwarded 1 passes.
        assertEquals(1, shadowOf(wallet).getNextStartedActivity().getIntExtra("newRegisFlag", 0));

        // While the flag is 1, back starts the registration screen instead of returning to
        // whatever screen came before.
        wallet.findViewById(R.id.img_action_back).performClick();
        assertEquals(NewRegistartionActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optionsShowTheServersSectionsAndAGatewayOpensItsCheckout() throws Exception {
        Activity a = options();
        // The amount is shown here without decimals, while the QR dialog below shows it as
        // ₹1500.0.
        assertEquals("₹1500", text(a, R.id.amount_txt));
        assertEquals("Pay from your UPI ID", text(a, R.id.vpa_head));
        assertEquals(View.VISIBLE, a.findViewById(R.id.upi_ll).getVisibility());
        // Each spinner entry joins the saved app name and its UPI ID with " - ".
        assertEquals("Google Pay - sunrise.lab@okaxis", ((Spinner) a.findViewById(R.id.upi_spinner)).getSelectedItem().toString());

        // The expander fills the gateway list, which is waited on until it holds four rows.
        a.findViewById(R.id.expend_payment).performClick();
        RecyclerView gateways = a.findViewById(R.id.payment_recycler_mode);
        waitFor(() -> gateways.getAdapter() != null && gateways.getAdapter().getItemCount() == 4);
        // A RecyclerView binds no row views until it is measured and laid out. An exact width of
        // 800 with an unspecified height lets every row bind, so child 0 is the first gateway.
        gateways.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        gateways.layout(0, 0, 800, gateways.getMeasuredHeight());
        assertEquals("Razorpay", text(gateways.getChildAt(0), R.id.payment_mode));
        // The row's pay button starts AddMoneyActivity with FLAG 10, the gateway's name as
        // PaymentMode_ and the amount string as Amount_Collected.
        gateways.getChildAt(0).findViewById(R.id.pay_upi_btn).performClick();
        Intent checkout = shadowOf(a).getNextStartedActivity();
        assertEquals(AddMoneyActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals(10, checkout.getIntExtra("FLAG", 0));
        assertEquals("Razorpay", checkout.getStringExtra("PaymentMode_"));
        assertEquals("1500", checkout.getStringExtra("Amount_Collected"));
    }

    @Test
    public void dynamicQrIsPolledUntilTheCountdownOrTheBankEndsItUnpaid() throws Exception {
        Activity a = options();
        // The QR card asks the backend for a new dynamic QR, and the wait below holds until its
        // dialog shows the centre's name.
        a.findViewById(R.id.qr_card).performClick();
        waitForDialog("Sunrise Diagnostics");
        Dialog qrDialog = dialog();
        // The dialog formats the amount as a decimal number, unlike the options screen's heading.
        assertTrue(dialogTexts().contains("₹1500.0"));
        // A non-null bitmap shows the QR code was actually drawn into the image view.
        assertNotNull(((BitmapDrawable) ((ImageView) qrDialog.findViewById(R.id.idIVQrcode)).getDrawable()).getBitmap());
        JsonObject qr = newest("qrs");
        assertEquals("PENDING", qr.get("Status").getAsString());

        // The five-minute countdown ends: the QR closes and polling stops, even if the bank answers later.
        after(Duration.ofMinutes(5));
        // After five minutes of app time the countdown has closed the dialog.
        assertFalse(qrDialog.isShowing());
        // The QR is marked expired only after the dialog closed, and ten more seconds pass. The
        // latest dialog is still the closed one, so no later poll opened anything.
        report(qr, "ExpiresAt", 0);
        after(Duration.ofSeconds(10));
        assertTrue(dialog() == qrDialog);

        // A new QR whose time at the bank runs out is reported unpaid on the next poll.
        a.findViewById(R.id.qr_card).performClick();
        // The second tap must open a new dialog, not bring back the closed one.
        waitFor(() -> dialog() != qrDialog && dialog().isShowing());
        report(newest("qrs"), "ExpiresAt", 0);
        // Five seconds are enough for at least one poll to see the expiry and report the QR
        // unpaid.
        after(Duration.ofSeconds(5));
        waitForDialog("QR code expired, payment not received");
        // Closing the expiry message finishes the whole options screen.
        dialog().findViewById(R.id.bt_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void upiAppIsOpenedWithTheServersPayeeAndItsUnpaidAnswerShown() throws Exception {
        // The package manager is given one launchable activity with a MAIN and LAUNCHER filter, so
        // the app's search for installed UPI apps finds exactly this one to open.
        ComponentName paytm = new ComponentName("net.one97.paytm", "net.one97.paytm.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(paytm);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(paytm, launcher);

        Activity a = options();
        a.findViewById(R.id.upi_card).performClick();
        // The UPI app is started for a result only after the backend has created the collect
        // entry, so the start has to be waited on.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        String id = newest("collects").get("Id").getAsString();
        assertEquals("net.one97.paytm", pay.getPackage());
        // The payee address and name come from the backend, and tid is the collect entry's Id. The
        // full data string is the assertion message, so a failure shows the URI.
        assertTrue(pay.getDataString(), pay.getDataString().startsWith("upi://pay?pa=gdlabs.wallet@icici&pn=GD+Labs&tid=" + id));
        // The amount is written with one decimal place, and the currency is fixed to INR.
        assertTrue(pay.getDataString().contains("&am=1500.0&cu=INR"));

        // The UPI app answers through a "response" extra of &-joined key=value pairs; here
        // Status=FAILURE for the same transaction Id.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=" + id + "&responseCode=ZD&Status=FAILURE&txnRef=" + id));
        waitForDialog("Failed to complete transaction");
        // None of the dialogs shown during the test, not just the latest one, may ever have shown
        // the success text.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> StartApp.visibleTexts(d.getWindow().getDecorView()).contains("Transaction successfully completed..")));
    }

    @Test
    public void collectRequestGoesToTheSavedUpiIdAndFailsWhenItExpiresUnpaid() throws Exception {
        Activity a = options();
        // The pay button sends a collect request to the UPI ID selected in the spinner, and the
        // backend logs where it was sent.
        a.findViewById(R.id.pay_upi_btn).performClick();
        waitForDialog("Please authorize of ₹1500 on you sunrise.lab@okaxis");
        assertTrue(backend.log.get(backend.log.size() - 1).endsWith("sent to sunrise.lab@okaxis"));
        JsonObject collect = newest("collects");
        // While the collect is still pending, five seconds of polling leave the waiting dialog
        // open.
        after(Duration.ofSeconds(5));
        assertTrue(dialog().isShowing());

        // Once the collect is marked expired, the next poll turns the waiting dialog into a
        // failure message.
        report(collect, "ExpiresAt", 0);
        after(Duration.ofSeconds(5));
        waitForDialog("Payment Failed");
        dialog().findViewById(R.id.bt_close).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewUpiIdIsCheckedLocallyThenByTheBankThenSaved() throws Exception {
        Activity a = options();
        // This row opens the add-UPI dialog, whose handle spinner fills only after the screen's
        // data arrives.
        a.findViewById(R.id.add_card_ll).performClick();
        Dialog add = dialog();
        Spinner handles = add.findViewById(R.id.upi_id_spinner);
        waitFor(() -> handles.getCount() == 4);
        // The new selection settles on a later pass of the main looper, so the selected item is
        // waited on. The fixed 200 ms idle then lets any work the selection started finish before
        // the fields are typed.
        handles.setSelection(2);
        waitFor(() -> "@ybl".equals(handles.getSelectedItem()));
        StartApp.idleUntil(() -> false, 200);
        ((EditText) add.findViewById(R.id.app_name_et)).setText("PhonePe");
        ((EditText) add.findViewById(R.id.vpa_et)).setText("s");
        // A one-letter name fails the local check: the result is only a toast, and the screen
        // stays open.
        add.findViewById(R.id.save_upi_btn).performClick();
        assertEquals("Invalid UPI ID", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.vpa_et)).setText("sunrise.cash");
        // A valid name goes to the bank check and is then saved, after which the screen finishes
        // itself.
        add.findViewById(R.id.save_upi_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals("UPI ID added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject saved = newest("vpas");
        // The saved address is the typed name with the selected handle appended.
        assertEquals("sunrise.cash@ybl", saved.get("VPA").getAsString());
        assertEquals("PhonePe", saved.get("AppName").getAsString());
        // While finishing, the screen starts a fresh options screen in which the new ID can be
        // listed.
        assertEquals(PaymentOptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
