/*
 * Save handler for the close-date popup. A blank date field produces a toast. Otherwise the
 * trimmed date and the lead id go to the lead's view holder through ChangeCloseDate.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import org.jetbrains.anko.toast

class SaveCloseDateListener(val outer: ChangeCloseDateClickListener
                            ,val toDateTxt:TextView,val context:Context?)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // The text is trimmed first, so a field holding only spaces counts as empty.
        if (toDateTxt.text.toString().trim().toString() == ""){
            if (context!=null){
                context.toast("Kindly insert close date.")
            }
        }else{
            outer.holder.ChangeCloseDate(outer.modelLeadList.id,v!!.context,toDateTxt.text.toString().trim().toString())
        }
    }

}
