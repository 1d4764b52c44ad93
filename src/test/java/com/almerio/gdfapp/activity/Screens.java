package com.almerio.gdfapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import standin.StandInBackend;
import standin.StartApp;

/** What the screening tests share: the signed-in centre, typing, and the files the outside world hands in. */
final class Screens {

    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Centre 101's session as sign-in writes it, with the employee id and the price-list group that
     * sign-in and the balance fetch store; the permissions granted and the media providers in place.
     */
    static void signIn() throws Exception {
        StartApp.session(101);
        SessionManager session = new SessionManager(app());
        session.createEmployeeId(1001);
        session.createAccountBalance(5000, 1);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildContentProvider(Picked.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(Picked.class).create("com.android.externalstorage.documents");
        Robolectric.buildContentProvider(Picked.class).create("com.android.providers.downloads.documents");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first text field under a view (a dialog's input built in code has no id). */
    static EditText editIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types a barcode into a sample row and waits until the row's sample holds it (after the barcode check). */
    static void barcode(View row, int id, String code, Supplier<String> stored) {
        ((TextView) row.findViewById(id)).setText(code);
        assertTrue(StartApp.idleUntil(() -> code.equals(stored.get()), 5000));
    }

    static void toastShows(String text) {
        assertTrue(text, StartApp.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** The showing dialog that holds the view, once it is there. */
    static Dialog dialogWith(int id) {
        return dialogWith(id, 8000);
    }

    /** The latest dialog, once it shows and holds the view, within the time given. */
    static Dialog dialogWith(int id, long millis) {
        assertTrue(StartApp.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        }, millis));
        return ShadowDialog.getLatestDialog();
    }

    static JsonObject screening() throws IOException {
        return StartApp.backend().state.getAsJsonObject("screening");
    }

    static JsonObject lastBooking() throws IOException {
        StandInBackend b = StartApp.backend();
        synchronized (b) {
            JsonArray bookings = screening().getAsJsonArray("bookings");
            return bookings.get(bookings.size() - 1).getAsJsonObject();
        }
    }

    /** The booking the backend made last, of the kind given, once the result dialog shows its patient id. */
    static JsonObject booked(String kind) throws IOException {
        Dialog done = dialogWith(com.almerio.gdfapp.R.id.txt_patient_id);
        JsonObject booking = lastBooking();
        assertEquals(kind, booking.get("Kind").getAsString());
        assertEquals(booking.get("PatientId").getAsString(), ((TextView) done.findViewById(com.almerio.gdfapp.R.id.txt_patient_id)).getText().toString());
        return booking;
    }

    /** Waits for the list's rows, searches it, and taps the one row found, which shows the text. */
    static void searchAndOpen(RecyclerView list, int rows, SearchView search, String query, String shown) {
        assertTrue(StartApp.idleUntil(() -> list.getChildCount() == rows, 5000));
        search.setQuery(query, false);
        assertTrue(StartApp.idleUntil(() -> list.getChildCount() == 1, 2000));
        assertTrue(StartApp.visibleTexts(list).contains(shown));
        list.getChildAt(0).performClick();
    }

    private static File file(String path) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("contents of " + path).getBytes());
        }
        return f;
    }

    /** A document the picker hands back, by its external-storage document id. */
    static Uri document(String path) throws IOException {
        Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:" + path);
        Picked.FILES.put(uri, file(path));
        return uri;
    }

    /** A document the downloads provider hands back: its id names no path. */
    static Uri download(String path) throws IOException {
        Uri uri = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:" + (700 + Picked.FILES.size()));
        Picked.FILES.put(uri, file(path));
        return uri;
    }

    /** A gallery image the picker hands back. */
    static Uri image(String path) throws IOException {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 500 + Picked.FILES.size());
        Picked.FILES.put(uri, file(path));
        return uri;
    }

    /** Taps the button, then the pick sheet's option, and hands the picked item back. */
    static void pick(Activity a, int button, int option, Uri picked) {
        ShadowActivity.IntentForResult request = sheet(a, button, option);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        StartApp.idleUntil(() -> false, 100);
    }

    /** Takes a photo for the button's slot: the camera writes it where the app asked. */
    static void photo(Activity a, int button, String path) throws IOException {
        ShadowActivity.IntentForResult request = sheet(a, button, com.almerio.gdfapp.R.id.ll_pick_camera);
        Picked.FILES.put(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), file(path));
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, null);
        StartApp.idleUntil(() -> false, 100);
    }

    /** Opens the camera for the button's slot, and the user backs out of it without a photo. */
    static void cancelledPhoto(Activity a, int button) {
        shadowOf(a).receiveResult(sheet(a, button, com.almerio.gdfapp.R.id.ll_pick_camera).intent, Activity.RESULT_CANCELED, null);
        StartApp.idleUntil(() -> false, 100);
    }

    private static ShadowActivity.IntentForResult sheet(Activity a, int button, int option) {
        a.findViewById(button).performClick();
        StartApp.idleUntil(() -> false, 100);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // The picker is answered by the caller, so it is not taken later for a screen that a slow
        // reply starts.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /** The media store and document provider as the pickers and the camera leave them: each URI backed by a file. */
    public static class Picked extends ContentProvider {
        static final Map<Uri, File> FILES = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
            MatrixCursor cursor = new MatrixCursor(columns);
            File f = FILES.get(uri);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = MediaStore.MediaColumns.DATA.equals(columns[i]) ? f.getPath() : f.getName();
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, 900 + FILES.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(FILES.get(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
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
