/*
 * Shows a list of feedback entries in a RecyclerView, one row per ModelCorelFeedback. Each row
 * gets a quarter-and-year label, the comment text and a five-slot rating display. Every slot has
 * two ImageViews, a plain one and an "f" one, and exactly one of each pair is visible.
 * onBindViewHolder picks which of each pair to show by comparing the rating string with "1" to
 * "5". For rating N, slot N shows its plain image and the other four slots show their "f" images.
 */
package com.quarivik.coreldr.Adapter

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Connection.SessionManager
import com.quarivik.coreldr.Model.ModelCorelFeedback
import com.quarivik.coreldr.R

/**
 * Both getItemCount and onBindViewHolder read modelSpaceFeedbackList, so its size and order define
 * the rows.
 */
class AdapterCorelFeedback(private val modelSpaceFeedbackList: List<ModelCorelFeedback>, applicationContext: Context) : RecyclerView.Adapter<AdapterCorelFeedback.MyViewHolder>() {
    private var sessionManager: SessionManager? = null
    private val context: Context
    private var isClicked = false

    /**
     * Looks up all twelve child views once per inflated row; the "f" suffix marks the second image
     * of each slot's pair.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var date: TextView
        var content: TextView
        var imageView5: ImageView
        var imageView5f: ImageView
        var imageView4: ImageView
        var imageView4f: ImageView
        var imageView3: ImageView
        var imageView3f: ImageView
        var imageView2: ImageView
        var imageView2f: ImageView
        var imageView1: ImageView
        var imageView1f: ImageView

        init {
            date = itemView.findViewById<View?>(R.id.date) as TextView
            content = itemView.findViewById<View?>(R.id.content) as TextView
            imageView5 = itemView.findViewById<View?>(R.id.imageView5) as ImageView
            imageView5f = itemView.findViewById<View?>(R.id.imageView5f) as ImageView
            imageView4 = itemView.findViewById<View?>(R.id.imageView4) as ImageView
            imageView4f = itemView.findViewById<View?>(R.id.imageView4f) as ImageView
            imageView3 = itemView.findViewById<View?>(R.id.imageView3) as ImageView
            imageView3f = itemView.findViewById<View?>(R.id.imageView3f) as ImageView
            imageView2 = itemView.findViewById<View?>(R.id.imageView2) as ImageView
            imageView2f = itemView.findViewById<View?>(R.id.imageView2f) as ImageView
            imageView1 = itemView.findViewById<View?>(R.id.imageView1) as ImageView
            imageView1f = itemView.findViewById<View?>(R.id.imageView1f) as ImageView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_layout_corel_dr_feedback, parent, false)
        return MyViewHolder(itemView)
    }

    private var dialogImageShow: Dialog? = null

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val modelCorelFeedback = modelSpaceFeedbackList[position]
        // With quater 2 this yields " (Q2 - " followed by the year and ")", including the leading
        // space.
        holder.date.text = " (Q" + modelCorelFeedback.quater.toString() + " - " + modelCorelFeedback.year.toString() + ")"
        holder.content.text = modelCorelFeedback.comments

        // The rating is matched as an exact string, so values such as " 1" or "1.0" fall through
        // every branch.
        if (modelCorelFeedback.rating.equals("1")) {
            holder.imageView1.visibility = View.VISIBLE
            holder.imageView2f.visibility = View.VISIBLE
            holder.imageView3f.visibility = View.VISIBLE
            holder.imageView4f.visibility = View.VISIBLE
            holder.imageView5f.visibility = View.VISIBLE
            holder.imageView1f.visibility = View.GONE
            holder.imageView2.visibility = View.GONE
            holder.imageView3.visibility = View.GONE
            holder.imageView4.visibility = View.GONE
            holder.imageView5.visibility = View.GONE
        } else if (modelCorelFeedback.rating.equals("2")) {
            holder.imageView2.visibility = View.VISIBLE
            holder.imageView1f.visibility = View.VISIBLE
            holder.imageView3f.visibility = View.VISIBLE
            holder.imageView4f.visibility = View.VISIBLE
            holder.imageView5f.visibility = View.VISIBLE
            holder.imageView2f.visibility = View.GONE
            holder.imageView1.visibility = View.GONE
            holder.imageView3.visibility = View.GONE
            holder.imageView4.visibility = View.GONE
            holder.imageView5.visibility = View.GONE
        } else if (modelCorelFeedback.rating.equals("3")) {
            holder.imageView3.visibility = View.VISIBLE
            holder.imageView2f.visibility = View.VISIBLE
            holder.imageView1f.visibility = View.VISIBLE
            holder.imageView4f.visibility = View.VISIBLE
            holder.imageView5f.visibility = View.VISIBLE
            holder.imageView3f.visibility = View.GONE
            holder.imageView2.visibility = View.GONE
            holder.imageView1.visibility = View.GONE
            holder.imageView4.visibility = View.GONE
            holder.imageView5.visibility = View.GONE
        } else if (modelCorelFeedback.rating.equals("4")) {
            holder.imageView4.visibility = View.VISIBLE
            holder.imageView2f.visibility = View.VISIBLE
            holder.imageView3f.visibility = View.VISIBLE
            holder.imageView1f.visibility = View.VISIBLE
            holder.imageView5f.visibility = View.VISIBLE
            holder.imageView4f.visibility = View.GONE
            holder.imageView2.visibility = View.GONE
            holder.imageView3.visibility = View.GONE
            holder.imageView1.visibility = View.GONE
            holder.imageView5.visibility = View.GONE
        } else if (modelCorelFeedback.rating.equals("5")) {
            holder.imageView5.visibility = View.VISIBLE
            holder.imageView2f.visibility = View.VISIBLE
            holder.imageView3f.visibility = View.VISIBLE
            holder.imageView4f.visibility = View.VISIBLE
            holder.imageView1f.visibility = View.VISIBLE
            holder.imageView5f.visibility = View.GONE
            holder.imageView2.visibility = View.GONE
            holder.imageView3.visibility = View.GONE
            holder.imageView4.visibility = View.GONE
            holder.imageView1.visibility = View.GONE
        }
    }

    /**
     * One row per list entry; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return modelSpaceFeedbackList.size
    }

    //Constructor
    init {
        // Keeps the context passed to the constructor, which may be an application context.
        context = applicationContext
    }
}
