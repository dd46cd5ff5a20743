/*
 * Bundles a user group and user type strings with a JSONArray, kept by reference.
 */
package com.quarivik.coreldr.Model

import org.json.JSONArray

class ModelKRAListUserGroupArray2(var user_group: String, var user_type:String, var arrayuserKra:JSONArray) {

}
