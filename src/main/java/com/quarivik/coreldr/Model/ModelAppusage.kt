package com.quarivik.coreldr.Model

/**
 * One choice of a create-lead multi-select list, kept by position beside its spinner row.
 */
class ModelAppusage(
        var name: String
)
