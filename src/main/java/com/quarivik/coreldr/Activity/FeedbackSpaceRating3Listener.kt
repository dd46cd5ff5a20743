/*
 * Handles a tap on the third rating option: it sets all ten rating images, shows the edit and send
 * controls with a fixed feedback line, and stores "3" in the shared rating holder.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class FeedbackSpaceRating3Listener(
    private val imageView3f: ImageView,
    private val imageView1: ImageView,
    private val imageView2: ImageView,
    private val imageView4: ImageView,
    private val imageView5: ImageView,
    private val btnedit: RelativeLayout,
    private val llsend: LinearLayout,
    private val imageView3: ImageView,
    private val autofeedbackTxt: TextView,
    private val imageView2f: ImageView,
    private val imageView1f: ImageView,
    private val imageView4f: ImageView,
    private val imageView5f: ImageView,
    private val rating: Array<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every image gets an explicit state, so the result never depends on which option was
        // tapped earlier; the plain imageView3 and the f-suffixed views of the others stay shown.
        imageView3f.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView4.visibility = View.GONE
        imageView5.visibility = View.GONE

        btnedit.visibility = View.VISIBLE
        llsend.visibility = View.VISIBLE
        imageView3.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView2f.visibility = View.VISIBLE
        imageView1f.visibility = View.VISIBLE
        imageView4f.visibility = View.VISIBLE
        imageView5f.visibility = View.VISIBLE

        // Overwrites any earlier choice in the shared slot.
        rating[0] = "3"
        autofeedbackTxt.text = "This means we did a average job"
    }
}
