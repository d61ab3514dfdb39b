/*
 * Creates the "myDB" SQLite file with three all-text lookup tables that DbAdapter fills and
 * queries.
 */
package com.talrevan.digitalnest.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String name = "myDB";

    /**
     * DbAdapter writes only location_id and location, so toplocation and status stay null.
     */
    private static final String createLocationTable = "CREATE TABLE LocationTbl(location_id text,location text,toplocation text,status text)";
    private static final String createIndustryTable = "CREATE TABLE IndustryTbl(industry_id text,industry text,status text)";
    private static final String createFunctionTable = "CREATE TABLE FunctionTbl(function_id text,function text,status text)";



    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database.
     */
    private static final int version = 1;



    public DbHelper(Context context) {
        super(context, name, null, version);

    }


    @Override
    public void onCreate(SQLiteDatabase db) {


        db.execSQL(createLocationTable);
        db.execSQL(createIndustryTable);
        db.execSQL(createFunctionTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        onCreate(db);
    }


}
