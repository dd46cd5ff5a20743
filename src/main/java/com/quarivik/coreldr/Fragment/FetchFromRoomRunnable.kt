package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterRawLeadList

/**
 * Restores touch input and binds owner.list to a new adapter. It touches views, so it must run on
 * the UI thread.
 */
class FetchFromRoomRunnable(private val thread: DataResponseListener<*>) : Runnable {

    override fun run() {
        thread.owner.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        thread.owner.recyclerView.adapter = AdapterRawLeadList(thread.owner.activity!!, thread.owner.list)
    }
}
