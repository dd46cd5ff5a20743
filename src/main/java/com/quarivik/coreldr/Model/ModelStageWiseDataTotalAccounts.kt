/*
 * Holds one read-only, non-null String per stage field, each supplied at construction.
 */
package com.quarivik.coreldr.Model

class ModelStageWiseDataTotalAccounts(
        val Quote: String,
        val Follow: String,
        val Commit: String,
        val EUPO: String,
        val Booking: String,
        val OEM: String
)
