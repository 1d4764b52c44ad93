/*
 * Drives the sample-tracking and report screens in Robolectric against the in-process backend.
 * Each test opens DisplayActivity the way a home tile does, fills one of its search dialogs, and
 * follows the started activity to a list whose row texts it compares. The helpers split that path:
 * tile builds the screen, search and submitAgain drive the dialog, rows waits for the list's
 * answer, and visitToday adds a patient order to the backend state before a request needs it. The
 * setup step must run before any screen opens. Further tests cover the test-details screen, the
 * status stepper and the PDF report, opened directly or saved to a file.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StandInBackend;
import standin.StartApp;

/**
 * Sample tracking and reports, from the home tiles' screens (A_DashBoard.openScreen opens
 * DisplayActivity with POSITION, OPEN_TYPE 22 and SCREEN_NAME TRACK_SAMPLE or DOWNLOAD_REPORT).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Runs before each test, so the session and the connectivity broadcast are in place before any
     * activity is created.
     */
    @Before
    public void signedInAndOnline() throws Exception {
        StartApp.session(101);
        // The system keeps the connectivity broadcast sticky; the list screens load on it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The tests pair TRACK_SAMPLE with position 3 and DOWNLOAD_REPORT with position 2, and
     * StartApp.open returns the created DisplayActivity.
     */
    static Activity tile(String screen, int position) throws Exception {
        return StartApp.open(new Intent(RuntimeEnvironment.getApplication(), DisplayActivity.class)
                .putExtra("POSITION", position).putExtra("OPEN_TYPE", 22).putExtra("SCREEN_NAME", screen));
    }

    /** Opens the search dialog of a button, types into one field and submits. */
    static Dialog search(Activity host, int button, int field, String text) {
        // The click is expected to show its dialog right away, so the latest dialog read next
        // belongs to this button.
        host.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A field id of 0 skips typing, which lets a caller submit the dialog untouched.
        if (field != 0) ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.btn_submit).performClick();
        // The dialog is returned so a test can retype after a validation toast and submit again
        // without reopening it.
        return dialog;
    }

    /**
     * Used on a dialog that is still open, either after a rejected submit or to fill the second
     * field of a two-field dialog before its only submit.
     */
    static void submitAgain(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    /** The texts of a list screen's rows once its answer arrived ("none" when it shows no data). */
    static List<String> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        View none = list.findViewById(R.id.txt_no_data);
        // Waits up to 5000 ms for whichever answer comes: rows in the list or the visible no-data
        // text.
        StartApp.idleUntil(() -> rv.getChildCount() > 0 || none.getVisibility() == View.VISIBLE, 5000);
        // An empty answer becomes the one-element list of "none", so a test checks emptiness with
        // the same equals as real rows. Otherwise it returns the visible row texts in order.
        return none.getVisibility() == View.VISIBLE ? Arrays.asList("none") : StartApp.visibleTexts(rv);
    }

    /** A visit booked today at 00:00 (as the booking would store it). */
    static String visitToday() throws Exception {
        StandInBackend b = StartApp.backend();
        // Holds the backend's lock while changing its state, so a request being served does not
        // see a half-added order.
        synchronized (b) {
            // Copies the third stored order (index 2) so the new visit keeps that order's other
            // fields. deepCopy leaves the stored original unchanged.
            JsonObject v = b.state.getAsJsonArray("patientOrders").get(2).getAsJsonObject().deepCopy();
            v.addProperty("PatientId", "319999");
            v.addProperty("Name", "Today Patient");
            // Sets the visit to today's date with a 00:00:00 time, which falls inside the range
            // the last-day button asks for.
            v.addProperty("RecordDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + " 00:00:00");
            b.state.getAsJsonArray("patientOrders").add(v);
        }
        // The returned name is what the first row of the last-day list must show.
        return "Today Patient";
    }

    @Test
    public void trackSamplesOfADateRangeThenOnePatientsTests() throws Exception {
        Activity display = tile("TRACK_SAMPLE", 3);
        display.findViewById(R.id.btn_patient_date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_start_date)).setText("2026-03-02");
        // The start date was typed directly, so this call only types the end date and submits the
        // dialog once.
        submitAgain(dialog, R.id.edt_end_date, "2026-03-04");
        // StartApp.next waits up to 3000 ms for the activity the submit starts.
        Activity track = StartApp.next(display, 3000);
        assertEquals(TrackSampleActivity.class, track.getClass());
        // Each patient gives three texts in turn (name, id, test count), so six texts mean two
        // patients in the range.
        assertEquals(Arrays.asList("Asha Verma", "P. Id:- 310001", "Total Test:- 2", "Ravi Kumar", "P. Id:- 310002", "Total Test:- 2"), rows(track));

        ((RecyclerView) track.findViewById(R.id.recycle_view)).getChildAt(1).performClick();
        // Tapping child 1, the second patient's row, opened the details for 310002, which the
        // header check below confirms.
        Activity details = StartApp.next(track, 3000);
        assertEquals(PatientTestDetailsActivity.class, details.getClass());
        // Each test gives a name, a multi-line block with received time and barcode, then a status
        // whose text differs with the test's progress.
        assertEquals(Arrays.asList("Lipid Profile", "Cardiac Care\nReceived Time : 2026-03-03 12:30\nBarcode : BC70003",
                "Status :- Under Processing", "HbA1c", "Cardiac Care\nReceived Time : 2026-03-03 12:30\nBarcode : BC70004",
                "Status :- View Report"), rows(details));
        // The patient id sits outside the list, so it is read from the whole window.
        assertTrue(StartApp.visibleTexts(details.getWindow().getDecorView()).contains("Patient ID :-  310002"));
    }

    @Test
    public void trackByMobileOrIdChecksTheFieldAndQuickButtonsTakeTheLastDays() throws Exception {
        Activity display = tile("TRACK_SAMPLE", 3);
        // The empty field and then the 9-digit number are each rejected with a toast while the
        // dialog stays open. Only the 10-digit number starts the list.
        Dialog mobile = search(display, R.id.btn_patient_mobile, R.id.edt_user_mobile, "");
        assertEquals("Enter Patient Mobile Number", ShadowToast.getTextOfLatestToast());
        submitAgain(mobile, R.id.edt_user_mobile, "987650003");
        assertEquals("Enter 10 Digit Patient Mobile Number", ShadowToast.getTextOfLatestToast());
        submitAgain(mobile, R.id.edt_user_mobile, "9876500033");
        Activity track = StartApp.next(display, 3000);
        // A mobile search carries an empty START_DATE extra rather than a date range.
        assertEquals("", track.getIntent().getStringExtra("START_DATE"));
        assertEquals(Arrays.asList("Meena Iyer", "P. Id:- 310003", "Total Test:- 1"), rows(track));

        // The display screen stays alive under the list, so its other buttons can still be tapped.
        search(display, R.id.btn_patient_id, R.id.edt_user_crm, "");
        assertEquals("Enter Patient ID Number", ShadowToast.getTextOfLatestToast());

        // The order has to exist before the tap, because the list requests its data as it opens.
        // The exact three-text result shows that the new visit is the only one listed.
        String today = visitToday();
        display.findViewById(R.id.btn_last_day).performClick();
        assertEquals(Arrays.asList(today, "P. Id:- 319999", "Total Test:- 1"), rows(StartApp.next(display, 3000)));
    }

    @Test
    public void patientWithoutTestsShowsTheMessageAndCloses() throws Exception {
        Activity details = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), PatientTestDetailsActivity.class)
                .putExtra("PATIENT_ID", "999999").putExtra("PATIENT_NAME", "Nobody"));
        // For an id with no orders, the details screen shows a toast and finishes itself. The wait
        // ends once isFinishing turns true.
        assertTrue(StartApp.idleUntil(details::isFinishing, 5000));
        assertEquals("No test found for this patient", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportByPatientIdOpensItsPdfFromTheBackend() throws Exception {
        Activity display = tile("DOWNLOAD_REPORT", 2);
        search(display, R.id.btn_patient_id, R.id.edt_user_crm, "310001");
        Activity reports = StartApp.next(display, 3000);
        assertEquals(ReportActivity.class, reports.getClass());
        // One patient row, whose status text is the tap target below.
        assertEquals(Arrays.asList("Asha Verma", "P. Id:- 310001", "Status :- View Report"), rows(reports));

        ((RecyclerView) reports.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.txt_status).performClick();
        // The status tap starts an ACTION_VIEW intent whose data is the backend's download URL
        // carrying the row's unique package id.
        Intent view = shadowOf(reports).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = StartApp.backend().url() + "/api/Reports/DownloadReport?uniquePackageId=UP5001";
        assertEquals(url, view.getDataString());
        // Fetching the URL checks that the backend really serves a PDF. ISO_8859_1 maps each byte
        // to one char, so the binary bytes survive in the string and its text markers can be
        // searched.
        try (InputStream in = new URL(url).openStream()) {
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-1.4") && pdf.contains("(Patient: Asha Verma)") && pdf.contains("(    Result: 96 mg/dL)"));
        }
    }

    @Test
    public void onADeviceBeforeAndroid11TheReportIsSavedThenOpenedAsAPdf() throws Exception {
        Activity display = tile("DOWNLOAD_REPORT", 2);
        search(display, R.id.btn_patient_name, R.id.edt_user_crm_name, "asha");
        Activity reports = StartApp.next(display, 3000);
        rows(reports);
        // The real level is kept so the finally block can restore it and later tests see the true
        // SDK.
        int sdk = Build.VERSION.SDK_INT;
        // Forcing Q (API 29) sends the app down its pre-Android-11 branch, which writes the PDF to
        // a file before opening it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            ((RecyclerView) reports.findViewById(R.id.recycle_view)).getChildAt(0).findViewById(R.id.txt_status).performClick();
            // Waits until the next started intent has MIME type application/pdf, meaning the file
            // was written and handed to a viewer.
            assertTrue(StartApp.idleUntil(() -> "application/pdf".equals(shadowOf(reports).peekNextStartedActivity().getType()), 5000));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent open = shadowOf(reports).getNextStartedActivity();
        // The intent's data is a path on disk, named gdf_ plus the package id.
        File file = new File(open.getData().getPath());
        assertEquals("gdf_UP5001.pdf", file.getName());
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("(Patient: Asha Verma)"));
    }

    @Test
    public void nameSearchNeedsANameAndReportsNotReadyAreNotListed() throws Exception {
        Activity display = tile("DOWNLOAD_REPORT", 2);
        // An empty name is rejected with a toast. The dialog stays open for the retry.
        Dialog byName = search(display, R.id.btn_patient_name, R.id.edt_user_crm_name, "");
        assertEquals("Enter Patient Name", ShadowToast.getTextOfLatestToast());
        submitAgain(byName, R.id.edt_user_crm_name, "Ravi");
        // The name matches only reports that are not ready, so the list shows the no-data text.
        assertEquals(Arrays.asList("none"), rows(StartApp.next(display, 3000)));
    }

    @Test
    public void sampleStatusStepperShowsHowFarTheSampleHasCome() throws Exception {
        Activity status = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ReportStatusActivity.class)
                .putExtra("CRMNO", "310002").putExtra("STARTDATE", "").putExtra("ENDDATE", ""));
        // ll_main becomes visible only once the status answer arrived, so the checks below see
        // filled views.
        assertTrue(StartApp.idleUntil(() -> status.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE, 5000));
        assertTrue(StartApp.visibleTexts(status.findViewById(R.id.ll_main)).containsAll(Arrays.asList("Ravi Kumar", "310002")));
        // For patient 310002, step two carries the reached colour and step three the not-reached
        // one, showing how far the sample has come.
        assertEquals(0xFF4CAF50, ((ColorDrawable) status.findViewById(R.id.step_two).getBackground()).getColor());
        assertEquals(0xFFBDBDBD, ((ColorDrawable) status.findViewById(R.id.step_three).getBackground()).getColor());
    }
}
