/*
 * Handles a tap on the first rating option by setting the visibility of all ten rating images,
 * showing the edit and send controls with a fixed feedback line, and storing "1" in the shared
 * rating holder.
 */
package com.quarivik.coreldr.Activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class FeedbackSpaceRating1Listener(
    private val imageView1f: ImageView,
    private val imageView2: ImageView,
    private val imageView3: ImageView,
    private val imageView4: ImageView,
    private val imageView5: ImageView,
    private val btnedit: RelativeLayout,
    private val llsend: LinearLayout,
    private val imageView1: ImageView,
    private val autofeedbackTxt: TextView,
    private val imageView2f: ImageView,
    private val imageView3f: ImageView,
    private val imageView4f: ImageView,
    private val imageView5f: ImageView,
    private val rating: Array<String>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All ten images are set on every tap, so the screen ends the same whatever was tapped
        // before; the plain imageView1 and the f-suffixed views of the other four stay visible.
        imageView1f.visibility = View.GONE
        imageView2.visibility = View.GONE
        imageView3.visibility = View.GONE
        imageView4.visibility = View.GONE
        imageView5.visibility = View.GONE

        btnedit.visibility = View.VISIBLE
        llsend.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        autofeedbackTxt.visibility = View.VISIBLE
        imageView2f.visibility = View.VISIBLE
        imageView3f.visibility = View.VISIBLE
        imageView4f.visibility = View.VISIBLE
        imageView5f.visibility = View.VISIBLE

        // Index 0 of the caller's array carries the choice out of this listener, so the array
        // needs at least one element.
        rating[0] = "1"
        autofeedbackTxt.text = "This means we did a worse job."
    }
}
