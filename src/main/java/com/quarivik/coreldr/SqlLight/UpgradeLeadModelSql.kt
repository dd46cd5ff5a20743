/*
 * Immutable holder for one lead row; the readers fill it from cursor columns in constructor order.
 */
package com.quarivik.coreldr.SqlLight

class UpgradeLeadModelSql (val leadId: String, val assignedTo: String, val endUser: String, val endUserAdd: String, val endUserContact: String,
                           val contactLicenseEmail: String, val phone: String, val quantity: String,val stage: String,val endDate: String)
