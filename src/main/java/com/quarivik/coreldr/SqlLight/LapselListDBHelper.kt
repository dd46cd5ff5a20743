/*
 * SQLiteOpenHelper for the LapsedList table. onCreate builds the table from the contract's names,
 * and any version change drops and rebuilds it. deleteAll empties the table, and readAllUsers
 * turns every row into a LapsedLeadListModelSql. readAllUsers creates the table when a select on
 * it fails, so a read still answers when the table is absent from the file.
 */
package com.quarivik.coreldr.SqlLight

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

/**
 * Keeps one table of lapsed leads keyed by rawId, stored entirely as TEXT, in the same
 * "CorelDr.db" file as the other list helpers.
 */
class LapselListDBHelper
(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION)
{

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    // A version change drops LapsedList and recreates it empty, so every stored lapsed lead is
    // lost.
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    // SQLiteOpenHelper's own onDowngrade throws; routing to onUpgrade rebuilds the table instead.
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        val DATABASE_VERSION = 7
        val DATABASE_NAME = "CorelDr.db"
        /**
         * rawId is the TEXT primary key, so no two rows may share one; IF NOT EXISTS lets this
         * statement run again without error when the table is already there.
         */
        private val SQL_CREATE_ENTRIES = (
                "CREATE TABLE IF NOT EXISTS " + LapsedLeadListDbContract.UserEntry.TABLE_NAME + " ("
                    + LapsedLeadListDbContract.UserEntry.COLUMN_rawId + " TEXT PRIMARY KEY,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_r_name + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_r_user + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_quantity + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_company_name + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_created_date + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_stage + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_product_name + " TEXT,"
                    + LapsedLeadListDbContract.UserEntry.COLUMN_product_type + " TEXT)"
                )

        private val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + LapsedLeadListDbContract.UserEntry.TABLE_NAME
    }

    // A null whereClause makes delete remove every row of LapsedList while the table itself stays.
    fun deleteAll(): Boolean {
        val db = writableDatabase
        try {
            db.delete(LapsedLeadListDbContract.UserEntry.TABLE_NAME, null, null)
        } catch (e: Exception) {
        }
        return true
    }

    fun readAllUsers(): ArrayList<LapsedLeadListModelSql> {
        val lstUsers = ArrayList<LapsedLeadListModelSql>()
        // Writable because a missing table is created on the spot below.
        val checkTable = writableDatabase
        val res: Cursor
        try {
            res = checkTable.rawQuery("select * from " + LapsedLeadListDbContract.UserEntry.TABLE_NAME, null)
        } catch (e: SQLiteException) {
            // A failed select, such as one on a missing table, creates the table and answers with
            // an empty list, since a new table has no rows.
            checkTable.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList()
        }
        // use closes the cursor when the block ends, even if a column read throws.
        res.use {
            // moveToFirst is false for an empty result, which leaves lstUsers empty.
            if (it.moveToFirst()) {
                while (!it.isAfterLast) {
                    // Arguments follow LapsedLeadListModelSql's parameter order, where rawId is
                    // seventh, not the table's column order; a NULL column arrives as null and a
                    // missing column makes getColumnIndexOrThrow throw.
                    lstUsers.add(LapsedLeadListModelSql(
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_r_name)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_r_user)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_quantity)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_company_name)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_created_date)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_stage)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_rawId)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_product_name)),
                        it.getString(it.getColumnIndexOrThrow(LapsedLeadListDbContract.UserEntry.COLUMN_product_type))))
                    it.moveToNext()
                }
            }
        }
        return lstUsers
    }
}
