/*
 * Holds one renewal lead as 33 non-null strings. These cover contact and licence details, stage
 * and status, an order price, six numbered date fields, six numbered instalment fields and
 * op_this_month. Dates, prices and quantities are all kept as text, so any parsing or checking
 * falls to the code that reads them.
 */
package com.quarivik.coreldr.SqlLight

class RenewalLeadListModelSql(

        val leadId : String,
        val assignedTo : String,
        val endUser : String,
        val endUserAdd : String,
        val endUserContact : String,
        val contactLicenseEmail : String,
        val phone : String,
        val quantity : String,
        val stage : String,
        val subStage : String,
        val endDate : String,
        val created_by : String,
        val license_key : String,
        val license_end_date : String,
        val caller : String,
        val company_name : String,
        val created_date : String,
        val status : String,
        val partner_close_date : String,
        val order_price : String,
        val date1 : String,
        val date2 : String,
        val date3 : String,
        val date4 : String,
        val date5 : String,
        val date6 : String,
        val instalment1 : String,
        val instalment2 : String,
        val instalment3 : String,
        val instalment4 : String,
        val instalment5 : String,
        val instalment6 : String,
        val op_this_month : String
)
