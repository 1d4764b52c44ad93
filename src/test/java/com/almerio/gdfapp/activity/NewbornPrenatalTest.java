/*
 * Books newborn (NBS) and prenatal screenings through their two-screen flows, then reads the
 * request the backend received with Screens.booked. Each test signs in first. newbornPackages
 * fills the first newborn screen and returns the screen it opens, and date picks a day through the
 * DatePickerDialog a field opens. The two booking tests go through to submit and check the details
 * that were sent. The two "stop" tests submit with a field wrong or missing and check the toast.
 * Barcodes are typed with Screens.barcode, whose supplier reads the first entry of the
 * controller's static sample list.
 */
package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_NewbornNext_scan;
import com.almerio.gdfapp.controller.A_Pns_list;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.StartApp;

/** Newborn and prenatal screening bookings, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class NewbornPrenatalTest {

    @Before
    public void signedIn() throws Exception {
        Screens.signIn();
    }

    /** FragmentBookTest's "NBS" card starts NewBornScreenActivity without extras; this fills it and goes on. */
    private static Activity newbornPackages(String months) throws Exception {
        Activity form = StartApp.open(new Intent(Screens.app(), NewBornScreenActivity.class));
        Screens.type(form, R.id.edt_patient_name_newBorn, "Baby of Kavita");
        form.findViewById(R.id.rb_male_newBorn).performClick();
        // An empty month count is allowed here; the check on this field only rejects a value it
        // finds out of range.
        Screens.type(form, R.id.edt_age_month_NBS, months);
        Screens.type(form, R.id.edt_age_days_NBS, "5");
        form.findViewById(R.id.btn_screen_next_newBorn).performClick();
        // Returns the activity the next button started, waiting up to 1000 ms for it.
        return StartApp.next(form, 1000);
    }

    /** Picks a date in the date dialog the field opens. */
    private static void date(Activity a, int field, Calendar day) {
        a.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, which matches what DatePickerDialog.updateDate expects.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to 1000 ms for the dialog to close after OK.
        StartApp.idleUntil(() -> !picker.isShowing(), 1000);
    }

    @Test
    public void newbornBookingSendsTheChosenPackageWithItsBarcodeAndPayment() throws Exception {
        Activity next = newbornPackages("");
        Spinner packages = next.findViewById(R.id.sp_allPackages);
        assertTrue(StartApp.idleUntil(() -> packages.getCount() == 2, 5000));
        // An empty MRP makes the calculate button refuse with "Enter valid amount".
        Screens.type(next, R.id.tv_MRP_nbs, "");
        next.findViewById(R.id.btn_calculate_nbs).performClick();
        Screens.toastShows("Enter valid amount");
        // Selecting package 1 fills in its MRP of 2200 and ticks option6 among its tests.
        packages.setSelection(1);
        assertTrue(StartApp.idleUntil(() -> "2200".equals(Screens.text(next, R.id.tv_MRP_nbs)), 2000));
        assertTrue(((CheckBox) next.findViewById(R.id.option6)).isChecked());
        RecyclerView samples = next.findViewById(R.id.rv_sampleTypeList);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 2000));
        // The supplier reads the barcode back from A_NewbornNext_scan's static sample list, since
        // that list is what the submit uses.
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcode, "GD10000002", () -> A_NewbornNext_scan.SampleIdsList.get(0).getBarcode());
        // Collecting 2000 against an MRP of 2200 gives the Discount of 200 checked below.
        Screens.type(next, R.id.tv_collected_nbs, "2000");
        next.findViewById(R.id.btn_newBorn_Submit).performClick();

        JsonObject sent = Screens.booked("NBS").getAsJsonObject("Details");
        assertEquals("[4002]", sent.get("PackageIds").toString());
        // Package 4002 sends six test ids.
        assertEquals(6, sent.getAsJsonArray("TestIds").size());
        assertEquals(200.0, sent.get("Discount").getAsDouble(), 0);
        assertEquals("GD10000002", sent.getAsJsonArray("SampleTypes").get(0).getAsJsonObject().get("Barcode").getAsString());
    }

    @Test
    public void newbornFormsStopAtTheirFirstMistake() throws Exception {
        Activity form = StartApp.open(new Intent(Screens.app(), NewBornScreenActivity.class));
        Screens.type(form, R.id.edt_patient_name_newBorn, "Baby of Kavita");
        form.findViewById(R.id.btn_screen_next_newBorn).performClick();
        Screens.toastShows("Select Gender");
        form.findViewById(R.id.rb_male_newBorn).performClick();
        Screens.type(form, R.id.edt_age_month_NBS, "12");
        // Twelve months is out of range and is rejected before the next screen opens.
        form.findViewById(R.id.btn_screen_next_newBorn).performClick();
        Screens.toastShows("Enter Month Properly ");

        Activity next = newbornPackages("1");
        RecyclerView samples = next.findViewById(R.id.rv_sampleTypeList);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 5000));
        // Submitting without a barcode is rejected first, before the amount is checked.
        next.findViewById(R.id.btn_newBorn_Submit).performClick();
        Screens.toastShows(next.getString(R.string.barcode_error));
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcode, "GD10000010", () -> A_NewbornNext_scan.SampleIdsList.get(0).getBarcode());
        // A collected amount of 9000 is more than the MRP, so the booking is refused.
        Screens.type(next, R.id.tv_collected_nbs, "9000");
        next.findViewById(R.id.btn_newBorn_Submit).performClick();
        Screens.toastShows("Collected amount not more then MRP amount");
    }

    @Test
    public void prenatalBookingSendsTheGestationalAgeMarkerBarcodeAndReport() throws Exception {
        // FragmentBookTest's "Prenatal" card starts PreNatalScreenActivity without extras.
        Activity form = StartApp.open(new Intent(Screens.app(), PreNatalScreenActivity.class));
        Screens.type(form, R.id.edt_patient_name, "Kavita Shinde");
        Calendar dob = Calendar.getInstance();
        // Calendar.MAY is month 4 counting from 0, and it is sent as "1996-05-12".
        dob.set(1996, Calendar.MAY, 12);
        date(form, R.id.edt_patient_dob, dob);
        Screens.type(form, R.id.edt_patient_weight, "58");
        form.findViewById(R.id.btn_screen_next).performClick();
        Activity one = StartApp.next(form, 1000);
        // Waits up to 5000 ms for the prenatal test's MRP of 2500.0 to load.
        assertTrue(StartApp.idleUntil(() -> "2500.0".equals(Screens.text(one, R.id.tv_MRP_pns)), 5000));

        Screens.type(one, R.id.edt_patient_weeks, "11");
        Screens.type(one, R.id.edt_patient_days, "2");
        Calendar scan = Calendar.getInstance();
        scan.add(Calendar.DAY_OF_MONTH, -10);
        // 11 weeks 2 days at a scan 10 days ago gives 11 weeks 12 days, which is 12 weeks 5 days
        // today, the age sent below.
        date(one, R.id.edt_scan_date, scan);
        date(one, R.id.edt_collection_date, Calendar.getInstance());
        // The collection field shows the days part, 5, of that 12 weeks 5 days.
        assertEquals("5 Days", Screens.text(one, R.id.edt_coll_days));
        RecyclerView samples = one.findViewById(R.id.rv_pns);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 2000));
        samples.getChildAt(0).findViewById(R.id.btn_barcodepre).performClick();
        // The generate offer states the charge of Rs 20 for each barcode.
        Dialog offer = Screens.dialogWith(R.id.btn_generate);
        assertTrue(StartApp.visibleTexts(offer.getWindow().getDecorView()).contains(
                "If you do not have a GD Barcode, you may generate it now. Charges apply at Rs 20 per barcode."));
        offer.findViewById(R.id.btn_generate).performClick();
        TextView barcode = samples.getChildAt(0).findViewById(R.id.edt_barcode_pns);
        assertTrue(StartApp.idleUntil(() -> barcode.length() > 0, 5000));
        // The generated barcode must exist in the backend's vialBarcodes.
        assertTrue(StartApp.backend().state.getAsJsonObject("vialBarcodes").has(barcode.getText().toString()));
        samples.getChildAt(0).findViewById(R.id.edt_timeSample_pns).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 9:30 gives a CollectionDate ending in " 09:30:00".
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One tap clears the availability box, so the sample is sent with IsSampleAvailable false.
        samples.getChildAt(0).findViewById(R.id.chk_available_entry_pns).performClick();
        // The picked time and the unticked box stay when the rows are bound again (a scroll, a scan).
        samples.getAdapter().notifyDataSetChanged();
        // Waits 100 ms so the rows can bind again before the upload.
        StartApp.idleUntil(() -> false, 100);
        Screens.pick(one, R.id.btn_upload_file, R.id.ll_pick_image, Screens.image("DCIM/nt-scan.jpg"));
        // Only the picked file's base name is shown, and the same name is sent in Files.
        assertEquals("nt-scan.jpg", Screens.text(one, R.id.file_name));
        one.findViewById(R.id.btn_submit).performClick();

        JsonObject booking = Screens.booked("PRENATAL");
        JsonObject sent = booking.getAsJsonObject("Details");
        assertEquals("1996-05-12", sent.get("DOB").getAsString());
        assertEquals("[5001]", sent.get("TestIds").toString());
        assertEquals(12, sent.get("ScanGestationalAgeWeeks").getAsInt());
        assertEquals(5, sent.get("ScanGestationalAgeDays").getAsInt());
        assertEquals("nt-scan.jpg", booking.getAsJsonArray("Files").get(0).getAsString());
        JsonObject sample = sent.getAsJsonArray("SampleTypes").get(0).getAsJsonObject();
        assertEquals(barcode.getText().toString(), sample.get("Barcode").getAsString());
        assertTrue(sample.get("CollectionDate").getAsString().endsWith(" 09:30:00"));
        assertFalse(sample.get("IsSampleAvailable").getAsBoolean());
    }

    @Test
    public void prenatalFormsStopAtTheirFirstMistake() throws Exception {
        Activity form = StartApp.open(new Intent(Screens.app(), PreNatalScreenActivity.class));
        Screens.type(form, R.id.edt_patient_name, "Kavita Shinde");
        form.findViewById(R.id.btn_screen_next).performClick();
        // A missing DOB stops the first screen.
        Screens.toastShows("Enter DOB");
        // Today's date is accepted as a DOB at this step.
        date(form, R.id.edt_patient_dob, Calendar.getInstance());
        form.findViewById(R.id.btn_screen_next).performClick();
        Activity one = StartApp.next(form, 1000);
        assertTrue(StartApp.idleUntil(() -> "2500.0".equals(Screens.text(one, R.id.tv_MRP_pns)), 5000));
        one.findViewById(R.id.btn_submit).performClick();
        // Submitting with no gestational age stops first at the week field.
        Screens.toastShows("Enter Week");
        Screens.type(one, R.id.edt_patient_weeks, "16");
        Screens.type(one, R.id.edt_patient_days, "0");
        date(one, R.id.edt_scan_date, Calendar.getInstance());
        date(one, R.id.edt_collection_date, Calendar.getInstance());
        RecyclerView samples = one.findViewById(R.id.rv_pns);
        assertTrue(StartApp.idleUntil(() -> samples.getChildCount() == 1, 2000));
        Screens.barcode(samples.getChildAt(0), R.id.edt_barcode_pns, "GD10000008", () -> A_Pns_list.SampleId_pns.get(0).getBarcode());
        one.findViewById(R.id.btn_submit).performClick();
        // With every other field valid, a missing report file is the last check that stops the
        // booking.
        Screens.toastShows("Please attache report...");
    }
}
