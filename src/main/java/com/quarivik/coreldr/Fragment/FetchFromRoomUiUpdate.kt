package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterRenewalList

class FetchFromRoomUiUpdate(private val thread: FetchFromRoomThread) : Runnable {
    override fun run() {
        // Runs on the UI thread. It does nothing if the activity is gone by now.
        val activity = thread.fragment.activity ?: return
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        thread.fragment.recyclerView.adapter = AdapterRenewalList(activity,thread.fragment.list!!)
    }

}
