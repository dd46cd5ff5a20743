/*
 * Constants for the leadList table: its name and fifteen column names, reached as
 * LeadListDbContract.UserEntry fields.
 */
package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

/**
 * Names shared by the SQL in LeadsListDBHelper; each value is a column of its CREATE statement.
 */
object LeadListDbContract {
    class UserEntry : BaseColumns {
        companion object {
            val TABLE_NAME = "leadList"
            /**
             * Constant names and column spellings differ here: COLUMN__lead_id holds "leadId", and
             * SQL text must match the value.
             */
            val COLUMN__lead_id = "leadId"
            val COLUMN__drCode = "drCode"
            val COLUMN__submitted = "submitted"
            val COLUMN_leadType = "leadType"
            val COLUMN_qty = "qty"
            val COLUMN_companyName = "companyName"
            val COLUMN_dateOfSubmission = "dateOfSubmission"
            val COLUMN_stageTxt = "stageTxt"
            val COLUMN_subStage = "subStage"
            val COLUMN_callerNameTxt = "callerNameTxt"
            val COLUMN_statusTxt = "statusTxt"
            val COLUMN_closeDate = "closeDate"
            val COLUMN_own_status = "own_status"
            val COLUMN_product = "product"
            val COLUMN_product_type = "product_type"
        }
    }
}
