package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterLeadListBD

class FragmentLeadListFetchfromRoomUiRunnable(private val thread: FragmentLeadListFetchfromRoomThread) : Runnable {

    /**
     * Runs on the UI thread. It re-enables touches and binds the rows loaded from Room. An empty
     * cache shows an empty list.
     */
    override fun run() {
        val activity = thread.fragment.activity ?: return
        thread.fragment.list.clear()
        thread.fragment.list.addAll(thread.rows)
        activity.window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        thread.fragment.recyclerView.adapter = AdapterLeadListBD(activity, thread.fragment.list)
    }
}
