/*
 * Holds nine mutable, non-null String fields; as a plain class it compares by identity, not field
 * by field.
 */
package com.quarivik.coreldr.Model

class ModelUpgradeLeads(
        var id: String,
        var assignedTo: String,
        var endUser: String,
        var endUserAddress: String,
        var endUserContact: String,
        var contactLicenceEmail: String,
        var phone: String,
        var quantity: String,
        var stage: String

)
