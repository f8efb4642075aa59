/*
 * Keeps a one-table SQLite database, promo.db, whose rows hold an app's icon bytes, name,
 * description, link and install text. open() must run before insertEmpDetails, which turns one
 * Employee into one row.
 */
package com.soldevel.photoeffects;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * The local database of the promoted app that TimeService fetches.
 */
public class DBhelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "promo.db";
	public static final String TABLE = "promo_app";
	/**
	 * Null until open() is called.
	 */
	private SQLiteDatabase db;

	public DBhelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or uniqueness, so inserting the same app twice stores two rows.
		db.execSQL("CREATE TABLE " + TABLE
				+ " (icon BLOB, name TEXT, description TEXT, link TEXT, install TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	/**
	 * Stores the promoted app; its icon as PNG bytes, empty when there is none.
	 */
	public void insertEmpDetails(Employee employee) {
		// Without a bitmap, the icon column gets an empty byte array, not null.
		ByteArrayOutputStream icon = new ByteArrayOutputStream();
		if (employee.getBitmap() != null) {
			// PNG is lossless, so the quality of 100 does not change the bytes.
			employee.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, icon);
		}
		ContentValues values = new ContentValues();
		values.put("icon", icon.toByteArray());
		values.put("name", employee.getName());
		values.put("description", employee.getDescription());
		values.put("link", employee.getLINK());
		values.put("install", employee.getInstall());
		db.insert(TABLE, null, values);
	}
}
