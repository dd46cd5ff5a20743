/*
 * Shows daily-visit records in a RecyclerView and opens the detail screen for a row when it is
 * tapped. Rows are inflated in onCreateViewHolder and filled with six text fields in
 * onBindViewHolder. The click listener is set up once per holder in its constructor. At click time
 * it reads the holder's current adapter position, looks up that record in the shared list, and
 * starts FragmentMainActivity with the record's order id and own status as extras.
 */
package com.quarivik.coreldr.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarivik.coreldr.Activity.FragmentMainActivity;
import com.quarivik.coreldr.Connection.SessionManager;
import com.quarivik.coreldr.Model.ModelDailyVisit;
import com.quarivik.coreldr.R;

import java.util.List;

public class AdapterDailyVisit extends RecyclerView.Adapter<AdapterDailyVisit.MyViewHolder> {

    private Boolean isClicked = false;
    /**
     * The same list backs binding, the row count and the click lookup, so all three always see the
     * same records.
     */
    private List<ModelDailyVisit> modelNewsList;
    private Context context;
    private SessionManager sessionManager;
    private AppCompatActivity appCompatActivity;
    private Dialog dialogImageShow;

    public AdapterDailyVisit(List<ModelDailyVisit> modelNewsList, Context context) {
        this.modelNewsList = modelNewsList;
        this.context = context;
        this.appCompatActivity = appCompatActivity;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_layout_daily_visit, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The position is always within 0 to getItemCount() - 1, so the lookup needs no bounds
        // check.
        ModelDailyVisit modelNews = modelNewsList.get(position);

        // The createdBy view shows the name of whoever added the visit.
        holder.createdBy.setText(modelNews.getAddedBy());
        holder.leadTypeTxt.setText(modelNews.getLeadType());
        holder.dateofcTxt.setText(modelNews.getDateOfSubmission());
        holder.companyNameTxtId.setText(modelNews.getCompanyName());
        holder.industryTxt.setText(modelNews.getIndustry());
        holder.callSubTxt.setText(modelNews.getCallType());


    }



    @Override
    public int getItemCount() {
        return modelNewsList.size();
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

            // The listener is attached once per holder, so it cannot capture a fixed record. It
            // reads getAdapterPosition() on each click, so a reused holder opens whichever record
            // is bound to it at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, FragmentMainActivity.class);
                    // These extra keys are plain strings, so the receiving activity must read
                    // exactly "fragName", "orderId" and "own_status". Renaming one here needs the
                    // same change there.
                    intent.putExtra("fragName", "View Daily Visit");
                    intent.putExtra("orderId", modelNewsList.get(getAdapterPosition()).getOrderId());
                    intent.putExtra("own_status", modelNewsList.get(getAdapterPosition()).getOwn_status());
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context, so the context passed to this adapter should be an
                    // Activity.
                    context.startActivity(intent);
                }
            });

        }
    }

}
