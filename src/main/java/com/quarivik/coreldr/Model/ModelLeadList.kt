/*
 * Carries one record as thirty-two mutable String fields, each set once from the constructor
 * parameter of the same name in the init block. Nothing is parsed or checked. Every parameter is a
 * String, so callers must pass arguments in the declared order: a swapped pair still compiles.
 */
package com.quarivik.coreldr.Model

class ModelLeadList(
    id: String,
    drCode: String,
    submitted: String,
    leadType: String,
    qty: String,
    companyName: String,
    dateOfSubmission: String,
    stageTxt: String,
    subStage: String,
    callerNameTxt: String,
    statusTxt: String,
    closeDate: String,
    own_status: String,
    product: String,
    product_type: String,


    order_price: String,
    date1: String,
    date2: String,
    date3: String,
    date4: String,
    date5: String,
    date6: String,
    instalment1: String,
    instalment2: String,
    instalment3: String,
    instalment4: String,
    instalment5: String,
    instalment6: String,
    op_this_month: String,
    action_plan: String,
    actual_status: String,
    lc_status: String

) {
    var id = ""
    var drCode = ""
    var submitted = ""
    var leadType = ""
    var qty = ""
    var companyName = ""
    var dateOfSubmission = ""
    var stageTxt = ""
    var callerNameTxt = ""
    var statusTxt = ""
    var closeDate = ""
    var own_status = ""
    var product = ""
    var product_type = ""
    /**
     * subStage is declared last here but is the ninth constructor parameter, right after stageTxt,
     * so positional calls must follow the parameter list, not this field order.
     */
    var subStage = ""

    /**
     * The six dateN and six instalmentN fields are separate strings. The class links no date to an
     * instalment and keeps no count, so an unused slot holds whatever string the caller passed.
     */
    var order_price = ""
    var date1 = ""
    var date2 = ""
    var date3 = ""
    var date4 = ""
    var date5 = ""
    var date6 = ""
    var instalment1 = ""
    var instalment2 = ""
    var instalment3 = ""
    var instalment4 = ""
    var instalment5 = ""
    var instalment6 = ""
    var op_this_month = ""
    var action_plan = ""
    var actual_status = ""
    var lc_status = ""

    /**
     * Kotlin runs property initializers and init blocks in the order they appear. The fields must
     * therefore stay above this block: a field moved below it would be reset to empty after being
     * assigned.
     */
    init {
        this.id = id
        this.drCode = drCode
        this.submitted = submitted
        this.leadType = leadType
        this.qty = qty
        this.companyName = companyName
        this.dateOfSubmission = dateOfSubmission
        this.stageTxt = stageTxt
        this.callerNameTxt = callerNameTxt
        this.statusTxt = statusTxt
        this.closeDate = closeDate
        this.own_status = own_status
        this.product = product
        this.subStage = subStage
        this.product_type = product_type

        this.order_price = order_price
        this.date1 = date1
        this.date2 = date2
        this.date3 = date3
        this.date4 = date4
        this.date5 = date5
        this.date6 = date6
        this.instalment1 = instalment1
        this.instalment2 = instalment2
        this.instalment3 = instalment3
        this.instalment4 = instalment4
        this.instalment5 = instalment5
        this.instalment6 = instalment6
        this.op_this_month = op_this_month
        this.action_plan = action_plan
        this.actual_status = actual_status
        this.lc_status = lc_status

    }
}
