/*
 * Shows the signed-in user's past feedback entries in a list and lets them send a new one through
 * a pop-up with a star rating and a comment box. onCreateView wires the views, creates the shared
 * list and session manager, then calls fetchNewsList, which posts to Url.empFeedbackList and
 * rebuilds the adapter from the "data" array. The floating button opens a dialog built by
 * showFeebackPopUpSpace, which works out the year and quarter from today's date and tracks the
 * chosen star. Its send control calls sendFeedback, which posts to Url.insertFeedback and, on any
 * parsed reply, calls fetchNewsList again so the list reflects the new entry. Both requests share
 * one progress bar and send the same "auth" and "emp_id" form fields.
 */
package com.quarivik.coreldr.Fragment

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.quarivik.coreldr.Adapter.AdapterCorelFeedback
import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Connection.Url
import com.quarivik.coreldr.Model.ModelCorelFeedback
import com.quarivik.coreldr.R
import com.quarivik.coreldr.VolleySingleton
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.Calendar

import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class FeedbackCorelApp : Fragment() {

    /**
     * Dialog sections held as fields because sendFeedback's response listener toggles them; they
     * are reassigned each time a dialog is built, so they always point at the most recently shown
     * dialog.
     */
    var rlsucess: RelativeLayout? = null

    /**
     * Created in onCreateView and reused: fetchNewsList clears and refills this same list on every
     * load.
     */
    private var modelSpaceFeedbackList: MutableList<ModelCorelFeedback>? = null
    /**
     * Replaced by a fresh adapter on every successful fetch rather than being notified of changes.
     */
    private var adapterSpaceFeedback: AdapterCorelFeedback? = null

    var rlstuff: RelativeLayout? = null
    var llsend: LinearLayout? = null

    var rltop: RelativeLayout? = null

    private var isCreated: String? = null

    private var dept_name: String? = null
    private var heading: String? = null
    private var content: String? = null
    private var sessionManager: SessionManager? = null
    /**
     * Shared by both requests, so whichever finishes last decides whether it is hidden.
     */
    private var progressBarId3: ProgressBar? = null
    private var newsRecycleView: RecyclerView? = null
    private var add: FloatingActionButton? = null
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView : View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
            R.layout.fragment_feedback_corel_app,
            container,
            false
        )

        // The casts throw ClassCastException if an id resolves to a view of another type.
        newsRecycleView = rootView.findViewById<View>(R.id.newsRecycleView) as RecyclerView
        progressBarId3 = rootView.findViewById<View>(R.id.progressBarId3) as ProgressBar
        add = rootView.findViewById<View>(R.id.add) as FloatingActionButton

        newsRecycleView!!.setHasFixedSize(true)
        newsRecycleView!!.layoutManager = LinearLayoutManager(activity)

        // Must exist before fetchNewsList runs, because its response listener adds to the list
        // with !!.
        modelSpaceFeedbackList = ArrayList()

        // activity!! throws if the fragment is not attached; both requests read this manager
        // inside getParams to fill "emp_id".
        sessionManager = SessionManager(activity!!)

        // The list is loaded again each time the fragment's view is created.
        fetchNewsList()

        add!!.setOnClickListener { showFeebackPopUpSpace() }

        return rootView

    }

    private fun showFeebackPopUpSpace() {

        // A new dialog is built on every tap of the button, so no star choice or typed text
        // carries over between openings.
        val dialogImageShow = Dialog(ContextThemeWrapper(activity!!, R.style.DialogSlideAnim))
        dialogImageShow.setContentView(R.layout.dialog_ark_dr_feedback)

        val btnedit = dialogImageShow.findViewById<RelativeLayout>(R.id.btnedit)
        val close = dialogImageShow.findViewById<ImageView>(R.id.close)
        val imageView1 = dialogImageShow.findViewById<ImageView>(R.id.imageView1)
        val imageView1f = dialogImageShow.findViewById<ImageView>(R.id.imageView1f)
        val imageView2 = dialogImageShow.findViewById<ImageView>(R.id.imageView2)
        val imageView2f = dialogImageShow.findViewById<ImageView>(R.id.imageView2f)
        val imageView3 = dialogImageShow.findViewById<ImageView>(R.id.imageView3)
        val imageView3f = dialogImageShow.findViewById<ImageView>(R.id.imageView3f)
        val imageView4 = dialogImageShow.findViewById<ImageView>(R.id.imageView4)
        val imageView4f = dialogImageShow.findViewById<ImageView>(R.id.imageView4f)
        val imageView5 = dialogImageShow.findViewById<ImageView>(R.id.imageView5)
        val imageView5f = dialogImageShow.findViewById<ImageView>(R.id.imageView5f)
        val otherMailId = dialogImageShow.findViewById<EditText>(R.id.otherMailId)
        val autofeedbackTxt = dialogImageShow.findViewById<TextView>(R.id.autofeedbackTxt)
        val confirm = dialogImageShow.findViewById<Button>(R.id.confirm)
        // Stored in the fields above instead of locals so sendFeedback can switch to the success
        // panel when the server answers.
        rlsucess = dialogImageShow.findViewById(R.id.rlsucess)
        rlstuff = dialogImageShow.findViewById(R.id.rlstuff)
        rltop = dialogImageShow.findViewById(R.id.rltop)
        llsend = dialogImageShow.findViewById(R.id.llsend)

        val c = Calendar.getInstance().time
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val formattedDate = simpleDateFormat.format(c)

        // Previous year, used for the fourth quarter (January to March)
        val formatednewYEar = (Integer.valueOf(
            simpleDateFormat.format(c).substring(0, simpleDateFormat.format(c).length - 6)
        ) - 1).toString()

        // Both values are logged before use; the year string has already been computed from the
        // first four characters of the "yyyy-MM-dd" text.
        Log.d("formattedDate", formattedDate)
        Log.d("formatednewYEar", formatednewYEar)

        // The formatted text is always ten characters, so substring(5, 7) takes the month digits;
        // for example "02" becomes 2.
        val month: Int? = Integer.valueOf(
            simpleDateFormat.format(c).substring(5, simpleDateFormat.format(c).length - 3)
        )

        // A one-element array lets the click lambdas below overwrite the choice; it starts as "5"
        // until a star is tapped.
        val rating = arrayOf("5")

        // Quarters start in April: Apr-Jun is 1, Jul-Sep is 2, Oct-Dec is 3, Jan-Mar is 4
        var quater = "1"
        // Only the iteration that equals month assigns; for example month 2 falls in 1..3 and
        // gives "4", month 11 falls past 9 and gives "3", and "1" stays only for months 4 to 6.
        for (i in 1..12) {
            if (month == i) {
                quater = if (i in 1..3) "4" else if (i in 4..6) "1" else if (i in 7..9) "2" else "3"
            }
        }

        // Each of the five star handlers shows its own filled image, hides the other four filled
        // images and restores the other outline images, so exactly one filled star is visible
        // after any tap.
        imageView1f.setOnClickListener {
            imageView1f.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView3.visibility = View.GONE
            imageView4.visibility = View.GONE
            imageView5.visibility = View.GONE
            btnedit.visibility = View.VISIBLE
            llsend?.visibility = View.VISIBLE
            imageView1.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            imageView2f.visibility = View.VISIBLE
            imageView3f.visibility = View.VISIBLE
            imageView4f.visibility = View.VISIBLE
            imageView5f.visibility = View.VISIBLE
            // The stored rating is the number of the star tapped, sent as a string.
            rating[0] = "1"
            autofeedbackTxt.text = "Please share you valuable thoughts."
        }

        imageView2f.setOnClickListener {
            imageView2f.visibility = View.GONE
            imageView1.visibility = View.GONE
            imageView3.visibility = View.GONE
            imageView4.visibility = View.GONE
            imageView5.visibility = View.GONE
            btnedit.visibility = View.VISIBLE
            llsend?.visibility = View.VISIBLE
            imageView2.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            imageView1f.visibility = View.VISIBLE
            imageView3f.visibility = View.VISIBLE
            imageView4f.visibility = View.VISIBLE
            imageView5f.visibility = View.VISIBLE
            rating[0] = "2"
            autofeedbackTxt.text = "Please share you valuable thoughts."
        }

        imageView3f.setOnClickListener {
            imageView3f.visibility = View.GONE
            imageView1.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView4.visibility = View.GONE
            imageView5.visibility = View.GONE
            btnedit.visibility = View.VISIBLE
            llsend?.visibility = View.VISIBLE
            imageView3.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            imageView2f.visibility = View.VISIBLE
            imageView1f.visibility = View.VISIBLE
            imageView4f.visibility = View.VISIBLE
            imageView5f.visibility = View.VISIBLE
            rating[0] = "3"
            autofeedbackTxt.text = "Please share you valuable thoughts."
        }

        imageView4f.setOnClickListener {
            imageView4f.visibility = View.GONE
            imageView1.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView3.visibility = View.GONE
            imageView5.visibility = View.GONE
            btnedit.visibility = View.VISIBLE
            llsend?.visibility = View.VISIBLE
            imageView4.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            imageView2f.visibility = View.VISIBLE
            imageView3f.visibility = View.VISIBLE
            imageView1f.visibility = View.VISIBLE
            imageView5f.visibility = View.VISIBLE
            rating[0] = "4"
            autofeedbackTxt.text = "Please share you valuable thoughts."
        }

        // Tapping the fifth star also reveals the send row and prompt text, just as the other four
        // handlers do.
        imageView5f.setOnClickListener {
            imageView5f.visibility = View.GONE
            imageView1.visibility = View.GONE
            imageView2.visibility = View.GONE
            imageView3.visibility = View.GONE
            imageView4.visibility = View.GONE
            btnedit.visibility = View.VISIBLE
            llsend?.visibility = View.VISIBLE
            imageView5.visibility = View.VISIBLE
            autofeedbackTxt.visibility = View.VISIBLE
            imageView2f.visibility = View.VISIBLE
            imageView3f.visibility = View.VISIBLE
            imageView4f.visibility = View.VISIBLE
            imageView1f.visibility = View.VISIBLE
            rating[0] = "5"
            autofeedbackTxt.text = "Please share you valuable thoughts."
        }

        // Closing only dismisses the dialog; no request is cancelled.
        close.setOnClickListener { dialogImageShow.dismiss() }

        // The send lambda captures this val, fixing the quarter computed above for the life of the
        // dialog.
        val finalQuater = quater
        llsend?.setOnClickListener {
            // trim with it <= ' ' strips spaces and control characters from both ends, so a
            // comment of only whitespace counts as empty and sends nothing.
            if (otherMailId.text.toString().trim { it <= ' ' } != "") {
                // Quarter 4 sends the previous year, for example "2023". The other quarters send
                // the current year.
                if (finalQuater == "4") {
                    sendFeedback(formatednewYEar, finalQuater, rating[0], otherMailId.text.toString().trim { it <= ' ' })
                } else {
                    sendFeedback(formattedDate.substring(0, 4), finalQuater, rating[0], otherMailId.text.toString().trim { it <= ' ' })
                }
            } else {
                // activity!! throws if the fragment has been detached while the dialog is still
                // open.
                Toast.makeText(activity!!, "Kindly insert feedback.", Toast.LENGTH_SHORT).show()
            }
        }

        // The window is sized after setContentView: full width and content height, with a
        // transparent background so only the layout's own drawing shows.
        dialogImageShow.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogImageShow.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogImageShow.setCancelable(true)
        dialogImageShow.setCanceledOnTouchOutside(true)
        dialogImageShow.show()
    }

    /**
     * Posts one feedback entry as form fields; the four arguments become "year", "quater",
     * "rating" and "comments" in getParams.
     */
    private fun sendFeedback(year: String, quater: String, rating: String, comments: String) {

        // Shown before queueing and hidden at the end of either listener.
        progressBarId3!!.visibility = View.VISIBLE

        val stringRequest = object : StringRequest(
            Request.Method.POST,
            Url.insertFeedback,
            Response.Listener<String> { response ->

                try {
                    // The reply must hold string keys "response" and "msg"; a missing key throws
                    // JSONException, which is only printed, so no toast appears.
                    val obj = JSONObject(response)
                    val status = obj.getString("response")
                    val msg = obj.getString("msg")

                    // Only "success" swaps the form for the success panel; any other status leaves
                    // the form open for another attempt, and both paths reload the list.
                    if (status == "success") {
                        rlsucess?.visibility = View.VISIBLE
                        rlstuff?.visibility = View.GONE
                        llsend?.visibility = View.GONE
                        rltop?.visibility = View.GONE
                        fetchNewsList()
                        // activity?.let skips the toast when the fragment is no longer attached.
                        activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                    } else {
                        fetchNewsList()
                        activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Sits outside the try, so it runs whether or not the reply parsed.
                progressBarId3!!.visibility = View.INVISIBLE

            }, Response.ErrorListener { error ->

                // One message is shown for every error type
                if (error is NetworkError) {
                } else if (error is ServerError) {
                } else if (error is AuthFailureError) {
                } else if (error is ParseError) {
                } else if (error is NoConnectionError) {
                } else if (error is TimeoutError) {
                }
                activity?.toast("Feedback could not be sent. Please try again.")

                progressBarId3!!.visibility = View.INVISIBLE
            }) {

            // Volley calls this when building the POST body, so the session values are read at
            // send time rather than when the dialog opened.
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["auth"] = getString(R.string.mobileApiCorelDr)
                // The employee id is taken from the session's "userEmail" entry.
                params["emp_id"] = sessionManager?.userDetails?.get("userEmail").toString().trim()
                params["quater"] = quater
                params["year"] = year
                params["comments"] = comments
                params["rating"] = rating
                // params - "auth" builds a new map without that key for the log; the returned map
                // still carries it.
                Log.d("insertFeedback", (params - "auth").toString())
                return params
            }
        }

        // A 60 000 ms timeout with zero retries, so a timed-out post is not resent.
        stringRequest.retryPolicy = DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // With instance?. nothing is queued and the progress bar stays visible if the singleton is
        // null.
        VolleySingleton.instance?.addToRequestQueue(stringRequest)

    }


    /**
     * Loads the user's feedback entries and replaces the list's adapter with one built from them.
     */
    private fun fetchNewsList() {

        progressBarId3!!.visibility = View.VISIBLE

        val request = object : StringRequest(
            Request.Method.POST, Url.empFeedbackList,
            Response.Listener<String> { response ->

                try {

                    val obj = JSONObject(response)
                    // Cleared before "data" is read, so a reply without that array leaves the list
                    // empty.
                    modelSpaceFeedbackList?.clear()
                    val array = obj.getJSONArray("data")

                    for (i in 0 until array.length()) {

                        val o = array.getJSONObject(i)
                        // The seven string fields are passed in this fixed order: id, emp_id,
                        // quater, year, comments, rating, status.
                        val feedback = ModelCorelFeedback(
                            o.getString("id").toString(),
                            o.getString("emp_id").toString(),
                            o.getString("quater").toString(),
                            o.getString("year").toString(),
                            o.getString("comments").toString(),
                            o.getString("rating").toString(),
                            o.getString("status").toString()
                        )
                        modelSpaceFeedbackList!!.add(feedback)

                    }

                    // The adapter is null when the fragment has no activity, which leaves the list
                    // without an adapter.
                    adapterSpaceFeedback = modelSpaceFeedbackList?.let { list ->
                        activity?.let { it1 -> AdapterCorelFeedback(list, it1) }
                    }

                    progressBarId3?.visibility = View.INVISIBLE

                    newsRecycleView!!.adapter = adapterSpaceFeedback

                } catch (e: JSONException) {
                    e.printStackTrace()
                    // After a parse failure the existing adapter, if any, redraws the cleared or
                    // partly refilled list.
                    adapterSpaceFeedback?.notifyDataSetChanged()
                    progressBarId3?.visibility = View.INVISIBLE
                }
            },
            object : Response.ErrorListener {
                override fun onErrorResponse(volleyError: VolleyError) {
                    // The raw VolleyError text is shown.
                    activity?.toast(volleyError.toString())
                    progressBarId3?.visibility = View.INVISIBLE
                    // Removes FLAG_NOT_TOUCHABLE from the host window so touch input works again
                    // if that flag was set.
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }) {

            // The annotation only matters to Java callers; Kotlin does not force handling of the
            // exception.
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["auth"] = getString(R.string.mobileApiCorelDr)
                params["emp_id"] = sessionManager?.userDetails?.get("userEmail").toString().trim()
                Log.d("empFeedbackList", (params - "auth").toString())
                return params
            }
        }

        // A shorter 20 000 ms timeout than the submit request, also with zero retries.
        request.retryPolicy = DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

        // use volley singleton class to add requests to queue
        VolleySingleton.instance?.addToRequestQueue(request)
    }

}
