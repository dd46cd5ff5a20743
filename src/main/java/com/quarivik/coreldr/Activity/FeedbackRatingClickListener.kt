/*
 * Handles the click that picks rating 5 in the feedback panel. It hides imageView5f and imageView1
 * to imageView4, shows imageView5 and imageView1f to imageView4f, and reveals btnedit, the
 * activity's llsend row and the prompt text. It then writes the rating into an array that is
 * shared by reference with FeedbackSubmitClickListener, so the value stored here is what a later
 * submit sends.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

internal class FeedbackRatingClickListener(private val activity: DashboardActivity, private val imageView5f: ImageView, private val imageView1: ImageView, private val imageView2: ImageView, private val imageView3: ImageView, private val imageView4: ImageView, private val btnedit: RelativeLayout, private val imageView5: ImageView, private val autofeedbackTxt: TextView, private val imageView2f: ImageView, private val imageView3f: ImageView, private val imageView4f: ImageView, private val imageView1f: ImageView, private val rating: Array<String>) : View.OnClickListener {

    override fun onClick(view: View?) {

        imageView5f.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView4.visibility = View.GONE
        btnedit.visibility = View.VISIBLE

        activity.llsend?.visibility = View.VISIBLE
        imageView5.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView2f.visibility = View.VISIBLE
        imageView3f.visibility = View.VISIBLE
        imageView4f.visibility = View.VISIBLE
        imageView1f.visibility = View.VISIBLE

        // Only slot 0 of the shared array is read on submit.
        rating[0] = "5"
        autofeedbackTxt.text = "Please share you valuable thoughts."

    }
}
