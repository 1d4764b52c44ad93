package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.StandInBackend;
import standin.StartApp;

/** What the registration tests share: a centre of their own, the outside world's answers, taps. */
final class RegistrationFixture {

    private RegistrationFixture() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A centre of the test's own in the stand-in backend, signed in as the sign-in does it. */
    static JsonObject signedIn(int id, int accessId) throws Exception {
        StandInBackend b = StartApp.backend();
        JsonObject c = new JsonObject();
        synchronized (b) {
            c.addProperty("CentreId", id);
            c.addProperty("UserName", "centre" + id);
            c.addProperty("Password", "Centre@" + id);
            c.addProperty("AuthToken", "tok-centre-" + id);
            c.addProperty("AccessId", accessId);
            c.addProperty("CentreName", "Test Lab " + id);
            c.addProperty("CentreCode", "GD" + id);
            b.state.getAsJsonArray("centres").add(c);
        }
        StartApp.session(id);
        // the system's sticky connectivity broadcast, which screens listen for on registering
        app().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return c;
    }

    /** The backend's state object under a top-level key and a centre id (changed under its lock). */
    static JsonObject stored(String key, int id) throws IOException {
        StandInBackend b = StartApp.backend();
        synchronized (b) {
            return b.state.getAsJsonObject(key).getAsJsonObject(String.valueOf(id));
        }
    }

    static void put(String key, int id, JsonObject value) throws IOException {
        StandInBackend b = StartApp.backend();
        synchronized (b) {
            b.state.getAsJsonObject(key).add(String.valueOf(id), value);
        }
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        StartApp.idleUntil(() -> false, 50);
    }

    static void click(Activity a, int id) {
        click(a.getWindow().getDecorView(), id);
    }

    /** The dialog on screen holding a view of the id given, once the app's answer put it there. */
    static View dialog(int id) {
        return Screens.dialogWith(id, 5000).getWindow().getDecorView();
    }

    /** The screen a tap starts, opened, checked to be of the type expected. */
    static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        Activity next = StartApp.next(from, 8000);
        assertEquals(type, next == null ? null : next.getClass());
        return next;
    }

    /** Hands the latest activity started for a result the answer the outside world gives. */
    static void answer(Activity a, Intent data) {
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answered here, so not taken later for a screen that a slow reply starts.
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        StartApp.idleUntil(() -> false, 50);
    }

    /** A photo as the camera or gallery leaves it: a small file on the device's storage. */
    static String photo(String name) throws IOException {
        File f = new File(app().getExternalFilesDir(null), name);
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    /** The user's yes to the app's permission requests. */
    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** GPS on and at a fix, with the location permission granted. */
    static void gpsAt(double lat, double lng) {
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
    }

    /** A stroke of a finger across the signature pad. */
    static void sign(Activity a, int padId) {
        View pad = a.findViewById(padId);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 30 * i, 20 + 12 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 80, 0));
        StartApp.idleUntil(() -> false, 50);
    }

    static SessionManager session() {
        return new SessionManager(app());
    }

    /** The device's media store: a row per picture, pointing at its file. */
    static void mediaStore() {
        MediaRows.PATHS.clear();
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    public static class MediaRows extends ContentProvider {
        static final Map<Uri, String> PATHS = new HashMap<>();

        /** A gallery picture at the path given, as the picker hands it back. */
        static Uri picture(String path) {
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(PATHS.size() + 1));
            PATHS.put(uri, path);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                return picture(photo("camera" + (PATHS.size() + 1) + ".jpg"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{PATHS.get(uri)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
