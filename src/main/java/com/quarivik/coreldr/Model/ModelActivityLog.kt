/*
 * Holds three mutable strings in a plain class that compares instances by identity.
 */
package com.quarivik.coreldr.Model

class ModelActivityLog  (
    var dateTxt: String,
    var visitRemarks: String,
    var call_subject: String

)
