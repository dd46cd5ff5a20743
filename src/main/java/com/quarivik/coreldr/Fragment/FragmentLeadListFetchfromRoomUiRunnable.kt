package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterLeadListBD

class FragmentLeadListFetchfromRoomUiRunnable(private val thread: FragmentLeadListFetchfromRoomThread) : Runnable {

    /**
     * Runs on the UI thread. It re-enables touches and binds the rows loaded from Room.
     */
    override fun run() {
        val activity = thread.fragment.activity ?: return
        activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        thread.fragment.recyclerView.adapter = AdapterLeadListBD(activity, thread.fragment.list)
    }
}
