/*
 * Keeps shop products in a local SQLite table with one row per product id, where a flag value of 1
 * marks a product as in the cart. A single shared helper opens gdshop.db, and each method opens
 * the database, runs one statement and closes it. insertTestDetails stores a product and turns its
 * image list into JSON with Gson. getAllTestList and getCartAllTestList read rows back into
 * M_ShopListResponse objects and parse that JSON again. updateFlag and updateQty change one
 * product by id, getCartCount counts flagged rows, and deleteTable empties the table.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.almerio.gdfapp.model.M_ShopListResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DB_GDShop extends SQLiteOpenHelper {


    private static final String DATABASE_NAME = "gdshop.db";
    private static final int DATABASE_VERSION = 1;

    private static DB_GDShop mInstance;
    private static String SCM_DB = "shop_db";
    private static String ID = "test_crm_code";
    private static String QTY = "test_quntity";
    private static String FLAG = "test_flag";
    private static String NAME = "test_name";
    private static String GST = "test_gst";
    private static String IMG = "display_image";
    private static String IMGLIST = "all_images";
    private static String PRICE = "test_price";
    private static String ISNEW = "is_new";


    /**
     * Price, GST and quantity are TEXT columns, yet the readers fetch them with getFloat or
     * getInt. SQLite converts numeric text on the way out, so a stored "12.5" reads back as 12.5f.
     */
    private String SCM_TABLE = "CREATE TABLE IF NOT EXISTS " + SCM_DB + "("
            + ID + " INTEGER PRIMARY KEY,"
            + NAME + " TEXT,"
            + IMG + " TEXT,"
            + IMGLIST + " TEXT,"
            + PRICE + " TEXT,"
            + ISNEW + " INTEGER,"
            + GST + " TEXT,"
            + FLAG + " INTEGER,"
            + QTY + " TEXT "
            + ")";

    /**
     * Removes every row but keeps the table, so the shop can be filled again without onCreate.
     */
    private String DROP_TABLE = "delete from " + SCM_DB;


    public DB_GDShop(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns one helper per process, built from the application context so no activity is held.
     * Later calls ignore their argument.
     */
    public static DB_GDShop getInstance(Context context) {

        if (mInstance == null) {
            mInstance = new DB_GDShop(context.getApplicationContext());
        }
        return mInstance;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SCM_TABLE);
    }

    /**
     * The body is empty, so raising DATABASE_VERSION would leave the existing schema untouched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /*
        Insert data
    */

    public void insertTestDetails(M_ShopListResponse test) {
        try {
            Gson gson = new Gson();
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(ID, test.getSaleableProductId());
            values.put(NAME, test.getProductName());
            values.put(IMG, test.getImageFile());
            // The image list becomes one JSON array string, for example ["a.jpg","b.jpg"]. A null
            // list is written as the text null, which Gson reads back as null.
            values.put(IMGLIST, gson.toJson(test.getImageList()));
            values.put(ISNEW, test.getIsNew());
            values.put(PRICE, test.getPrice());
            values.put(QTY, test.getQuantity());
            values.put(FLAG, test.getFlag());
            values.put(GST, test.getGst());

            // A product id that is already stored makes insert return -1 without throwing, so the
            // existing row keeps its values.
            db.insert(SCM_DB, null, values);

            db.close(); // Closing database connection
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<M_ShopListResponse> getAllTestList() {
        Gson gson = new Gson();
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<M_ShopListResponse> testList = new ArrayList<>();
        // Select All Query
        String selectAllQuery = "Select * from " + SCM_DB;

        Cursor cursor = db.rawQuery(selectAllQuery, null);
        if (cursor.isLast() == false) {
            // Starting before the first row, moveToNext visits each product once, and an empty
            // table yields an empty list. A row whose read throws is logged and skipped.
            while (cursor.moveToNext()) {
                try {
                    M_ShopListResponse dBhelper = new M_ShopListResponse();
                    dBhelper.setSaleableProductId(cursor.getInt(cursor.getColumnIndex(ID)));
                    dBhelper.setProductName(cursor.getString(cursor.getColumnIndex(NAME)));
                    dBhelper.setImageFile(cursor.getString(cursor.getColumnIndex(IMG)));
                    // The anonymous TypeToken subclass captures ArrayList<String>, so Gson can
                    // rebuild a typed list from the stored JSON.
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> list = gson.fromJson(cursor.getString(cursor.getColumnIndex(IMGLIST)), type);
                    dBhelper.setImageList(list);
                    dBhelper.setPrice(cursor.getFloat(cursor.getColumnIndex(PRICE)));
                    dBhelper.setQuantity(cursor.getInt(cursor.getColumnIndex(QTY)));
                    dBhelper.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
                    dBhelper.setGst(cursor.getFloat(cursor.getColumnIndex(GST)));
                    dBhelper.setIsNew(cursor.getInt(cursor.getColumnIndex(ISNEW)));

                    testList.add(dBhelper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        cursor.close();
        db.close();
        return testList;
    }

    public ArrayList<M_ShopListResponse> getCartAllTestList() {
        Gson gson = new Gson();
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<M_ShopListResponse> testList = new ArrayList<>();
        // Select all items in the cart
        String selectAllQuery = "Select * from " + SCM_DB + " where " + FLAG + " = 1";

        Cursor cursor = db.rawQuery(selectAllQuery, null);
        if (cursor.isLast() == false) {
            while (cursor.moveToNext()) {
                try {
                    M_ShopListResponse dBhelper = new M_ShopListResponse();
                    dBhelper.setSaleableProductId(cursor.getInt(cursor.getColumnIndex(ID)));
                    dBhelper.setProductName(cursor.getString(cursor.getColumnIndex(NAME)));
                    dBhelper.setImageFile(cursor.getString(cursor.getColumnIndex(IMG)));
                    Type type = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    ArrayList<String> list = gson.fromJson(cursor.getString(cursor.getColumnIndex(IMGLIST)), type);
                    dBhelper.setImageList(list);
                    dBhelper.setPrice(cursor.getFloat(cursor.getColumnIndex(PRICE)));
                    dBhelper.setQuantity(cursor.getInt(cursor.getColumnIndex(QTY)));
                    dBhelper.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
                    // Unlike getAllTestList, this reads GST as text and parses it with
                    // Float.valueOf. A null or non-numeric value throws, and the catch below drops
                    // that product from the cart list.
                    dBhelper.setGst(Float.valueOf(cursor.getString(cursor.getColumnIndex(GST))));
                    dBhelper.setIsNew(cursor.getInt(cursor.getColumnIndex(ISNEW)));

                    testList.add(dBhelper);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        cursor.close();
        db.close();
        return testList;
    }

    public int getCartCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        // count(*) always yields exactly one row, so moveToFirst and getInt(0) work even on an
        // empty table, giving 0. Comparing the INTEGER column with '1' matches the same rows as =
        // 1 because SQLite turns the text into a number.
        Cursor cursor = db.rawQuery("select count(*) from " + SCM_DB + " where " + FLAG + "='1'", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        Log.e("TestCountCart", "" + count);
        db.close();
        return count;
    }

    public void updateFlag(int id, int flag) {
        Log.e("Update Flag", "" + flag);
        ContentValues cv = new ContentValues();
        cv.put(FLAG, flag);

        SQLiteDatabase db = this.getReadableDatabase();
        // The quoted id is converted to a number for the INTEGER key, so at most one product
        // changes, and an unknown id changes nothing.
        db.update(SCM_DB, cv, ID + " = '" + id + "'", null);

        db.close();
    }

    /**
     * The int quantity lands in a TEXT column as its digits, and the list readers turn it back
     * into an int with getInt.
     */
    public void updateQty(int id, int qty) {
        Log.e("Update Flag", "" + qty);
        ContentValues cv = new ContentValues();
        cv.put(QTY, qty);

        SQLiteDatabase db = this.getReadableDatabase();
        db.update(SCM_DB, cv, ID + " = '" + id + "'", null);

        db.close();
    }

    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DROP_TABLE);
        db.close();
    }

}
