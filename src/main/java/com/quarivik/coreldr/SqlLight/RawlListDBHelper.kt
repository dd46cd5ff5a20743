/*
 * Stores raw leads in one SQLite table of the CorelDr.db database, with one TEXT column per field
 * of RawlLeadListModelSql, keyed by rawId. SQLiteOpenHelper opens the database lazily on the first
 * writableDatabase access. It then runs onCreate, or onUpgrade or onDowngrade when the stored
 * version differs from DATABASE_VERSION, and both of those rebuild the table empty. Callers add
 * leads one at a time with insertUser, read them all back as model objects with readAllUsers, and
 * remove one by rawId or all at once.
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

/**
 * Table and column names all come from RawLeadListsDbContract.UserEntry, so the create statement,
 * the inserts and the reads stay consistent only while they all use that contract.
 */
class RawlListDBHelper
(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
{

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    // A version change drops the table and recreates it, so stored leads are discarded, not
    // migrated. Existing installs only see a change to SQL_CREATE_ENTRIES once DATABASE_VERSION
    // goes up, because onCreate runs only for a new database.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    // Going down to a lower version takes the same drop-and-recreate path; without this override,
    // SQLiteOpenHelper's default onDowngrade throws.
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        /**
         * Raising this number makes the next open call onUpgrade, which empties the table.
         */
        val DATABASE_VERSION = 7
        val DATABASE_NAME = "CorelDr.db"
        /**
         * rawId is the PRIMARY KEY, so a second row with the same rawId is rejected; no other
         * column has a NOT NULL constraint.
         */
        private val SQL_CREATE_ENTRIES = (
                "CREATE TABLE " + RawLeadListsDbContract.UserEntry.TABLE_NAME + " ("
                    + RawLeadListsDbContract.UserEntry.COLUMN_rawId + " TEXT PRIMARY KEY,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_partnerName + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_quantity + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_company_name + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_eu_name + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_eu_mobile + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_created_date + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_r_user + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_r_email + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN__source + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_product_name + " TEXT,"
                    + RawLeadListsDbContract.UserEntry.COLUMN_product_type + " TEXT)"
                )

        /**
         * IF EXISTS lets onUpgrade run even when the table was never created.
         */
        private val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + RawLeadListsDbContract.UserEntry.TABLE_NAME

    }



    @Throws(SQLiteConstraintException::class)
    fun insertUser(model : RawlLeadListModelSql): Boolean {
        val db = writableDatabase
        // Each field is put under its column name, so the order of these put calls has no effect
        // on the stored row.
        val contentValues = ContentValues()
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN__source, model.source)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_partnerName, model.partnerName)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_quantity, model.quantity)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_eu_name, model.eu_name)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_eu_mobile, model.eu_mobile)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_created_date, model.created_date)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_r_user, model.r_user)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_r_email, model.r_email)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_rawId, model.rawId)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_company_name, model.company_name)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_product_name, model.product_name)
        contentValues.put(RawLeadListsDbContract.UserEntry.COLUMN_product_type, model.product_type)

        // SQLiteDatabase.insert catches SQL errors and returns -1 instead, so a duplicate rawId
        // shows up here as -1 and not as an exception.
        val newRowId = db.insert(RawLeadListsDbContract.UserEntry.TABLE_NAME, null, contentValues)
        Log.d("newRowId", newRowId.toString())
        // The result is false when newRowId is -1.
        return newRowId != -1L
    }

    // Removes every row but keeps the table, because delete with a null where clause matches all
    // rows; any exception it throws is caught and dropped.
    fun deleteAll(): Boolean {
        val db = writableDatabase
        try {
            db.delete(RawLeadListsDbContract.UserEntry.TABLE_NAME, null, null)
        } catch (e: Exception) {
        }

        return true
    }

    // Removes the row of the lead whose rawId is leadId
    @Throws(SQLiteConstraintException::class)
    fun deleteUser(leadId: String): Boolean {
        val db = writableDatabase
        RawLeadListsDbContract.UserEntry.COLUMN__source
        // The ? placeholder binds leadId as an argument, so quotes inside the id are not parsed as
        // SQL; the count of deleted rows is discarded, so a missing id still returns true.
        db.delete(RawLeadListsDbContract.UserEntry.TABLE_NAME, RawLeadListsDbContract.UserEntry.COLUMN_rawId + " = ?", arrayOf(leadId))
        return true
    }

    // Returns one model per row in cursor order; an empty table gives an empty list.
    fun readAllUsers(): ArrayList<RawlLeadListModelSql> {
        val lstUsers = ArrayList<RawlLeadListModelSql>()
        // A writable handle is used because the catch branch may need to create the table.
        val checkTable = writableDatabase
        val res: Cursor
        try {
            res = checkTable.rawQuery("select * from " + RawLeadListsDbContract.UserEntry.TABLE_NAME, null)
        } catch (e: SQLiteException) {
            // Table missing: create it and report no rows
            checkTable.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList()
        }
        // moveToFirst is false for an empty result, which skips the loop entirely.
        if (res.moveToFirst()) {
            while (!res.isAfterLast) {
                // Each column is looked up by name with getColumnIndex, so the column order of
                // select * does not matter.
                val source = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN__source))
                val partnerName = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_partnerName))
                val quantity = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_quantity))
                val company_name = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_company_name))
                val eu_name = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_eu_name))
                val eu_mobile = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_eu_mobile))
                val created_date = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_created_date))
                val r_user = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_r_user))
                val rawId = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_rawId))
                val r_email = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_r_email))
                val product_name = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_product_name))
                val product_type = res.getString(res.getColumnIndex(RawLeadListsDbContract.UserEntry.COLUMN_product_type))
                // Arguments follow the constructor order, not the table's column order; for
                // example, rawId is the tenth argument here but the first column in the table.
                lstUsers.add(RawlLeadListModelSql(
                    source,
                    partnerName,
                    quantity,
                    company_name,
                    eu_name,
                    eu_mobile,
                    created_date,
                    r_user,
                    r_email,
                    rawId,
                    product_name,
                    product_type))
                // The loop ends only through this call: after the last row, isAfterLast becomes
                // true.
                res.moveToNext()
            }
        }
        // The cursor is closed once the rows are copied out; the database itself stays open for
        // later calls.
        res.close()
        return lstUsers
    }


}
