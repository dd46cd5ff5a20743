/*
 * Holds the table name and the ten column names that the helper uses to build its SQL statements
 * and its ContentValues keys.
 */
package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

object UpgradeLeadListDbContract {


    /* Nested class that defines the table contents */
    class UserEntry : BaseColumns {

        companion object {
            val TABLE_NAME = "upgradeLeadList"
            /**
             * The column's text is leadsId. Changing this string changes the schema, and an
             * existing database only picks that up after a DATABASE_VERSION change rebuilds the
             * table.
             */
            val COLUMN__lead_id: String = "leadsId"
            val COLUMN__assignedTo: String = "assignedTo"
            val COLUMN__endUser: String = "endUser"
            val COLUMN_endUserAdd: String = "endUserAdd"
            val COLUMN_endUserContact: String = "endUserContact"
            val COLUMN_contactLicenseEmail: String = "contactLicenseEmail"
            val COLUMN_phone: String = "phone"
            val COLUMN_quantity: String = "quantity"
            val COLUMN_stage: String = "stage"
            val COLUMN_endDate: String = "endDate"

        }
    }
}
