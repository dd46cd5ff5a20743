package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterRenewalList

class FetchFromRoomUiUpdate(private val thread: FetchFromRoomThread) : Runnable {
    override fun run() {
        // Runs on the UI thread. It throws if the activity is gone by now.
        thread.fragment.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        thread.fragment.recyclerView.adapter = AdapterRenewalList(thread.fragment.activity!!,thread.fragment.list!!)
    }

}
