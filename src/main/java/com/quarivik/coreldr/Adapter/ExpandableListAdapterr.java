/*
 * Drives a two-level ExpandableListView menu built from MenuModel items. Group rows come from a
 * header list by position. Each group's child rows are stored in a HashMap keyed by that header's
 * MenuModel object, so every child lookup first fetches the header and then uses it as the key. A
 * header with no map entry counts as having zero children. Its indicator image is then hidden, and
 * getChild must not be called for it. Group and child ids are simply their positions.
 */
package com.quarivik.coreldr.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivik.coreldr.Model.MenuModel;
import com.quarivik.coreldr.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapterr extends BaseExpandableListAdapter {
    private Context context;
    private List<MenuModel> listDataHeader;
    /**
     * Keys are matched with MenuModel's equals and hashCode, so a child list is found only through
     * a header equal to the one stored in listDataHeader.
     */
    private HashMap<MenuModel, List<MenuModel>> listDataChild;

    public ExpandableListAdapterr(Context context, List<MenuModel> listDataHeader,
                                  HashMap<MenuModel, List<MenuModel>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }
    public MenuModel getChild(int groupPosition, int childPosititon) {
        // This method has no null check, so it relies on the list asking only for child positions
        // below getChildrenCount. For group 1 with three children, the valid positions are 0 to 2.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childText = this.getChild(groupPosition, childPosition).menuName;
        // convertView is a recycled row when non-null, so the layout is inflated only for new
        // rows.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root drops the root element's layout params from the XML, so
            // the list's default sizing applies to the row.
            convertView = infalInflater.inflate(R.layout.list_group_child, null);
        }

        TextView txtListChild = (TextView)convertView.findViewById(R.id.lblListItem);

        // Only child 0 of groups 0, 1 and 2 gets a left icon. The four arguments are resource ids
        // for the left, top, right and bottom drawables, and 0 means none.
        if (groupPosition == 0 && childPosition == 0) {
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report, 0, 0, 0);
        } else if (groupPosition == 1 && childPosition == 0) {
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report, 0, 0, 0);
        } else if (groupPosition == 2 && childPosition == 0) {
            txtListChild.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report, 0, 0, 0);
        }


        txtListChild.setText(childText);


        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // The map is looked up twice, once for the null test and once for the size. A missing
        // entry yields 0 instead of throwing, so for example a header with no submenu reports 0
        // children.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)) == null ? 0 : this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public MenuModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    public long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = this.getGroup(groupPosition).menuName;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header, null);
        }

        TextView lblListHeader = (TextView)convertView.findViewById(R.id.lblListHeader);
        ImageView imgListHeader = (ImageView)convertView.findViewById(R.id.imgIndicator);

        lblListHeader.setText(headerTitle);
        // A leaf header's indicator is made INVISIBLE, not GONE, so it still takes space and
        // header text lines up with expandable headers.
        if (this.getChildrenCount(groupPosition) == 0) {
            imgListHeader.setVisibility(View.INVISIBLE);
        } else {
            imgListHeader.setVisibility(View.VISIBLE);
            // For expandable headers the indicator image swaps on each expand or collapse, because
            // the list calls getGroupView again with the new isExpanded value.
            if (isExpanded) {
                imgListHeader.setImageResource(R.drawable.feedback_nav);
            } else {
                imgListHeader.setImageResource(R.drawable.nav_personal_report);
            }
        }



        // Headers 0, 1 and 2 get a left icon. Later headers keep whatever left drawable their
        // inflated or recycled view already had.
        if(groupPosition == 0){
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report,0,0,0);
        }
        else  if(groupPosition == 1){
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report,0,0,0);
        }
        else  if(groupPosition == 2){
            lblListHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.nav_personal_report,0,0,0);
        }

        return convertView;
    }

    /**
     * Ids are positions, not identities of the items, so false tells the list not to carry state
     * across data changes by id.
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning true for every child lets the list deliver child click events for all submenu
     * entries.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
