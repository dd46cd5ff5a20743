/*
 * Reacts to a tap on the fifth rating choice by swapping which rating icons are visible, revealing
 * the edit and send controls, recording "5" in the shared rating array and showing the matching
 * feedback line.
 */
package com.quarivik.coreldr.Activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * The caller passes rating as a shared holder and reads back index 0, which this listener
 * overwrites on every tap.
 */
class FeedbackSpaceRating5Listener(private val imageView5f: ImageView, private val imageView1: ImageView, private val imageView2: ImageView, private val imageView3: ImageView, private val imageView4: ImageView, private val btnedit: RelativeLayout, private val llsend: LinearLayout, private val imageView5: ImageView, private val autofeedbackTxt: TextView, private val imageView2f: ImageView, private val imageView3f: ImageView, private val imageView4f: ImageView, private val imageView1f: ImageView, private val rating: Array<String>) : View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // All thirteen visibility changes run on each tap, so repeated taps leave the same state.
        imageView5f.visibility=View.GONE
        imageView1.visibility=View.GONE
        imageView2.visibility=View.GONE
        imageView3.visibility=View.GONE
        imageView4.visibility=View.GONE
        btnedit.visibility=View.VISIBLE
        llsend.visibility=View.VISIBLE
        imageView5.visibility=View.VISIBLE
        autofeedbackTxt.visibility=View.VISIBLE
        imageView2f.visibility=View.VISIBLE
        imageView3f.visibility=View.VISIBLE
        imageView4f.visibility=View.VISIBLE
        imageView1f.visibility=View.VISIBLE
        rating[0] = "5"
        autofeedbackTxt.text = "This means we did a great job"
    }
}
