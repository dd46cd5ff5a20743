/*
 * Holds three read-only Strings, so the totals must be parsed before arithmetic.
 */
package com.quarivik.coreldr.Model

class ModelStageWiseData(
        val stage_name: String,
        val total_account: String,
        val total_license: String
)
