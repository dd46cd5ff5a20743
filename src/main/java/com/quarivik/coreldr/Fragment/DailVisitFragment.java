/*
 * Fills in the hooks of the base list screen. The base class binds the filter card and calls
 * shareViews straight after binding. It calls clearSelections on each resume and on Clear, posts
 * to listUrl or filterUrl, and passes each "success" reply to showRows, which rebuilds the rows
 * and the adapter. The public statics keep this screen's selections and views apart from
 * DailyVisitLogsFragment's.
 */
package com.quarivik.coreldr.Fragment;

import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quarivik.coreldr.Adapter.AdapterDailyVisit;
import com.quarivik.coreldr.Adapter.AdapterIndustryDVLDoubleSearchCDV;
import com.quarivik.coreldr.Adapter.AdapterVisitLogDoubleSearchCDV;
import com.quarivik.coreldr.Connection.Url;
import com.quarivik.coreldr.Model.ModelDailyVisit;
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
 * The "Daily Visits" tab beside DailVisitConvertedFragment: the session user's daily visits
 * (result.dailyVisit.data of the same endpoint), filtered the same way. The *CDV checkbox
 * spinners write the public static selections below; a row opens "View Daily Visit".
 */
public class DailVisitFragment extends DailyVisitFilterFragment {

    /**
     * clearSelections resets both strings to empty; nothing in this class reads them otherwise.
     */
    public static String searchitemPlanOfAction = "";
    public static String searchitemindustry = "";

    /**
     * These point at the views of the instance that last ran shareViews, and onDestroyView sets
     * them to null; before the first bind they are null.
     */
    public static TextView subjectShow, subjectShowid;
    public static TextView industryShow, industryShowid;

    /**
     * Parallel name and id lists; clearSelections empties all four on every resume, so checked
     * items do not survive leaving the screen.
     */
    public static List<String> subvistLogUpdateList = new ArrayList<>();
    public static List<String> subvistLogUpdateListid = new ArrayList<>();
    public static List<String> industryUpdateList = new ArrayList<>();
    public static List<String> industryUpdateListid = new ArrayList<>();

    /**
     * Reused across loads; showRows clears it before refilling.
     */
    private final List<ModelDailyVisit> modelDailyVisits = new ArrayList<>();

    public DailVisitFragment() {
        // Required empty public constructor
    }

    @Override
    void shareViews() {
        // The base onCreateView runs this once the four views are bound; a newer instance
        // overwrites these, so the statics follow the newest layout.
        subjectShow = subjectShowView;
        subjectShowid = subjectShowidView;
        industryShow = industryShowView;
        industryShowid = industryShowidView;
    }

    @Override
    public void onDestroyView() {
        // Clears the statics only while they still point at this instance's views, so a newer
        // instance's views are not dropped.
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
        subvistLogUpdateList.clear();
        subvistLogUpdateListid.clear();
        industryUpdateList.clear();
        industryUpdateListid.clear();
        searchitemPlanOfAction = "";
        searchitemindustry = "";
    }

    @Override
    String listUrl() {
        // Used when fetchDVList gets no from-date, on first load and after Clear. The search
        // button always passes a from-date string, even an empty one, so it always uses filterUrl.
        return Url.INSTANCE.getViewDailyAndConvertedVisitPartner();
    }

    @Override
    String filterUrl() {
        return Url.root("https://api.backend.example/mobileapi/Api/") + "filterDailyVisitPartner";
    }

    @Override
    void showRows(JSONObject json) throws JSONException {
        // This runs only after the response equals "success". A missing key at any level throws
        // JSONException, which post catches, so the adapter is not replaced.
        JSONArray array = json.getJSONObject("result").getJSONObject("dailyVisit").getJSONArray("data");
        modelDailyVisits.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            // The values follow the model constructor's positional order. Each field is read with
            // getString, so one row without a key aborts the whole refresh.
            modelDailyVisits.add(new ModelDailyVisit(o.getString("addedBy"), o.getString("callType"),
                    o.getString("companyName"), o.getString("custEmail"), o.getString("custMobile"),
                    o.getString("dateOfSubmission"), o.getString("industry"), o.getString("leadType"),
                    o.getString("orderId"), o.getString("own_status"), o.getString("product"),
                    o.getString("product_type"), o.getString("quantity")));
        }
        // Builds a new adapter on each load instead of sending a change notice.
        newsRecycleView.setAdapter(new AdapterDailyVisit(modelDailyVisits, getActivity()));
    }

    @Override
    ArrayAdapter<?> visitTypeAdapter(ArrayList<ModelDoubleDoubleVisitTypeSpinner> rows, List<ModelVisitLogAddon> addons) {
        // rows start with the base's "Select Subject Of Visit" placeholder with id "0", and addons
        // mirrors rows one for one.
        return new AdapterVisitLogDoubleSearchCDV(getActivity(), 0, rows, addons);
    }

    @Override
    ArrayAdapter<?> industryAdapter(ArrayList<ModelDoubleIndustryDVLSpinner> rows, List<ModelIndustryAddon> addons) {
        return new AdapterIndustryDVLDoubleSearchCDV(getActivity(), 0, rows, addons);
    }
}
