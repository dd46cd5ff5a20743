package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.RoomDb.DatabaseClient

/**
 * Clears the cached raw leads in Room, then saves them again through the owner on the main
 * thread, where it copies the list.
 */
class DeleteAndSaveRunnable(private val listener: DataResponseListener<*>) : Runnable {

    override fun run() {


        // A failed delete is ignored, so saveTask still runs.
        try {

            DatabaseClient
                    .getInstance(listener.owner.activity!!)
                    .appDatabase
                    .serlizeDao()
                    .deleteRawLeadList()
        } catch (e: Exception) {
        }




        listener.owner.activity?.runOnUiThread { listener.owner.saveTask() }
    }
}
