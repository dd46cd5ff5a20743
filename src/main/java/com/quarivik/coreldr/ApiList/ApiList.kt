package com.quarivik.coreldr.ApiList

/**
 * Small helpers shared by the date pickers.
 */
object ApiList {
    /** Pads a day or month number to two digits, e.g. "7" becomes "07". */
    fun formatDate(value: String): String {
        return if (value.length == 1) "0$value" else value
    }
}
