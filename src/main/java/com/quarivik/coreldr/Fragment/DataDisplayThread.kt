package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.RoomDb.DatabaseClient

internal class DataDisplayThread(
    private val stringRequest: DataDisplayResponseListener<*>
) : Runnable {
    override fun run() {
        // Failures here, including a null activity, are swallowed, so saveTask always runs
        // afterwards.
        try {
            DatabaseClient.getInstance(stringRequest.fragment.activity!!)
                .appDatabase.serlizeDao().deleteRenewalLeadList()
        } catch (e: Exception) {

        }
        stringRequest.fragment.saveTask()

    }
}
