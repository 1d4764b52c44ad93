/*
 * Drives the COVID screens under Robolectric, starting from CovidHomeActivity. It covers a full
 * booking through the details, sample and document screens, the message each form shows for its
 * first mistake, and the search and re-upload of a rejected entry. Each test signs in, opens the
 * home activity without extras, and moves from screen to screen by clicking and then taking the
 * started activity with StartApp.next. What the app sent is read back from the backend's recorded
 * state as Gson objects, so the checks cover the submitted fields and not only the screens. The
 * details helper fills one valid patient, so the booking test and the validation test start from
 * the same form.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_NewbornNext_scan;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.StartApp;

/** The COVID booking, its documents and the re-upload of a rejected entry, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CovidTest {

    /**
     * Runs before each test, so every test starts from a signed-in session.
     */
    @Before
    public void signedIn() throws Exception {
        Screens.signIn();
    }

    /** The patient details as the details screen takes them, up to the reason and prescription. */
    private static Activity details(Activity home) throws Exception {
        // The details screen opens from the home's COVID booking button; StartApp.next, given the
        // home activity and 2000, returns the screen that the click started.
        home.findViewById(R.id.btn_book_covid).performClick();
        Activity d = StartApp.next(home, 2000);
        Spinner reason = d.findViewById(R.id.sp_reason);
        // The reason spinner fills from the backend after the screen opens. Waiting for its five
        // entries keeps setSelection(2) below from acting on an empty adapter.
        assertTrue(StartApp.idleUntil(() -> reason.getCount() == 5, 5000));
        Screens.type(d, R.id.edt_patient_srf_covid, "SRF-22");
        Screens.type(d, R.id.edt_patient_name_covid, "Asha Pawar");
        d.findViewById(R.id.rb_female_covid).performClick();
        Screens.type(d, R.id.edt_age_year_covid, "29");
        Screens.type(d, R.id.edt_patient_mobile_covid, "9822012345");
        Screens.type(d, R.id.edt_patient_mobilebelongs_covid, "Self");
        Screens.type(d, R.id.edt_patient_aadhar_covid, "123412341234");
        Screens.type(d, R.id.edt_address_covid, "Deccan, Pune");
        Screens.type(d, R.id.edt_pincode_covid, "411001");
        // Typing the pincode makes the screen look up the city. Waiting for "Pune" in tv_autoCity
        // makes sure the lookup has finished before anything is submitted.
        assertTrue(StartApp.idleUntil(() -> "Pune".equals(Screens.text(d, R.id.tv_autoCity)), 5000));
        // Position 2 is the reason that the booking test later finds sent as
        // CovidTestRequestCategory "International Travel".
        reason.setSelection(2);
        // The helper stops after the prescription answer and leaves the Next click to the caller,
        // so a test can change a field first, as the Aadhaar check does.
        d.findViewById(R.id.rb_pre_y).performClick();
        return d;
    }

    @Test
    public void covidBookingSendsTheAnswersSamplesAndAllSixDocuments() throws Exception {
        // MainActivity's drawer "Covid Test", its bottom bar "Covid" and the booking card all start CovidHomeActivity without extras.
        Activity home = StartApp.open(new Intent(Screens.app(), CovidHomeActivity.class));
        Activity d = details(home);
        d.findViewById(R.id.btn_screen_next_covid).performClick();
        Activity covid = StartApp.next(d, 2000);
        RecyclerView samples = covid.findViewById(R.id.rv_sampleTypeListCovid);
        // The sample rows arrive from the backend; this booking expects exactly one row.
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 5000));
        // The supplier reads the first barcode in the static A_NewbornNext_scan.SampleIdsList, so
        // Screens.barcode can check it against the typed value.
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcode, "GD10000001", () -> A_NewbornNext_scan.SampleIdsList.get(0).getBarcode());
        // Answering yes on rb_pmiY2 goes with the description typed into edt_pmi2, which is later
        // sent as ClynicalSymptompsDescription.
        covid.findViewById(R.id.rb_pmiY2).performClick();
        Screens.type(covid, R.id.edt_pmi2, "Fever for three days");
        covid.findViewById(R.id.btn_Covid_Submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity files = StartApp.next(covid, 2000);

        // Slot 1 takes a PDF through the document picker, and its upload label still reads "Please
        // Upload file" afterwards.
        Screens.pick(files, R.id.btn_upload_file_covid1, R.id.ll_pick_docs, Screens.document("Download/prescription.pdf"));
        assertEquals("Please Upload file", Screens.text(files, R.id.btn_upload_file_covid1_upload));
        // Before Android 13, a photo the user backs out of leaves the slot's earlier pick in place.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered to Q for this pick only; the finally block restores it, so the later
        // picks and tests run at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Screens.pick(files, R.id.btn_upload_file_covid2, R.id.ll_pick_image, Screens.image("DCIM/aadhaar-front.jpg"));
            // Pressing a slot that already holds a file raises a framework AlertDialog, not the
            // AppCompat one, and its positive button opens the pick choices again.
            files.findViewById(R.id.btn_upload_file_covid2).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A condition that is never true just runs the looper for 100 ms, so the pick dialog
            // can appear before it is read.
            StartApp.idleUntil(() -> false, 100);
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_pick_camera).performClick();
            // Answering the camera request with RESULT_CANCELED and no data is the user backing
            // out of the photo.
            shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("aadhaar-front.jpg", Screens.text(files, R.id.file_name_covid2));
        int[] slots = {R.id.btn_upload_file_covid2, R.id.btn_upload_file_covid3, R.id.btn_upload_file_covid4, R.id.btn_upload_file_covid5};
        // Slots 2 to 5 are each given a camera photo, named by index 0 to 3, so slot 2 is filled
        // again here.
        for (int i = 0; i < slots.length; i++) {
            Screens.photo(files, slots[i], "DCIM/aadhaar-trf-" + i + ".jpg");
        }
        // Slot 6 holds the vial image, which the booking later sends as VialFile.
        Screens.pick(files, R.id.btn_upload_file_covid6, R.id.ll_pick_image, Screens.image("DCIM/vial.jpg"));
        assertEquals("vial.jpg", Screens.text(files, R.id.file_name_covid6));
        // The final Next sends the six files together with the booking.
        files.findViewById(R.id.btn_screen_next_covid_final).performClick();

        // Screens.booked returns what the backend recorded for the COVID booking: a Details object
        // and a Files array.
        JsonObject booking = Screens.booked("COVID");
        JsonObject sent = booking.getAsJsonObject("Details");
        assertEquals("Asha Pawar", sent.get("Name").getAsString());
        assertEquals("International Travel", sent.get("CovidTestRequestCategory").getAsString());
        // The test never picks a state, so StateID 27 is a value the details screen filled in on
        // its own.
        assertEquals(27, sent.get("StateID").getAsInt());
        assertEquals("Fever for three days", sent.get("ClynicalSymptompsDescription").getAsString());
        assertEquals("GD10000001", sent.getAsJsonArray("SampleTypes").get(0).getAsJsonObject().get("Barcode").getAsString());
        // One file per slot gives six.
        assertEquals(6, booking.getAsJsonArray("Files").size());
        // File names join the mobile number, a middle part that the pattern leaves open, the field
        // name and the slot number, so slot 1 keeps its .pdf extension while slot 6 ends in .jpg.
        assertTrue(sent.get("PrescriptonFiles").getAsString().matches("9822012345_.*_PrescriptonFiles_1\\.pdf"));
        assertTrue(sent.get("VialFile").getAsString().endsWith("_VialFiles_6.jpg"));

        // The success dialog's btn_book_test starts DisplayActivity, which is opened to check that
        // it shows FragmentBookTest in frame_display.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_book_test).performClick();
        Intent book = shadowOf(files).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), book.getComponent().getClassName());
        StartPathsTest.shown(StartApp.open(book), R.id.frame_display, com.almerio.gdfapp.fragment.FragmentBookTest.class);
    }

    @Test
    public void covidFormsStopAtTheirFirstMistake() throws Exception {
        Activity home = StartApp.open(new Intent(Screens.app(), CovidHomeActivity.class));
        home.findViewById(R.id.btn_book_covid).performClick();
        Activity empty = StartApp.next(home, 2000);
        // Next on the untouched form stops at the patient name.
        empty.findViewById(R.id.btn_screen_next_covid).performClick();
        Screens.toastShows("Enter Patient Name");
        Spinner country = empty.findViewById(R.id.sp_Get_Country), state = empty.findViewById(R.id.sp_Get_State);
        // The country, state and city spinners fill as a chain: picking country 1 loads its
        // states, and picking state 1 loads its cities, where Nagpur sits at position 2.
        assertTrue(StartApp.idleUntil(() -> country.getCount() == 3, 5000));
        country.setSelection(1);
        assertTrue(StartApp.idleUntil(() -> state.getCount() == 3, 5000));
        state.setSelection(1);
        Spinner city = empty.findViewById(R.id.sp_Get_City);
        assertTrue(StartApp.idleUntil(() -> city.getCount() == 4 && "Nagpur".equals(city.getItemAtPosition(2)), 5000));
        // details clicks the home button again, so the filled form is a fresh screen and the empty
        // one stays behind it.
        Activity d = details(home);
        // Only the Aadhaar is wrong now: four digits where twelve are needed.
        Screens.type(d, R.id.edt_patient_aadhar_covid, "1234");
        d.findViewById(R.id.btn_screen_next_covid).performClick();
        Screens.toastShows("Enter 12 digit Aadhar Number");
        Screens.type(d, R.id.edt_patient_aadhar_covid, "123412341234");
        d.findViewById(R.id.btn_screen_next_covid).performClick();

        Activity covid = StartApp.next(d, 2000);
        RecyclerView samples = covid.findViewById(R.id.rv_sampleTypeListCovid);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 5000));
        ((TextView) samples.getChildAt(0).findViewById(R.id.edt_barcode)).setText("GD10000011");
        Screens.toastShows("Invalid barcode");
        // The rejected barcode also blocks Submit, with a different message.
        covid.findViewById(R.id.btn_Covid_Submit).performClick();
        Screens.toastShows("Please enter valid barcode");
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcode, "GD10000009", () -> A_NewbornNext_scan.SampleIdsList.get(0).getBarcode());
        // A yes on rb_pmiY1 needs an exposure history, so Submit stops until rb_pmiN1 replaces the
        // answer.
        covid.findViewById(R.id.rb_pmiY1).performClick();
        covid.findViewById(R.id.btn_Covid_Submit).performClick();
        Screens.toastShows("Enter Exposure History two weeks before onset of symptomps");
        covid.findViewById(R.id.rb_pmiN1).performClick();
        covid.findViewById(R.id.btn_Covid_Submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity files = StartApp.next(covid, 2000);
        // Next on the document screen with nothing picked stops at the Aadhaar front image.
        files.findViewById(R.id.btn_screen_next_covid_final).performClick();
        Screens.toastShows("Add aadhar front side image ");
    }

    @Test
    public void rejectedEntryIsFoundByMobileAndItsFilesUploadedAgain() throws Exception {
        Activity home = StartApp.open(new Intent(Screens.app(), CovidHomeActivity.class));
        home.findViewById(R.id.btn_rejected_covid).performClick();
        Activity rejected = StartApp.next(home, 2000);
        // The search is by mobile number, and the row opened is the one carrying the reviewer's
        // comment about the Aadhaar back side.
        Screens.searchAndOpen(rejected.findViewById(R.id.rv_rejected_covid), 2, rejected.findViewById(R.id.search_data_rejected),
                "9822001122", "Comment : Aadhaar back side is not readable");

        Activity files = StartApp.next(rejected, 2000);
        // The document screen opens for the rejected entry's patient ID.
        assertEquals("Patient ID : 750101", Screens.text(files, R.id.tv_rejectedId_file));
        // Only slot 3, the Aadhaar back side that the comment asked for, is uploaded again.
        Screens.photo(files, R.id.btn_upload_file_covid3, "DCIM/aadhaar-back-again.jpg");
        files.findViewById(R.id.btn_screen_next_covid_final).performClick();
        Dialog done = Screens.dialogWith(R.id.txt_patient_id);
        assertEquals("750101", ((TextView) done.findViewById(R.id.txt_patient_id)).getText().toString());
        // A resubmission lands in covidResubmitted. Its file name starts with the patient ID
        // instead of a mobile number, followed by the field name and slot 3.
        JsonObject entry = Screens.screening().getAsJsonArray("covidResubmitted").get(0).getAsJsonObject();
        assertTrue(entry.get("AdharBackSideFiles").getAsString().matches("750101_.*_AdharBackSideFiles_3\\.jpg"));

        // A freshly opened rejected list has one row left, patient 750102, so the resubmitted
        // entry has left the list.
        RecyclerView reloaded = StartApp.open(new Intent(Screens.app(), CovidRejectedActivity.class)).findViewById(R.id.rv_rejected_covid);
        assertTrue(StartApp.idleUntil(() -> reloaded.getChildCount() == 1, 5000));
        assertTrue(StartApp.visibleTexts(reloaded).contains("Patient ID : 750102"));
    }
}
