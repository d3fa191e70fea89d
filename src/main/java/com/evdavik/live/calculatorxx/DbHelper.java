/*
 * Owns the SQLite helper for two tables, gpadatum and anniversarydatum, and hands out cursors over
 * one of them. Callers open it, read or write through database, and close it through openHelper.
 * setFilter picks the table before getCursor.
 */
package com.evdavik.live.calculatorxx;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind the GPA and anniversary lists. Each list keeps its order in a text sort
 * column (a five-digit number) and is read in that order, rows of equal sort in the order added.
 */
final class DbHelper
{
	/**
	 * setFilter values: which list getCursor reads.
	 */
	static final int GPA = 0, ANNIVERSARY = 1;

	final SQLiteOpenHelper openHelper;
	/**
	 * Null until open or getCursor runs.
	 */
	SQLiteDatabase database;
	private int filter;

	DbHelper(Context context)
	{
		// Opens calculatorxx.db at version 1; onCreate makes both tables only when the file is
		// first created.
		openHelper = new SQLiteOpenHelper(context, "calculatorxx.db", null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
				// The sort columns are TEXT, so they order as strings; five digits keep that equal
				// to numeric order, e.g. "00010" after "00009", where "10" would sort before "9".
				db.execSQL("CREATE TABLE gpadatum (g_id INTEGER PRIMARY KEY AUTOINCREMENT, g_name TEXT, g_credit REAL, g_grade REAL, g_memo TEXT, g_sort TEXT)");
				db.execSQL("CREATE TABLE anniversarydatum (a_id INTEGER PRIMARY KEY AUTOINCREMENT, a_name TEXT, a_date TEXT, a_memo TEXT, a_sort TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	/**
	 * Mode 1 opens the database for writing, any other mode for reading.
	 */
	final void open(int mode)
	{
		database = mode == 1 ? openHelper.getWritableDatabase() : openHelper.getReadableDatabase();
	}

	final void setFilter(int filter)
	{
		this.filter = filter;
	}

	/**
	 * All rows of the filter's list in their order, on the first row. Opens the database for
	 * reading when it is not open yet.
	 */
	final Cursor getCursor()
	{
		// A database opened earlier for writing is reused as it is.
		if (database == null)
			open(0);
		// Any filter other than ANNIVERSARY reads the GPA table, e.g. 5 reads gpadatum.
		Cursor cursor = filter == ANNIVERSARY
				? database.query("anniversarydatum", null, null, null, null, null, "a_sort, a_id")
				: database.query("gpadatum", null, null, null, null, null, "g_sort, g_id");
		// On an empty table this leaves the cursor before the first row, and getCount is 0.
		cursor.moveToFirst();
		return cursor;
	}
}
