/*
 * Holds one search result as six mutable, non-null String fields.
 */
package com.quarivik.coreldr.Model

class ModelSearchData(
        var id: String,
        var teamId: String,
        var name: String,
        var email: String,
        var mobile: String,
        var tableName: String
)
