/*
 * Opens the "dfxw.db" SQLite database at version 1 and creates its ny_area table of areas. Each
 * row holds a parent area id, a name and a grade, keyed by an autoincrement _id. When the database
 * is a SQLiteDatabase instance, the statements go through the NBS instrumentation wrapper.
 */
package com.evtemex.fwz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class DBOpenHelper extends SQLiteOpenHelper{
	public static final String TAG = "DWSqliteUtils";
	private static final String dbName = "dfxw.db";
	public static String parentId = "PARENT_AREA_ID";
	public static String areaName = "AREA_NAME";
	public static String level = "GRADE";
	private static final int VERSION = 1;
	private static final String tableName = "ny_area";
	/**
	 * The column names are read from the static fields above when the class initialises, so
	 * reassigning those public fields later does not change the table built here.
	 */
	private static final String VALUES = "("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ parentId+ " INTEGER, "
				+ areaName + " TEXT, "
				+ level + " INTEGER) ";
	
	/**
	 * IF NOT EXISTS keeps this statement harmless when the table is already present.
	 */
	private static final String CREATE_DB_ORDER = "CREATE TABLE IF NOT EXISTS "
			+ tableName + VALUES;

	
	public DBOpenHelper(Context context, SQLiteDatabase.CursorFactory factory) {

		super(context, dbName, factory, VERSION);
		

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (!(db instanceof SQLiteDatabase)) {
			db.execSQL(CREATE_DB_ORDER);
		} else {
			NBSSQLiteInstrumentation.execSQL(db, CREATE_DB_ORDER);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ContentValues values = new ContentValues();
		if (!(db instanceof SQLiteDatabase)) {
			db.update(tableName, values, null, null);
		} else {
			NBSSQLiteInstrumentation.update(db, tableName, values, null, null);
		}
	}

	


}
