/*
 * Holds five mutable strings; unlike ModelKRAListDataArray, it has userType in place of key.
 */
package com.quarivik.coreldr.Model

class ModelKRAListUserGroupArray(
    var userGroup: String,
    var userType: String,
    var achieved: String,
    var kra: String,
    var weightage: String
)
