/*
 * Wraps a single mutable, non-null String so it can be passed as an object.
 */
package com.quarivik.coreldr.Model

class ModelUsageConfirmation(
        var modelDate: String
)
