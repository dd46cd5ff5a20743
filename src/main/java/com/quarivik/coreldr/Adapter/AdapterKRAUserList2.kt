/*
 * Shows one card per user group, each with its KRA rows in a nested list and totals for target,
 * achieved and an overall percentage. onBindViewHolder reads the group's JSON array of KRA entries
 * and builds row models into the shared listUserArray. It then hands a copy of that list to a
 * nested AdapterKRAUserList. While looping, it adds each parsed target and achieved value into the
 * adapter-level totals targetT and achiviedT. These totals live across binds, so they are zeroed
 * after the percentage is shown.
 */
package com.quarivik.coreldr.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray
import com.quarivik.coreldr.Model.ModelKRAListUserGroupArray2
import com.quarivik.coreldr.R

import java.util.ArrayList

import kotlin.math.ceil

class AdapterKRAUserList2(
    context: Context, list: ArrayList<ModelKRAListUserGroupArray2>

) : RecyclerView.Adapter<AdapterKRAUserList2.ViewHolder>() {

    var context: Context = context
    var list: ArrayList<ModelKRAListUserGroupArray2> = list
    /**
     * Scratch list reused on every bind and cleared at the start of onBindViewHolder.
     */
    var listUserArray = ArrayList<ModelKRAListUserGroupArray>()

    /**
     * Running totals for the item being bound. They persist between calls, so the reset after
     * display keeps one card's numbers out of the next.
     */
    var achiviedT: Float = 0.0F
    var targetT: Float = 0.0F
    var percentageT: Float = 0.0F

    /**
     * Last parsed values of a single JSON entry. They are kept only long enough to be added to the
     * totals.
     */
    var target: Float = 0.0F
    var achivied: Float = 0.0F


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rvUser: RecyclerView = itemView.findViewById(R.id.rvUser)
        val user_name: TextView = itemView.findViewById(R.id.user_name)
        val ttotalweosghtage: TextView = itemView.findViewById(R.id.ttotalweosghtage)
        val totalachived: TextView = itemView.findViewById(R.id.totalachived)
        val totalachivedpercentage: TextView = itemView.findViewById(R.id.totalachivedpercentage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view =
                LayoutInflater.from(parent.context)!!
                        .inflate(R.layout.item_kra_list_user, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AdapterKRAUserList2.ViewHolder, position: Int) {

        val modelKra = list[position]

        listUserArray.clear()

        // Each entry needs achieved, kra and target keys. getString throws JSONException
        // otherwise, and these first three reads are not inside a try.
        for (i in 0..modelKra.arrayuserKra.length() -1){
            var achieved = modelKra.arrayuserKra.getJSONObject(i).getString("achieved").toString()
            var kra = modelKra.arrayuserKra.getJSONObject(i).getString("kra").toString()
            var target = modelKra.arrayuserKra.getJSONObject(i).getString("target").toString()

            try {
                // A target of "NA" counts as 0, and a value toFloat cannot parse is caught and
                // also counted as 0. For example, targets "40", "NA" and "x" sum to 40.
                if (modelKra.arrayuserKra.getJSONObject(i).getString("target").toString().trim() == "NA"){
                    this.target = 0f
                    targetT += this.target
                } else {
                    this.target = modelKra.arrayuserKra.getJSONObject(i).getString("target").toString().toFloat()
                    targetT += this.target
                }
            } catch (e: Exception){
                this.target = 0f
                targetT += this.target
            }

            try {
                if (modelKra.arrayuserKra.getJSONObject(i).getString("achieved").toString().trim() =="NA"){
                    this.achivied = 0f
                    achiviedT += this.achivied
                } else {
                    this.achivied = modelKra.arrayuserKra.getJSONObject(i).getString("achieved").toString().toFloat()
                    achiviedT += this.achivied
                }
            } catch (e: Exception){
                this.achivied = 0f
                achiviedT += this.achivied
            }


            // The row keeps the raw strings, including "NA", so the nested list shows them as
            // received. Only the totals treat them as 0.
            listUserArray.add(ModelKRAListUserGroupArray(modelKra.user_group,modelKra.user_type,achieved,kra,target))
        }

        Log.d("listdataArray",listUserArray.toString())

        holder.rvUser.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Each nested list gets its own copy, since listUserArray is reused for every item
        holder.rvUser.adapter = AdapterKRAUserList(context, ArrayList(listUserArray))

        holder.user_name.text = modelKra.user_group + " (" + modelKra.user_type + ")"

        // toInt truncates, so a total of 59.7 shows as 59.
        holder.ttotalweosghtage.text = targetT.toInt().toString()
        holder.totalachived.text = achiviedT.toInt().toString()


        try {
            // Ratio of achieved to target. A zero target gives 0 instead of dividing.
            percentageT = if (targetT != 0F) achiviedT / targetT else 0F
        } catch (e: Exception){
            percentageT = 0F
        }

        // Totals are reset once shown so the next item starts from zero
        try {
            // Any positive share under 1% shows as "1 %": 1 of 200 gives 0.5. Larger shares round
            // up, so 1 of 3 gives 33.33 and shows "34 %".
            if (percentageT*100 >0){
                if (percentageT*100 < 1){
                    holder.totalachivedpercentage.text = 1.toString() + " %"
                    achiviedT = 0.0F
                    targetT = 0.0F
                    percentageT = 0.0F
                } else {
                   try {
                       holder.totalachivedpercentage.text = ceil(((percentageT * 100).toDouble())).toFloat().toInt().toString() + " %"
                   } catch (e:Exception){
                       holder.totalachivedpercentage.text = ceil(((percentageT * 100).toDouble())).toFloat().toString() + " %"
                   }
                    achiviedT = 0.0F
                    targetT = 0.0F
                    percentageT = 0.0F

                }
            } else{
                // A zero or negative ratio shows "0 %". percentageT is not reset here, but it is
                // recomputed on the next bind.
                holder.totalachivedpercentage.text = 0.toString() + " %"
                achiviedT = 0.0F
                targetT = 0.0F
            }

        } catch (e: java.lang.Exception){
            holder.totalachivedpercentage.text = 0.toString() + " %"

        }
    }

}
