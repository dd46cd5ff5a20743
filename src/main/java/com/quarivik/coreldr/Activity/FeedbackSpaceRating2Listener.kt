/*
 * Handles a tap on the second rating option: it sets all ten rating images, shows the edit and
 * send controls with a fixed feedback line, and stores "2" in the shared rating holder.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The constructor takes imageView2f first and the other plain views after it, an order that
 * differs from the other rating listeners, so callers must match arguments by position.
 */
class FeedbackSpaceRating2Listener(
    private val imageView2f: ImageView,
    private val imageView1: ImageView,
    private val imageView3: ImageView,
    private val imageView4: ImageView,
    private val imageView5: ImageView,
    private val btnedit: RelativeLayout,
    private val llsend: LinearLayout,
    private val imageView2: ImageView,
    private val autofeedbackTxt: TextView,
    private val imageView1f: ImageView,
    private val imageView3f: ImageView,
    private val imageView4f: ImageView,
    private val imageView5f: ImageView,
    private val rating: Array<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        imageView2f.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView4.visibility = View.GONE
        imageView5.visibility = View.GONE

        btnedit.visibility = View.VISIBLE
        llsend.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView1f.visibility = View.VISIBLE
        imageView3f.visibility = View.VISIBLE
        imageView4f.visibility = View.VISIBLE
        imageView5f.visibility = View.VISIBLE

        // Only index 0 is written, so a one-element array is enough for the caller to read the
        // choice back.
        rating[0] = "2"
        autofeedbackTxt.text = "This means we did a bad job"
    }
}
