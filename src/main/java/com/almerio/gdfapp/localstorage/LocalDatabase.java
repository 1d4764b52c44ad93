/*
 * Keeps three SQLite tables in gdf.db: a cached test list, a notification inbox, and an scm table
 * that is only ever created here. Each method opens the database through SQLiteOpenHelper and runs
 * one insert, query, update or delete, and most close the handle before returning. Notifications
 * carry a text status that is counted as unread while it is '0'. updateNotification sets every row
 * to '1', and fetchNotificationCount counts the '0' rows.
 */
package com.almerio.gdfapp.localstorage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.almerio.gdfapp.constants.CategoryListener;
import com.almerio.gdfapp.model.M_Notification;
import com.almerio.gdfapp.model.M_TestList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LocalDatabase extends SQLiteOpenHelper implements CategoryListener {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing database
	 * is opened.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "gdf.db";

	private static final String KEY_TEST_PACKAGE_ID = "test_package_id";
	private static final String KEY_TEST_PACKAGE_NAME = "test_package_name";
	private static final String KEY_TEST_PACKAGE_PRICE = "test_package_price";
	private static final String KEY_TEST_DISCOUNT_PRICE = "test_discount_price";
	private static final String KEY_TEST_PACKAGE_FLAG = "flag";
	private static final String KEY_TEST_TYPE = "test_type";


	private static String USER_NOTIFICATIONS = "user_notifications";
	private static String TITLE = "title";
	private static String N_ID = "n_id";
	private static String MESSAGE = "message";
	private static String IMAGE_URL = "image_url";
	private static String N_TAG = "n_tag";
	private static String N_Created_Date = "n_created_date";
	private static String N_Status = "n_status";
	private static String SCM_DB="scm_db";
	private static String ID="test_crm_code";
	private static String NAME="test_name";
	private static String PRICE="test_price";
	private static String QTY="test_quntity";

	private static String DB_TABLE_SCM = "scm_table";
	private static String DB_TABLE_TEST_LIST = "test_list_table";

	/**
	 * n_id is INTEGER PRIMARY KEY, so SQLite assigns the next rowid when an insert omits it, and
	 * later rows get larger ids. This column order fixes positions 0 to 6, which
	 * getUserNotifications reads by index.
	 */
	private String CREATE_USER_NOTIFICATIONS_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ USER_NOTIFICATIONS + "(" + N_ID
			+ " INTEGER PRIMARY KEY," + TITLE + " TEXT," + MESSAGE + " TEXT,"
			+ IMAGE_URL + " TEXT," + N_TAG + " TEXT," + N_Status + " TEXT,"
			+ N_Created_Date + " TEXT )";

	private String SCM_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ SCM_DB + "(" + ID
			+ " INTEGER PRIMARY KEY," + NAME + " TEXT," + PRICE + " TEXT,"
			+ QTY + " TEXT )";



	/**
	 * The table has no primary key, so inserting the same package twice stores two rows. It also
	 * has no IF NOT EXISTS, so it depends on onUpgrade having dropped the table first.
	 */
	private static final String CREATE_TABLE_TEST_LIST = "CREATE TABLE " + DB_TABLE_TEST_LIST
			+ "(" + KEY_TEST_PACKAGE_ID + " TEXT," + KEY_TEST_PACKAGE_NAME
			+ " TEXT," + KEY_TEST_PACKAGE_PRICE + " TEXT," + KEY_TEST_DISCOUNT_PRICE + " TEXT," +KEY_TEST_TYPE + " TEXT," +  KEY_TEST_PACKAGE_FLAG + " TEXT" + ")";

	private String DROP_TABLE_TEST_LIST ="DROP TABLE IF EXISTS " + DB_TABLE_TEST_LIST;

	private String DROP_TABLE_USERNOTIFICATION ="DROP TABLE IF EXISTS " + USER_NOTIFICATIONS;


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_TEST_LIST);
		db.execSQL(CREATE_USER_NOTIFICATIONS_TABLE);
		db.execSQL(SCM_TABLE);

	}

	/**
	 * Only the test list and notification tables are dropped, and their rows are lost. onCreate
	 * then recreates them, while the scm table survives because its CREATE uses IF NOT EXISTS.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE_TEST_LIST);
		db.execSQL(DROP_TABLE_USERNOTIFICATION);
		onCreate(db);

	}

	/**
	 * The file is created, and onCreate runs, only on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public LocalDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Numbers are boxed as Integer or Float but go into TEXT columns, where SQLite stores them as
	 * text; getAllTestList parses them back with getInt and getFloat. Any exception is printed and
	 * the row is not written.
	 */
	@Override
	public void insertTestDetails(M_TestList mTestList) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			ContentValues contentValues = new ContentValues();

			contentValues.put(KEY_TEST_PACKAGE_ID,
					Integer.valueOf(mTestList.getTest_package_id()));
			contentValues.put(KEY_TEST_PACKAGE_NAME,
					mTestList.getTest_package_name());
			contentValues.put(KEY_TEST_PACKAGE_PRICE,
					Float.valueOf(mTestList.getTest_package_price()));
			contentValues.put(KEY_TEST_DISCOUNT_PRICE,
					Float.valueOf(mTestList.getTest_discount_price()));
			contentValues.put(KEY_TEST_TYPE,
					mTestList.getTest_type());
			contentValues.put(KEY_TEST_PACKAGE_FLAG,
					Integer.valueOf(mTestList.getFlag()));

			db.insert(DB_TABLE_TEST_LIST, null, contentValues);

			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A row whose mapping throws is printed and skipped, and the other rows are still returned. An
	 * empty table gives an empty list.
	 */
	@Override
	public ArrayList<M_TestList> getAllTestList() {
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<M_TestList> listTestData = new ArrayList<M_TestList>();
		Cursor cursor = db.rawQuery("Select * from " + DB_TABLE_TEST_LIST, null);
		if (!cursor.isLast()) {
			while (cursor.moveToNext()) {
				try {
					M_TestList mModel = new M_TestList();

					mModel.setTest_package_id(cursor.getInt(cursor.getColumnIndex(KEY_TEST_PACKAGE_ID)));
					mModel.setTest_package_name(cursor.getString(cursor.getColumnIndex(KEY_TEST_PACKAGE_NAME)));
					mModel.setTest_package_price(cursor.getFloat(cursor.getColumnIndex(KEY_TEST_PACKAGE_PRICE)));
					mModel.setTest_discount_price(cursor.getFloat(cursor.getColumnIndex(KEY_TEST_DISCOUNT_PRICE)));
					mModel.setTest_type(cursor.getString(cursor.getColumnIndex(KEY_TEST_TYPE)));
					mModel.setFlag(cursor.getInt(cursor.getColumnIndex(KEY_TEST_PACKAGE_FLAG)));

					listTestData.add(mModel);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		cursor.close();
		db.close();
		return listTestData;
	}

	public void deleteTestList() {
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("DELETE FROM " + DB_TABLE_TEST_LIST);
		}
		catch(SQLException ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The status is stored as given and must be "0" for fetchNotificationCount to count the row.
	 * The id is left for SQLite to assign, and the date comes from getDateTime.
	 */
	public void insertUser_Notification(String title, String msg,
										String image, String tag, String status) {
		try {

			SQLiteDatabase db = getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(TITLE, title);
			values.put(MESSAGE, msg);
			values.put(IMAGE_URL, image);
			values.put(N_TAG, tag);
			values.put(N_Status, status);
			values.put(N_Created_Date, getDateTime());

			db.insert(USER_NOTIFICATIONS, null, values);

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Descending n_id puts the newest first. Columns are read by position: 0 id, 1 title, 2
	 * message, 3 image, 4 tag, 6 date; position 5, the status, is not copied.
	 */
	public ArrayList<M_Notification> getUserNotifications() {
		ArrayList<M_Notification> notificationList = new ArrayList<M_Notification>();
		String selectQuery = "SELECT  * FROM " + USER_NOTIFICATIONS
				+ " ORDER BY " + N_ID + " DESC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					M_Notification wow = new M_Notification();
					wow.setN_id(cursor.getInt(0));
					wow.setTitle(cursor.getString(1));
					wow.setMessage(cursor.getString(2));
					wow.setImg_url(cursor.getString(3));
					wow.setN_tag(cursor.getString(4));
					wow.setN_created_date(cursor.getString(6));

					notificationList.add(wow);
				} while (cursor.moveToNext());
			}
		} finally {
			// If rawQuery threw, cursor is still null and this close fails silently, so db.close
			// still runs.
			try {
				cursor.close();
			} catch (Exception ignore) {
			}
			try {
				db.close();
			} catch (Exception ignore) {
			}
		}
		return notificationList;
	}

	public void DeleteAllNotifications() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(USER_NOTIFICATIONS, null, null);
		db.close();
	}

	/**
	 * With no WHERE clause, every notification is set to '1', and fetchNotificationCount then
	 * returns 0 until a new '0' row is inserted.
	 */
	public void updateNotification() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			db.execSQL("UPDATE " + " " + LocalDatabase.USER_NOTIFICATIONS + "" +
					" " + " SET " + N_Status + " = '1'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only rows whose status text equals '0' are counted; "1", null or any other text is left out.
	 */
	public long fetchNotificationCount() {
		long count = 0;
		final String selectQuery = "SELECT COUNT(*) FROM " + USER_NOTIFICATIONS
				+ " WHERE " + N_Status + " = '0'";

		final SQLiteDatabase db = this.getReadableDatabase();
		final SQLiteStatement statement = db.compileStatement(selectQuery);
		count = statement.simpleQueryForLong();
		statement.close();
		db.close();
		return count;

	}

	/**
	 * The parameter hides the static ID field and is bound as the n_id value. The method returns
	 * the number of deleted rows: 0 when none match and at most 1, since n_id is the primary key.
	 */
	public int deleteNotification(String ID) {
		SQLiteDatabase db = this.getWritableDatabase();
		int result = db.delete(USER_NOTIFICATIONS, N_ID + "=?",
				new String[] { ID });
		db.close();
		return result;

	}

	/**
	 * HH is a 24-hour field, yet the a marker is still appended, so 14 o'clock prints as 14
	 * followed by PM. The month name and marker follow the default locale.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss a",
				Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}




}
