/*
 * Pairs one mutable string with a mutable org.json JSONArray field.
 */
package com.quarivik.coreldr.Model

import org.json.JSONArray

class ModelKRAListDataArray2(
    var user_group: String,
    var arrayuserKra: JSONArray
)
