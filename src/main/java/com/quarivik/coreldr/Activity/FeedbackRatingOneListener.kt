/*
 * Click handler for rating one in a five-position feedback row, where each position pairs a plain
 * imageViewN with an imageViewNf. A tap shows one view of each pair, reveals the edit button and
 * the activity's send row, and records "1".
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

internal class FeedbackRatingOneListener(private val activity: DashboardActivity,
										 private val imageView1f: ImageView,
										 private val imageView2: ImageView,
										 private val imageView3: ImageView,
										 private val imageView4: ImageView,
										 private val imageView5: ImageView,
										 private val btnedit: RelativeLayout,
										 private val imageView1: ImageView,
										 private val autofeedbackTxt: TextView,
										 private val imageView2f: ImageView,
										 private val imageView3f: ImageView,
										 private val imageView4f: ImageView,
										 private val imageView5f: ImageView,
										 private val rating: Array<String>) : View.OnClickListener {

    override fun onClick(v: View) {
        // Every one of the ten icon views is assigned, so earlier taps on other ratings leave no
        // trace.
        imageView1f.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView4.visibility = View.GONE
        imageView5.visibility = View.GONE
        btnedit.visibility = View.VISIBLE
        // Safe call, so a null llsend on the activity is simply skipped.
        activity.llsend?.visibility = View.VISIBLE

        // Result: imageView1 plus imageView2f, 3f, 4f and 5f visible, while imageView1f and
        // imageView2, 3, 4 and 5 are gone.
        imageView1.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView2f.visibility = View.VISIBLE
        imageView3f.visibility = View.VISIBLE
        imageView4f.visibility = View.VISIBLE
        imageView5f.visibility = View.VISIBLE

        // Slot 0 of the passed-in array holds the choice, so holders of the same array see it.
        rating[0] = "1"
        autofeedbackTxt.text = "Please share you valuable thoughts."

    }
}
