package com.quarivik.coreldr.SqlLight

/**
 * One stored lapsed lead. Fields are nullable because a NULL column reads back as null.
 */
class LapsedLeadListModelSql(
        val r_name: String?,
        val r_user: String?,
        val quantity: String?,
        val company_name: String?,
        val created_date: String?,
        val stage: String?,
        val rawId: String?,
        val product_name: String?,
        val product_type: String?
)
