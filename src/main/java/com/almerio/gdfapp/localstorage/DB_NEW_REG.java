/*
 * Stores registration records in a local SQLite table keyed by centre id, holding contact, address
 * and identity fields plus text values for five images. A single shared helper opens newreg.db,
 * and insertTestDetails copies the fields of an M_RegDB into one row.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.almerio.gdfapp.model.M_RegDB;

public class DB_NEW_REG extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "newreg.db";
    private static final int DATABASE_VERSION = 1;

    private static String MOB = "MOB";
    private static String CENTREID = "CENTREID";
    private static String NAME = "NAME";
    private static String EMAIL = "EMAIL";
    private static String ADDRESS1 = "ADDRESS1";
    private static String ADDRESS2 = "ADDRESS2";
    private static String AADHAR = "AADHAR";
    private static String PINCODE = "PINCODE";

    private static String IMGAADHAR = "IMGAADHAR";
    private static String IMGADDRESS = "IMGADDRESS";
    private static String IMGC = "IMGC";
    private static String IMGFR = "IMGFR";
    private static String IMGOTHER = "IMGOTHER";

    private static String R_DB = "reg_db";

    private static DB_NEW_REG mInstance;

    /**
     * CENTREID is the primary key, so each centre id holds at most one registration. MOB and
     * PINCODE are INTEGER columns, and the five image fields are TEXT.
     */
    private String SCM_TABLE = "CREATE TABLE IF NOT EXISTS " + R_DB + "("
            + CENTREID + " INTEGER PRIMARY KEY,"
            + MOB + " INTEGER,"
            + NAME + " TEXT,"
            + EMAIL + " TEXT,"
            + ADDRESS1 + " TEXT,"
            + ADDRESS2 + " TEXT,"
            + AADHAR + " TEXT,"
            + PINCODE + " INTEGER,"
            + IMGAADHAR + " TEXT," + IMGADDRESS + " TEXT," + IMGC + " TEXT," + IMGFR + " TEXT," + IMGOTHER + " TEXT "
            + ")";

    /**
     * Removes every row while keeping the table itself.
     */
    private String DROP_TABLE = "delete from " + R_DB;

    public DB_NEW_REG(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns one helper per process, built from the application context. Later calls ignore the
     * context they pass.
     */
    public static DB_NEW_REG getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DB_NEW_REG(context.getApplicationContext());
        }
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCM_TABLE);
    }

    /**
     * The body is empty, so a higher DATABASE_VERSION would not alter the stored table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*
        Insert data
    */

    public void insertTestDetails(M_RegDB db1) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(CENTREID, db1.getCENTREID());
            values.put(MOB, db1.getMOB());
            values.put(NAME, db1.getNAME());
            values.put(EMAIL, db1.getEMAIL());
            values.put(PINCODE, db1.getPINCODE());
            values.put(ADDRESS1, db1.getADDRESS1());
            values.put(ADDRESS2, db1.getADDRESS2());
            values.put(AADHAR, db1.getAADHAR());
            values.put(IMGAADHAR, db1.getIMGAADHAR());
            values.put(IMGADDRESS, db1.getIMGADDRESS());
            values.put(IMGC, db1.getIMGC());
            values.put(IMGFR, db1.getIMGFR());
            values.put(IMGOTHER, db1.getIMGOTHER());

            // A centre id that is already stored makes insert return -1 without throwing, so the
            // earlier registration stays as it was. Other failures are caught below and only
            // logged.
            db.insert(R_DB, null, values);
            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
