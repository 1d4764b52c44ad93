/*
 * Drives the sample-entry screen under Robolectric with a two-item cart. Each sample row gets a
 * barcode either typed into it or returned from the scanner, and the test then checks what Submit
 * passes to the verification screen. samples() builds the cart with item() and opens the screen,
 * waiting until three rows exist so that the helpers which index rows by position find them. Each
 * test calls signedIn(101) before opening the screen; the second test also reads the centre's
 * balance before and after a barcode is generated.
 */
package com.almerio.gdfapp.booking;

import static com.almerio.gdfapp.booking.Booking.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.SampleDetailsEdit;
import com.almerio.gdfapp.activity.SampleWithBarcode;
import com.almerio.gdfapp.model.M_CartList;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import standin.StartApp;

/** Job 3: one barcode per sample type, typed or scanned, checked by digit and by the server. */
@RunWith(RobolectricTestRunner.class)
public class SampleBarcodeTest {

    /**
     * Every line gets flag 1; mrp goes into the package price and b2b into the discount price, and
     * the two totals tested elsewhere come from these two fields.
     */
    static M_CartList item(int id, String name, String type, float mrp, float b2b) {
        M_CartList c = new M_CartList();
        c.setTest_package_id(id);
        c.setTest_package_name(name);
        c.setTest_type(type);
        c.setTest_package_price(mrp);
        c.setTest_package_price_discount(b2b);
        c.setFlag(1);
        return c;
    }

    /** Sample entry as CartActivity's Continue opens it, for a test and a package. */
    static Activity samples() throws Exception {
        ArrayList<M_CartList> cart = new ArrayList<>();
        cart.add(item(101, "Complete Blood Count", "Test", 450, 300));
        cart.add(item(201, "Fever Panel", "Package", 1200, 850));
        // TESTID and PACKAGEID carry the cart ids 101 and 201. TOTAL_AMOUNT 1650.0 is the sum of
        // the mrp values (450 + 1200), not of the discount prices (300 + 850).
        Intent i = StartApp.intent(SampleWithBarcode.class, "NAME", "Asha Rao", "GENDER", "F", "AGE_YEAR", 34, "MOBILE", "9876543210", "DOCTOR_NAME", "Dr. Sen",
                "TESTID", "101", "PACKAGEID", "201", "CUSTOMPACKAGEID", "", "TEST", cart, "TOTAL_AMOUNT", "1650.0", "FLAG", 1, "OPEN_TYPE", 22);
        Activity a = StartApp.open(i);
        RecyclerView rows = find(a, R.id.recycle_view);
        // Two cart items give three rows, because the rows are samples; the first test finds
        // "Urine" at position 2. waitFor polls until the adapter is attached and fully counted.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3));
        // Clears the intents queued while the screen opened, so the next started activity the
        // tests read is one that a click caused.
        shadowOf(a).clearNextStartedActivities();
        return a;
    }

    static View sample(Activity a, int position) {
        return row(find(a, R.id.recycle_view), position);
    }

    static void barcode(Activity a, int position, String code) {
        View row = sample(a, position);
        // setText fires the row's text listeners, and idle runs their posted work, so a server
        // check or dialog caused by the code is visible to the caller.
        click(row.findViewById(R.id.chk_available));
        ((EditText) row.findViewById(R.id.edt_barcode)).setText(code);
        idle();
    }

    @Test
    public void typedAndScannedBarcodesGoOnToVerification() throws Exception {
        signedIn(101);
        Activity a = samples();
        assertTrue(texts(sample(a, 2)).contains("Urine"));
        barcode(a, 0, "1000000034");
        click(sample(a, 1).findViewById(R.id.chk_available));
        // Row 1 gets its code from the scan button: the scanner is started for a result, and
        // receiveResult replays that result with SCAN_RESULT set.
        click(sample(a, 1).findViewById(R.id.img_scan_barcode));
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1000000056"));
        idle();
        assertEquals("1000000056", ((EditText) sample(a, 1).findViewById(R.id.edt_barcode)).getText().toString());
        ((RecyclerView) find(a, R.id.recycle_view)).getAdapter().notifyDataSetChanged();
        idle();
        assertTrue(((CheckBox) sample(a, 1).findViewById(R.id.chk_available)).isChecked());
        click(a, R.id.btn_submit);
        Dialog confirm = dialog();
        assertTrue(texts(confirm).contains("Sample Verification"));
        click(confirm.findViewById(R.id.btn_generate));
        Intent verify = started(a);
        assertEquals(SampleDetailsEdit.class.getName(), verify.getComponent().getClassName());
        // JSON_ARRAY holds one object per row, in row order. Row 0 has the typed code, row 1 has
        // the scanned code and package id 201, and row 2 was never ticked, so IsSampleAvailable is
        // false.
        JsonArray rows = JsonParser.parseString(verify.getStringExtra("JSON_ARRAY")).getAsJsonArray();
        assertEquals("1000000034", rows.get(0).getAsJsonObject().get("Barcode").getAsString());
        assertEquals("1000000056", rows.get(1).getAsJsonObject().get("Barcode").getAsString());
        assertEquals(201, rows.get(1).getAsJsonObject().get("PackageId").getAsInt());
        assertTrue(rows.get(1).getAsJsonObject().get("IsSampleAvailable").getAsBoolean());
        assertFalse(rows.get(2).getAsJsonObject().get("IsSampleAvailable").getAsBoolean());
        assertEquals("1650.0", verify.getStringExtra("TOTAL_AMOUNT"));
    }

    @Test
    public void aRejectedBarcodeOffersAGeneratedOneChargedToTheWallet() throws Exception {
        signedIn(101);
        Activity a = samples();
        // This code makes the screen show the offer dialog for a generated barcode instead of
        // accepting it.
        barcode(a, 0, "1000000010");
        Dialog offer = dialog();
        assertTrue(String.join(" ", texts(offer)).contains("If you do not have a GD Barcode"));
        click(offer.findViewById(R.id.btn_close));
        ((EditText) sample(a, 0).findViewById(R.id.edt_barcode)).setText("2000000013");
        // Comparing with the closed offer makes the wait pass only for a new dialog, opened by the
        // second code.
        assertTrue(waitFor(() -> dialog() != null && dialog() != offer));
        int before = centre(101).get("Balance").getAsInt();
        // Generating a barcode takes 20 from the centre's balance and fills row 0 with a code
        // starting with 3.
        click(dialog().findViewById(R.id.btn_generate));
        EditText code = sample(a, 0).findViewById(R.id.edt_barcode);
        assertTrue(waitFor(() -> code.getText().toString().startsWith("3")));
        assertEquals(before - 20, centre(101).get("Balance").getAsInt());
        // Row 1 is ticked but has no barcode, so Submit shows barcode_error and starts no
        // activity.
        click(sample(a, 1).findViewById(R.id.chk_available));
        click(a, R.id.btn_submit);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.barcode_error), toast());
        assertNull(started(a));
    }
}
