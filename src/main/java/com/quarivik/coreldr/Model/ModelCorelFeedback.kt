/*
 * Holds seven read-only strings that are fixed once the constructor runs.
 */
package com.quarivik.coreldr.Model

class ModelCorelFeedback (
    val id: String,
    val emp_id: String,
    val quater: String,
    val year: String,
    val comments: String,
    val rating: String,
    val status: String
)
