package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.RoomDb.DatabaseClient

/**
 * Clears the cached lead rows, then hands saveTask to the main thread, where it copies the list.
 */
class FragmentLeadListDataDisplayThread(private val responseListener: FragmentLeadListDataDisplayResponseListener<*>) : Runnable {

    override fun run() {
        try {
            val databaseClien = DatabaseClient.getInstance(responseListener.fragment.activity!!)
            databaseClien.appDatabase.serlizeDao().deleteRNormalLeadList()
        } catch (e: Exception) {
        }
        // Runs even when the delete above throws, because that exception is swallowed.
        responseListener.fragment.activity?.runOnUiThread { responseListener.fragment.saveTask() }
    }
}
