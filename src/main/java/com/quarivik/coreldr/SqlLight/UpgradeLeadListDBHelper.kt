/*
 * Keeps a local SQLite table of upgrade leads, one row per lead keyed by its lead id, with every
 * column stored as TEXT. The companion holds the create and drop statements. The lifecycle
 * callbacks run them so that any version change, up or down, drops the table and rebuilds it
 * empty. insertUser, deleteUser and deleteAll write through writableDatabase. readUser filters
 * rows with LIKE patterns taken from a map, and readAllUsers returns every row. Both readers turn
 * cursor rows into UpgradeLeadModelSql objects, and if their query throws SQLiteException they run
 * the create statement and return an empty list.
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

class UpgradeLeadListDBHelper  (context: Context ) : SQLiteOpenHelper(

    context,
    DATABASE_NAME, null,
    DATABASE_VERSION
) {
    companion object {
        /**
         * Raising or lowering this number makes the next open go through onUpgrade or onDowngrade,
         * and both discard all stored leads.
         */
        val DATABASE_VERSION = 6

        val DATABASE_NAME = "CorelDr.db"

        // SQL for creating the lead table
        private val SQL_CREATE_ENTRIES: String = "CREATE TABLE " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " (" +
                UpgradeLeadListDbContract.UserEntry.COLUMN__lead_id + " TEXT PRIMARY KEY," +
                UpgradeLeadListDbContract.UserEntry.COLUMN__assignedTo + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_endUserAdd + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_phone + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_quantity + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_stage + " TEXT," +
                UpgradeLeadListDbContract.UserEntry.COLUMN_endDate + " TEXT)"

        /**
         * IF EXISTS lets onUpgrade run even when the table was never created, so the drop cannot
         * fail on a missing table.
         */
        private val SQL_DELETE_ENTRIES: String = "DROP TABLE IF EXISTS " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME
    }

    override fun onCreate(db: SQLiteDatabase) {
        // SQLiteOpenHelper calls this only when the database file has no stored version yet. It is
        // also reused by onUpgrade after the drop.
        db.execSQL(SQL_CREATE_ENTRIES)
    }
    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Nothing is migrated: every existing lead row is lost, and onCreate rebuilds the table
        // with the current column list.
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    override fun onDowngrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Without this override SQLiteOpenHelper throws on a downgrade. Routing it through
        // onUpgrade means opening an older schema empties the table instead of failing.
        onUpgrade(db, oldVersion, newVersion)
    }

    @Throws(SQLiteConstraintException::class)
    fun insertUser(model: UpgradeLeadModelSql): Boolean {

        val db = this.writableDatabase

        val values = ContentValues()

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN__lead_id, model.leadId)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN__assignedTo, model.assignedTo)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN__endUser, model.endUser)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserAdd, model.endUserAdd)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact, model.endUserContact)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail, model.contactLicenseEmail)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_phone, model.phone)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_quantity, model.quantity)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_stage, model.stage)

        values.put(UpgradeLeadListDbContract.UserEntry.COLUMN_endDate, model.endDate)


        // The null column hack is never needed, because values always carries all ten columns.
        val newRowId = db.insert(UpgradeLeadListDbContract.UserEntry.TABLE_NAME, null, values)

        Log.d("newRowId",newRowId.toString())
        // A successful insert returns the new rowid (1, 2, …). Only -1 signals failure, so only -1
        // gives false.
        return newRowId != -1L
    }

    /**
     * A null where clause and null arguments make delete remove every row in the table.
     */
    fun deleteAll(): Boolean {

        val db = this.writableDatabase

        try {
            db.delete(
                UpgradeLeadListDbContract.UserEntry.TABLE_NAME,
                null,
                null
            )

        } catch (e: Exception) {

        }

        // True is returned even when the delete threw and was swallowed above, so it does not
        // confirm that any rows were removed.
        return true
    }


    @Throws(SQLiteConstraintException::class)
    fun deleteUser(leadId: String): Boolean {

        val db = this.writableDatabase


        // The placeholder binds leadId as an argument, so quotes inside an id are not read as SQL.
        val selection = UpgradeLeadListDbContract.UserEntry.COLUMN__lead_id + " = ?"

        db.delete(
            UpgradeLeadListDbContract.UserEntry.TABLE_NAME,
            selection,
            arrayOf(leadId)
        )
        return true
    }

    /**
     * Reads three map keys: endUserTxt, endUserContactTxt and contactLicenseEmail. Each one whose
     * value is not "" adds a LIKE condition on its column, and the conditions are joined with AND.
     * Values are used as patterns unchanged, so the caller must supply % for partial matches. For
     * example, {endUserTxt="%acme%", endUserContactTxt="", contactLicenseEmail=""} returns rows
     * whose endUser contains acme. A missing key yields null; since null is not equal to "", it
     * still adds a condition whose pattern is the text "null".
     */
    fun readUser(userid: HashMap<String, String?>): ArrayList<UpgradeLeadModelSql> {

        val ModalArrayList = ArrayList<UpgradeLeadModelSql>()

        val db = this.writableDatabase

        val cursor: Cursor?
        try {
            // The nested branches cover all seven combinations of non-empty filters. In each
            // branch the argument array lists values in the same order as the LIKE clauses.
            cursor = if (!userid["endUserTxt"].equals("")) {
                if (!userid["endUserContactTxt"].equals("")) {
                    if (!userid["contactLicenseEmail"].equals("")) {
                        db.rawQuery(
                            "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ? AND " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ? AND " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail +" LIKE ?"
                            , arrayOf(userid["endUserTxt"].toString(), userid["endUserContactTxt"].toString(), userid["contactLicenseEmail"].toString())
                        )
                    } else {
                        db.rawQuery(
                            "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ? AND " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ?",
                            arrayOf(userid["endUserTxt"].toString(), userid["endUserContactTxt"].toString())
                        )
                    }
                } else {
                    db.rawQuery(
                        "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ?",
                        arrayOf(userid["endUserTxt"].toString())
                    )
                }
            } else {
                if (!userid["endUserContactTxt"].equals("")) {
                    if (!userid["contactLicenseEmail"].equals("")) {
                        db.rawQuery(
                            "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ? AND " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " LIKE ?"
                            , arrayOf(userid["endUserContactTxt"].toString(), userid["contactLicenseEmail"].toString())
                        )
                    } else {
                        db.rawQuery(
                            "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ?",
                            arrayOf(userid["endUserContactTxt"].toString())
                        )
                    }
                } else {
                    if (!userid["contactLicenseEmail"].equals("")) {
                        db.rawQuery(
                            "select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " +
                                    UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " LIKE ?",
                            arrayOf(userid["contactLicenseEmail"].toString())
                        )
                    } else {
                        // With all three filters empty, no query is run; the null cursor skips the
                        // loop and an empty list is returned.
                        null
                    }
                }
            }
        }catch (e: SQLiteException) {
            // Any SQLiteException from the query, such as a missing table, leads to running the
            // create statement and returning an empty list. Callers cannot tell this case apart
            // from a search with no matches.
            db.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList<UpgradeLeadModelSql>()
        }



        var leadId: String
        var assignedTo: String
        var endUser: String
        var endUserAdd: String
        var endUserContact: String
        var contactLicenseEmail: String
        var phone: String
        var quantity: String
        var stage: String
        var endDate: String


        // moveToFirst is false for zero matches. Otherwise the loop reads each row and advances
        // until the cursor passes the last one.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // Columns are looked up by name in the select * result, so the order of columns in
                // the create statement does not affect these reads.
                leadId = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__lead_id))
                assignedTo = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__assignedTo))
                endUser = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__endUser))
                endUserAdd = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserAdd))
                endUserContact = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact))
                contactLicenseEmail = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail))
                phone= cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_phone))
                quantity = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_quantity))
                stage = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_stage))
                endDate = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endDate))

                // Constructor arguments follow the model's parameter order, which differs from
                // nothing here but must be kept in step if a column is added.
                ModalArrayList.add(UpgradeLeadModelSql(leadId, assignedTo, endUser,endUserAdd,endUserContact,contactLicenseEmail,phone,quantity,stage,endDate))
                cursor.moveToNext()
            }
        }
        // The safe call covers the no-filter case, where the cursor is null; every other path that
        // reaches here closes its cursor.
        cursor?.close()

        return ModalArrayList
    }


    // Used method to get all records from SqLite database
    fun readAllUsers(): ArrayList<UpgradeLeadModelSql> {

        val ModalArrayList = ArrayList<UpgradeLeadModelSql>()

        val db = this.writableDatabase

        val cursor: Cursor?
        try {
            // With no WHERE clause every stored lead is returned, and the row order is whatever
            // SQLite produces. A failure here gets the same create-and-return-empty handling as
            // readUser.
            cursor = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME,
                null)
        } catch (e: SQLiteException) {
            db.execSQL(SQL_CREATE_ENTRIES)
            return ArrayList<UpgradeLeadModelSql>()
        }

        var leadId: String
        var assignedTo: String
        var endUser: String
        var endUserAdd: String
        var endUserContact: String
        var contactLicenseEmail: String
        var phone: String
        var quantity: String
        var stage: String
        var endDate: String

        // The cursor is always assigned when the try succeeds, because rawQuery returns a cursor.
        // An empty table makes moveToFirst false, and the list stays empty.
        if (cursor!!.moveToFirst()) {
            while (!cursor.isAfterLast) {
                leadId = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__lead_id))
                assignedTo = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__assignedTo))
                endUser = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN__endUser))
                endUserAdd = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserAdd))
                endUserContact = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact))
                contactLicenseEmail = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail))
                phone= cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_phone))
                quantity = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_quantity))
                stage = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_stage))
                endDate = cursor.getString(cursor.getColumnIndex(UpgradeLeadListDbContract.UserEntry.COLUMN_endDate))


                ModalArrayList.add(UpgradeLeadModelSql(leadId, assignedTo, endUser,endUserAdd,endUserContact,contactLicenseEmail,phone,quantity,stage,endDate))
                cursor.moveToNext()
            }
        }
        // Closed after the loop whether or not any row was read.
        cursor.close()
        return ModalArrayList
    }


}
