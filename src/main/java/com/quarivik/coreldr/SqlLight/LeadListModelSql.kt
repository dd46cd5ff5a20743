/*
 * Holds one lead record as a fixed set of read-only text fields, with no logic of its own.
 */
package com.quarivik.coreldr.SqlLight

/**
 * Every property is a non-null String set once through the constructor. The class is not a data
 * class, so equals and hashCode compare object identity rather than field values.
 */
class LeadListModelSql(
    val leadId:String,
    val drCode:String,
    val submitted:String,
    val leadType:String,
    val qty:String,
    val companyName:String,
    val dateOfSubmission:String,
    val stageTxt:String,
    val subStage:String,
    val callerNameTxt:String,
    val statusTxt:String,
    val closeDate:String,

    val own_status:String,
    val product:String,
    val product_type:String,
    val order_price:String,
    val date1:String,
    val date2:String,
    val date3:String,
    val date4:String,
    val date5:String,
    val date6:String,
    val instalment1:String,
    val instalment2:String,
    val instalment3:String,
    val instalment4:String,
    val instalment5:String,
    val instalment6:String,
    val op_this_month:String,
    val lc_status:String,
)
