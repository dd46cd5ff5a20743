/*
 * Holds ten mutable strings; the first three repeat ModelActivityLog's constructor parameters in
 * the same order.
 */
package com.quarivik.coreldr.Model

class ModelActivityLogLead  (
    var dateTxt: String,
    var visitRemarks: String,
    var call_subject: String,
    var id: String,
    var pid: String,
    var activity_type : String,
    var added_by: String,
    var is_intern: String,
    var action_plan: String,
    var action_planLead: String
)
