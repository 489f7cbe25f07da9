/*
 * Defines the schema for the Aisle, Section, Product and Orders tables and creates them in
 * onCreate the first time the database file is opened. When the stored version is lower than
 * DATABASE_VERSION, onUpgrade drops the three catalogue tables and runs onCreate again. Orders
 * survives an upgrade, since it is never dropped and its create statement uses IF NOT EXISTS.
 * DatabaseHelper.cleanProducts reuses these statements.
 */
package com.cytevik.chetaknewyork.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

	public static final String DATABASE_CREATE_AISLE = "CREATE TABLE IF NOT EXISTS Aisle (id integer primary key, [Aisle#] text, Aisle_name text);";
	
	public static final String DATABASE_CREATE_SECTION = "CREATE TABLE IF NOT EXISTS Section (id integer primary key, " +
			"[section#] text, " +
			"Section_name text, " +
			"[SortS#] text, " +
			"Aisle_name text);";



	/**
	 * Has no IF NOT EXISTS, so running it while Product exists throws; its column order is what
	 * cursorToProduct reads by position.
	 */
	public static final String DATABASE_CREATE_PRODUCT ="CREATE TABLE Product ("+				 
						"id integer primary key, " +
						"[SortB#] text, "+
						"UPC text, "+
						"Groupitem text, "+
						"Name text, "+
						"[Item_#] text, "+
						"Aisle_name text, "+
						"Section_name text, "+
						"Description1 text , "+
						"Brand_Name text, "+
						"Def_quantity text, "+
						"Monthly text, "+
						"Yearly text, "+
						"Quantity text, "+
						"Weight_lb text, "+
						"Def_unit text, "+
						"Price text);";
	
	private static final String DATABASE_NAME = "chetak.db";
	/**
	 * Raising this number makes existing installs run onUpgrade on their next open, which wipes
	 * the catalogue tables.
	 */
	private static final int DATABASE_VERSION = 16;

	public static final String DATABASE_CREATE_ORDER = "CREATE TABLE IF NOT EXISTS Orders (id integer primary key, userId text, orderString text ,createdOn text)";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE_PRODUCT);
		database.execSQL(DATABASE_CREATE_AISLE);
		database.execSQL(DATABASE_CREATE_SECTION);
		database.execSQL(DATABASE_CREATE_ORDER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS Aisle");
		db.execSQL("DROP TABLE IF EXISTS Product");
		db.execSQL("DROP TABLE IF EXISTS Section");
		// The Aisle and Section statements use IF NOT EXISTS, so in onCreate only Orders is left
		// as it was.
		onCreate(db);
	}

}
