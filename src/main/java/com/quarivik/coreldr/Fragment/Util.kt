package com.quarivik.coreldr.Fragment

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.R

/**
 * Small screen helpers for the request callbacks: alerts, logout and a plain spinner adapter.
 */
object Util {

    fun tokenExpiredAlert(context: Context) {
        showAlert("Your session has expired, please log in again.", context)
    }

    fun logoutClicked(context: Context) {
        SessionManager(context).logoutUser()
    }

    fun showAlert(message: String, context: Context) {
        AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show()
    }

    fun setCommonSpinnerAdapter(context: Context, list: List<String>, spinner: Spinner) {
        spinner.adapter = ArrayAdapter(context, R.layout.item_spinner, R.id.spnTxtId, list)
    }
}

/**
 * Form and session keys, the same texts as the string resources userEmail, auth and stage.
 */
object Key {
    const val userEmail = "userEmail"
    const val auth = "auth"
    const val stage = "stage"
}
