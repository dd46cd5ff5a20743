/*
 * Lets the owner's window take touches again and binds a new AdapterRawLeadList over owner.list;
 * it touches views, so it must run on the main thread.
 */
package com.quarivik.coreldr.Fragment

import android.view.WindowManager
import com.quarivik.coreldr.Adapter.AdapterRawLeadList

class FetchFromRoomRunnable(private val responseListener: DataResponseListener<*>) : Runnable {

    override fun run() {
        responseListener.owner.activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        responseListener.owner.recyclerView.adapter = AdapterRawLeadList(responseListener.owner.activity!!, responseListener.owner.list)
    }
}
