/*
 * Keeps renewal lead rows in a local SQLite file through Android's SQLiteOpenHelper. The companion
 * holds the file name, the schema version and the create and drop statements. onCreate builds the
 * table, and a version change in either direction drops the table and builds it again empty.
 * insertUser maps a model's fields to one row keyed by lead id, deleteUser and deleteAll remove
 * rows, and readUser and readAllUsers run a filtered or full query and walk the cursor. Each
 * method gets writableDatabase from the helper, which opens the file and runs onCreate the first
 * time the file is created.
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

class RenewalListDBHelper (context: Context) : SQLiteOpenHelper(context, RenewalListDBHelper.DATABASE_NAME, null,
    RenewalListDBHelper.DATABASE_VERSION
) {

    /**
     * Values shared by every instance: the constructor passes the name and version to the
     * superclass, and the create statement is reused by onCreate and by the read methods when a
     * query fails.
     */
    companion object {
        /**
         * Changing this number makes the helper call onUpgrade or onDowngrade on the next open,
         * and both of those discard every stored row.
         */
        val DATABASE_VERSION = 6
        val DATABASE_NAME = "CorelDr.db"
        /**
         * Builds one table with 18 TEXT columns. Lead id is the primary key, so a second row with
         * the same lead id is rejected.
         */
        private val SQL_CREATE_ENTRIES = ("CREATE TABLE " + RenewalLeadListsDbContract.UserEntry.TABLE_NAME + " (" +
                RenewalLeadListsDbContract.UserEntry.COLUMN__lead_id + " TEXT PRIMARY KEY," +
                RenewalLeadListsDbContract.UserEntry.COLUMN__assignedTo + " TEXT," +
                RenewalLeadListsDbContract.UserEntry.COLUMN__endUser + " TEXT," +
                RenewalLeadListsDbContract.UserEntry.COLUMN_endUserAdd + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_endUserContact + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_contactLicenseEmail + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_phone + " TEXT," +
                RenewalLeadListsDbContract.UserEntry.COLUMN_quantity + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_stage + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_endDate + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_created_by + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_license_key + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_license_end_date + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_caller + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_company_name + " TEXT," +
                RenewalLeadListsDbContract.UserEntry.COLUMN_created_date + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_partner_close_date + " TEXT,"+
                RenewalLeadListsDbContract.UserEntry.COLUMN_status + " TEXT)")
        /**
         * IF EXISTS lets the drop succeed even when the table was never created.
         */
        private val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + RenewalLeadListsDbContract.UserEntry.TABLE_NAME
    }

    @Override
    override fun onCreate( db: SQLiteDatabase) {
        // The framework calls this only when the database file is first created, not on every
        // open.
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    @Override
    override fun onUpgrade( db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // There is no migration step: the old table and all its rows are dropped before the new
        // schema is created.
        db.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    @Override
    override fun onDowngrade( db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The downgrade path reuses the same drop-and-recreate. Without this override,
        // SQLiteOpenHelper's default downgrade throws instead of opening the database.
        onUpgrade(db, oldVersion, newVersion)
    }

    @Throws(SQLiteConstraintException::class)
    fun insertUser(model: RenewalLeadListModelSql): Boolean {
        // Gets the data repository in write mode
        val db = this.writableDatabase
        // Create a new map of values, where column names are the keys
        val values = ContentValues()
        // ContentValues is keyed by column name, so the order of these puts does not need to
        // follow the table's column order. For example, created date is put before company name
        // here, which is the reverse of the create statement.
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN__lead_id, model.leadId)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN__assignedTo, model.assignedTo)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN__endUser, model.endUser)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserAdd, model.endUserAdd)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserContact,model.endUserContact)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_contactLicenseEmail,model.contactLicenseEmail)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_phone, model.phone)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_quantity, model.quantity)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_stage, model.stage)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_endDate, model.endDate)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_created_by, model.created_by)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_license_key, model.license_key)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_license_end_date, model.license_end_date)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_caller, model.caller)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_created_date, model.created_date)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_company_name, model.company_name)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_partner_close_date, model.partner_close_date)
        values.put(RenewalLeadListsDbContract.UserEntry.COLUMN_status, model.status)

        // insert returns -1 instead of throwing when the row is not stored, including for a
        // duplicate lead id.
        val newRowId = db.insert(RenewalLeadListsDbContract.UserEntry.TABLE_NAME, null, values)
        // Logs the new row id, or -1 when nothing was stored.
        Log.d("newRowId", newRowId.toString())
        // False when the row was not stored.
        return newRowId != -1L
    }

    /**
     * Passing a null where clause deletes every row. Any exception is swallowed, so callers always
     * get true, even if the delete failed.
     */
    fun deleteAll(): Boolean {
        // Gets the data repository in write mode
        val db = this.writableDatabase

        // Issue SQL statement.
        try {
            db.delete(RenewalLeadListsDbContract.UserEntry.TABLE_NAME, null, null)
        }catch (e: Exception) {
        }

        return true
    }


    @Throws(SQLiteConstraintException::class)
    fun deleteUser(leadId: String): Boolean {
        // Gets the data repository in write mode
        val db = this.writableDatabase
        // The lead id is bound to the ? placeholder rather than pasted into the SQL text. The row
        // count that delete returns is discarded, so this returns true even when no row matched.
        val selection = RenewalLeadListsDbContract.UserEntry.COLUMN__lead_id
        // Issue SQL statement; removes the row of that lead.
        db.delete(RenewalLeadListsDbContract.UserEntry.TABLE_NAME, "$selection = ?", arrayOf(leadId))
        return true
    }

    /**
     * Chooses one of six queries by which of the map entries endUserTxt, endUserContactTxt and
     * contactLicenseEmail are non-empty. Each filter uses LIKE with the given value as the
     * pattern, so a value without % or _ must match the whole column, and SQLite compares ASCII
     * letters without regard to case. A missing key reads as null, and null != "" is true, so that
     * filter is applied with the literal text "null".
     */
    fun readUser(userid: HashMap<String,String>): ArrayList<RenewalLeadListModelSql> {
        val users = ArrayList<RenewalLeadListModelSql>()
        val db = this.writableDatabase
        var c: Cursor? = null
        try {
            // Worked example: endUserTxt "Acme", endUserContactTxt "" and contactLicenseEmail
            // "a@b" pass this check, fail the next one and run the end-user-only query at 128. The
            // email is not used, because this branch never checks it when the contact is empty.
            if (userid["endUserTxt"] != "") {
                if (userid["endUserContactTxt"] != "") {
                    if (userid["contactLicenseEmail"] != "") {
                        // These queries read the table named by UpgradeLeadListDbContract, while
                        // the column reads below use RenewalLeadListsDbContract names.
                        // getColumnIndex returns -1 for a name missing from the result, and
                        // getString with -1 throws.
                        c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ? AND " + UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ? AND " + UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " LIKE ?", arrayOf(userid["endUserTxt"].toString(), userid["endUserContactTxt"].toString(), userid["contactLicenseEmail"].toString()))
                    } else {
                        c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ? AND " + UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ?", arrayOf(userid["endUserTxt"].toString(), userid["endUserContactTxt"].toString()))
                    }
                } else {
                    c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN__endUser + " LIKE ?", arrayOf(userid["endUserTxt"].toString()))
                }
            } else if (userid["endUserContactTxt"] != "") {
                if (userid["contactLicenseEmail"] != "") {
                    // Reached only when endUserTxt is empty, so only the contact and email filters
                    // apply.
                    c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ? AND " + UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " LIKE ?", arrayOf(userid["endUserContactTxt"].toString(), userid["contactLicenseEmail"].toString()))
                } else {
                    c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN_endUserContact + " LIKE ?", arrayOf(userid["endUserContactTxt"].toString()))
                }
            } else if (userid["contactLicenseEmail"] != "") {
                // Reached only when both end user and contact are empty.
                c = db.rawQuery("select * from " + UpgradeLeadListDbContract.UserEntry.TABLE_NAME + " WHERE " + UpgradeLeadListDbContract.UserEntry.COLUMN_contactLicenseEmail + " LIKE ?", arrayOf(userid["contactLicenseEmail"].toString()))
            }
        }catch (e: SQLiteException) {

            // When a query fails, this runs this class's create statement, not the other
            // contract's, and returns an empty list without reading anything.
            db.execSQL(RenewalListDBHelper.SQL_CREATE_ENTRIES)
            return ArrayList()
        }

        // When all three filters are empty strings, none of the branches assigns c, so the caller
        // gets a NullPointerException instead of a list.
        if(c == null)
            throw NullPointerException()

        // Column values are read and checked for null but not collected into the result
        if (c!!.moveToFirst()) {
            // moveToFirst has placed the cursor on row one, and the loop then steps row by row
            // until it passes the last row.
            while (!c!!.isAfterLast()) {
                // Each column index is looked up by name on every row. Assigning to a non-null
                // String makes Kotlin throw if the column holds SQL NULL.
                val leadId: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__lead_id))
                val assignedTo: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__assignedTo))
                val endUser: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__endUser))
                val endUserAdd: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserAdd))
                val endUserContact: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserContact))
                val contactLicenseEmail: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_contactLicenseEmail))
                val phone: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_phone))
                val quantity: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_quantity))
                val stage: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_stage))
                val createdBy: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_created_by))
                val licenseKey: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_license_key))
                val endDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endDate))
                val licenseEndDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_license_end_date))
                val caller: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_caller))
                val companyName: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_company_name))
                val createdDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_created_date))
                val partnerCloseDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_partner_close_date))
                val status: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_status))
                // Without this step, isAfterLast never becomes true and the loop never ends.
                c!!.moveToNext()
            }
        }

        // Nothing is ever added to users, so the caller receives an empty list whatever rows
        // matched.
        return  users
    }

    /**
     * Reads every row of this helper's own table, with no filter.
     */
    fun readAllUsers(): ArrayList<RenewalLeadListModelSql> {
        val users = ArrayList<RenewalLeadListModelSql>()
        val db = this.writableDatabase

        var c: Cursor? = null
        try {
            // The selection arguments are null because the statement has no ? placeholders.
            c = db.rawQuery("select * from " + RenewalLeadListsDbContract.UserEntry.TABLE_NAME, null)
        } catch (e: SQLiteException) {
            // if table not yet present, create it
            db.execSQL(RenewalListDBHelper.SQL_CREATE_ENTRIES)
            return ArrayList()
        }

        // Guards the cursor before it is dereferenced below. After a successful rawQuery the code
        // expects a cursor here.
        if(c == null)
            throw NullPointerException()

        // Column values are read and checked for null but not collected into the result
        if (c!!.moveToFirst()) {
            while (!c!!.isAfterLast()) {
                val leadId: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__lead_id))
                val assignedTo: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__assignedTo))
                val endUser: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN__endUser))
                val endUserAdd: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserAdd))
                val endUserContact: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endUserContact))
                val contactLicenseEmail: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_contactLicenseEmail))
                val phone: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_phone))
                val quantity: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_quantity))
                val stage: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_stage))
                val createdBy: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_created_by))
                // End date is read before license key here, the reverse of readUser. The two
                // orders read the same columns, because every lookup is by name.
                val endDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_endDate))
                val licenseKey: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_license_key))
                val licenseEndDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_license_end_date))
                val caller: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_caller))
                val companyName: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_company_name))
                val createdDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_created_date))
                val partnerCloseDate: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_partner_close_date))
                val status: String = c!!.getString(c!!.getColumnIndex(RenewalLeadListsDbContract.UserEntry.COLUMN_status))
                // Advances to the next row. The loop ends once the cursor moves past the last row.
                c!!.moveToNext()
            }

        }
        // As in readUser, the list is returned without any rows having been added to it.
        return users
    }
}
