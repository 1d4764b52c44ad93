/*
 * Drives the free-point flow from MainActivity's drawer: the list of drop points near the centre,
 * the barcode screen for one point, and the packet drop it records. The scanner, geocoding and
 * fused location are replaced by OutsideWorld's Robolectric shadows. The scan helper hands a
 * barcode straight to the scanner view's result handler, the same entry a decoded frame reaches. A
 * repeated packet and a centre without a location show the two refusals.
 */
package com.almerio.gdfapp.activity;

import static com.almerio.gdfapp.activity.MainScreenTest.dialogWith;
import static com.almerio.gdfapp.activity.MainScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;
import standin.StartApp;

/** Sample packets dropped at a free point near the centre, from the drawer's "sample drop". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OutsideWorld.ZBarView.class, OutsideWorld.ZBarDecoder.class, OutsideWorld.GeocodingService.class,
        OutsideWorld.FusedProvider.class})
public class FreePointDropTest {

    /** The scanner reads a barcode: its result goes to the handler the screen set. */
    static void scan(BarcodeScanActivity screen, String barcode) {
        // The screen's handler is kept in the private mResultHandler of the scanner view's last
        // child. Calling handleResult with a built Result brings a barcode to the screen without a
        // camera.
        ViewGroup camera = screen.findViewById(R.id.zxing_barcode_scanner);
        Result result = new Result();
        result.setContents(barcode);
        ((ZBarScannerView.ResultHandler) ReflectionHelpers.getField(camera.getChildAt(camera.getChildCount() - 1), "mResultHandler"))
                .handleResult(result);
    }

    @Test
    public void scannedPacketIsDroppedAtTheNearestFreePoint() throws Exception {
        MainActivity main = open(101);
        MainScreenTest.drawer(main, R.id.sample_drop);
        FreePointActivity points = (FreePointActivity) StartApp.open(MainScreenTest.started(main));
        RecyclerView list = points.findViewById(R.id.freepoint_recycle);
        // The adapter is set only after the location and backend answers arrive, so the wait
        // covers both the adapter and the two rows.
        assertTrue(StartApp.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2, 5000));
        List<String> nearest = StartApp.visibleTexts(list.getChildAt(0));
        assertEquals("Deccan drop box", nearest.get(0));
        // The second text joins the address and the distance; the pattern accepts any distance
        // from 1000 to 1999 metres, since the figure is computed from locations.
        assertTrue(nearest.get(1), nearest.get(1).matches("FC Road, Deccan,1\\d{3}mtr"));
        assertEquals("Hadapsar drop box", StartApp.visibleTexts(list.getChildAt(1)).get(0));

        list.getChildAt(0).performClick();
        Intent drop = MainScreenTest.started(points);
        // Tapping the nearest row starts the barcode screen with that point's ID, 31.
        assertEquals(31, drop.getIntExtra("FreePointId", 0));
        BarcodeScanActivity screen = (BarcodeScanActivity) StartApp.open(drop);
        screen.findViewById(R.id.submit_btn).performClick();
        // Submit before any scan is refused with a toast.
        assertEquals("Please scan the barcode first", ShadowToast.getTextOfLatestToast());
        scan(screen, "PKT1001");
        assertEquals("PKT1001", ((TextView) screen.findViewById(R.id.txt_barcode_no)).getText().toString());
        screen.findViewById(R.id.submit_btn).performClick();
        dialogWith("Packet PKT1001 dropped at Deccan drop box").findViewById(R.id.bt_close).performClick();
        // Closing the success dialog starts MainActivity.
        assertEquals("MainActivity", MainScreenTest.startedClass(screen));

        // The same packet again: refused, and the screen scans anew.
        screen.findViewById(R.id.submit_btn).performClick();
        // The refused repeat leaves one record in packetDrops and clears the barcode field for a
        // new scan.
        dialogWith("Packet PKT1001 was already dropped").findViewById(R.id.bt_close).performClick();
        assertEquals("", ((TextView) screen.findViewById(R.id.txt_barcode_no)).getText().toString());
        assertEquals(1, StartApp.backend().state.getAsJsonArray("packetDrops").size());

        // Without the centre's location no free point is near.
        StartApp.backend().state.getAsJsonArray("geoLocations").remove(0);
        // With the centre's first geo location removed, the list screen never sets an adapter; 500
        // ms of idling gives it time to try.
        points = (FreePointActivity) StartApp.open(new Intent(main, FreePointActivity.class));
        StartApp.idleUntil(() -> false, 500);
        assertNull(((RecyclerView) points.findViewById(R.id.freepoint_recycle)).getAdapter());
    }
}
