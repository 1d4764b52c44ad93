/*
 * Keeps two local SQLite tables in scm.db: a product list whose flag column marks which items are
 * in the cart, and a banner table of product names, prices and image data. Rows are written from
 * M_Marketing_list_Response and M_MaterialBannerResponse objects, and reads build new instances of
 * those models. Each public method opens the database through the helper, does its work and closes
 * it before returning, so no handle is held between calls. Both tables are created together in
 * onCreate on first open. deleteTable and deleteTableHandBill empty the tables without dropping
 * them.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.almerio.gdfapp.model.M_Marketing_list_Response;
import com.almerio.gdfapp.model.M_MaterialBannerResponse;

import java.util.ArrayList;
import java.util.List;

public class DB_SCM extends SQLiteOpenHelper {

    /**
     * Built as an instance field from static column names. Static fields are set when the class
     * loads, before any instance field, so the names are already filled in. The id is INTEGER
     * PRIMARY KEY, so a second insert with the same product id conflicts and is not stored. Price,
     * GST and quantity are kept as TEXT.
     */
    String SCM_TABLE = "CREATE TABLE IF NOT EXISTS " + SCM_DB+ "(" + ID
                + " INTEGER PRIMARY KEY," + NAME
                + " TEXT," + PRICE + " TEXT," + GST + " TEXT," + FLAG
                + " INTEGER," + QTY + " TEXT" + " )";
    /**
     * Banner rows are also keyed by SaleableProductId, with the image file name and its Base64
     * text next to the price and GST columns.
     */
    String BANNER_TABLE = "CREATE TABLE IF NOT EXISTS " + KEY_SCM_TABLE_Banner+ "(" + KEY_ID
            + " INTEGER PRIMARY KEY," + KEY_NAME
            + " TEXT," + KEY_PRICE + " TEXT," + KEY_GST + " TEXT," + KEY_IMAGEFILE
            + " TEXT," + KEY_BASE64 + " TEXT" + " )";


    /**
     * The version stays 1 and onUpgrade is empty, so a changed table definition only reaches
     * databases created after the change.
     */
    private static final int DATABASE_VERSION = 1;
    // Database Name
    private static final String DATABASE_NAME = "scm.db";
    private static DB_SCM mInstance = null;

    public DB_SCM(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static String SCM_DB = "scm_db";

    // Table Columns names
    private static String ID = "test_crm_code";
    private static String NAME = "test_name";
    private static String PRICE = "test_price";
    private static String GST = "test_gst";
    private static String FLAG = "test_flag";
    private static String QTY = "test_quntity";


    /**
     * Lazily creates one shared helper bound to the application context, so it does not keep an
     * Activity alive. Later calls return the same object and ignore their argument.
     */
    public static DB_SCM getInstance(Context ctx) {

        if (mInstance == null) {
            mInstance = new DB_SCM(ctx.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Runs only when scm.db does not exist yet, and creates both tables at once.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(SCM_TABLE);
        db.execSQL(BANNER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * Adds one product row from the model. SQLiteDatabase.insert reports a primary-key conflict by
     * returning -1 rather than throwing, and that result is not checked, so a duplicate id leaves
     * the stored row unchanged. Other exceptions are printed and swallowed.
     */
    public void insertTestDetails(M_Marketing_list_Response model){

        try{
            SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(ID,model.getSaleableProductId() );
            contentValues.put(NAME, model.getProductName());
            contentValues.put(PRICE, model.getPrice());
            contentValues.put(QTY, model.getQuantity());
            contentValues.put(FLAG, model.getFlag());
            contentValues.put(GST, model.getGST());


            sqLiteDatabase.insert(SCM_DB,null,contentValues);
            sqLiteDatabase.close();

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Reads every product row, in or out of the cart. SQLite converts the TEXT price and GST back
     * to float and the quantity to int, so a stored "12.5" comes back as 12.5f.
     */
    public ArrayList<M_Marketing_list_Response> getAllTestList(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        M_Marketing_list_Response model;
        ArrayList<M_Marketing_list_Response> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from "+SCM_DB,null);
        if(!cursor.isLast()){
            while (cursor.moveToNext()){
                // A row that throws while being mapped is printed and skipped, and the remaining
                // rows are still returned.
                try {
                    model = new M_Marketing_list_Response();
                    model.setSaleableProductId(cursor.getInt(cursor.getColumnIndex(ID)));
                    model.setProductName(cursor.getString(cursor.getColumnIndex(NAME)));
                    model.setPrice(cursor.getFloat(cursor.getColumnIndex(PRICE)));
                    model.setQuantity(cursor.getInt(cursor.getColumnIndex(QTY)));
                    model.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));

                    model.setGST(cursor.getFloat(cursor.getColumnIndex(GST)));


                    list.add(model);
                }catch (Exception e){e.printStackTrace();}
            }
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Uses the same mapping as getAllTestList but keeps only rows whose flag is 1, the value
     * getCartCount also counts as in the cart.
     */
    public ArrayList<M_Marketing_list_Response> getCartAllTestList(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        M_Marketing_list_Response model;
        ArrayList<M_Marketing_list_Response> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from "+SCM_DB+" where "+FLAG+ " = 1",null);
        if(!cursor.isLast()){
            while (cursor.moveToNext()){
                try {
                    model = new M_Marketing_list_Response();
                    model.setSaleableProductId(cursor.getInt(cursor.getColumnIndex(ID)));
                    model.setProductName(cursor.getString(cursor.getColumnIndex(NAME)));
                    model.setPrice(cursor.getFloat(cursor.getColumnIndex(PRICE)));
                    model.setQuantity(cursor.getInt(cursor.getColumnIndex(QTY)));
                    model.setFlag(cursor.getInt(cursor.getColumnIndex(FLAG)));
                    // GST is parsed from its text here, so a null or non-numeric value makes
                    // Float.valueOf throw, and the catch below leaves that row out.
                    model.setGST(Float.valueOf(cursor.getString(cursor.getColumnIndex(GST))));




                    list.add(model);
                }catch (Exception e){e.printStackTrace();}
            }
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }


    /**
     * count(*) always yields exactly one row, so moveToFirst and getInt(0) are valid even on an
     * empty table, which returns 0.
     */
    public int getCartCount(){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The flag column has INTEGER affinity, so the text '1' is compared as the number 1 and
        // matches rows stored with flag 1.
        Cursor c = sqLiteDatabase.rawQuery("select count(*) from scm_db where test_flag='1'", null);
        c.moveToFirst();
        int count = c.getInt(0);
        c.close();
        Log.e("TestCountCart",""+count);
        sqLiteDatabase.close();

        return count;
    }

    /**
     * Sets the flag of the row with product id TestCode. For example, updateFlag(42, 1) puts
     * product 42 in the cart and updateFlag(42, 0) takes it out. An id with no row changes
     * nothing.
     */
    public void updateFlag(int TestCode, int Flag) {
        Log.e("Update Flag", ""+Flag);
        ContentValues values = new ContentValues();
        values.put(FLAG, Flag);
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The id is written in quotes, but the INTEGER primary-key column converts '42' to 42
        // before comparing.
        sqLiteDatabase.update(SCM_DB, values, ID + " = '"+TestCode+"'", null);
        sqLiteDatabase.close();
    }

    /**
     * Replaces the quantity of one product row by id, in the same way updateFlag replaces the
     * flag. The value is stored as text because the column is TEXT.
     */
    public void updateQty(int id, int qty) {
        Log.e("Update Flag", ""+qty);
        ContentValues values = new ContentValues();
        values.put(QTY, qty);
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        sqLiteDatabase.update(SCM_DB, values, ID + " = '"+id+"'", null);
        sqLiteDatabase.close();
    }

    /**
     * Removes all rows but keeps the table, so later inserts do not need onCreate to run again.
     */
    private String DROP_TABLE = "delete from " + SCM_DB;


    public void deleteTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DROP_TABLE);
        db.close();

    }

    /****************
     *
     * Banner code start here
     * * **************/
    private static String KEY_ID = "SaleableProductId";
    private static String KEY_NAME = "ProductName";
    private static String KEY_PRICE = "Price";
    private static String KEY_GST = "GST";
    private static String KEY_IMAGEFILE = "ImageFile";
    private static String KEY_BASE64 = "Base64ImageFile";
    private static String KEY_SCM_TABLE_Banner="scm_banner_table";

    /**
     * Inserts each banner in list order using one ContentValues object. Every pass overwrites all
     * six keys, so no value carries over from the previous item. An empty list just opens and
     * closes the database. The result is true when the handle reports itself closed after close(),
     * and does not reflect whether any insert succeeded.
     */
    public boolean insertBannerDetails(List<M_MaterialBannerResponse> model){

        SQLiteDatabase sqLiteDatabase=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        for (int i = 0; model.size() > i; i++) {
            contentValues.put(KEY_ID,model.get(i).getSaleableProductId() );
            contentValues.put(KEY_NAME, model.get(i).getProductName());
            contentValues.put(KEY_PRICE, model.get(i).getPrice());
            contentValues.put(KEY_GST, model.get(i).getGST());
            contentValues.put(KEY_IMAGEFILE, model.get(i).getImageFile());
            contentValues.put(KEY_BASE64, model.get(i).getBase64ImageFile());

            sqLiteDatabase.insert(KEY_SCM_TABLE_Banner,null,contentValues);
        }
        sqLiteDatabase.close();


        return !sqLiteDatabase.isOpen();
    }


    /**
     * Rebuilds every banner row, reading price and GST back as double from their TEXT columns. A
     * row that fails to map is printed and skipped.
     */
    public ArrayList<M_MaterialBannerResponse> getAllBannerList(){

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        M_MaterialBannerResponse model;
        ArrayList<M_MaterialBannerResponse> list = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from "+KEY_SCM_TABLE_Banner,null);
        if(!cursor.isLast()){
            while (cursor.moveToNext()){
                try {
                    model = new M_MaterialBannerResponse();
                    model.setSaleableProductId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                    model.setProductName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                    model.setPrice(cursor.getDouble(cursor.getColumnIndex(KEY_PRICE)));
                    model.setImageFile(cursor.getString(cursor.getColumnIndex(KEY_IMAGEFILE)));
                    model.setGST(cursor.getDouble(cursor.getColumnIndex(KEY_GST)));
                    model.setBase64ImageFile(cursor.getString(cursor.getColumnIndex(KEY_BASE64)));



                    list.add(model);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Changes only the image file name and Base64 text of each listed banner, matched by product
     * id; name, price and GST stay as stored. An empty list returns true without opening the
     * database. Otherwise the result is the same closed-handle check as in insertBannerDetails.
     */
    public boolean updateBanner(List<M_MaterialBannerResponse> model) {

        if (model.isEmpty()){
            return true;
        }else {
            SQLiteDatabase sqLiteDatabase=this.getReadableDatabase();
            ContentValues contentValues = new ContentValues();
            for (M_MaterialBannerResponse response : model) {
                int id = response.getSaleableProductId();
                Log.e("Update Flag", ""+id);
                contentValues.put(KEY_IMAGEFILE, response.getImageFile());
                contentValues.put(KEY_BASE64, response.getBase64ImageFile());

                sqLiteDatabase.update(KEY_SCM_TABLE_Banner, contentValues, KEY_ID + " = '" + id + "'", null);

            }
            sqLiteDatabase.close();

            return  !sqLiteDatabase.isOpen();
        }
    }

    /**
     * Deletes each listed banner by product id, one statement per item; an id with no row deletes
     * nothing. An empty list returns true without touching the database.
     */
    public boolean deleteBanner(List< M_MaterialBannerResponse > model) {

        if (model.isEmpty()){
            return true;
        }else {
            SQLiteDatabase sqLiteDatabase=this.getReadableDatabase();
            for (M_MaterialBannerResponse response : model) {
                int id = response.getSaleableProductId();
                sqLiteDatabase.delete(KEY_SCM_TABLE_Banner, KEY_ID + " = '" + id + "'", null);

            }
            sqLiteDatabase.close();

            return  !sqLiteDatabase.isOpen();
        }
    }

    /**
     * Looks up one banner by id, passing the id as a bound query argument rather than splicing it
     * into the SQL. If no row matches, moveToFirst returns false and the first getInt throws. The
     * finally block still closes the cursor and the database before the exception leaves.
     */
    public M_MaterialBannerResponse getImage(String id ) {
      M_MaterialBannerResponse modelObj= new M_MaterialBannerResponse();
      SQLiteDatabase sqLiteDatabase=this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + KEY_SCM_TABLE_Banner + " WHERE "
                + KEY_ID+ " = ?";
        Cursor c = sqLiteDatabase.rawQuery(selectQuery, new String[]{id});
        try {
            c.moveToFirst();

            M_MaterialBannerResponse model= new M_MaterialBannerResponse();
            model.setSaleableProductId(c.getInt(c.getColumnIndex(KEY_ID)));
            model.setProductName(c.getString(c.getColumnIndex(KEY_NAME)));
            model.setPrice(c.getDouble(c.getColumnIndex(KEY_PRICE)));
            model.setImageFile(c.getString(c.getColumnIndex(KEY_IMAGEFILE)));
            model.setGST(c.getDouble(c.getColumnIndex(KEY_GST)));
            model.setBase64ImageFile(c.getString(c.getColumnIndex(KEY_BASE64)));


            return model;
        } finally {
            c.close();
            sqLiteDatabase.close();
        }
    }





    /**
     * Clears every banner row while keeping the table.
     */
    private String DROP_TABLE_HAND_BILLS = "delete from " + KEY_SCM_TABLE_Banner;


    public void deleteTableHandBill() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DROP_TABLE_HAND_BILLS);
        db.close();

    }

}
