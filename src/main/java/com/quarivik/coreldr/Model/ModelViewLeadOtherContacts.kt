/*
 * Holds one contact's name, email, mobile number and designation as four mutable strings, with no
 * logic.
 */
package com.quarivik.coreldr.Model

class ModelViewLeadOtherContacts (var contact_name: String,
                                  var contact_email: String,
                                  var contact_mobile: String,
                                  var contact_designation: String)
