package com.quarivik.coreldr.SqlLight

/**
 * One row of the dvrList table, in the column order of DvrListDBHelper's CREATE statement.
 */
class DvrListModelSql(
    val orderId: String,
    val addedBy: String,
    val qty: String,
    val leadType: String,
    val companyName: String,
    val custEmail: String,
    val custMobile: String,
    val callType: String,
    val dateOfSubmission: String,
    val product: String,
    val product_type: String
)
