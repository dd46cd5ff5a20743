/*
 * Holds one lead-list record as mutable String properties, all set through the primary constructor
 * and reassignable later; the class carries no logic.
 */
package com.quarivik.coreldr.Model

/**
 * Every parameter is a non-null String without a default, so each one must be passed. Counts,
 * prices and dates such as qty, order_price, instalment1 and date1 stay as text. As a plain class
 * rather than a data class, two instances holding equal values are still unequal under ==.
 */
class ModelLeadListBD(var id: String, var drCode: String, var submitted : String, var leadType :String,
                      var qty : String, var companyName : String, var dateOfSubmission : String, var stageTxt : String,var subStage : String,
                      var callerNameTxt : String, var statusTxt : String, var closeDate : String, var own_status : String,var product : String,
                      var product_type : String, var order_price : String, var date1 : String, var date2 : String,var date3 : String,
                      var date4 : String, var date5 : String, var date6 : String, var instalment1 : String,var instalment2 : String,
                      var instalment3 : String, var instalment4 : String, var instalment5 : String, var instalment6 : String,var op_this_month  : String,
                      var action_plan : String, var actual_status : String, var lc_status : String,
                      var full_name : String, var eu_landline : String, var account_visited : String,var custEmail : String
                      ,var custMobile : String,var confirmation_from : String,var eu_role : String,var eu_designation : String)
