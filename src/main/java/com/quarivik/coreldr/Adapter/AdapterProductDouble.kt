/*
 * Backs a spinner whose rows are checkboxes for picking several products, and keeps the report
 * screen's shared product selection in step with the ticks. Each row bind goes through
 * getCustomView, which fills the view and installs a listener. A user tick adds or removes the
 * row's title and its matching addon id in PersonalReportNewFragment's static lists, in the
 * companion productId set, and in the derived productType and searchitemProduct strings. Each tick
 * then calls fetchProductTypes, which posts the joined productType string and, on a success reply,
 * replaces the product-type spinner's adapter with the returned types behind a placeholder row.
 * This state is static, so every adapter instance and the fragment read and write the same values.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Fragment.PersonalReportNewFragment
import com.quarivik.coreldr.Model.ModelDoubleSpinnerProduct
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.Model.ModelProductTypeSpinner
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

/**
 * Row titles come from objects while ids come from modelProductAddonList at the same position, so
 * the addon list needs an entry for every row index the spinner binds.
 */
class AdapterProductDouble(
    private val mContext: Context,
    resource: Int,
    objects: List<ModelDoubleSpinnerProduct>,
    private val modelProductAddonList: List<ModelProductAddon>
) : ArrayAdapter<ModelDoubleSpinnerProduct>(mContext, resource, objects) {
    /**
     * Same list object the ArrayAdapter holds (see init), so isSelected changes made here show
     * through getItem as well.
     */
    private val listState: ArrayList<ModelDoubleSpinnerProduct>
    /**
     * True only while getCustomView sets the checkbox state itself, so the listener can tell that
     * change apart from a user tick.
     */
    private var isFromView = false
    /**
     * Lets the anonymous listener call getItem on this adapter.
     */
    private val myAdapter: AdapterProductDouble
    private val sessionManager: SessionManager
    /**
     * Both the closed spinner and its open list use the same checkbox row from getCustomView.
     */
    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Builds or reuses a row, syncs the fragment's product-type section with the current
     * selection, and installs a fresh checked-change listener that captures this position and its
     * addon, replacing the listener left from the view's earlier position.
     */
    fun getCustomView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val modelRegionAddon = modelProductAddonList[position]
        var convertView = convertView
        val holder: ViewHolder
        // Only a new view is inflated and given a ViewHolder; a recycled one brings its holder in
        // its tag.
        if (convertView == null) {
            val layoutInflator =
                LayoutInflater.from(mContext)
            convertView =
                layoutInflator.inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView.findViewById<View>(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView
                .findViewById<View>(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.mTextView!!.text = listState[position].title

        // To check weather checked event fire from getview() or user input
        isFromView = true
        // At this point a recycled checkbox still carries the listener of its old row; because
        // isFromView is true, that listener ignores the change, so restoring the state does not
        // toggle any selection.
        holder.mCheckBox!!.isChecked = listState[position].isSelected
        isFromView = false
        // Row 0 is the placeholder and shows no checkbox, so it can't be ticked.
        if (position == 0) {
            holder.mCheckBox!!.visibility = View.INVISIBLE
        } else {
            holder.mCheckBox!!.visibility = View.VISIBLE
        }
        // The listener reads the row index back from this tag.
        holder.mCheckBox!!.tag = position
        // Runs on every bind: with nothing selected the product-type section is hidden and the
        // derived values are reset.
        if (PersonalReportNewFragment.productUpdateList.size == 0) {
            PersonalReportNewFragment.llprodcuttype.visibility = View.GONE
            PersonalReportNewFragment.productUpdateList.clear()
            PersonalReportNewFragment.productTYpeUpdateList.clear()
            PersonalReportNewFragment.productType = ""
            PersonalReportNewFragment.productShow.text = ""
        } else {
            PersonalReportNewFragment.llprodcuttype.visibility = View.VISIBLE
        }
        holder.mCheckBox!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val getPosition = buttonView.tag as Int
                if (!isFromView) {
                    // Records the tick on the row model so the next bind restores the checkbox
                    // state.
                    listState[position].isSelected = isChecked
                    // Membership is tested on the list's entries, so only an exact title counts as
                    // present.
                    if (PersonalReportNewFragment.productUpdateList.contains(
                            myAdapter.getItem(getPosition)!!.title.toString()
                        )
                    ) {
                        PersonalReportNewFragment.productUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                        // The title is already gone but the row's id is still in productId here,
                        // so the filter drops that id along with the others and leaves only the
                        // remaining titles.
                        PersonalReportNewFragment.productShow.text = PersonalReportNewFragment.productUpdateList
                            .filter { !productId.contains(it) }.joinToString(", ")
                        PersonalReportNewFragment.productUpdateList.remove(modelRegionAddon.id.toString())
                        productId.remove(modelRegionAddon.id.toString())
                        // productUpdateList holds titles and ids side by side; [Alpha, 4, Beta, 7]
                        // becomes "Alpha, 4, Beta, 7" by cutting the brackets off toString, and an
                        // empty list gives "".
                        PersonalReportNewFragment.productType = PersonalReportNewFragment.productUpdateList.toString()
                            .substring(1, PersonalReportNewFragment.productUpdateList.toString().length - 1)
                        fetchProductTypes(PersonalReportNewFragment.productType)
                        // Replaces the previous value; with productId {4, 7} this gives ",4, 7"
                        // (HashSet order is not fixed).
                        PersonalReportNewFragment.searchitemProduct = "," + productId.toString()
                            .substring(1, productId.toString().length - 1)
                        // After the last product is removed, this hides the type section and also
                        // clears the product-type list.
                        if (PersonalReportNewFragment.productUpdateList.size == 0) {
                            PersonalReportNewFragment.llprodcuttype.visibility = View.GONE
                            PersonalReportNewFragment.productUpdateList.clear()
                            PersonalReportNewFragment.productTYpeUpdateList.clear()
                            PersonalReportNewFragment.productType = ""
                            PersonalReportNewFragment.productShow.text = ""
                        } else {
                            PersonalReportNewFragment.llprodcuttype.visibility = View.VISIBLE
                        }
                        Log.d("cityold", PersonalReportNewFragment.productType)
                    } else {
                        // The title is added and productShow is built before the id is added, so
                        // the new id never appears in the shown text.
                        PersonalReportNewFragment.productUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                        PersonalReportNewFragment.productShow.text = PersonalReportNewFragment.productUpdateList
                            .filter { !productId.contains(it) }.joinToString(", ")
                        // Ids are kept both in productId and in productUpdateList; productId alone
                        // feeds searchitemProduct and the productShow filter.
                        productId.add(modelRegionAddon.id.toString())
                        PersonalReportNewFragment.productUpdateList.add(modelRegionAddon.id.toString())
                        PersonalReportNewFragment.productType = PersonalReportNewFragment.productUpdateList.toString()
                            .substring(1, PersonalReportNewFragment.productUpdateList.toString().length - 1)
                        PersonalReportNewFragment.searchitemProduct = "," + productId.toString()
                            .substring(1, productId.toString().length - 1)
                        fetchProductTypes(PersonalReportNewFragment.productType)
                        // Right after the adds the list is not empty, so this shows the type
                        // section.
                        if (PersonalReportNewFragment.productUpdateList.size == 0) {
                            PersonalReportNewFragment.llprodcuttype.visibility = View.GONE
                            PersonalReportNewFragment.productUpdateList.clear()
                            PersonalReportNewFragment.productTYpeUpdateList.clear()
                            PersonalReportNewFragment.productType = ""
                            PersonalReportNewFragment.productShow.text = ""
                        } else {
                            PersonalReportNewFragment.llprodcuttype.visibility = View.VISIBLE
                        }
                        Log.d("citynew", PersonalReportNewFragment.productType)
                    }
                }
            }
        })
        return convertView
    }

    /**
     * Caches a row's two views in the view's tag so a recycled row skips the findViewById lookups.
     */
    private inner class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }

    init {
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        listState = objects as ArrayList<ModelDoubleSpinnerProduct>
        myAdapter = this
        sessionManager = SessionManager(mContext)
    }

    /**
     * Asks the server for product types matching id (the joined productType string) and rebuilds
     * the product-type spinner from the reply. The progress bar shown here is hidden again by both
     * the response and the error listener.
     */
    fun fetchProductTypes(id: String) {
        PersonalReportNewFragment.progressBarId.visibility = View.VISIBLE
        val stringRequest: StringRequest = object : StringRequest(
            Method.POST,
            Url.personalReportProductType
            ,
            object : Response.Listener<String> {
                override fun onResponse(response: String) {
                    try {
                        val jsonObject = JSONObject(response)
                        val res = jsonObject.getString("response")
                        // Any reply other than success leaves the current type spinner and name
                        // list as they were.
                        if (res == "success") {
                            PersonalReportNewFragment.productTyepeNameList.clear()
                            val modelProductTypeSpinnerList: MutableList<ModelProductTypeSpinner> =
                                ArrayList()
                            val jsonArray = jsonObject.getJSONArray("data")
                            // index -1 adds the placeholder entry ahead of the fetched types
                            for (i in -1 until jsonArray.length()) {
                                val modelProductTypeSpinner =
                                    ModelProductTypeSpinner()
                                var name = ""
                                if (i < 0) {
                                    modelProductTypeSpinner.title = "Select Product Type"
                                    modelProductTypeSpinner.isSelected = false
                                } else {
                                    name = jsonArray.getJSONObject(i).get("product_type").toString()
                                    modelProductTypeSpinner.title = name
                                    modelProductTypeSpinner.isSelected = false
                                }
                                modelProductTypeSpinnerList.add(modelProductTypeSpinner)
                                // The placeholder adds "" here, so name index k+1 matches data
                                // entry k, and productTyepeNameList lines up with the spinner's
                                // positions.
                                PersonalReportNewFragment.productTyepeNameList.add(name)
                            }
                            val anpjAdapter = AdapterProductTypeDouble(
                                mContext,
                                0,
                                modelProductTypeSpinnerList
                            )
                            PersonalReportNewFragment.producttypeSpinner.adapter = anpjAdapter
                        }
                    } catch (e: JSONException) {
                        // Bad JSON or a missing key lands here; the progress bar is still hidden
                        // just below.
                        e.printStackTrace()
                    }
                    PersonalReportNewFragment.progressBarId.visibility = View.INVISIBLE
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(error: VolleyError) {
                    // Maps the Volley error type to a user message; any other type leaves the
                    // message null.
                    val message: String?
                    if (error is NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ServerError) {
                        message = "The server could not be found. Please try again after some time!!"
                    } else if (error is AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is ParseError) {
                        message = "Parsing error! Please try again after some time!!"
                    } else if (error is NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!"
                    } else if (error is TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection."
                    } else {
                        message = null
                    }
                    try {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                    PersonalReportNewFragment.progressBarId.visibility = View.INVISIBLE
                }
            }) {
            // Despite the map's name, Volley sends getParams as POST form fields: a fixed auth
            // value and the joined product string.
            override fun getParams(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["auth"] = "mobileApiCorelDr"
                headers["product_id"] = id
                return headers
            }

        }
        // With a null instance nothing is sent, and the progress bar shown above stays visible.
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    companion object {
        /**
         * String ids of ticked rows, shared by every adapter instance for the life of the class;
         * the resets that clear productUpdateList leave this set untouched.
         */
        var productId = HashSet<String>()
    }
}
