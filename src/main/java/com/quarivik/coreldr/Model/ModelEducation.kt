/*
 * Holds twenty-nine strings: the first fifteen are read-only, while order_price, date1 to date6,
 * instalment1 to instalment6 and op_this_month stay mutable after construction.
 */
package com.quarivik.coreldr.Model

/**
 * Every field is a non-null String, so values such as quantity or the instalments must be parsed
 * before any arithmetic.
 */
class ModelEducation (
    val leadsId: String,
    val dr_code : String,
    val submit_by: String,
    val lead_type: String,
    val  quantity: String,
    val  product_name: String,
    val product_type: String,
    val  company_name: String,
    val  submission_date: String,
    val  stage: String,
    val  subStage: String,
    val  caller: String,
    val  own_status: String,
    val  status: String,
    val  partner_close_date: String,
    var order_price: String,
    var date1: String,
    var date2: String,
    var date3: String,
    var date4: String,
    var date5: String,
    var date6: String,
    var instalment1: String,
    var instalment2: String,
    var instalment3: String,
    var instalment4: String,
    var instalment5: String,
    var instalment6: String,
    var op_this_month: String
)
