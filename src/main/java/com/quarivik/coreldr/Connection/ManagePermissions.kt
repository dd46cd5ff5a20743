/*
 * Checks whether every permission in the list is granted and, if not, asks the system for the
 * whole list under one request code. Callers run checkPermissions first, then pass the result
 * callback's arrays to processPermissionsResult.
 */
package com.quarivik.coreldr.Connection

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class ManagePermissions(val activity: FragmentActivity?, val list: List<String>, val code: Int) {

    // Check permissions at runtime
    fun checkPermissions(): Int {
        // A return of 1 means every permission was already granted, and 0 means a request was
        // started.
        if (isPermissionsGranted() != 0) {
            showAlert()
            return 0
        } else {
            return 1
        }
    }

    // Check permissions status
    private fun isPermissionsGranted(): Int {
        var counter = 0
        for (p in list)
            // Granted is 0 and denied is -1, so the sum is 0 only when all are granted; for
            // example, two permissions with one denied give -1.
            counter += ContextCompat.checkSelfPermission(activity!!, p)
        return counter
    }

    // Find the first denied permission
    private fun deniedPermission(): String {
        for (permission in list)
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    permission
                ) == PackageManager.PERMISSION_DENIED
            ) return permission
        return ""
    }

    // Request the permissions
    private fun showAlert() {
        requestPermissions()
    }

    // Request permissions
    private fun requestPermissions() {
        val permission = deniedPermission()
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, permission)) {
            // The whole list is requested, not only the first denied permission.
            ActivityCompat.requestPermissions(activity!!, list.toTypedArray(), code)
        } else {
            ActivityCompat.requestPermissions(activity!!, list.toTypedArray(), code)
        }
    }

    // Process permissions result
    fun processPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        var result = 0
        if (grantResults.isNotEmpty()) {
            for (item in grantResults) {
                result += item
            }
        }
        // An empty array sums to 0 but still counts as not granted.
        return grantResults.isNotEmpty() && result == 0
    }
}
