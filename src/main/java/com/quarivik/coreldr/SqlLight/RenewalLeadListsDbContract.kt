/*
 * Defines the table name and column name strings for a SQLite table of renewal leads as companion
 * constants of one nested class, so schema and query code can share a single spelling of each
 * name.
 */
package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

object RenewalLeadListsDbContract {

    class UserEntry: BaseColumns {
        companion object {
            /**
             * These are plain vals, not const, so each is read through a companion getter rather
             * than inlined at compile time.
             */
            val TABLE_NAME = "RenewalList";
            /**
             * SQL sees the string value "leadsId", not this Kotlin name.
             */
            val COLUMN__lead_id = "leadsId";
            val COLUMN__assignedTo = "assignedTo";
            val COLUMN__endUser = "endUser";
            val COLUMN_endUserAdd = "endUserAdd";
            val COLUMN_endUserContact = "endUserContact";
            val COLUMN_contactLicenseEmail = "contactLicenseEmail";
            val COLUMN_phone = "phone";
            val COLUMN_quantity = "quantity";
            val COLUMN_stage = "stage";
            val COLUMN_endDate = "endDate";
            val COLUMN_created_by = "created_by";
            val COLUMN_license_key = "license_key";
            val COLUMN_license_end_date = "license_end_date";
            val COLUMN_caller = "caller";
            val COLUMN_company_name = "company_name";
            val COLUMN_created_date = "created_date";
            val COLUMN_partner_close_date = "partner_close_date";
            val COLUMN_status = "status";

        }


    }

}
