package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.Screens.text;
import static com.almerio.gdfapp.activity.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import standin.StartApp;

/** Offline payment entries (PaymentEntryActivity) and the registration payment (AddMoneyRegistrationActivity). */
@RunWith(RobolectricTestRunner.class)
public class PaymentEntryTest extends WalletTestSupport {

    /**
     * Both forms use this submit button id, so the helper serves the registration form too.
     */
    private static void submit(Activity form) {
        form.findViewById(R.id.btn_submit_payment_entry).performClick();
    }

    /**
     * The fixed 100 ms idle lets the selection's listener run and show or hide fields before the
     * caller checks them.
     */
    private static void choose(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position);
        StartApp.idleUntil(() -> false, 100);
    }

    /** The transaction date through the date and time pickers, as the user sets it. */
    private static void pickDate(Activity form) {
        // Tapping the field opens a date picker, and accepting it opens a time picker; the field
        // gets text only after both are accepted.
        form.findViewById(R.id.edt_payment_tdate).performClick();
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dialog() instanceof TimePickerDialog);
        ((TimePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first test checks the resulting format: the date, a space, then hours and minutes.
        waitFor(() -> ((EditText) form.findViewById(R.id.edt_payment_tdate)).length() > 0);
    }

    /** Attaches a photo: the camera app writes it where the form asked and reports success. */
    private static String attachPhoto(Activity form) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.btn_upload_file_payment).performClick();
        dialog().findViewById(R.id.ll_pick_camera).performClick();
        // The form's capture intent names the output file in EXTRA_OUTPUT, and the test plays the
        // camera app by writing to that path.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The output directory may not exist in the test file system, so it is created before
        // writing.
        photo.getParentFile().mkdirs();
        // A few bytes are enough for the form to find a file at the path.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Reporting RESULT_OK with no data makes the form take the file it asked for, and it then
        // shows that file's name.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        return photo.getName();
    }

    /**
     * Waits until the wallet's entries array grows past the count taken before the submit, then
     * returns the newest entry.
     */
    private JsonObject submitted(int entriesBefore) {
        waitFor(() -> wallet().getAsJsonArray("entries").size() > entriesBefore);
        return newest("entries");
    }

    @Test
    public void anNeftEntryNeedsAmountDateAndAttachmentAndIsSavedForVerification() throws Exception {
        Activity form = open(PaymentEntryActivity.class); // BalanceActivity's "add entry" card
        Spinner modes = form.findViewById(R.id.spinner_payment_entry);
        // The six payment modes load after the form opens, so the test waits for them before
        // choosing.
        waitFor(() -> modes.getCount() == 6);
        // Position 2 is NEFT, which the stored entry records as PaymentModeID 4; cash at position
        // 0 is recorded as 1.
        choose(form, R.id.spinner_payment_entry, 2);
        assertEquals("NEFT", modes.getSelectedItem());
        assertEquals(View.VISIBLE, form.findViewById(R.id.edt_payment_TID).getVisibility());

        // Validation runs in order (amount, then transaction date, then attachment), with one
        // toast per submit.
        submit(form);
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_payment_amount, "1234567.89");
        submit(form);
        assertEquals("Enter Transaction Date", ShadowToast.getTextOfLatestToast());
        pickDate(form);
        assertTrue(((EditText) form.findViewById(R.id.edt_payment_tdate)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        type(form, R.id.edt_payment_rno, "UTR778812");
        type(form, R.id.edt_payment_TID, "TXN42");
        submit(form);
        assertEquals("Please attache file...", ShadowToast.getTextOfLatestToast());

        // The count is taken only after the failed submits, which stored nothing.
        int before = wallet().getAsJsonArray("entries").size();
        String photo = attachPhoto(form);
        assertEquals(photo, text(form, R.id.tv_payment_attachment));
        submit(form);
        JsonObject entry = submitted(before);
        assertEquals(4, entry.get("PaymentModeID").getAsInt());
        // A delta of 0 requires the typed amount to come back exactly.
        assertEquals(1234567.89, entry.get("Amount").getAsDouble(), 0);
        assertEquals("UTR778812", entry.get("UTRNumber").getAsString());
        assertEquals("TXN42", entry.get("TransactionId").getAsString());
        assertEquals("Against Sample", entry.get("PaymentType").getAsString());
        assertEquals(photo, entry.get("FileName").getAsString());
        waitForDialog("Payment Entry Submit Successfully");
        // The success dialog quotes the entry number the backend assigned.
        assertTrue(dialogTexts().contains("Entry No. " + entry.get("EntryNo").getAsString() + ", pending verification"));
    }

    @Test
    public void aCashEntryHandedOverNamesWhoGaveAndWhoTookIt() throws Exception {
        Activity form = open(PaymentEntryActivity.class);
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_payment_entry)).getCount() == 6);
        choose(form, R.id.spinner_payment_entry, 0);
        // The second deposit option marks the cash as handed over: it shows the handover fields
        // and is stored as IsDeposited false.
        choose(form, R.id.spinner_payment_isdeposit, 1);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_handover).getVisibility());
        type(form, R.id.edt_payment_amount, "800");
        pickDate(form);
        type(form, R.id.edt_payment_hand_from, "Ravi");
        type(form, R.id.edt_payment_hand_to, "Field officer");
        int before = wallet().getAsJsonArray("entries").size();
        attachPhoto(form);
        // The receipt picked from the downloads in place of the photo is the one sent.
        Robolectric.buildContentProvider(Screens.Picked.class).create("com.android.providers.downloads.documents");
        Screens.pick(form, R.id.btn_upload_file_payment, R.id.ll_pick_docs, Screens.download("Download/receipt.pdf"));
        // The later pick replaced the photo, so the receipt's name is the one sent.
        submit(form);
        JsonObject entry = submitted(before);
        assertEquals("receipt.pdf", entry.get("FileName").getAsString());
        assertEquals(1, entry.get("PaymentModeID").getAsInt());
        assertFalse(entry.get("IsDeposited").getAsBoolean());
        assertEquals("Ravi", entry.get("ReceivedFrom").getAsString());
        // The cash entry carries no transaction id at all.
        assertFalse(entry.has("TransactionId"));
    }

    @Test
    public void aCentreStillRegisteringRecordsItsRegistrationPayment() throws Exception {
        // An account stored in the session makes the choice screen show its virtual account number
        // after ": ".
        new SessionManager(RuntimeEnvironment.getApplication()).crateAcount("New Horizon Lab", "GDVA0102", "ICIC0000104", "ICICI Bank");
        Activity choice = open(AddMoneyRegistrationActivity.class);
        assertEquals(": GDVA0102", text(choice, R.id.tv_virtualAccountNo));
        choice.findViewById(R.id.new_radio).performClick();
        // Choosing the new-registration option hides the virtual account card.
        assertEquals(View.GONE, choice.findViewById(R.id.vartual_card).getVisibility());
        choice.findViewById(R.id.btn_add_entry).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(PaymentEntryRegistrationActivity.class.getName(), next.getComponent().getClassName());

        Activity form = StartApp.open(next);
        // On the registration form, position 1 takes a cheque number and is stored as
        // PaymentModeID 2.
        choose(form, R.id.spinner_payment_entry, 1);
        type(form, R.id.edt_payment_amount, "25000");
        pickDate(form);
        type(form, R.id.edt_payment_chequeNo, "004512");
        int before = wallet().getAsJsonArray("entries").size();
        attachPhoto(form);
        submit(form);
        JsonObject entry = submitted(before);
        assertEquals("New Registration", entry.get("PaymentType").getAsString());
        assertEquals(2, entry.get("PaymentModeID").getAsInt());
        assertEquals("004512", entry.get("ChequeNo").getAsString());
        // The registration form's success dialog also names the entry number.
        waitForDialog("Entry No. " + entry.get("EntryNo").getAsString() + ", pending verification");
    }
}
