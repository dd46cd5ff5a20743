/*
 * Keeps lead records in a single SQLite table called leadList and converts them to and from
 * LeadListModelSql objects. The schema is created on first open, and any version change drops and
 * recreates the table. insertUser writes one model as a row. deleteUser and deleteAll remove rows.
 * readUser and readAllUsers run a query, walk the cursor and build models, filling the model
 * fields that have no column with "". The read methods open the writable database, so a failed
 * query can recreate a missing table and return an empty list.
 */
package com.quarivik.coreldr.SqlLight

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import java.util.ArrayList
import java.util.HashMap

/**
 * Passing the name and version to SQLiteOpenHelper delays all work until the first
 * writableDatabase access, which is where onCreate, onUpgrade or onDowngrade run.
 */
class LeadsListDBHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

        /**
         * Runs only when the database file has no schema yet, so changing SQL_CREATE_ENTRIES has
         * no effect on an existing table unless DATABASE_VERSION also changes.
         */
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(SQL_CREATE_ENTRIES)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Discards the stored data and recreates the table
            db.execSQL(SQL_DELETE_ENTRIES)
            // The table is recreated straight after the drop, so later reads and inserts find it,
            // though empty.
            onCreate(db)
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws, so delegating here makes a lower stored
         * version wipe and rebuild the table rather than fail to open.
         */
        override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(db, oldVersion, newVersion)
        }


    /**
     * Returns false when no row was stored. SQLiteDatabase.insert reports failure by returning -1
     * rather than throwing, for example for a second row with an existing leadId (the primary key).
     */
    @Throws(SQLiteConstraintException::class)
    fun insertUser(modelLeadList: LeadListModelSql): Boolean {
            // Gets the data repository in write mode
            val db = writableDatabase

            // Create a new map of values, where column names are the keys
            val values = ContentValues()
        // Only columns defined in SQL_CREATE_ENTRIES are written here.
        values.put(LeadListDbContract.UserEntry.COLUMN__lead_id, modelLeadList.leadId)
        values.put(LeadListDbContract.UserEntry.COLUMN__drCode, modelLeadList.drCode)
        values.put(LeadListDbContract.UserEntry.COLUMN__submitted,modelLeadList.submitted)
        values.put(LeadListDbContract.UserEntry.COLUMN_leadType, modelLeadList.leadType)
        values.put(LeadListDbContract.UserEntry.COLUMN_qty, modelLeadList.qty)
        values.put(LeadListDbContract.UserEntry.COLUMN_companyName, modelLeadList.companyName)
        values.put(LeadListDbContract.UserEntry.COLUMN_dateOfSubmission, modelLeadList.dateOfSubmission)
        values.put(LeadListDbContract.UserEntry.COLUMN_stageTxt, modelLeadList.stageTxt)
        values.put(LeadListDbContract.UserEntry.COLUMN_statusTxt, modelLeadList.statusTxt)
        values.put(LeadListDbContract.UserEntry.COLUMN_callerNameTxt, modelLeadList.callerNameTxt)
        values.put(LeadListDbContract.UserEntry.COLUMN_closeDate, modelLeadList.closeDate)
        values.put(LeadListDbContract.UserEntry.COLUMN_own_status, modelLeadList.own_status)
            values.put(LeadListDbContract.UserEntry.COLUMN_product,modelLeadList.product)
            values.put(LeadListDbContract.UserEntry.COLUMN_product_type, modelLeadList.product_type)

            // Insert the new row, returning the primary key value of the new row
            val newRowId = db.insert(LeadListDbContract.UserEntry.TABLE_NAME, null, values)
            // leadId is a TEXT primary key, not an INTEGER PRIMARY KEY, so the logged value is
            // SQLite's internal rowid, not the leadId.
            Log.d("newRowId", newRowId.toString())
            return newRowId != -1L
        }



        /**
         * The leadId is matched with LIKE, which compares ASCII letters without regard to case and
         * treats % or _ in the argument as wildcards, so one call can remove more than one row.
         */
        @Throws(SQLiteConstraintException::class)
        fun deleteUser(leadId: String): Boolean {
            // Gets the data repository in write mode
            val db = writableDatabase
            // Define 'where' part of query.
            val selection = LeadListDbContract.UserEntry.COLUMN__lead_id + " LIKE ?"
            // Specify arguments in placeholder order.
            val selectionArgs = arrayOf(leadId)
            // Issue SQL statement.
            db.delete(LeadListDbContract.UserEntry.TABLE_NAME, selection, selectionArgs)

            // The count returned by delete is not read, so true comes back whether zero, one or
            // several rows matched.
            return true
        }


    fun deleteAll(): Boolean {
        // Gets the data repository in write mode

        val db = writableDatabase
        // Null where-clause and arguments delete every row in the table. Any exception is caught
        // and dropped.
        try {
            db.delete(LeadListDbContract.UserEntry.TABLE_NAME, null, null)
        } catch (ex: Exception) {
        }
        // The result is true on every path, including when the delete threw.
        return true
    }

    /**
     * Builds the WHERE clause from four map keys. "1" in leadType or status means no filter on
     * that column. For example, leadType "2" with status "Closed" filters the date range, leadType
     * LIKE "2" and stageTxt LIKE "Closed", while leadType "1" with status "1" filters by date
     * range only.
     */
    fun readUser(userid: HashMap<String, String>): ArrayList<LeadListModelSql> {
            val notes = ArrayList<LeadListModelSql>()
            val db = writableDatabase
            var cursor: Cursor? = null
            try {
                // Kotlin's equals on a nullable String is false for a missing key, so an absent
                // leadType or status counts as a filter value rather than as "1".
                if (userid["leadType"].equals("1")) {
                    if (userid["status"].equals("1")) {
                        // A missing fromDate or toDate becomes the text "null" through toString.
                        // BETWEEN includes both ends and compares the TEXT column as strings, so
                        // the range follows calendar order only when stored dates sort that way as
                        // text.
                        cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + LeadListDbContract.UserEntry.COLUMN_dateOfSubmission + " BETWEEN ? AND ?", arrayOf(userid["fromDate"].toString(), userid["toDate"].toString()))
                    } else {
                        // The status value is matched against the stageTxt column, not statusTxt.
                        cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + LeadListDbContract.UserEntry.COLUMN_dateOfSubmission + " BETWEEN ? AND ? AND " + LeadListDbContract.UserEntry.COLUMN_stageTxt + " LIKE ?", arrayOf(userid["fromDate"].toString(), userid["toDate"].toString(), userid["status"].toString()))
                    }
                } else {
                    if (userid["status"].equals("1")) {
                        cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + LeadListDbContract.UserEntry.COLUMN_dateOfSubmission + " BETWEEN ? AND ? AND " + LeadListDbContract.UserEntry.COLUMN_leadType + " LIKE ?", arrayOf(userid["fromDate"].toString(), userid["toDate"].toString(), userid["leadType"].toString()))
                    } else {
                        if (!userid["leadType"].equals("1")) {
                            cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + LeadListDbContract.UserEntry.COLUMN_dateOfSubmission + " BETWEEN ? AND ? AND " + LeadListDbContract.UserEntry.COLUMN_leadType + " LIKE ? AND " + LeadListDbContract.UserEntry.COLUMN_stageTxt + " LIKE ?", arrayOf(userid["fromDate"].toString(), userid["toDate"].toString(), userid["leadType"].toString(), userid["status"].toString()))
                        } else {
                            cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + LeadListDbContract.UserEntry.COLUMN_dateOfSubmission + " BETWEEN ? AND ? AND " + LeadListDbContract.UserEntry.COLUMN_stageTxt + " LIKE ?", arrayOf(userid["fromDate"].toString(), userid["toDate"].toString(), userid["status"].toString()))
                        }
                    }
                }
            } catch (e: SQLiteException) {
                // A failed query, for example when leadList does not exist, creates the table and
                // returns an empty list. This is why the method takes the writable database.
                db.execSQL(SQL_CREATE_ENTRIES)
                return ArrayList()
            }
            if (cursor == null) {
                throw NullPointerException()
            }
            // moveToFirst is false for an empty result, which leaves the list empty and goes
            // straight to closing the cursor.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    // Columns are looked up by name, so the column order of select * does not
                    // matter. A name missing from the table gives index -1, and getString then
                    // throws.
                    val leadId = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__lead_id))
                    val drCode = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__drCode))
                    val submitted = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__submitted))
                    val leadType = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_leadType))
                    val qty = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_qty))
                    val companyName = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_companyName))
                    val dateOfSubmission = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_dateOfSubmission))
                    val stageTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_stageTxt))
                    val callerNameTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_callerNameTxt))
                    val statusTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_statusTxt))
                    val closeDate = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_closeDate))
                    val own_status = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_own_status))
                    val product = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_product))
                    val product_type = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_product_type))
                    // The columns the table doesn't hold are passed as "".
                    notes.add(LeadListModelSql(leadId, drCode, submitted, leadType, qty, companyName, dateOfSubmission, stageTxt, "",
                        callerNameTxt, statusTxt, closeDate, own_status, product, product_type, "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))

                    // Without this step isAfterLast never becomes true and the loop does not end.
                    cursor.moveToNext()
                }
            }
            // The cursor is closed only on this path. An exception thrown while rows are read
            // skips it.
            cursor.close()

            return notes
        }

        /**
         * Returns every row, unfiltered and in SQLite's default order, using the same row-to-model
         * mapping as readUser.
         */
        fun readAllUsers(): ArrayList<LeadListModelSql> {
            val notes = ArrayList<LeadListModelSql>()
            val db = writableDatabase
            var cursor: Cursor? = null
            try {
                cursor = db.rawQuery("select * from " + LeadListDbContract.UserEntry.TABLE_NAME, null)
            } catch (e: SQLiteException) {
                // As in readUser, a query error creates the table and returns an empty list.
                db.execSQL(SQL_CREATE_ENTRIES)
                return ArrayList()
            }

            if (cursor == null) {
                throw NullPointerException()
            }
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    val leadId = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__lead_id))
                    val drCode = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__drCode))
                    val submitted = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN__submitted))
                    val leadType = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_leadType))
                    val qty = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_qty))
                    val companyName = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_companyName))
                    val dateOfSubmission = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_dateOfSubmission))
                    val stageTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_stageTxt))
                    val callerNameTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_callerNameTxt))
                    val statusTxt = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_statusTxt))
                    val closeDate = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_closeDate))
                    val own_status = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_own_status))
                    val product = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_product))
                    val product_type = cursor.getString(cursor.getColumnIndex(LeadListDbContract.UserEntry.COLUMN_product_type))
                    // The columns the table doesn't hold are passed as "".
                    notes.add(LeadListModelSql(leadId, drCode, submitted, leadType, qty, companyName, dateOfSubmission, stageTxt, "",
                        callerNameTxt, statusTxt, closeDate, own_status, product, product_type, "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""))
                    cursor.moveToNext()
                }
            }
            cursor.close()

            return notes
        }


        companion object {
            // If you change the database schema, you must increment the database version.
            val DATABASE_NAME = "CorelDr.db"
            /**
             * Any difference between this number and the version stored in the file, higher or
             * lower, drops every stored lead on the next open.
             */
            val DATABASE_VERSION = 7
            /**
             * Every column is TEXT, so qty and the dates compare as strings. These names must
             * match the LeadListDbContract constants, or inserts return -1 and reads fail to find
             * columns.
             */
            private val SQL_CREATE_ENTRIES = "CREATE TABLE leadList (leadId TEXT PRIMARY KEY," +
                    "drCode TEXT," +
                    "submitted TEXT," +
                    "leadType TEXT," +
                    "qty TEXT," +
                    "companyName TEXT," +
                    "dateOfSubmission TEXT," +
                    "stageTxt TEXT," +
                    "callerNameTxt TEXT," +
                    "statusTxt TEXT," +
                    "closeDate TEXT," +
                    "own_status TEXT," +
                    "product TEXT," +
                    "product_type TEXT)"
            /**
             * IF EXISTS lets an upgrade succeed even when the table was never created.
             */
            private val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS leadList"
        }





}
