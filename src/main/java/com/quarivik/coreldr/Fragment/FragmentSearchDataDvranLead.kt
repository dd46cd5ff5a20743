/*
 * Shows a search result passed in as a JSON array string, in one vertical RecyclerView.
 * onCreateView stores the "list" and "dvrflag" arguments, parses the array and calls dataDisplay.
 * dataDisplay turns each element into either a ModelDvr or a ModelLeadList, depending on whether
 * dvrflag is "1", and then attaches the matching adapter. Fields that every element must have are
 * read with getString, which throws if they are missing. Optional fields fall back to "".
 */
package com.quarivik.coreldr.Fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarivik.coreldr.Adapter.AdapterDvrPartnerSearch
import com.quarivik.coreldr.Adapter.AdapterLeadListSearch
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelDvr
import com.quarivik.coreldr.Model.ModelLeadList
import com.quarivik.coreldr.R
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.json.JSONException

class FragmentSearchDataDvranLead : Fragment()
{
    private var recyclerView: RecyclerView? = null
    private lateinit var  rootView: View
    private var sessionManager: SessionManager? = null
    private var progressBar: ProgressBar? = null
    private val modelSearchData = ArrayList<ModelLeadList>()
    private val list = ArrayList<ModelDvr>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false)
        sessionManager = SessionManager(activity!!)

        // A missing argument turns into the text "null" through toString on a null String, not
        // into an empty string.
        data = arguments!!.getString("list").toString()
        dvrflag = arguments!!.getString("dvrflag").toString()

        progressBar = rootView!!.findViewById(R.id.progress_bar)
        recyclerView = rootView!!.findViewById(R.id.recyclerId)
        recyclerView!!.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)




        // JSONArray throws JSONException when data is not a JSON array, for example the text
        // "null" from a missing argument. Nothing here catches it, so onCreateView fails.
        val obj = JSONArray(data)
        if (dvrflag.equals("no"))
        {
            dataDisplay(obj)
        }else
        {
            dataDisplay(obj)
        }

    return rootView
    }

    /**
     * Fills one of two backing lists from obj and sets the RecyclerView adapter. It must run after
     * recyclerView has been found and given its layout manager in onCreateView.
     */
    private fun dataDisplay(obj: JSONArray)
    {
        // Both lists are cleared first, so a repeated call replaces the rows instead of appending
        // duplicates.
        modelSearchData.clear()
        list.clear()
        var i = 0
        // The loop covers indices 0 to length-1. For 3 elements, i takes the values 0, 1 and 2. An
        // empty array never enters the loop, and the adapter gets an empty list.
        while (i <= obj.length() - 1)
        {
            // These required keys, orderId through callerName and closeDate, use getString without
            // a catch. A single element missing any of them aborts the whole display.
            val orderId = obj.getJSONObject(i).getString("orderId")
            val orderCode = obj.getJSONObject(i).getString("orderCode")
            val addedBy = obj.getJSONObject(i).getString("addedBy")
            val leadType = obj.getJSONObject(i).getString("leadType")
            val quantity = obj.getJSONObject(i).getString("quantity")
            val companyName = obj.getJSONObject(i).getString("companyName")
            val custEmail = obj.getJSONObject(i).getString("custEmail")
            val custMobile = obj.getJSONObject(i).getString("custMobile")
            val callType = obj.getJSONObject(i).getString("callType")
            val dateOfSubmission = obj.getJSONObject(i).getString("dateOfSubmission")
            val stage = obj.getJSONObject(i).getString("stage")
            val callerName = obj.getJSONObject(i).getString("callerName")
            // Each optional key keeps "" when getString throws because the key is absent, so
            // elements with different shapes can share one model type.
            var status = ""
            try {
                status = obj.getJSONObject(i).getString("status")
            } catch (e: JSONException) {
            }
            val closeDate = obj.getJSONObject(i).getString("closeDate")
            var own_status = ""
            try {
                 own_status = obj.getJSONObject(i).getString("own_status")
            } catch (e: JSONException)
            {
            }
            var product = ""
            try {
                product = obj.getJSONObject(i).getString("product")
            } catch (e: JSONException) {
            }
            var productType = ""
            try {
                productType = obj.getJSONObject(i).getString("product_type")
            } catch (e: JSONException) {
            }


            var subStage = ""
            try {
                subStage = obj.getJSONObject(i).getString("subStage")
            } catch (e: JSONException) {
            }
            var ownStatus = ""
            try {
                ownStatus = obj.getJSONObject(i).getString("own_status")
            } catch (e: JSONException) {
            }

            var order_price = ""
            try {
                order_price = obj.getJSONObject(i).getString("order_price")
            } catch (e: JSONException)
            {
            }
            var date1 = ""
            try {
                date1 = obj.getJSONObject(i).getString("date1")
            } catch (e: JSONException)
            {
            }


            var date2 = ""
            try {
                date2 = obj.getJSONObject(i).getString("date2")
            } catch (e: JSONException) {
            }

            var date3 = ""
            try {
                date3 = obj.getJSONObject(i).getString("date3")
            } catch (e: JSONException) {
            }


            var date4 = ""
            try {
                date4 = obj.getJSONObject(i).getString("date4")
            } catch (e: JSONException) {
            }

            var date5 = ""
            try {
                date5 = obj.getJSONObject(i).getString("date5")
            } catch (e: JSONException) {
            }

            var date6 = ""
            try {
                date6 = obj.getJSONObject(i).getString("date6")
            } catch (e: JSONException)
            {
            }



            var instalment1 = ""
            try {
                instalment1 = obj.getJSONObject(i).getString("instalment1")
            } catch (e: JSONException) {
            }

            var instalment6 = ""
            try {
                instalment6 = obj.getJSONObject(i).getString("instalment6")
            } catch (e: JSONException)
            {
            }


            var instalment2 = ""
            try {
                instalment2 = obj.getJSONObject(i).getString("instalment2")
            } catch (e: JSONException) {
            }
            var instalment3 = ""
            try {
                instalment3 = obj.getJSONObject(i).getString("instalment3")
            } catch (e: JSONException) {
            }
            var instalment4 = ""
            try {
                instalment4 = obj.getJSONObject(i).getString("instalment4")
            } catch (e: JSONException) {
            }
            var instalment5 = ""
            try {
                instalment5 = obj.getJSONObject(i).getString("instalment5")
            } catch (e: JSONException) {
            }

            var op_this_month = ""
            try {
                op_this_month = obj.getJSONObject(i).getString("op_this_month")
            } catch (e: JSONException)
            {
            }
            var lc_status = ""
            try {
                lc_status = obj.getJSONObject(i).getString("lc_status")
            } catch (e: JSONException)
            {
            }

      
        // "1" marks DVR partner results; everything else is a lead list
        if (dvrflag.equals("1"))
        {
            // The DVR model takes only 12 values. orderCode, stage, callerName, closeDate and the
            // price, date and instalment fields are read but dropped in this branch.
            list.add(ModelDvr(orderId,addedBy,quantity,leadType,companyName,custEmail,custMobile,callType,dateOfSubmission,product,productType,ownStatus))
        }
        else
        {
             // Arguments are positional and must match the ModelLeadList constructor order. The
             // two "" values fill the slots between op_this_month and lc_status.
             modelSearchData.add(ModelLeadList(orderId, orderCode, addedBy, leadType, quantity, companyName, dateOfSubmission, stage,  subStage, callerName, status, closeDate, ownStatus,  product, productType, order_price, date1, date2, date3, date4, date5, date6, instalment1, instalment2, instalment3, instalment4, instalment5, instalment6, op_this_month, "", "",lc_status))

        }

            i++
        }


        // The same dvrflag test as in the loop picks the adapter, so the adapter always receives
        // the list that was just filled.
        if (dvrflag.equals("1"))
        {

            val adapter = AdapterDvrPartnerSearch(activity!!, list)
            recyclerView!!.adapter = adapter
        }
        else
        {
            val adapter = AdapterLeadListSearch(activity!!, modelSearchData)
            recyclerView!!.adapter = adapter
        }
    }

    companion object
    {
        // data and dvrflag are static and are overwritten by each onCreateView, so the last
        // fragment created sets them for all readers.
        var data = ""
        var dvrflag = ""
        var leadsCOnut = "-"
        var rawCOnut = "-"
        var lapsedCOnut = "-"
        var dvrCOnut = "-"
        var lrenewalCOnut = "-"
        var tabLayout: TabLayout? = null

    }
}
