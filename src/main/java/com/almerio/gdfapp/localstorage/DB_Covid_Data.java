/*
 * Keeps a local SQLite table of file entries, each keyed by an integer flag and holding a path and
 * a name. One shared helper from getInstance opens covid.db, and most methods open the database,
 * run one statement or query, and close it again. insertTestDetails adds an entry, and updateLink
 * rewrites the path and name of an existing flag. getSingle and getAll read entries back into
 * M_CovidOffline objects, while delete, deleteTable and Exists remove or test entries.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almerio.gdfapp.model.M_CovidOffline;

import java.util.ArrayList;

public class DB_Covid_Data extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "covid.db";
    private static final int DATABASE_VERSION = 1;

    private static String FLAG = "flag";
    private static String LINK = "path";
    private static String FILENAME = "name";
    private static String R_DB = "CovidFile_db";

    private static DB_Covid_Data mInstance;

    /**
     * The flag is the primary key, so the table holds at most one row per flag value.
     */
    private String SCM_TABLE = "CREATE TABLE IF NOT EXISTS " + R_DB + "("
            + FLAG + " INTEGER PRIMARY KEY,"
            + LINK + " TEXT,"
            + FILENAME + " TEXT"
            + ")";

    /**
     * Removes every row but keeps the table, so later inserts work without onCreate running again.
     */
    private String DROP_TABLE = "delete from " + R_DB;


    public DB_Covid_Data(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns one helper per process, created lazily from the application context so it does not
     * hold on to an activity. Later calls ignore their context argument.
     */
    public static DB_Covid_Data getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DB_Covid_Data(context.getApplicationContext());
        }
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCM_TABLE);
    }

    /**
     * The body is empty, so raising DATABASE_VERSION would leave the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*
        Insert data
    */

    public void insertTestDetails(M_CovidOffline noticeboard) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(FLAG, noticeboard.getFlag());
            values.put(LINK, noticeboard.getPath());
            values.put(FILENAME, noticeboard.getName());

            // SQLiteDatabase.insert reports a key conflict by returning -1 rather than throwing.
            // Inserting a flag that already exists therefore leaves the old row unchanged, and
            // updateLink is the way to change it.
            db.insert(R_DB, null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<M_CovidOffline> getAll() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<M_CovidOffline> imageList = new ArrayList<>();
        // Select All Query
        String selectAllQuery = "Select * from " + R_DB;

        Cursor cursor = db.rawQuery(selectAllQuery, null);
        if (cursor.isLast() == false) {
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty table gives an empty list. A row that fails to read is logged and left out.
            while (cursor.moveToNext()) {
                try {
                    M_CovidOffline dBhelper = new M_CovidOffline();
                    dBhelper.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
                    dBhelper.setPath(cursor.getString(cursor.getColumnIndex(LINK)));
                    dBhelper.setName(cursor.getString(cursor.getColumnIndex(FILENAME)));
                    imageList.add(dBhelper);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        cursor.close();
        db.close();
        return imageList;
    }

    public M_CovidOffline getSingle(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        new M_CovidOffline();
        M_CovidOffline res = new M_CovidOffline();
        // The flag is an int joined straight into the SQL, so it needs no quoting.
        String selectQuery = "SELECT  * FROM " + R_DB + " WHERE " + FLAG + " = " + flag;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            // If no row matches, moveToFirst returns false and the column reads throw. The
            // exception is logged, and the caller gets an M_CovidOffline with its default field
            // values.
            cursor.moveToFirst();
            try {
                res = new M_CovidOffline();
                res.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
                res.setPath(cursor.getString(cursor.getColumnIndex(LINK)));
                res.setName(cursor.getString(cursor.getColumnIndex(FILENAME)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        db.close();

        return res;
    }

    public void updateLink(int flag, String link, String name) {
        Log.e("Update Flag", "" + link);
        ContentValues cv = new ContentValues();
        cv.put(LINK, link);
        cv.put(FILENAME, name);

        SQLiteDatabase db = this.getReadableDatabase();
        // Only the row with this flag is changed. If none exists, nothing is written and no row is
        // added.
        db.update(R_DB, cv, FLAG + " = '" + flag + "'", null);

        db.close();
    }

    /** Removes the flag's row, if there is one. */
    public void delete(int flag) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(R_DB, FLAG + " = ?", new String[]{String.valueOf(flag)});
        db.close();
    }

    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DROP_TABLE);
        db.close();
    }


    public boolean Exists(int flag) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] projection = {FLAG};
        String selection = FLAG + " =?";
        String[] selectionArgs = {String.valueOf(flag)};
        String limit = "1";
        // The query reads only the key column with LIMIT 1, so the count is 1 when the flag is
        // stored and 0 otherwise.
        Cursor cursor = db.query(R_DB, projection, selection, selectionArgs, null, null, null, limit);
        boolean exists = (cursor.getCount() > 0);

        cursor.close();
        return exists;
    }


}
