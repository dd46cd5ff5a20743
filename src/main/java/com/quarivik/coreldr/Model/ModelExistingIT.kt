package com.quarivik.coreldr.Model

/**
 * One choice of a create-lead multi-select list, kept by position beside its spinner row.
 */
class ModelExistingIT(
        var name: String
)
