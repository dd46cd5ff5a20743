package com.quarivik.coreldr.Adapter

import android.view.View

// Using object to make this a singleton.
object NoOpClickListener : View.OnClickListener {
    /**
     * Ignores every click. One shared instance serves all views.
     */
    override fun onClick(v: View?) {
        //Nothing Happens
    }

}
