/*
 * Holds three mutable strings, each nullable, so any may be null.
 */
package com.quarivik.coreldr.Model

class ModelCheckBox (
    var id: String?,
    var order_field_name: String?,
    var field_label: String?
)
