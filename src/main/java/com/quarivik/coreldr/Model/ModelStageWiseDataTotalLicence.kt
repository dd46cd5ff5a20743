/*
 * Holds one read-only String per stage field; none is nullable, so all six must be given.
 */
package com.quarivik.coreldr.Model

class ModelStageWiseDataTotalLicence(
        val Quote: String,
        val Follow: String,
        val Commit: String,
        val EUPO: String,
        val Booking: String,
        val OEM: String
)
