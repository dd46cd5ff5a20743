/*
 * Holds five mutable strings in a plain class without value equality.
 */
package com.quarivik.coreldr.Model

class ModelKRAListDataArray(
    var userGroup: String,
    var achieved: String,
    var kra: String,
    var weightage: String,
    var key: String
)
