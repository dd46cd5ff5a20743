/*
 * Runnable that clears the stored renewal lead list through the DAO, swallowing any exception,
 * then calls the fragment's saveTask regardless.
 */
package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.RoomDb.DatabaseClient

internal class DataDisplayThread(
    private val responseListener: DataDisplayResponseListener<*>
) : Runnable {
    override fun run() {
        try {
            DatabaseClient.getInstance(responseListener.fragment.activity!!)
                .appDatabase.serlizeDao().deleteRenewalLeadList()
        } catch (e: Exception) {

        }
        responseListener.fragment.saveTask()

    }
}
