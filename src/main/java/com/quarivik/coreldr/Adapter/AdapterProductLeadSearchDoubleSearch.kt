/*
 * Binds a multi-select spinner of products, where each row shows a title and a checkbox, and keeps
 * the search screen's shared selection state in step with the checks. Ticking or unticking a row
 * toggles its title in FragmentSearch.productUpdateList and its id in the companion productId set,
 * then rewrites the shown product text and FragmentSearch.searchitemProduct and calls
 * productListType. That method posts the selected ids to Url.productTypeMultiple and, on a success
 * response, rebuilds the product type spinner on FragmentSearch. The isFromView flag, shared by
 * binding and the listener, keeps restored check states from counting as user changes.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.toolbox.StringRequest
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Fragment.FragmentSearch
import com.quarivik.coreldr.Model.ModelDoubleProductSpinner
import com.quarivik.coreldr.Model.ModelDoubleProductTypeSpinner
import com.quarivik.coreldr.Model.ModelProductAddon
import com.quarivik.coreldr.Model.ModelProductTypeAddon
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton

import org.json.JSONException
import org.json.JSONObject

/**
 * Rows are indexed in parallel in objects (title and selected state) and modelProductAddonList
 * (id), so both lists must line up and hold at least as many entries as the spinner shows.
 */
class AdapterProductLeadSearchDoubleSearch(context: Context, textViewResourceId: Int, objects: List<ModelDoubleProductSpinner>, private val modelProductAddonList: List<ModelProductAddon>) : ArrayAdapter<ModelDoubleProductSpinner?>(context, textViewResourceId, objects) {
    /**
     * True only while getCustomView writes a stored check state into a checkbox. A recycled row
     * still carries the listener from its previous binding, and this flag stops that listener from
     * treating the restore as a user tick.
     */
    private var isFromView = false
    /**
     * Refilled on each successful product type response with two strings per entry, id then name,
     * so two results plus the placeholder give six strings.
     */
    private val productTypeNameList = ArrayList<String>()
    /**
     * The cast requires the caller to pass an ArrayList; any other List implementation throws
     * ClassCastException when the adapter is built.
     */
    private val listState: ArrayList<ModelDoubleProductSpinner> = objects as ArrayList<ModelDoubleProductSpinner>
    private val mContext: Context
    /**
     * Set to this in init so the checkbox lambda can call getItem on the adapter.
     */
    private val myAdapter: AdapterProductLeadSearchDoubleSearch
    /*product type list*/
    private var productTypeListid: MutableList<ModelProductTypeAddon> = ArrayList()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Both the closed spinner and its drop-down rows come from this one method, so the collapsed
     * view also shows a checkbox row.
     */
    fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var mTextView: TextView
        lateinit var mCheckBox: CheckBox
        val v: View
        val modelproductlist: ModelProductAddon = modelProductAddonList[position]
        if (convertView == null) {
            val mInflater = LayoutInflater.from(mContext)
            /*spinner with checkbox*/v = mInflater.inflate(R.layout.item_spinner_checkbox, null)
            mTextView = v.findViewById<View>(R.id.spnTxtId) as TextView
            mCheckBox = v.findViewById<View>(R.id.checkbox) as CheckBox
            // The holder lets a recycled convertView skip the findViewById lookups in the else
            // branch.
            v.tag = ViewHolder(mTextView, mCheckBox)
        } else {
            v = convertView
            val viewHolder = v.tag as ViewHolder
            mTextView = viewHolder.mTextView!!
            mCheckBox = viewHolder.mCheckBox!!
        }
        mTextView.text = listState[position].title

        // suppress the listener while the checkbox state is restored from the model
        isFromView = true
        mCheckBox.isChecked = listState[position].isSelected
        isFromView = false
        // Position 0 is the placeholder row, so its checkbox is hidden but still takes up space.
        if (position == 0) {
            mCheckBox.visibility = View.INVISIBLE
        } else {
            mCheckBox.visibility = View.VISIBLE
        }
        // The lambda reads the row index back from this tag for getItem, while listState and
        // modelproductlist use the captured position. Both come from the same call, so they match.
        mCheckBox.tag = position
        mCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            val getPosition = buttonView.tag as Int
            if (!isFromView) {
                listState[position].isSelected = isChecked
                // The check is an exact match of the title in the selected titles.
                if (FragmentSearch.productUpdateList.contains(myAdapter.getItem(getPosition)!!.title.toString())) {
                    FragmentSearch.productUpdateList.remove(myAdapter.getItem(getPosition)!!.title.toString())
                    // Strips the brackets from the list's toString and joins without spaces. For
                    // example, [A, B] becomes "A,B", and an empty list gives "".
                    FragmentSearch.productShoww.text = FragmentSearch.productUpdateList.toString().substring(1, FragmentSearch.productUpdateList.toString().length - 1).replace(", ", ",")
                    productId.remove(modelproductlist.id.toString().trim())
                    /*change in product for product type*/
                    FragmentSearch.searchitemProduct = "," + productId.toString().substring(1, productId.toString().length - 1).replace(", ", ",")
                    // Unlike searchitemProduct, this keeps the ", " separators, so the request
                    // receives "3, 7". A product type request is sent even when the set becomes
                    // empty.
                    productListType(productId.toString().substring(1, productId.toString().length - 1))

                    Log.d("productname", productId.toString())
                } else {
                    FragmentSearch.productUpdateList.add(myAdapter.getItem(getPosition)!!.title.toString())
                    FragmentSearch.productShoww.text = FragmentSearch.productUpdateList.toString().substring(1, FragmentSearch.productUpdateList.toString().length - 1).replace(", ", ",")
                    /*change in product for product type*/
                    productId.add(modelproductlist.id.toString().trim())
                    FragmentSearch.searchitemProduct = "," + productId.toString().substring(1, productId.toString().length - 1).replace(", ", ",")
                    productListType(productId.toString().substring(1, productId.toString().length - 1))
                    Log.d("productname", productId.toString())
                }
            }
        }
        return v
    }

    //Holder Class for Better Performance in list
    private inner class ViewHolder(var mTextView: TextView?, var mCheckBox: CheckBox?)

    /*fetch product type */
    private fun productListType(productName: String) {
        /**
         * Created here but not used by the request below.
         */
        val session = SessionManager()
        val stringRequest: StringRequest = object : StringRequest(Request.Method.POST, Url.productTypeMultiple,
                Response.Listener { response ->
                    try {
                        val jsonObject = JSONObject(response)
                        // Any response other than "success" leaves the stored lists and the
                        // product type spinner untouched.
                        if (jsonObject.getString("response") == "success") {
                            productTypeNameList.clear()
                            productTypeListid.clear()
                            val productTypeListSpin = ArrayList<ModelDoubleProductTypeSpinner>()
                            val jsonArray = jsonObject.getJSONArray("result")
                            // index -1 adds the placeholder entry in front of the results
                            for (i in -1 until jsonArray.length()) {
                                val modelSpinnerPartialQuoteList = ModelDoubleProductTypeSpinner()
                                var idProductType = ""
                                var productTypeName = ""
                                // The placeholder keeps empty id and name strings in the id lists,
                                // so its entries still line up with productTypeListSpin.
                                if (i < 0) {
                                    modelSpinnerPartialQuoteList.title = "Select Product Name"
                                    modelSpinnerPartialQuoteList.isSelected = false
                                } else {
                                    idProductType = jsonArray.getJSONObject(i)["id"].toString()
                                    productTypeName = jsonArray.getJSONObject(i)["product_type"].toString()
                                    modelSpinnerPartialQuoteList.title = productTypeName
                                    modelSpinnerPartialQuoteList.isSelected = false
                                }
                                productTypeListSpin.add(modelSpinnerPartialQuoteList)
                                productTypeNameList.add(idProductType)
                                productTypeNameList.add(productTypeName)
                                /*product type list*/
                                val ModelProductTypeAddonList = ModelProductTypeAddon(idProductType, productTypeName)
                                productTypeListid.add(ModelProductTypeAddonList)
                            }

                            /*fetch producttype*/
                            try {
                                // The new adapter receives productTypeListid itself. Later
                                // responses clear and refill that same list in place.
                                val productTypeAdapter = AdapterProductTypeLeadSearchDoubleSearch(context, 0, productTypeListSpin, productTypeListid)
                                // A null productTypeSpinner throws here, and the surrounding catch
                                // only prints the stack trace.
                                FragmentSearch.productTypeSpinner!!.adapter = productTypeAdapter
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    val message: String?
                    message = when (error) {
                        is NetworkError -> {
                            "Cannot connect to Internet...Please check your connection!"
                        }
                        is ServerError -> {
                            "The server could not be found. Please try again after some time!!"
                        }
                        is AuthFailureError -> {
                            "Cannot connect to Internet...Please check your connection!"
                        }
                        is ParseError -> {
                            "Parsing error! Please try again after some time!!"
                        }
                        is NoConnectionError -> {
                            "Cannot connect to Internet...Please check your connection!"
                        }
                        is TimeoutError -> {
                            "Connection TimeOut! Please check your internet connection."
                        }
                        else -> {
                            // Error types not matched above leave the message null.
                            null
                        }
                    }
                    try {
                        // Any exception from building or showing the toast is swallowed, so a
                        // failed request never crashes the adapter.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                // The auth value comes from a string resource sent with every product type
                // request.
                params["auth"] = mContext.getString(R.string.mobileApiCorelDr)
                // All selected ids are sent as one comma-and-space separated value under this
                // single array-style key.
                params["product_id[]"] = productName
                return params
            }
        }
        /**
         * If getInstance returns null, the request is silently not queued.
         */
        VolleySingleton.getInstance()?.addToRequestQueue(stringRequest)
    }

    companion object {
        /**
         * Lives in the companion, so selected ids persist across adapter instances and are shared
         * by all of them until something removes them.
         */
        var productId = HashSet<String>()
    }

    init {
        mContext = context
        myAdapter = this
    }
}
