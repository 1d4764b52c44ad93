/*
 * Stores JSON strings in a single-column UserCovid table inside Covid.db and reads them back.
 * insertData appends one row per call, getPID returns the Json value of the first row found, and
 * getAllData hands the caller an open cursor over all rows. deleteData empties the table, and
 * doesDatabaseExist checks for the database file without opening the helper. The COL_ constants
 * are column names used only by updateData.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;

public class DatabaseHelper_covid extends SQLiteOpenHelper {
    /**
     * Public so other classes can refer to the file and table by name; doesDatabaseExist looks the
     * file up by this name.
     */
    public static final String DATABASE_NAME = "Covid.db";
    public static final String TABLE_NAME = "UserCovid";
    public static final String Json = "Json";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "Name";
    public static final String COL_3 = "Gender";
    public static final String COL_4 = "AgeYear";
    public static final String COL_5 = "AgeMonth";
    public static final String COL_6 = "AgeDay";
    public static final String COL_7 = "EmailID";
    public static final String COL_8 = "MobileNo";
    public static final String COL_9 = "Visit";
    public static final String COL_10 = "HospitalName";
    public static final String COL_11 = "DoctorName";
    public static final String COL_12 = "CentreId";
    public static final String COL_13 = "TotalAmount";
    public static final String COL_14 = "pricelistGroupId";
    public static final String COL_15 = "ExposureHistoryDescription";
    public static final String COL_16 = "IsClynicalSymptomps";
    public static final String COL_17 = "ClynicalSymptompsDescription";
    public static final String COL_18 = "IsUnderlyingMedicalCondition";
    public static final String COL_19 = "UnderlyingMedicalHistoryDesccription";
    public static final String COL_20 = "IsHospitalisationHistory";
    public static final String COL_21 = "HospitalisationHistoryDescription";
    public static final String COL_22 = "IsDetailsOfHealthAuthority";
    public static final String COL_23 = "DetailsOfHealthAuthorityDescription";
    public static final String COL_24 = "MobileNumberBelongsTo";
    public static final String COL_25 = "IsPrescriptionPresent";
    public static final String COL_26 = "AdhaarCardNumber";
    public static final String COL_27 = "TestIds";
    public static final String COL_28 = "PackageIds";
    public static final String COL_29 = "SampleTypes";
    public static final String COL_30 = "priceListGroupId";
    public static final String COL_31 = "userId";

    private Context context;


    public DatabaseHelper_covid(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The only column created is Json, with no key, so the same string can be stored more than
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (Json varchar(255))");
        Log.e("DB Entry check","Check");


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate discards every stored JSON row on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    /**
     * Each call adds a new row rather than replacing the previous one.
     */
    public void insertData(String Json) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        Log.e("DB Entry check","Insert");
        contentValues.put("Json",Json);
        db.insert(TABLE_NAME,null,contentValues);
        db.close();

    }
    /**
     * The database stays open because the returned cursor reads from it. The caller owns the
     * cursor and is responsible for closing it.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from "+ TABLE_NAME,null);
        return res;
    }
    /**
     * Returns column 0 of the first row, which is the Json value since it is the only column. An
     * empty table returns an empty string. No ORDER BY is given, so the first row is whichever one
     * SQLite returns first.
     */
    public String getPID() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[] { "*" }, null, null, null, null, null, null);

        String abc = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                abc = cursor.getString(0);

            }
            cursor.close();
        }
        db.close();
        return abc;
    }


    /**
     * Checks only the file path, so unlike getReadableDatabase it does not create Covid.db when
     * the file is missing.
     */
    public static boolean doesDatabaseExist(Context context) {
        File dbFile = context.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }
    /**
     * Writes id, name, gender and age into the ID, Name, Gender and AgeYear columns of rows whose
     * ID equals id, passed as a bound argument. Returns true whatever update reports, and leaves
     * the database open.
     */
    public boolean updateData(String id,String name,String gender, String age) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1,id);
        contentValues.put(COL_2,name);
        contentValues.put(COL_3,gender);
        contentValues.put(COL_4,age);
        db.update(TABLE_NAME,contentValues, "ID = ?",new String[] {id});
        return true;
    }

    /**
     * Deletes all rows but keeps the table, so insertData works again without recreating it.
     */
    public void deleteData() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
        db.close();
    }
}
