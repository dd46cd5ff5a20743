/*
 * Stores records in one SQLite table keyed by orderId and turns them back into DvrListModelSql
 * objects. Writes go through insertUser and the two delete methods. Reads run a raw query and copy
 * each cursor row's eleven columns, by name, into a new model. A schema version change is never
 * migrated: up or down, the table is dropped and rebuilt empty, so every stored row is lost. The
 * read methods also create the table when their query throws, then return an empty list.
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

class DvrListDBHelper(context: Context) :
        SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    /**
     * On the first open after DATABASE_VERSION goes from 9 to 10, this runs with oldVersion 9 and
     * newVersion 10. Both values are ignored, and the table is dropped before onCreate builds it
     * again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    /**
     * SQLiteOpenHelper's default downgrade throws when the stored version is above
     * DATABASE_VERSION. Sending it to onUpgrade drops and rebuilds the table instead.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    /**
     * Copies the model's eleven fields into ContentValues keyed by the contract's column names.
     * SQLiteDatabase.insert logs a constraint error and returns -1 rather than throwing, which is
     * why the result is read from the row id.
     */
    @Throws(SQLiteConstraintException::class)
    fun insertUser(model: DvrListModelSql):Boolean{



        // Gets the data repository in write mode
        val db = writableDatabase

        // Create a new map of values, where column names are the keys
        val values = ContentValues().apply {
            put(DvrDbContract.UserEntry.COLUMN__orderId, model.orderId)
            put(DvrDbContract.UserEntry.COLUMN__addedBy, model.addedBy)
            put(DvrDbContract.UserEntry.COLUMN_qty, model.qty)
            put(DvrDbContract.UserEntry.COLUMN_leadType, model.leadType)
            put(DvrDbContract.UserEntry.COLUMN_companyName, model.companyName)
            put(DvrDbContract.UserEntry.COLUMN_custEmail, model.custEmail)
            put(DvrDbContract.UserEntry.COLUMN_custMobile, model.custMobile)
            put(DvrDbContract.UserEntry.COLUMN_callType, model.callType)
            put(DvrDbContract.UserEntry.COLUMN_dateOfSubmission, model.dateOfSubmission)
            put(DvrDbContract.UserEntry.COLUMN_product, model.product)
            put(DvrDbContract.UserEntry.COLUMN_product_type, model.product_type)
        }

// Insert the new row, returning the primary key value of the new row
        val newRowId = db.insert(DvrDbContract.UserEntry.TABLE_NAME, null, values)
        // newRowId is -1 when the row is not stored, for example when the orderId already exists;
        // the old row then stays unchanged and the method returns false.
        Log.d("newRowId",newRowId.toString())
        return newRowId != -1L
    }

    /**
     * A null where clause removes every row but keeps the table. Any exception is swallowed and
     * true is returned either way, so callers cannot tell from the result whether rows were
     * removed.
     */
    fun deleteAll():Boolean{
        val mysql=this.writableDatabase
        try {
            val whereClause=null
            mysql.delete(DvrDbContract.UserEntry.TABLE_NAME, whereClause, null);
        }catch (ex:Exception){

        }
        return true
    }

    /**
     * Removes rows whose orderId equals leadId, which is bound as a ? argument rather than pasted
     * into the SQL. Because orderId is the primary key, at most one row matches, and true comes
     * back even when none did.
     */
    @Throws(SQLiteConstraintException::class)
    fun deleteUser(leadId:String):Boolean{
        val db = writableDatabase
        val selection = DvrDbContract.UserEntry.COLUMN__orderId
        db.delete(DvrDbContract.UserEntry.TABLE_NAME, "$selection = ?", arrayOf(leadId))
        return true
    }

    /**
     * Because orderId is the primary key, the returned list holds zero or one model for the given
     * id.
     */
    fun readUser(userid: String): ArrayList<DvrListModelSql> {
        val users = ArrayList<DvrListModelSql>()
        // A writable handle is taken because the catch branch below may run CREATE TABLE.
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("select * from " + DvrDbContract.UserEntry.TABLE_NAME + " WHERE " + DvrDbContract.UserEntry.COLUMN__orderId + "=?", arrayOf(userid))
        } catch (e: SQLiteException) {
            // A failed query is treated as a missing table: the table is created and an empty list
            // is returned without reading anything.
            db.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList()
        }

        var _orderId: String
        var _addedBy: String
        var _qty: String
        var _leadType: String
        var _companyName: String
        var _custEmail: String
        var _custMobile: String
        var _callType: String
        var _dateOfSubmission: String
        var _product: String
        var _product_type: String

        // moveToFirst is false on an empty result, so no model is built and the empty list is
        // returned.
        if (cursor!!.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // Each column index is looked up by name, so the column order in the CREATE
                // statement does not affect what is read.
                _orderId = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN__orderId))
                _addedBy = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN__addedBy))
                _qty = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_qty))
                _leadType = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_leadType))
                _companyName = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_companyName))
                _custEmail = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_custEmail))
                _custMobile = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_custMobile))
                _callType = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_callType))
                _dateOfSubmission = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_dateOfSubmission))
                _product = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_product))
                _product_type = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_product_type))

                // The constructor arguments are positional, so this order has to match
                // DvrListModelSql's parameter order.
                users.add(DvrListModelSql(_orderId,_addedBy,_qty,_leadType,
                        _companyName,_custEmail,_custMobile,_callType
                ,_dateOfSubmission,_product,_product_type))
                cursor.moveToNext()
            }

        }
        // Closing releases the cursor's memory before the list is returned.
        cursor.close()
        return users
    }

    /**
     * Does the same copying as readUser but with no WHERE clause, so every stored row comes back,
     * in whatever order SQLite yields, since no ORDER BY is given.
     */
    fun readAllUsers(): ArrayList<DvrListModelSql> {
        val users = ArrayList<DvrListModelSql>()
        val db = this.writableDatabase
        var cursor: Cursor? = null
        try {
            cursor = db.rawQuery("select * from " + DvrDbContract.UserEntry.TABLE_NAME, null)
        } catch (e: SQLiteException) {
            db.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList()
        }

        var _orderId: String
        var _addedBy: String
        var _qty: String
        var _leadType: String
        var _companyName: String
        var _custEmail: String
        var _custMobile: String
        var _callType: String
        var _dateOfSubmission: String
        var _product: String
        var _product_type: String


        // With an empty table, moveToFirst is false and an empty list is returned.
        if (cursor!!.moveToFirst()) {
            while (!cursor.isAfterLast) {
                _orderId = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN__orderId))
                _addedBy = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN__addedBy))
                _qty = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_qty))
                _leadType = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_leadType))
                _companyName = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_companyName))
                _custEmail = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_custEmail))
                _custMobile = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_custMobile))
                _callType = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_callType))
                _dateOfSubmission = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_dateOfSubmission))
                _product = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_product))
                _product_type = cursor.getString(cursor.getColumnIndex(DvrDbContract.UserEntry.COLUMN_product_type))

                users.add(DvrListModelSql(_orderId,_addedBy,_qty,_leadType,
                        _companyName,_custEmail,_custMobile,_callType
                        ,_dateOfSubmission,_product,_product_type))
                cursor.moveToNext()
            }

        }
        cursor.close()
        return users
    }

    companion object {
        // If you change the database schema, you must increment the database version.
        val DATABASE_VERSION = 9
        val DATABASE_NAME = "CorelDr.db"
        /**
         * orderId is the table's only key, declared TEXT PRIMARY KEY, so a second insert with the
         * same id is rejected. Every other column is plain TEXT, so qty and dateOfSubmission are
         * stored and returned as strings.
         */
        private val SQL_CREATE_ENTRIES = "CREATE TABLE " + DvrDbContract.UserEntry.TABLE_NAME + " (" +
                (DvrDbContract.UserEntry.COLUMN__orderId + " TEXT PRIMARY KEY," +
                        DvrDbContract.UserEntry.COLUMN__addedBy + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_qty + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_leadType + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_companyName + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_custEmail + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_custMobile + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_callType + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_dateOfSubmission + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_product + " TEXT," +
                        DvrDbContract.UserEntry.COLUMN_product_type + " TEXT" +
                        ")")

        /**
         * IF EXISTS lets onUpgrade succeed even when the table was never created.
         */
        private val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + DvrDbContract.UserEntry.TABLE_NAME
    }
}
