/*
 * Exercises the form that collects a booked test's required details for centre 101. Its fields are
 * built into a nested list: one group per test, one child row per field. A text field and a camera
 * photo are filled in, the form is submitted, and the backend's booking entry for the patient is
 * then checked. A second test skips the form and follows the book-another-test choice to the
 * booking screen.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.RequiredDetailsOrFileActivity;
import com.almerio.gdfapp.utils.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import standin.StartApp;

/** Job 5: the extra information a booked test needs, typed and photographed, then submitted. */
@RunWith(RobolectricTestRunner.class)
public class MoreInformationTest {

    /** The form as the pending list's row (A_IncompletePatientInfo) opens it. */
    static Activity form(String patientId, int pageId) throws Exception {
        // The pid extra is the patient ID behind a "GD101-" prefix, as the pending list row builds
        // it. pageID is put only when non-zero, so 0 leaves the extra absent.
        Intent i = StartApp.intent(RequiredDetailsOrFileActivity.class, "pid", "GD101-" + patientId, "PatientId", patientId);
        if (pageId != 0) i.putExtra("pageID", pageId);
        Activity a = StartApp.open(i);
        RecyclerView groups = find(a, R.id.recycler_dyaUI);
        // The groups come from an answer that arrives later, so the adapter is waited on before
        // fields are read.
        assertTrue(waitFor(() -> groups.getAdapter() != null));
        return a;
    }

    /** The control a field of the form's first test shows (its text box or its file button). */
    static View field(Activity a, int position) {
        // The first test's group row is laid out first, then its inner list's row at the position.
        // The control is the first child of the first child of that row's field layout.
        View group = row(find(a, R.id.recycler_dyaUI), 0);
        ViewGroup controls = row(group.findViewById(R.id.recycler_dyaUI_child), position).findViewById(R.id.layout_dy_child);
        return ((ViewGroup) controls.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void typedHistoryAndAPhotographedFormAreSubmitted() throws Exception {
        signedIn(101);
        Activity a = form("700001", 0);
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("Patient ID : 700001", "Histopathology Biopsy", "Clinical History*", "Requisition Form*")));
        // Submitting with the mandatory text field empty stops with a toast that names the field.
        click(a, R.id.btn_detailsSubmit);
        assertEquals("Clinical History is mandatory", toast());
        ((EditText) field(a, 0)).setText("Lump in left breast, 3 months");
        // The file field's button opens a chooser dialog, whose camera entry starts an image
        // capture for a result.
        click(field(a, 1));
        click(dialog().findViewById(R.id.ll_pick_camera));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The small file is written at the app's hold path before the capture result is delivered
        // with null data, so the form can find the photo at that path.
        File photo = new File(Utils.getHoldPath(a));
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        click(a, R.id.btn_detailsSubmit);
        // A successful submit shows a dialog containing the patient ID.
        assertTrue(waitFor(() -> dialog() != null && texts(dialog()).contains("700001")));
        JsonObject info = null;
        // The bookings are scanned for this patient ID, and the last matching entry is kept.
        for (JsonElement e : backend().state.getAsJsonObject("booking").getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("PatientID").getAsString().equals("700001")) info = e.getAsJsonObject();
        }
        assertEquals("Lump in left breast, 3 months", info.getAsJsonObject("Information").get("11/105").getAsString());
        // A file field's value is the file name followed by ";", and the same name is listed in
        // the booking's Files array.
        assertEquals(photo.getName() + ";", info.getAsJsonObject("Information").get("12/105").getAsString());
        assertEquals(photo.getName(), info.getAsJsonArray("Files").get(0).getAsString());
    }

    @Test
    public void skipAfterABookingThenBookTestOpensTheBookingScreen() throws Exception {
        signedIn(101);
        // pageID 1 is put here, the way the form is reached after a booking.
        Activity a = form("700002", 1);
        click(a, R.id.btn_detailsSkip);
        Dialog choices = dialog();
        assertTrue(texts(choices).contains("700002"));
        // The book-test choice starts the booking screen, and that started intent is opened to
        // check the screen shows its routine card.
        click(choices.findViewById(R.id.btn_book_test));
        Activity booking = StartApp.open(started(a));
        idle();
        assertTrue(texts(booking).contains("Routine Test"));
    }
}
