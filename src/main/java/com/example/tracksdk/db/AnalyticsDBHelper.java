/*
 * Creates and opens a local SQLite database named analytics_db at schema version 1. On first
 * creation it builds one analytics table, which holds one row per collected page or event record.
 */
package com.example.tracksdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AnalyticsDBHelper extends SQLiteOpenHelper{
    private static final int VERSION = 1;
    private static final String DB_NAME = "analytics_db";


    /**
     * collect_time is the primary key, so a second row with the same collect time breaks the
     * uniqueness rule and its insert fails. The table has no latitude or longitude columns.
     */
    private static final String CREATE_DB_SQL = "create table analytics("
            + "collect_time long primary key,"
            + "parent_page_code varchar(255),"
            + "parent_page_name varchar(255),"
            + "page_code varchar(255),"
            + "page_name varchar(255),"
            + "strand_time long,"
            + "function_type int,"
            + "function_name varchar(255),"
            + "function_usage_count long,"
            + "page_start_time long,"
            + "detail varchar(255)"

            + ")";
    public AnalyticsDBHelper(Context context)
    {
        // The null cursor factory means queries return the default SQLite cursors.
        super(context, DB_NAME, null, VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Android calls onCreate only when the database file does not yet exist, so this table is
        // built once per install.
        db.execSQL(CREATE_DB_SQL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion
            , int newVersion)
    {
    }


}
