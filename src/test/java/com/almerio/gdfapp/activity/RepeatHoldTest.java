/*
 * Tests repeat-sample requests (search, terminate, re-collect) and the held-sample chat against
 * the backend Screens reaches. repeatList opens the list and waits for its loading dialog to
 * close. search types into a field, taps search and waits for exactly one row containing the
 * value. terminate taps Delete on the first row, types a reason and confirms. Outcomes are checked
 * in the repeatSamples and holdRecords arrays of Screens.screening(). signedIn signs in before
 * each test.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_Repeat_scan;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

import standin.StartApp;

/** Repeat-sample requests (search, terminate, re-collect) and the held samples' chat, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RepeatHoldTest {

    @Before
    public void signedIn() throws Exception {
        Screens.signIn();
    }

    /** FragmentBookTest's "Repeat" card and MainActivity's drawer item start RepeatSampleActivity without extras. */
    private static RecyclerView repeatList() throws Exception {
        Activity repeat = StartApp.open(new Intent(Screens.app(), RepeatSampleActivity.class));
        // The latest dialog is taken to be the list's loading dialog; the list is returned once it
        // has closed.
        assertTrue(StartApp.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
        return repeat.findViewById(R.id.recyler_details);
    }

    /** Searches the list by the field given and waits for the one row found. */
    private static RecyclerView search(RecyclerView list, int field, String value) {
        // The activity is recovered from the RecyclerView's context.
        Activity repeat = (Activity) list.getContext();
        Screens.type(repeat, field, value);
        repeat.findViewById(R.id.btn_sreach).performClick();
        // Both one row and the value among its texts are required, so a stale one-row list from an
        // earlier search does not pass.
        assertTrue(StartApp.idleUntil(() -> list.getAdapter().getItemCount() == 1 && StartApp.visibleTexts(list).contains(value), 5000));
        return list;
    }

    private static JsonObject repeatRecord(int recordId) throws Exception {
        // Returns null when no repeat sample has the record id given.
        for (JsonElement e : Screens.screening().getAsJsonArray("repeatSamples")) {
            if (e.getAsJsonObject().get("PatientRecordID").getAsInt() == recordId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps Delete on the row and confirms the dialog with the reason typed. */
    private static void terminate(RecyclerView list, String reason) {
        // Only the first child row is used; callers have narrowed the list to one row beforehand.
        list.getChildAt(0).findViewById(R.id.btn_Delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // editIn finds the reason field inside the confirmation dialog's view tree.
        Screens.editIn(dialog.getWindow().getDecorView()).setText(reason);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void repeatRequestIsFoundByPatientIdAndTerminatedWithAReason() throws Exception {
        RecyclerView start = repeatList();
        Activity form = (Activity) start.getContext();
        Screens.type(form, R.id.edt_search, "99999999999");
        // This patient id is refused with a toast.
        form.findViewById(R.id.btn_sreach).performClick();
        Screens.toastShows("Invalid patient ID");
        RecyclerView list = search(start, R.id.edt_search, "740012");
        Activity repeat = (Activity) list.getContext();
        assertTrue(StartApp.visibleTexts(list).contains("Insufficient quantity"));
        assertTrue(StartApp.visibleTexts(list).contains("NA"));

        // A reason of a single space is refused, so a blank reason counts as missing.
        terminate(list, " ");
        Screens.toastShows("Please enter reason");
        terminate(list, "Patient moved to another city");
        Screens.toastShows("Repeat sample terminated");
        assertTrue(repeat.isFinishing());
        // Termination stores status and closing reason on record 88002, the row found by patient
        // id 740012.
        assertEquals("Terminated", repeatRecord(88002).get("Status").getAsString());
        assertEquals("Patient moved to another city", repeatRecord(88002).get("ClosingReason").getAsString());
        // A freshly opened list no longer shows the terminated patient id.
        assertFalse(StartApp.visibleTexts(repeatList()).contains("740012"));
    }

    @Test
    public void acceptedRepeatSampleIsCollectedAgainUnderANewPatientId() throws Exception {
        // Searching by barcode finds record 88001.
        RecyclerView list = search(repeatList(), R.id.edt_barcode, "GD10000011");
        Activity repeat = (Activity) list.getContext();
        list.getChildAt(0).findViewById(R.id.btn_Accept).performClick();
        Activity next = StartApp.next(repeat, 1000);
        assertTrue(StartApp.idleUntil(() -> "Patient Name : Sunita Deshmukh".equals(Screens.text(next, R.id.patientName)), 5000));
        // One tag and, once laid out, one sample-type row are shown.
        assertEquals(1, ((ViewGroup) next.findViewById(R.id.tag_group)).getChildCount());
        RecyclerView samples = next.findViewById(R.id.rv_sampleTypeList);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 2000));
        next.findViewById(R.id.btn_submit_Repeat).performClick();
        // Submitting before any barcode is entered gives the barcode error.
        Screens.toastShows(next.getString(R.string.barcode_error));
        // Screens.barcode enters the barcode into the row's field, given a supplier that reads the
        // first barcode in A_Repeat_scan.SampleIdsListR.
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcodep, "GD10000005", () -> A_Repeat_scan.SampleIdsListR.get(0).getBarcode());
        next.findViewById(R.id.btn_submit_Repeat).performClick();

        // The booking sent under REPEAT carries one test id, 1201, as a JSON array of strings.
        assertEquals("[\"1201\"]", Screens.booked("REPEAT").getAsJsonObject("Details").get("TestIds").toString());
        assertEquals("Re-collected", repeatRecord(88001).get("Status").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // btn_ok on the success dialog starts the repeat list again.
        assertEquals(RepeatSampleActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heldSampleReplyCarriesTheTextAndTheAttachedImageAndDocument() throws Exception {
        // FragmentBookTest's "Hold" card starts HoldSampleActivity without extras.
        Activity holds = StartApp.open(new Intent(Screens.app(), HoldSampleActivity.class));
        // The hold list is searched and the row with the clinical-history reason is opened.
        Screens.searchAndOpen(holds.findViewById(R.id.recyclerView_hist_history_hold), 2, holds.findViewById(R.id.search_data_order_hold),
                "neha", "Reason : Clinical history required");

        Activity chat = StartApp.next(holds, 1000);
        RecyclerView messages = chat.findViewById(R.id.recycler_view_qms);
        // The chat first holds one message, from the lab desk.
        assertTrue(StartApp.idleUntil(() -> messages.getChildCount() == 1, 5000));
        assertTrue(StartApp.visibleTexts(messages).contains("By Lab Desk"));
        chat.findViewById(R.id.fb_sendQMS).performClick();
        // An empty reply is refused with a toast.
        Screens.toastShows("Please enter response message...!");
        Screens.pick(chat, R.id.btn_attachFile, R.id.ll_pick_image, Screens.image("DCIM/history.jpg"));
        // Each attachment raises text_count_Hold by one: an image from the image option, then a
        // document.
        assertEquals("1", Screens.text(chat, R.id.text_count_Hold));
        Screens.pick(chat, R.id.btn_attachFile, R.id.ll_pick_docs, Screens.download("Download/referral.pdf"));
        assertEquals("2", Screens.text(chat, R.id.text_count_Hold));
        Screens.type(chat, R.id.edt_QMS_msg, "Clinical history attached");
        chat.findViewById(R.id.fb_sendQMS).performClick();
        // A successful send finishes the chat screen.
        assertTrue(StartApp.idleUntil(chat::isFinishing, 5000));

        JsonArray sent = Screens.screening().getAsJsonArray("holdRecords").get(0).getAsJsonObject().getAsJsonArray("Messages");
        // The reply is the last message of the first hold record.
        JsonObject reply = sent.get(sent.size() - 1).getAsJsonObject();
        assertEquals("Clinical history attached", reply.get("Message").getAsString());
        // FileName lists both names comma-separated; comparing them as sets ignores their order.
        assertEquals(Set.of("history.jpg", "referral.pdf"), Set.of(reply.get("FileName").getAsString().split(",")));
        // The reply is stored with 1001 as its creating user name.
        assertEquals("1001", reply.get("CreateUserName").getAsString());
    }
}
