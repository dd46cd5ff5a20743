package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

/**
 * Table and column names for the LapsedList table, kept as constants so that SQL text and
 * cursor reads share one spelling.
 */
object LapsedLeadListDbContract {

    class UserEntry : BaseColumns {
        companion object {
            val TABLE_NAME = "LapsedList"
            val COLUMN_rawId = "rawId"
            val COLUMN_r_name = "r_name"
            val COLUMN_r_user = "r_user"
            val COLUMN_quantity = "quantity"
            val COLUMN_company_name = "company_name"
            val COLUMN_created_date = "created_date"
            val COLUMN_stage = "stage"
            val COLUMN_product_name = "product_name"
            val COLUMN_product_type = "product_type"
        }
    }
}
