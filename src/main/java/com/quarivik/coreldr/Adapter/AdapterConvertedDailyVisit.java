/*
 * Shows a list of converted daily-visit records in a RecyclerView, one row per
 * ModelConvertedDailyVisit. onCreateViewHolder inflates a row and MyViewHolder looks up its six
 * TextViews once. onBindViewHolder then copies one record's text fields into those views each time
 * a row is shown or reused. The list given to the constructor is kept by reference, so the row
 * count follows its current size, and the screen picks up changes only after the owner notifies
 * the adapter.
 */
package com.quarivik.coreldr.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivik.coreldr.Connection.SessionManager;
import com.quarivik.coreldr.Model.ModelConvertedDailyVisit;
import com.quarivik.coreldr.R;

import java.util.List;

public class AdapterConvertedDailyVisit extends RecyclerView.Adapter<AdapterConvertedDailyVisit.MyViewHolder> {

    private Boolean isClicked = false;
    /**
     * Read on every bind and count, so it must be non-null for as long as the adapter is attached.
     */
    private List<ModelConvertedDailyVisit> modelConvertedDailyVisits;
    private Context context;
    private SessionManager sessionManager;
    private AppCompatActivity appCompatActivity;
    private Dialog dialogImageShow;

    public AdapterConvertedDailyVisit(List<ModelConvertedDailyVisit> modelConvertedDailyVisits, Context context) {
        this.modelConvertedDailyVisits = modelConvertedDailyVisits;
        this.context = context;
        this.appCompatActivity = appCompatActivity;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false applies the row layout's params while leaving
        // RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout_daily_converted_visit, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // RecyclerView only binds positions from 0 to getItemCount() - 1, so the position indexes
        // straight into the list.
        ModelConvertedDailyVisit modelConvertedDailyVisit = modelConvertedDailyVisits.get(position);

        // The view with id createdBy shows the converter's name for this record.
        holder.createdBy.setText(modelConvertedDailyVisit.getConvertedBy());
        holder.leadTypeTxt.setText(modelConvertedDailyVisit.getLeadType());
        holder.dateofcTxt.setText(modelConvertedDailyVisit.getDateOfSubmission());
        holder.companyNameTxtId.setText(modelConvertedDailyVisit.getCompanyName());
        holder.industryTxt.setText(modelConvertedDailyVisit.getIndustry());
        holder.callSubTxt.setText(modelConvertedDailyVisit.getCallType());


    }



    @Override
    public int getItemCount() {
        return modelConvertedDailyVisits.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView createdBy,dateofcTxt,industryTxt,companyNameTxtId,leadTypeTxt,callSubTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each lookup runs once per holder, not once per bind, which is the point of caching
            // the views here.
            createdBy = itemView.findViewById(R.id.createdBy);
            dateofcTxt = itemView.findViewById(R.id.dateofcTxt);
            industryTxt = itemView.findViewById(R.id.industryTxt);
            companyNameTxtId = itemView.findViewById(R.id.companyNameTxtId);
            leadTypeTxt = itemView.findViewById(R.id.leadTypeTxt);
            callSubTxt = itemView.findViewById(R.id.callSubTxt);
        }
    }

}
