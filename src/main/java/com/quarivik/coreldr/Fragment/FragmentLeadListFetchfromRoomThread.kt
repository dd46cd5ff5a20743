package com.quarivik.coreldr.Fragment

import com.quarivik.coreldr.RoomDb.DatabaseClient
import com.quarivik.coreldr.RoomDb.NormalLeadSeralize
import com.quarivik.coreldr.Model.ModelLeadListBD

/**
 * Background loader. It reads the cached lead rows from Room into rows, and then posts the
 * refill of fragment.list and the adapter update to the UI thread.
 */
class FragmentLeadListFetchfromRoomThread(val fragment: FragmentLeadList) : Runnable {
    val rows = ArrayList<ModelLeadListBD>()

    override fun run() {
        val databaseClient = DatabaseClient.getInstance(fragment.activity)
        val response = databaseClient.appDatabase.serlizeDao().getNormalLeadList()
        for (seralize: NormalLeadSeralize in response) {
            // The arguments are positional to the ModelLeadListBD constructor. The cached row does
            // not hold the last eight values (contact, visit, confirmation and role fields), so
            // each is passed as "".
            rows.add(ModelLeadListBD(seralize.orderId
                    ,
                    seralize.drCode,
                    seralize.submitted,
                    seralize.leadType,
                    seralize.qty,
                    seralize.companyName,
                    seralize.dateOfSubmission,
                    seralize.stageTxt,
                    seralize.subStage,
                    seralize.callerNameTxt,
                    seralize.statusTxt,
                    seralize.closeDate,
                    seralize.own_status,
                    seralize.product_name,
                    seralize.product_type,
                    seralize.order_price,
                    seralize.date1,
                    seralize.date2,
                    seralize.date3,
                    seralize.date4,
                    seralize.date5,
                    seralize.date6,
                    seralize.instalment1,
                    seralize.instalment2,
                    seralize.instalment3,
                    seralize.instalment4,
                    seralize.instalment5,
                    seralize.instalment6,
                    seralize.op_this_month,
                    seralize.action_plan,
                    seralize.actual_status,
                    seralize.lc_status,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "", "", ""))
        }
        try {
            // The activity can be gone by the time the query finishes. In that case no UI update
            // is posted and the list is left as it was.
            if (fragment.activity != null) {
                fragment.activity!!.runOnUiThread(FragmentLeadListFetchfromRoomUiRunnable(this))
            }
        } catch (e: Exception) {
        }
    }
}
