/*
 * Static helpers, most of which read or clear values in the private "GDF" shared-preferences file.
 * Each of those wraps its work so any exception is printed and a default value is returned. The
 * rest disable a view briefly, set a calendar to the end of its day, and turn picked content URIs
 * into readable file paths. documentPath falls back to copyToCache when no file stands at the
 * derived path.
 */
package com.almerio.gdfapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class Utils {

    /**
     * True only after IsLoggedIn has been saved as true; a missing key gives false.
     */
    public static boolean getLoginStatus(Context context) {
        boolean loggedIn = false;

        try {
            loggedIn = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getBoolean("IsLoggedIn", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    /**
     * center_id must be stored as an int. A missing key gives 0, and a value of another type
     * throws inside the try, which also gives 0.
     */
    public static int getCenterId(Context context) {
        int centerId = 0;
        try {
            centerId = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("center_id", 0);

            Log.e("AuthAndList", "" + centerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return centerId;
    }

    /**
     * The balance is read as an int, so only whole numbers are kept. A missing key or a value of
     * another type gives 0.
     */
    public static int getWalletBalance(Context context) {
        int balance = 0;
        try {
            balance = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("franchise_balance", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return balance;
    }

    /**
     * Returns "" rather than null when no token is stored, so callers can test isEmpty().
     */
    public static String getAuthToken(Context context) {
        String loggedIn = "";

        try {
            loggedIn = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("authToken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    public static String getLogDate(Context context) {
        String loggedIn = "";
        try {
            loggedIn = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("logDate", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    /**
     * employee_id is stored as an int and returned as text. A missing key gives "0", while an
     * exception gives "".
     */
    public static String getEmpID(Context context) {
        String EmpId = "";
        try {
            EmpId = String.valueOf(context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("employee_id", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return EmpId;
    }

    /**
     * Returns the value stored under center_name, not an employee field.
     */
    public static String getEmpName(Context context) {
        String empName = "";
        try {
            // center_name is read with getString, so a missing value yields "". A value stored
            // under another type throws ClassCastException here and "" is returned.
            empName = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("center_name", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return empName;
    }

    public static String getSampleURL(Context context) {
        String sampleUrl = "";
        try {
            sampleUrl = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("sampleUrl", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sampleUrl;
    }

    public static String getPathCovid(Context context) {
        String PathCovid = "";
        try {
            PathCovid = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("Path_Covid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PathCovid;
    }

    /**
     * Clears both the path and the flag, after which getPathCovid gives "" and getCovidFlag gives
     * 0. Each apply() writes to disk asynchronously.
     */
    public static void removeCovid(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
            sharedPreferences.edit().remove("Path_Covid").apply();
            sharedPreferences.edit().remove("Flag_Covid").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Path_Covid1, Path_Covid2 and Path_Covid3 are separate keys that removeCovid leaves in place.
     */
    public static String getPathCovid1(Context context) {
        String PathCovid = "";
        try {
            PathCovid = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("Path_Covid1", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PathCovid;
    }

    public static String getPathCovid2(Context context) {
        String PathCovid = "";
        try {
            PathCovid = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("Path_Covid2", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PathCovid;
    }

    public static String getPathCovid3(Context context) {
        String PathCovid = "";
        try {
            PathCovid = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("Path_Covid3", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PathCovid;
    }

    public static int getCovidFlag(Context context) {
        int flag = 0;
        try {
            flag = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getInt("Flag_Covid", 0);

            Log.e("AuthAndList", "" + flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * hold_record and hold_patientId are cleared independently, by removeHoldPath and
     * removeHoldPID respectively.
     */
    public static String getHoldPath(Context context) {
        String loggedIn = "";

        try {
            loggedIn = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("hold_record", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    public static String getHoldPID(Context context) {
        String loggedIn = "";

        try {
            loggedIn = context.getSharedPreferences("GDF", Context.MODE_PRIVATE).getString("hold_patientId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggedIn;
    }

    public static void removeHoldPath(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
            sharedPreferences.edit().remove("hold_record").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeHoldPID(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("GDF", Context.MODE_PRIVATE);
            sharedPreferences.edit().remove("hold_patientId").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // disables the view for half a second to swallow double taps
    public static void preventTwoClick(final View view) {
        // setEnabled must be called on the UI thread. The re-enable step is posted to the view's
        // message queue, so it runs on that thread too.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, 500);
    }

    /** Sets c to 23:59:59 of its day and returns it. */
    public static Calendar endOfDay(Calendar c) {
        // Milliseconds are left unchanged, so the result can fall up to 999 ms short of the true
        // end of the day.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c;
    }

    /** The display name the content provider gives for uri, or null when it gives none. */
    public static String displayName(Context context, Uri uri) {
        // Only the display-name column is requested, so getString(0) reads it. The cursor is
        // closed even when reading throws.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The file behind a picked document. A documents-provider id such as "primary:Download/a.pdf"
     * names a path under external storage ("<root>/Download/a.pdf"); an id with no colon is used
     * whole. Where no file stands there (another volume, or the downloads provider's own ids), the
     * content is copied into the cache under name and that copy is used.
     */
    public static String documentPath(Context context, Uri uri, String name) throws IOException {
        // getDocumentId throws IllegalArgumentException for a URI that is not a document URI.
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        // Example: "primary:Download/a.pdf" splits into "primary" and "Download/a.pdf". An id with
        // more colons keeps only the text between the first and second colon.
        String path = Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : docId);
        return new File(path).exists() ? path : copyToCache(context, uri, name);
    }

    /**
     * Copies the content behind uri into the app's cache directory under name, so it can be read
     * as a plain file whatever provider it came from, and returns the copy's path.
     */
    public static String copyToCache(Context context, Uri uri, String name) throws IOException {
        // A file of the same name already in the cache is overwritten, because FileOutputStream
        // truncates it.
        File out = new File(context.getCacheDir(), name);
        // Both streams close when the try block exits, even if a read or write throws. The
        // IOException then reaches the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // Copies in 8 KB chunks; each pass writes only the n bytes just read, until read
            // returns -1 at end of stream.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
        return out.getAbsolutePath();
    }
}
