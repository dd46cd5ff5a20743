/*
 * Names the SQLite table and its eleven columns, so the helper's CREATE statement, inserts,
 * deletes and cursor reads all use the same strings. Renaming one here renames it in all of those
 * places.
 */
package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

object DvrDbContract {
    class UserEntry : BaseColumns {
        companion object {
            /**
             * Changing this name on an existing install also needs a higher DATABASE_VERSION,
             * because onCreate runs only for a new database.
             */
            val TABLE_NAME = "dvrList"
            val COLUMN__orderId = "orderId"
            val COLUMN__addedBy = "addedBy"
            val COLUMN_qty = "qty"
            val COLUMN_leadType = "leadType"
            val COLUMN_companyName = "companyName"
            val COLUMN_custEmail = "custEmail"
            val COLUMN_custMobile = "custMobile"
            val COLUMN_callType = "callType"
            val COLUMN_dateOfSubmission = "dateOfSubmission"
            val COLUMN_product = "product"
            val COLUMN_product_type = "product_type"
        }
    }
}
