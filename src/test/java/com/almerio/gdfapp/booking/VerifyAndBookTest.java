/*
 * Opens the verification screen directly with a prepared cart and sample JSON, presses its
 * buttons, and checks both the screen and the backend state. verify() builds the same intent that
 * the sample screen's Submit builds, with TESTID joined from the cart ids and JSON_ARRAY built
 * from sample() strings. booking() finds a saved booking by patient name in the backend's booking
 * list, and returns null when none was saved. Tests cover a saved booking and the four buttons of
 * its success dialog, the two edit paths, the collected/pending split with its input checks,
 * refusals from the server, and a test that goes on to a further form.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.MyOrdersActivity;
import com.almerio.gdfapp.activity.RequiredDetailsOrFileActivity;
import com.almerio.gdfapp.activity.SampleDetailsEdit;
import com.almerio.gdfapp.activity.TestListActivity;
import com.almerio.gdfapp.model.M_CartList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import standin.StartApp;

/** Job 4: verification, the payment split, the booking and the edit and after-booking choices. */
@RunWith(RobolectricTestRunner.class)
public class VerifyAndBookTest {

    /** Verification as SampleWithBarcode's Submit opens it: one test and its one sample. */
    static Activity verify(String name, int testId, String testName, String mrp, String sample, int typeId, String barcode) throws Exception {
        ArrayList<M_CartList> cart = new ArrayList<>();
        // The single test gets the parsed mrp as its price and 0 as its discount price, and the
        // same mrp string is passed on as the total.
        cart.add(SampleBarcodeTest.item(testId, testName, "Test", Float.parseFloat(mrp), 0));
        return verify(name, mrp, cart, sample(barcode, sample, typeId));
    }

    /** Verification for the tests of a cart, with a sample row (see sample) each. */
    static Activity verify(String name, String total, ArrayList<M_CartList> cart, String... samples) throws Exception {
        StringBuilder ids = new StringBuilder();
        // Joins the ids with commas and no leading comma, because the separator is skipped while
        // the builder is empty; ids 102 and 103 give "102,103".
        for (M_CartList c : cart) ids.append(ids.length() == 0 ? "" : ",").append(c.getTest_package_id());
        Intent i = StartApp.intent(SampleDetailsEdit.class, "NAME", name, "GENDER", "M", "AGE_YEAR", 41, "EMAIL", "", "MOBILE", "9812345678", "HOSPITAL_NAME", "",
                "DOCTOR_NAME", "Dr. Sen", "TESTID", ids.toString(), "PACKAGEID", "", "CUSTOMPACKAGEID", "", "TEST", cart, "TOTAL_AMOUNT", total,
                "JSON_ARRAY", "[" + String.join(",", samples) + "]");
        return StartApp.open(i);
    }

    static String sample(String barcode, String sample, int typeId) {
        // The object is built by concatenation with no escaping, so the barcode and sample name
        // must not contain quotes or backslashes. TestSampleTypeId is written as a quoted string
        // even though typeId is an int. PackageId is 0 and IsSampleAvailable is true on every row.
        return "{\"Barcode\":\"" + barcode + "\",\"SampleName\":\"" + sample + "\",\"PackageId\":0,\"TestSampleTypeId\":\"" + typeId
                + "\",\"CollectionDate\":\"2024-05-06 10:30:00\",\"CollectionPerson\":\"\",\"IsSampleAvailable\":true,\"IsNewGeneratedBarcode\":true,\"PackageName\":\"\"}";
    }

    static JsonObject booking(String name) {
        // Returns the first booking whose Name matches. Tests use a distinct name each, so a match
        // belongs to that test.
        for (JsonElement e : backend().state.getAsJsonObject("booking").getAsJsonArray("bookings")) {
            if (e.getAsJsonObject().get("Name").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) find(a, id)).getText().toString();
    }

    @Test
    public void verifiedBookingIsSavedAndItsChoicesOpenTheirScreens() throws Exception {
        signedIn(101);
        int before = centre(101).get("Balance").getAsInt();
        ArrayList<M_CartList> cart = new ArrayList<>();
        cart.add(SampleBarcodeTest.item(102, "Fasting Blood Sugar", "Test", 150, 0));
        cart.add(SampleBarcodeTest.item(103, "Thyroid Profile", "Test", 800, 0));
        Activity a = verify("Vikram Shah", "950.0", cart, sample("1000000067", "Fluoride Plasma", 3), sample("1000000012", "Serum", 1));
        // "41Y" comes from AGE_YEAR 41, which verify() always sends.
        assertTrue(texts(a).containsAll(java.util.Arrays.asList("Vikram Shah", "41Y", "1000000067", "1000000012")));
        click(a, R.id.btn_verify);
        assertTrue(waitFor(() -> dialog() != null));
        JsonObject saved = booking("Vikram Shah");
        // The wallet is charged 640 for two tests whose MRPs total 950, while AmountCollected is
        // saved as 950.
        assertEquals(before - 640, centre(101).get("Balance").getAsInt());
        assertTrue(texts(dialog()).containsAll(java.util.Arrays.asList("Test Booked", saved.get("PatientID").getAsString())));
        assertEquals(950.0, saved.get("AmountCollected").getAsDouble(), 0);
        // Each barcode in the booking is linked to the saved PatientID in the backend's
        // vialBarcodes map.
        for (String code : new String[]{"1000000067", "1000000012"}) {
            assertEquals(saved.get("PatientID").getAsInt(), backend().state.getAsJsonObject("vialBarcodes").getAsJsonObject(code).get("PatientId").getAsInt());
        }
        Dialog done = dialog();
        // Buttons and expected screens are paired by index: pickup and home both open
        // MainActivity, OK opens MyOrdersActivity, and book test opens DisplayActivity. The same
        // dialog takes all four clicks.
        int[] buttons = {R.id.btn_pickup_request, R.id.btn_ok, R.id.btn_home, R.id.btn_book_test};
        Class<?>[] screens = {MainActivity.class, MyOrdersActivity.class, MainActivity.class, DisplayActivity.class};
        Intent[] opened = new Intent[4];
        for (int i = 0; i < 4; i++) {
            done.findViewById(buttons[i]).performClick();
            opened[i] = started(a);
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // Only the pickup button's intent carries pick_flag 1, which tells it apart from the home
        // button's intent, since both open MainActivity.
        assertEquals(1, opened[0].getIntExtra("pick_flag", 0));
        assertEquals(12, opened[1].getIntExtra("FLAG", 0));
        // Opening the forwarded DisplayActivity intent shows a screen with the routine button.
        Activity again = StartApp.open(opened[3]);
        assertNotNull(again.findViewById(R.id.btn_routine));
    }

    @Test
    public void editingGoesBackToTheFilledFormOrStraightToTheChosenTests() throws Exception {
        signedIn(101);
        Activity a = verify("Kiran Das", 103, "Thyroid Profile", "800.0", "Serum", 1, "1000000078");
        // Edit asks for confirmation first. The positive button opens the patient form filled from
        // the extras, with its ll_buttons row hidden.
        click(a, R.id.btn_edit);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity form = StartApp.open(started(a));
        idle();
        assertEquals("Kiran Das", text(form, R.id.edt_name));
        assertEquals(View.GONE, find(form, R.id.ll_buttons).getVisibility());
        // The edit-tests path opens a screen that at once starts TestListActivity with OPEN_TYPE
        // 21. That screen is opened only to read what it starts, and a cart count of 1 shows the
        // one test carried over.
        click(a, R.id.btn_edit_test);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Activity skipped = StartApp.open(started(a));
        idle();
        Intent tests = started(skipped);
        assertEquals(TestListActivity.class.getName(), tests.getComponent().getClassName());
        assertEquals(21, tests.getIntExtra("OPEN_TYPE", 0));
        Activity list = StartApp.open(tests);
        assertTrue(waitFor(() -> text(list, R.id.txt_cart_count).equals("1")));
    }

    @Test
    public void paymentSplitAndServerRefusalsAreShown() throws Exception {
        signedIn(101);
        Activity a = verify("Leela Nair", 104, "Urine Routine", "200.0", "Urine", 4, "1000000089");
        // A lone "." is not a number, so Calculate shows "Enter valid amount".
        type(a, R.id.tv_collected, ".");
        click(a, R.id.btn_calculate);
        assertEquals("Enter valid amount", toast());
        // With 250 collected against an MRP of 200, Verify is refused by a toast before any
        // booking is made.
        type(a, R.id.tv_collected, "250");
        click(a, R.id.btn_verify);
        assertEquals("Collected amount not more then MRP amount", toast());
        // With the switch toggled, Calculate shows pending as MRP minus collected: 200 - 150 =
        // 50.0, and 200 - 200 = 0.0.
        find(a, R.id.simpleSwitch).performClick();
        type(a, R.id.tv_collected, "150");
        click(a, R.id.btn_calculate);
        assertEquals("50.0", text(a, R.id.tv_Pending));
        type(a, R.id.tv_collected, "200");
        click(a, R.id.btn_calculate);
        assertEquals("0.0", text(a, R.id.tv_Pending));
        type(a, R.id.tv_collected, "120");
        // Verifying with 120 collected saves PendingAmount 80.0 (200 - 120) and IsFinalPayment
        // false.
        click(a, R.id.btn_verify);
        assertTrue(waitFor(() -> dialog() != null));
        JsonObject saved = booking("Leela Nair");
        assertEquals(80.0, saved.get("PendingAmount").getAsDouble(), 0);
        assertFalse(saved.get("IsFinalPayment").getAsBoolean());
        // The first booking has already linked barcode 1000000089, and the server refuses its
        // reuse with a message naming it; no booking is saved under the new name.
        refused(verify("Leela Again", 104, "Urine Routine", "200.0", "Urine", 4, "1000000089"), "Leela Again", "Barcode 1000000089 is not valid");
    }

    /** Verify, and the failure screen shows the server's refusal; nothing is booked. */
    static void refused(Activity a, String name, String message) {
        click(a, R.id.btn_verify);
        // Waits until a dialog shows the given message, then a null booking() confirms nothing was
        // saved under that name.
        assertTrue(waitFor(() -> dialog() != null && texts(dialog()).contains(message)));
        assertNull(booking(name));
    }

    @Test
    public void aWalletShortOfTheTestRefusesTheBooking() throws Exception {
        signedIn(102);
        // Centre 102's wallet cannot cover the 150 test, so the server refuses the booking.
        refused(verify("Omar Ali", 102, "Fasting Blood Sugar", "150.0", "Fluoride Plasma", 3, "1000000091"), "Omar Ali", "Insufficient balance in wallet");
    }

    @Test
    public void aTestNeedingMoreInformationGoesOnToItsForm() throws Exception {
        signedIn(101);
        Activity a = verify("Farah Khan", 105, "Histopathology Biopsy", "2500.0", "Tissue", 5, "1000000102");
        click(a, R.id.btn_verify);
        // The booking is saved first; idle then lets the screen start the form. The form receives
        // the booking's UniqueId as pid and pageID 1.
        assertTrue(waitFor(() -> booking("Farah Khan") != null));
        idle();
        Intent form = started(a);
        assertEquals(RequiredDetailsOrFileActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(booking("Farah Khan").get("UniqueId").getAsString(), form.getStringExtra("pid"));
        assertEquals(1, form.getIntExtra("pageID", 0));
    }
}
