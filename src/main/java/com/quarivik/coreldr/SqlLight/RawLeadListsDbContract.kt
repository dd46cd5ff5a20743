/*
 * Holds the table name and column names of the RawList table as constants, so SQL text and
 * ContentValues keys can share one spelling.
 */
package com.quarivik.coreldr.SqlLight

import android.provider.BaseColumns

object RawLeadListsDbContract {

    class UserEntry : BaseColumns {
        companion object {
            val TABLE_NAME: String
            val COLUMN_ID: String
            val COLUMN__source: String
            val COLUMN_partnerName: String
            val COLUMN_quantity:String
            val COLUMN_company_name: String
            val COLUMN_eu_name:String
            val COLUMN_eu_mobile: String
            val COLUMN_created_date: String
            val COLUMN_r_user:String
            val COLUMN_r_email: String
            val COLUMN_rawId: String
            val COLUMN_product_name: String
            val COLUMN_product_type: String

            /**
             * Each val has no initializer and gets its value here. The block runs once, the first
             * time the companion is accessed. The id column is "id", not BaseColumns._ID.
             */
            init {
                TABLE_NAME = "RawList"
                COLUMN_ID = "id"
                COLUMN__source = "source"
                COLUMN_partnerName = "partnerName"
                COLUMN_quantity = "quantity"
                COLUMN_company_name = "company_name"
                COLUMN_eu_name = "eu_name"
                COLUMN_eu_mobile = "eu_mobile"
                COLUMN_created_date= "created_date"
                COLUMN_r_user = "r_user"
                COLUMN_r_email = "r_email"
                COLUMN_rawId = "rawId"
                COLUMN_product_name = "product_name"
                COLUMN_product_type= "product_type"
            }
        }
    }


}
