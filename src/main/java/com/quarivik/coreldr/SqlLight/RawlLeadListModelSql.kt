/*
 * Holds one raw lead as twelve non-null strings; RawlListDBHelper writes each field to its own
 * column in insertUser and rebuilds instances in readAllUsers.
 */
package com.quarivik.coreldr.SqlLight

class RawlLeadListModelSql(

        val source : String,
        val partnerName : String,
        val quantity : String,
        val company_name : String,
        val eu_name : String,
        val eu_mobile : String,
        val created_date : String,
        val r_user : String,
        val r_email : String,
        val rawId : String,
        val product_name: String,
        val product_type: String


)
