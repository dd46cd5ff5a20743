/*
 * Shows daily-visit log entries in a RecyclerView, one row per ModelDailyVisitLogs.
 * onCreateViewHolder inflates the log row layout, and MyViewHolder caches its six TextViews.
 * onBindViewHolder fills those views from one log entry. Rows have no click handling, so the list
 * is display-only.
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
import com.quarivik.coreldr.Model.ModelDailyVisitLogs;
import com.quarivik.coreldr.R;

import java.util.List;

public class AdapterDailyVisitLogs extends RecyclerView.Adapter<AdapterDailyVisitLogs.MyViewHolder> {

    private Boolean isClicked = false;
    private List<ModelDailyVisitLogs> modelDailyVisitLogs;
    private Context context;
    private SessionManager sessionManager;
    private AppCompatActivity appCompatActivity;
    private Dialog dialogImageShow;

    public AdapterDailyVisitLogs(List<ModelDailyVisitLogs> modelDailyVisitLogs, Context context) {
        this.modelDailyVisitLogs = modelDailyVisitLogs;
        this.context = context;
        this.appCompatActivity = appCompatActivity;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds and removes row views itself. Attaching
        // here would make it fail when adding the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout_daily_visit_log, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ModelDailyVisitLogs modelDailyVisitLog = modelDailyVisitLogs.get(position);

        // The same view ids as the daily-visit row are reused, but here createdBy holds the
        // logger's name and dateofcTxt the logging date.
        holder.createdBy.setText(modelDailyVisitLog.getLoggedBy());
        holder.leadTypeTxt.setText(modelDailyVisitLog.getLeadType());
        holder.dateofcTxt.setText(modelDailyVisitLog.getDateOfLogging());
        holder.companyNameTxtId.setText(modelDailyVisitLog.getCompanyName());
        holder.industryTxt.setText(modelDailyVisitLog.getIndustry());
        // callSubTxt shows the call subject of the log entry, not a call type.
        holder.callSubTxt.setText(modelDailyVisitLog.getCallSubject());


    }



    @Override
    public int getItemCount() {
        // An empty list gives zero rows, and the list must stay non-null while attached.
        return modelDailyVisitLogs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView createdBy,dateofcTxt,industryTxt,companyNameTxtId,leadTypeTxt,callSubTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            createdBy = itemView.findViewById(R.id.createdBy);
            dateofcTxt = itemView.findViewById(R.id.dateofcTxt);
            industryTxt = itemView.findViewById(R.id.industryTxt);
            companyNameTxtId = itemView.findViewById(R.id.companyNameTxtId);
            leadTypeTxt = itemView.findViewById(R.id.leadTypeTxt);
            callSubTxt = itemView.findViewById(R.id.callSubTxt);
        }
    }

}
