/*
 * Reads and writes three id/name lookup tables (locations, industries and functional areas) in the
 * SQLite database created by DbHelper. Open must be called first, because it creates the helper
 * through which every other method reopens the database; close releases it. Each table has a bulk
 * insert from its model list, a fetch of all names in cursor order, and two lookups that map id to
 * name and name to id. A lookup returns null when no row matches, and when several rows match it
 * returns the value from the last row read.
 */
package com.talrevan.digitalnest.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrevan.digitalnest.model.FunctionalAreasModel;
import com.talrevan.digitalnest.model.IndustryAreasModel;
import com.talrevan.digitalnest.model.LocationsModel;

import java.util.ArrayList;

public class DbAdapter {

	/**
	 * Reassigned by each method to a readable or writable handle from dbs.
	 */
	private SQLiteDatabase db;
	private DbHelper dbs;
	private Context context;

	public DbAdapter(Context context) {

		this.context = context;
	}

	/**
	 * Must run before any other method, since each of them dereferences dbs.
	 */
	public DbAdapter Open() {

		dbs = new DbHelper(context);

		db = dbs.getWritableDatabase();

		return this;

	}

	public void close() {

		dbs.close();
	}




	/**
	 * The loop overwrites location on every row, so duplicates resolve to the last row. For
	 * example, two rows with the same id holding "A" then "B" return "B".
	 */
	public String fetchLocationName(String id) {
		db = dbs.getReadableDatabase();
		String location = null;
		String q = "SELECT * FROM LocationTbl where location_id=?";
		// String.valueOf turns a null id into the text "null", so a null argument searches for
		// that literal value rather than failing.
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(id)});
		if (cursor != null) {
			// moveToFirst on an empty cursor leaves it after the last row, and the getCount guard
			// skips the loop in that case.
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					location = cursor.getString(cursor.getColumnIndex("location"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return location ;
	}
	public String fetchLocationId(String name) {
		db = dbs.getReadableDatabase();
		String locationName = null;
		LocationsModel locationsModel= new LocationsModel();
		String q = "SELECT * FROM LocationTbl where location=?";
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(name)});
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					locationName = cursor.getString(cursor.getColumnIndex("location_id"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return  locationName ;
	}

	/**
	 * Each row is inserted on its own, with no transaction and no uniqueness check, so repeated
	 * calls duplicate rows. The return value is the row id of the last insert only: 0 for an empty
	 * list and -1 if that final insert failed, while earlier failures are not reported.
	 */
	public long insertValue(ArrayList<LocationsModel> locationsModelArrayList) {
		long i = 0;
		db = dbs.getWritableDatabase();
		for (int j = 0; j < locationsModelArrayList.size(); j++) {
			ContentValues v = new ContentValues();
			LocationsModel locationsModel= locationsModelArrayList.get(j);
			v.put("location_id", locationsModel.getLocation_id());
			v.put("location", locationsModel.getLocation());
			i = db.insert("LocationTbl", null, v);
		}
		return i;

	}
	/**
	 * Returns names only; an empty table gives an empty list, not null.
	 */
	public ArrayList<String> fetchLocationTable() {
		db = dbs.getReadableDatabase();
		ArrayList<String> arrayList= new ArrayList<>();
		String q = "SELECT * FROM LocationTbl";
		Cursor cursor = db.rawQuery(q, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					String location = cursor.getString(cursor.getColumnIndex("location"));
					arrayList.add(location);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return arrayList ;
	}

	/**
	 * Follows the same insert pattern and return rules as insertValue, but for IndustryTbl.
	 */
	public long insertIndustryValue(ArrayList<IndustryAreasModel> locationsModelArrayList) {
		long i = 0;
		db = dbs.getWritableDatabase();
		for (int j = 0; j < locationsModelArrayList.size(); j++) {
			ContentValues v = new ContentValues();
			IndustryAreasModel locationsModel= locationsModelArrayList.get(j);
			v.put("industry_id", locationsModel.getIndustry_id());
			v.put("industry", locationsModel.getIndustry());
			i = db.insert("IndustryTbl", null, v);
		}
		return i;

	}
	public ArrayList<String> fetchIndustryTable() {


		db = dbs.getReadableDatabase();
		ArrayList<String> arrayList= new ArrayList<>();
		String q = "SELECT * FROM IndustryTbl";
		Cursor cursor = db.rawQuery(q, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					String location = cursor.getString(cursor.getColumnIndex("industry"));
					arrayList.add(location);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return arrayList ;
	}

	/**
	 * Returns the industry name for an id, with the last matching row winning.
	 */
	public String fetchIndustryName(String id) {
		db = dbs.getReadableDatabase();
		String location = null;
		String q = "SELECT * FROM IndustryTbl where industry_id=?";
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(id)});
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					location = cursor.getString(cursor.getColumnIndex("industry"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return location ;
	}
	/**
	 * Reverse lookup: industry name to id, returning null when there is no match.
	 */
	public String fetchIndustryId(String name) {


		db = dbs.getReadableDatabase();
		String locationName = null;
		String q = "SELECT * FROM IndustryTbl where industry=?";
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(name)});
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					locationName = cursor.getString(cursor.getColumnIndex("industry_id"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return  locationName ;
	}

	/**
	 * Follows the same insert pattern and return rules as insertValue, but for FunctionTbl.
	 */
	public long insertFunctionValue(ArrayList<FunctionalAreasModel> locationsModelArrayList) {
		long i = 0;
		db = dbs.getWritableDatabase();
		for (int j = 0; j < locationsModelArrayList.size(); j++) {
			ContentValues v = new ContentValues();
			FunctionalAreasModel locationsModel= locationsModelArrayList.get(j);
			v.put("function_id", locationsModel.getFunction_id());
			v.put("function", locationsModel.getFunction());
			i = db.insert("FunctionTbl", null, v);
		}
		return i;

	}
	/**
	 * Lists every function name, or an empty list when the table is empty.
	 */
	public ArrayList<String> fetchFunctionTable() {
		db = dbs.getReadableDatabase();
		ArrayList<String> arrayList= new ArrayList<>();
		String q = "SELECT * FROM FunctionTbl";
		Cursor cursor = db.rawQuery(q, null);
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					String location = cursor.getString(cursor.getColumnIndex("function"));
					arrayList.add(location);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return arrayList ;
	}

	/**
	 * Returns the function name for an id, with the last matching row winning.
	 */
	public String fetchFunctionName(String id) {
		db = dbs.getReadableDatabase();
		String location = null;
		String q = "SELECT * FROM FunctionTbl where function_id=?";
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(id)});
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					location = cursor.getString(cursor.getColumnIndex("function"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return location ;
	}
	/**
	 * Reverse lookup: function name to id, returning null when there is no match.
	 */
	public String fetchFunctionId(String name) {
		db = dbs.getReadableDatabase();
		String locationName = null;
		String q = "SELECT * FROM FunctionTbl where function=?";
		Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(name)});
		if (cursor != null) {
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				while (cursor.isAfterLast() == false) {

					locationName = cursor.getString(cursor.getColumnIndex("function_id"));
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		return  locationName ;
	}
}
