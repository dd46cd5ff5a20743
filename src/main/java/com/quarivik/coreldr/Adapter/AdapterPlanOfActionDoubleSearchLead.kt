/*
 * Binds a spinner of titled checkbox rows and turns each user toggle into shared search filter
 * state. Both the closed view and the dropdown go through one binder. It reuses rows through a
 * tag-held holder, sets text and check state from the backing items, and hides the checkbox on the
 * first row. A user toggle flips the item's selected flag and adds or removes its title in
 * FragmentLeadList's list and display text. It also adds or removes the matching addon id in a
 * companion set that builds the fragment's search string.
 */
package com.quarivik.coreldr.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.quarivik.coreldr.Fragment.FragmentLeadList
import com.quarivik.coreldr.Model.ModelDoublePlanOFActionSpinner
import com.quarivik.coreldr.Model.ModelPlanOfActionAddon
import com.quarivik.coreldr.R

class AdapterPlanOfActionDoubleSearchLead(private val mContext: Context, resource: Int, objects: List<ModelDoublePlanOFActionSpinner>, private val modelAssociationAddonList: List<ModelPlanOfActionAddon>) : ArrayAdapter<ModelDoublePlanOFActionSpinner>(mContext, resource, objects) {

    private val listState : ArrayList<ModelDoublePlanOFActionSpinner>
    private var isFromView : Boolean = false;
    private val myAdapter: AdapterPlanOfActionDoubleSearchLead

    init {
        // The cast throws unless the list passed in is an ArrayList, and selection flags are read
        // and written through this same list.
        this.listState=objects as ArrayList
        this.myAdapter=this

    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    fun getCustomView(position: Int, _view: View?, parent: ViewGroup): View {
        var convertView:View?=_view
        // The addon list is indexed by the same position as the items, so it must be at least as
        // long as them.
        val modelIndustryAddon = modelAssociationAddonList[position]
        val holder: ViewHolder
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_spinner_checkbox, null)
            holder = ViewHolder()
            holder.mTextView = convertView!!.findViewById(R.id.spnTxtId) as TextView
            holder.mCheckBox = convertView!!.findViewById(R.id.checkbox) as CheckBox
            convertView.tag = holder
        } else {

            holder = convertView.tag as ViewHolder
        }

        holder.mTextView!!.setText(listState.get(position).title)


        // Raising isFromView around the programmatic setChecked makes the listener ignore that
        // call. A recycled row still carries its old listener and old position tag, which would
        // otherwise toggle the previous item.
        isFromView = true
        holder.mCheckBox!!.setChecked(listState.get(position).isSelected)
        isFromView = false

        // INVISIBLE hides the first row's checkbox but keeps its space, so the text lines up with
        // the other rows.
        if (position == 0) {
            holder.mCheckBox!!.setVisibility(View.INVISIBLE)
        } else {
            holder.mCheckBox!!.setVisibility(View.VISIBLE)
        }

        // Set the tag so we can access it later in the OnCheckedChangeListener
        holder.mCheckBox!!.setTag(position)
        // The listener is set again on every bind, so the closure holds this row's addon, and the
        // position comes from the tag set just above.
        holder.mCheckBox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            val position = buttonView.tag as Int
            if (!isFromView) {
                listState.get(position).isSelected = isChecked
               // Whether the title is already in the list, not isChecked, decides if this toggle
               // removes or adds the title and id.
               if(FragmentLeadList.planOfActionUpdateList.contains("${myAdapter.getItem(position)!!.title}")){
                   FragmentLeadList.planOfActionUpdateList.remove("${myAdapter.getItem(position)!!.title}")
                   // The list's toString loses its brackets and its separators are tightened, so
                   // [A, B] shows as A,B and an empty list shows as empty text.
                   FragmentLeadList.planofActionShoww.setText(FragmentLeadList.planOfActionUpdateList.toString().substring(1, FragmentLeadList.planOfActionUpdateList.toString().length - 1).replace(", ", ","))
                   associationId.remove("${modelIndustryAddon.id}".trim())
                   // The current ids are joined and placed after a comma. With ids {3, 7},
                   // the result is ",3,7" in HashSet order.
                   FragmentLeadList.searchitemPlanOfAction = ",${associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")}"
               }
              else{
                   FragmentLeadList.planOfActionUpdateList.add("${myAdapter.getItem(position)!!.title}")
                   FragmentLeadList.planofActionShoww.setText(FragmentLeadList.planOfActionUpdateList.toString().substring(1,FragmentLeadList.planOfActionUpdateList.toString().length - 1).replace(", ", ","))
                   associationId.add("${modelIndustryAddon.id}".trim())
                   FragmentLeadList.searchitemPlanOfAction = ",${associationId.toString().substring(1, associationId.toString().length - 1).replace(", ", ",")}"
               }

            }
        }

        return convertView
    }
    companion object{
        /**
         * Shared by every instance of this adapter. When the set is empty, the search string built
         * from it is a lone comma.
         */
        var associationId=HashSet<String>()
    }
    private class ViewHolder {
        var mTextView: TextView? = null
        var mCheckBox: CheckBox? = null
    }
}
