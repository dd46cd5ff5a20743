/*
 * Fills in the hooks of the base list screen for visit logs. Both the list request and the filter
 * request go to one endpoint, so an unfiltered load differs only in lacking dateFrom, dateTo,
 * visitType, industry and users. The selections and the four shared views live in statics separate
 * from DailVisitFragment's, so neither screen clears or overwrites the other's.
 */
package com.quarivik.coreldr.Fragment;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarivik.coreldr.Adapter.AdapterDailyVisitLogs;
import com.quarivik.coreldr.Adapter.AdapterIndustryDVLDoubleSearch;
import com.quarivik.coreldr.Adapter.AdapterVisitLogDoubleSearch;
import com.quarivik.coreldr.Connection.Url;
import com.quarivik.coreldr.Model.ModelDailyVisitLogs;
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner;
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner;
import com.quarivik.coreldr.Model.ModelIndustryAddon;
import com.quarivik.coreldr.Model.ModelVisitLogAddon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily visit logs (drawer "Daily Visit Logs"): the calls logged on daily visits, from
 * Url.dailyVisitLogsFilter, unfiltered (empty filters) or narrowed by user, subject of visit,
 * industry and date range. The checkbox spinners write the public static selections below.
 */
public class DailyVisitLogsFragment extends DailyVisitFilterFragment {

    /**
     * clearSelections resets these to empty; this class does not read them otherwise.
     */
    public static String searchitemPlanOfAction = "";
    public static String searchitemindustry = "";

    /**
     * These hold this instance's views from shareViews until onDestroyView, and are null before
     * the first bind.
     */
    public static TextView subjectShow, subjectShowid;
    public static TextView industryShow, industryShowid;

    /**
     * Parallel name and id lists, all emptied together by clearSelections on every resume.
     */
    public static List<String> subvistLogUpdateList = new ArrayList<>();
    public static List<String> subvistLogUpdateListid = new ArrayList<>();
    public static List<String> industryUpdateList = new ArrayList<>();
    public static List<String> industryUpdateListid = new ArrayList<>();

    /**
     * Reused across loads and cleared at the start of showRows.
     */
    private final List<ModelDailyVisitLogs> modelDailyVisitLogs = new ArrayList<>();

    public DailyVisitLogsFragment() {
        // Required empty public constructor
    }

    @Override
    void shareViews() {
        // The base onCreateView calls this right after binding the views; a later instance
        // replaces these.
        subjectShow = subjectShowView;
        subjectShowid = subjectShowidView;
        industryShow = industryShowView;
        industryShowid = industryShowidView;
    }

    @Override
    public void onDestroyView() {
        // Nulls the statics only if they still point at this instance's views, leaving a newer
        // instance's in place.
        if (subjectShow == subjectShowView) {
            subjectShow = null;
            subjectShowid = null;
        }
        if (industryShow == industryShowView) {
            industryShow = null;
            industryShowid = null;
        }
        super.onDestroyView();
    }

    @Override
    void clearSelections() {
        // The base onResume runs this, and so does the Clear button through onResume.
        subvistLogUpdateList.clear();
        subvistLogUpdateListid.clear();
        industryUpdateList.clear();
        industryUpdateListid.clear();
        searchitemPlanOfAction = "";
        searchitemindustry = "";
    }

    @Override
    String listUrl() {
        // Same address as filterUrl; passing a from-date to fetchDVList here changes only the
        // params sent.
        return Url.INSTANCE.getDailyVisitLogsFilter();
    }

    @Override
    String filterUrl() {
        return Url.INSTANCE.getDailyVisitLogsFilter();
    }

    @Override
    void showRows(JSONObject json) throws JSONException {
        // Rows sit in a top-level "data" array, unlike DailVisitFragment's result.dailyVisit.data.
        // A missing key throws JSONException, which post catches.
        JSONArray array = json.getJSONArray("data");
        modelDailyVisitLogs.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // Any row missing one of these seven keys aborts the refresh, leaving the adapter
            // unchanged.
            modelDailyVisitLogs.add(new ModelDailyVisitLogs(o.getString("orderId"), o.getString("loggedBy"),
                    o.getString("leadType"), o.getString("companyName"), o.getString("industry"),
                    o.getString("callSubject"), o.getString("dateOfLogging")));
        }
        // Builds a new adapter on each successful load.
        newsRecycleView.setAdapter(new AdapterDailyVisitLogs(modelDailyVisitLogs, getActivity()));
    }

    @Override
    ArrayAdapter<?> visitTypeAdapter(ArrayList<ModelDoubleDoubleVisitTypeSpinner> rows, List<ModelVisitLogAddon> addons) {
        // Uses the non-CDV adapters, unlike DailVisitFragment; index 0 of rows is the "Select
        // Subject Of Visit" placeholder.
        return new AdapterVisitLogDoubleSearch(getActivity(), 0, rows, addons);
    }

    @Override
    ArrayAdapter<?> industryAdapter(ArrayList<ModelDoubleIndustryDVLSpinner> rows, List<ModelIndustryAddon> addons) {
        return new AdapterIndustryDVLDoubleSearch(getActivity(), 0, rows, addons);
    }
}
