/*
 * Shows KRA results per user group, one row per entry. Each row reads the JSON entries in
 * arrayuserKra, lists them in a nested RecyclerView through AdapterKRAUserList, and prints the
 * group's summed weightage, summed achieved value and their ratio as a percentage. The sums are
 * adapter fields rather than locals, so every bind reads and writes the same values. Values of
 * "NA", or text that won't parse as a float, add nothing to the sums.
 */
package com.quarivik.coreldr.Adapter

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

class DashBpardKRAUserList2(var context: Context, var list: ArrayList<ModelKRAListUserGroupArray2>) :
    RecyclerView.Adapter<DashBpardKRAUserList2.ViewHolder>() {
    /**
     * This list is replaced on every bind, so it only holds the entries of the row bound last.
     */
    var listUserArray = ArrayList<ModelKRAListUserGroupArray>()
    var target = 0.0f
    var achivied = 0.0f
    /**
     * These are running totals for the row being bound; as fields, their value at the start of a
     * bind depends on how the previous bind ended.
     */
    var targetT = 0.0f
    var achiviedT = 0.0f
    var percentageT = 0f
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kra_list_dash_user, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = list[position]
        listUserArray = ArrayList()
        // The guard is true only for a non-empty array; with no entries the nested list is empty
        // and both totals keep the values they came in with.
        if (model.arrayuserKra.length() - 1 >= 0) for (i in 0 until model.arrayuserKra.length()) {
            // These raw strings go into the row model unchanged, so an "NA" entry still appears in
            // the nested list even though it adds nothing to the totals.
            val achived = model.arrayuserKra.getJSONObject(i).getString("achieved").toString()
            val kra = model.arrayuserKra.getJSONObject(i).getString("kra").toString()
            val weightage = model.arrayuserKra.getJSONObject(i).getString("weightage").toString()
            try {
                // A weightage of "NA", or any text toFloat rejects, counts as 0; e.g. weightages
                // "40", "NA" and "x" give a targetT of 40.
                if (model.arrayuserKra.getJSONObject(i).getString("weightage")
                        .toString().trim() == "NA"
                ) {
                    target = 0.0f
                    targetT += 0.0f
                } else {
                    target = model.arrayuserKra.getJSONObject(i).getString("weightage").toString()
                        .toFloat()
                    targetT += model.arrayuserKra.getJSONObject(i).getString("weightage")
                        .toString().toFloat()
                }

            } catch (e: Exception) {
                target = 0.0f
                targetT += 0.0f
            }
            try {
                // The achieved value follows the same rule: "NA" or unparseable text adds 0 to
                // achiviedT.
                if (model.arrayuserKra.getJSONObject(i).getString("achieved")
                        .toString().trim() == "NA"
                ) {
                    achivied = 0.0f
                    achiviedT += 0.0f
                } else {
                    achivied = model.arrayuserKra.getJSONObject(i).getString("achieved").toString()
                        .toFloat()
                    achiviedT += model.arrayuserKra.getJSONObject(i).getString("achieved")
                        .toString().toFloat()
                }
            } catch (e: Exception) {
                achivied = 0.0f
                achiviedT += 0.0f

            }
            listUserArray.add(
                ModelKRAListUserGroupArray(
                    model.user_group,
                    model.user_type,
                    achived,
                    kra,
                    weightage
                )
            )
        }
        Log.d("listdataArray", listUserArray.toString())

        holder.rvUser.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Every bind builds a fresh child adapter from listUserArray, which is a new list
        // filled for each row.
        holder.rvUser.adapter = AdapterKRAUserList(context,listUserArray)

        holder.user_name.text = (model.user_group + " (" + model.user_type + ")")
        // toInt truncates, so a total of 37.8 shows as 37.
        holder.ttotalweosghtage.text = targetT.toInt().toString()
        holder.totalachived.text = achiviedT.toInt().toString()
        try {
            // Float division doesn't throw, so this catch never runs for a zero target; a zero
            // target gives 0, which fails the > 0 test below and shows "0 %".
            percentageT = if (targetT == 0.0f) 0.0f else ((achiviedT) / (targetT)).toFloat()

        } catch (e: java.lang.Exception) {
            percentageT = 0.toFloat()
        }
        // Totals are reset after display so the next row starts from zero
        try {
            // The ratio is scaled to a percentage here, and any positive value below 1 % is shown
            // as "1 %"; e.g. a ratio of 0.004 gives 0.4 and shows "1 %".
            if (percentageT * 100 > 0) {
                if (percentageT * 100 < 1) {
                    percentageT = 0.toFloat()
                    holder.totalachivedpercentage.text = "1 %"
                    achiviedT=0.0f
                    targetT=0.0f
                } else {
                    try {
                        // ceil rounds up, so a ratio of 0.755 gives 75.5 and shows "76 %", while
                        // 0.75 shows "75 %"; ratios above 1 are not capped, so 1.5 shows "150 %".
                        holder.totalachivedpercentage.text = ceil(
                            (percentageT * 100).toDouble()
                        ).toFloat().toInt().toString() + " %"
                    } catch (e: java.lang.Exception) {
                        // If the integer form throws, the same rounded value is shown in float
                        // form, e.g. "76.0 %".
                        holder.totalachivedpercentage.text = ceil(
                            (percentageT * 100).toDouble()
                        ).toFloat().toString() + " %"
                    }
                    achiviedT=0.0f
                    targetT=0.0f
                    percentageT = 0.toFloat()
                }
            } else {
                // A ratio of zero or below shows "0 %".
                holder.totalachivedpercentage.text = "0 %"
                achiviedT = 0.0f
                targetT = 0.0f
            }

        } catch (e: java.lang.Exception) {
            // Any exception inside this block leaves the label at "0 %".
            holder.totalachivedpercentage.text = "0 %"
        }
    }

    /**
     * Gives one row per user-group entry in list.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rvUser: RecyclerView
        val user_name: TextView
        val ttotalweosghtage: TextView
        val totalachived: TextView
        val totalachivedpercentage: TextView

        /**
         * The holder looks up its views once, and binds reuse them.
         */
        init {
            rvUser = itemView.findViewById(R.id.rvUser)
            user_name = itemView.findViewById(R.id.user_name)
            ttotalweosghtage = itemView.findViewById(R.id.ttotalweosghtage)
            totalachived = itemView.findViewById(R.id.totalachived)
            totalachivedpercentage = itemView.findViewById(R.id.totalachivedpercentage)

        }
    }
}
