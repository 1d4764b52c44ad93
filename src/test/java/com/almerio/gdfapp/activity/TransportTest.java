/*
 * Fills the transport consignment form for a centre in logistic group 5, reached from the main
 * screen's order button, and checks what the backend saves. Submit is refused first without a
 * transportation type, then without a photo. The test plays the camera: it finds the file behind
 * the MediaStore URI the app passed as EXTRA_OUTPUT, writes a small JPEG there and returns
 * RESULT_OK. The saved record is read from the backend's transportConsignments array, and the
 * screen must be finishing once the main looper has run 4200 ms on.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.centre;
import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import standin.StartApp;

/** Transport consignment details with a photo, from the pickup button of a logistic group 5 centre. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OutsideWorld.ZBarView.class, OutsideWorld.ZBarDecoder.class, OutsideWorld.GeocodingService.class,
        OutsideWorld.FusedProvider.class})
public class TransportTest {

    @Test
    public void detailsAndTheCameraPhotoAreUploaded() throws Exception {
        // Set before the main screen opens so the sign-in state it reads already carries group 5.
        centre(101).addProperty("SampleLogisticGroupId", 5);
        MainActivity main = open(101);
        main.findViewById(R.id.nav_order_bottom).performClick();
        PickUpInfoActivity info = (PickUpInfoActivity) StartApp.open(MainScreenTest.started(main));
        AutoCompleteTextView lastStop = info.findViewById(R.id.lst_bus_stop_txt);
        // The last-stop suggestions come from the backend: two entries, Swargate first.
        assertTrue(StartApp.idleUntil(() -> lastStop.getAdapter() != null && lastStop.getAdapter().getCount() == 2, 5000));
        assertEquals("Swargate", lastStop.getAdapter().getItem(0).toString());

        info.findViewById(R.id.ll_submit).performClick();
        assertEquals("Enter Transportation Type.", ShadowToast.getTextOfLatestToast());
        // Pairs of field id and text; the last stop is typed as plain text like the rest.
        Object[][] form = {{R.id.edt_open_type, "Bus"}, {R.id.edt_open_person, "Sunil"}, {R.id.edt_open_start, "Pune"},
                {R.id.edt_open_end, "Nashik"}, {R.id.edt_open_agency, "Shivneri Travels"}, {R.id.edt_open_vehicle, "MH12 AB 1234"},
                {R.id.edt_open_date_received, "13/05/2025 06:00:00 PM"}, {R.id.edt_open_phone, "9000000401"},
                {R.id.edt_open_NoSamples, "3"}, {R.id.lst_bus_stop_txt, "Swargate"}};
        for (Object[] field : form) ((EditText) info.findViewById((Integer) field[0])).setText((String) field[1]);
        info.findViewById(R.id.ll_submit).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        // The camera writes its photo into the MediaStore entry the app inserted.
        info.findViewById(R.id.btn_open_image).performClick();
        Intent camera = null;
        // Drains every intent started for result and keeps the last image-capture one; other
        // requests are ignored.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(info).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.intent.getAction())) camera = i.intent;
        }
        File photo;
        // The DATA column of the row the app inserted gives the file path the camera must write.
        try (Cursor row = info.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            photo = new File(row.getString(0));
        }
        // The parent folder may not exist yet, so it is created before the write.
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 JPEG at quality 90 is enough for a readable photo.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        // The count shows one attached photo.
        assertEquals("1", ((TextView) info.findViewById(R.id.text_count)).getText().toString());

        info.findViewById(R.id.ll_submit).performClick();
        dialogWith("Submitted successfully");
        JsonObject saved = StartApp.backend().state.getAsJsonArray("transportConsignments").get(0).getAsJsonObject();
        assertEquals("Bus", saved.get("Bus_Auto_Others").getAsString());
        assertEquals("Swargate", saved.get("Laststop").getAsString());
        assertEquals(photo.getName(), saved.get("ConsignmentImages").getAsString());
        // ReceivedFiles is a JSON array holding that one file name, while ConsignmentImages holds
        // the bare name.
        assertEquals("[\"" + photo.getName() + "\"]", saved.get("ReceivedFiles").toString());
        assertEquals(101, saved.get("FranchiseId").getAsInt());
        // Advancing the main looper by 4200 ms runs the delayed steps after the success dialog, by
        // which time the screen must be finishing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        assertTrue(info.isFinishing());
    }
}
