/*
 * Handles a tap on the fourth rating option: it sets all ten rating images, shows the edit and
 * send controls with a fixed feedback line, and stores "4" in the shared rating holder.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * Here imageView4f comes first and imageView1f sits in the slot where the other listeners place a
 * different f-suffixed view, so arguments must be matched per class.
 */
class FeedbackSpaceRating4Listener(
    private val imageView4f: ImageView,
    private val imageView1: ImageView,
    private val imageView2: ImageView,
    private val imageView3: ImageView,
    private val imageView5: ImageView,
    private val btnedit: RelativeLayout,
    private val llsend: LinearLayout,
    private val imageView4: ImageView,
    private val autofeedbackTxt: TextView,
    private val imageView2f: ImageView,
    private val imageView3f: ImageView,
    private val imageView1f: ImageView,
    private val imageView5f: ImageView,
    private val rating: Array<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        imageView4f.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView5.visibility = View.GONE

        btnedit.visibility = View.VISIBLE
        llsend.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView2f.visibility = View.VISIBLE
        imageView3f.visibility = View.VISIBLE
        imageView1f.visibility = View.VISIBLE
        imageView5f.visibility = View.VISIBLE

        // Index 0 is overwritten, so the holder keeps only the most recent tap.
        rating[0] = "4"
        autofeedbackTxt.text = "This means we did a good job"
    }
}
