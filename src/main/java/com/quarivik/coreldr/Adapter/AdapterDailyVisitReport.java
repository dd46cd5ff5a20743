/*
 * Shows a per-person daily-visit summary in a RecyclerView: one row per ModelDailyVisitReport,
 * with a name and two counts. onCreateViewHolder inflates the report row and MyViewHolder caches
 * its three TextViews. onBindViewHolder writes each record's values into them. The list is held by
 * reference, so the row count is its size at the time RecyclerView asks.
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
import com.quarivik.coreldr.Model.ModelDailyVisitReport;
import com.quarivik.coreldr.R;

import java.util.List;

public class AdapterDailyVisitReport extends RecyclerView.Adapter<AdapterDailyVisitReport.MyViewHolder> {

    private Boolean isClicked = false;
    /**
     * Despite the name, this list holds report summaries, not log entries.
     */
    private List<ModelDailyVisitReport> modelDailyVisitLogs;
    private Context context;
    private SessionManager sessionManager;
    private AppCompatActivity appCompatActivity;
    private Dialog dialogImageShow;

    public AdapterDailyVisitReport(List<ModelDailyVisitReport> modelDailyVisitLogs, Context context) {
        this.modelDailyVisitLogs = modelDailyVisitLogs;
        this.context = context;
        this.appCompatActivity = appCompatActivity;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout_daily_visit_report, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ModelDailyVisitReport modelDailyVisitLog = modelDailyVisitLogs.get(position);

        // Each bind overwrites all three views, so a reused row never shows values left from its
        // previous record.
        holder.nameTxt.setText(modelDailyVisitLog.getName());
        // totalDvTxt shows the record's DVR count and logcallTxt its log count.
        holder.totalDvTxt.setText(modelDailyVisitLog.getDvrCount());
        holder.logcallTxt.setText(modelDailyVisitLog.getLogCount());

    }



    @Override
    public int getItemCount() {
        return modelDailyVisitLogs.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTxt,totalDvTxt,logcallTxt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // All three views must exist in list_layout_daily_visit_report, or the lookup returns
            // null and binding fails.
            logcallTxt = itemView.findViewById(R.id.logcallTxt);
            totalDvTxt = itemView.findViewById(R.id.totalDvTxt);
            nameTxt = itemView.findViewById(R.id.nameTxt);

        }
    }

}
