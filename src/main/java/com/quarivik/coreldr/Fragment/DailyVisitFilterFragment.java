package com.quarivik.coreldr.Fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quarivik.coreldr.Connection.SessionManager;
import com.quarivik.coreldr.Connection.Url;
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner;
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner;
import com.quarivik.coreldr.Model.ModelIndustryAddon;
import com.quarivik.coreldr.Model.ModelVisitLogAddon;
import com.quarivik.coreldr.R;
import com.quarivik.coreldr.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A daily-visit list with the filter card of fragment_dail_visit_converted (user, subject of
 * visit, industry, date range). Each screen keeps its checkbox selections in its own public
 * statics, which its spinner adapters write, and says where its rows come from.
 */
abstract class DailyVisitFilterFragment extends Fragment {

    /**
     * The *id views hold the selected ids that the filter request sends; the others show the names.
     */
    TextView subjectShowView, subjectShowidView, industryShowView, industryShowidView;

    RecyclerView newsRecycleView;
    private ProgressBar progressBarId3;
    private CardView cardFilter;
    private Spinner vistSpn, industrySpn, userSpn;
    private TextView fromDate, toDate;
    private SessionManager sessionManager;

    private final List<String> spinnerUserId = new ArrayList<>();
    private final List<String> spinnerUserName = new ArrayList<>();

    /**
     * Takes one parsed reply; a missing key ends it with JSONException.
     */
    private interface JsonHandler {
        void handle(JSONObject json) throws JSONException;
    }

    /** Points the screen's public statics at the views just bound. */
    abstract void shareViews();

    /** Empties the screen's static selections; run on every resume. */
    abstract void clearSelections();

    /** The unfiltered list's address, and the filter's. */
    abstract String listUrl();

    abstract String filterUrl();

    /** Shows the rows of a "success" reply. */
    abstract void showRows(JSONObject json) throws JSONException;

    abstract ArrayAdapter<?> visitTypeAdapter(ArrayList<ModelDoubleDoubleVisitTypeSpinner> rows, List<ModelVisitLogAddon> addons);

    abstract ArrayAdapter<?> industryAdapter(ArrayList<ModelDoubleIndustryDVLSpinner> rows, List<ModelIndustryAddon> addons);

    @Override
    public void onResume() {
        super.onResume();
        clearSelections();
        subjectShowView.setText("");
        subjectShowidView.setText("");
        industryShowView.setText("");
        industryShowidView.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dail_visit_converted, container, false);
        sessionManager = new SessionManager(getActivity());

        newsRecycleView = view.findViewById(R.id.newsRecycleView);
        progressBarId3 = view.findViewById(R.id.progressBarId3);
        industrySpn = view.findViewById(R.id.industrySpn);
        vistSpn = view.findViewById(R.id.vistSpn);
        userSpn = view.findViewById(R.id.userSpn);
        fromDate = view.findViewById(R.id.fromDate);
        toDate = view.findViewById(R.id.toDate);
        cardFilter = view.findViewById(R.id.cardFilter);
        subjectShowView = view.findViewById(R.id.subjectShow);
        subjectShowidView = view.findViewById(R.id.subjectShowid);
        industryShowView = view.findViewById(R.id.industryShow);
        industryShowidView = view.findViewById(R.id.industryShowid);
        shareViews();

        newsRecycleView.setHasFixedSize(true);
        newsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        spinnerUserId.clear();
        spinnerUserName.clear();
        spinnerUserId.add("0");
        spinnerUserName.add("Select User");
        userSpn.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserName));

        ((ImageView) view.findViewById(R.id.filter_icon)).setOnClickListener(v -> cardFilter.setVisibility(View.VISIBLE));
        ((ImageView) view.findViewById(R.id.clearBtn)).setOnClickListener(v -> {
            cardFilter.setVisibility(View.GONE);
            // onResume's reset of the shared selections, then the unfiltered list again
            onResume();
            fromDate.setText("");
            toDate.setText("");
            fetchDVList(null, null);
        });
        ((ImageView) view.findViewById(R.id.searchBtnId)).setOnClickListener(v ->
                fetchDVList(fromDate.getText().toString().trim(), toDate.getText().toString().trim()));
        fromDate.setOnClickListener(v -> pickDate(fromDate));
        toDate.setOnClickListener(v -> pickDate(toDate));

        userList();
        visitTypeList();
        industryList();
        fetchDVList(null, null);
        return view;
    }

    /**
     * Opens a date picker on today and writes the picked day as yyyy-MM-dd into target.
     */
    private void pickDate(final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), (picker, year, month, day) ->
                target.setText(String.format("%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Posts params (plus the auth entry and the user's email) to url and hands the parsed reply
     * to onJson. A failure or an unreadable reply only hides the progress bar.
     */
    private void post(String url, final Map<String, String> params, final JsonHandler onJson) {
        params.put(getString(R.string.auth), getString(R.string.mobileApiCorelDr));
        params.put("userEmail", String.valueOf(sessionManager.getUserDetails().get(getString(R.string.userEmail))));
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            if (getActivity() == null) return;
            try {
                onJson.handle(new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            progressBarId3.setVisibility(View.INVISIBLE);
        }, error -> progressBarId3.setVisibility(View.INVISIBLE)) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.instance.addToRequestQueue(request);
    }

    /**
     * Loads the daily visits; with dates (from, to) it sends the filter request with the chosen
     * subjects, industries and user, else the unfiltered list.
     */
    private void fetchDVList(final String dFrom, final String dTo) {
        progressBarId3.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("dailyVisitStart", "0");
        params.put("dailyVisitLength", "3000");
        params.put("dailyConvertedStart", "0");
        params.put("dailyConvertedLength", "3000");
        String url = listUrl();
        if (dFrom != null) {
            url = filterUrl();
            params.put("dateFrom", dFrom);
            params.put("dateTo", dTo);
            params.put("visitType", subjectShowidView.getText().toString().trim());
            params.put("industry", industryShowidView.getText().toString().trim());
            params.put("users", spinnerUserId.get(userSpn.getSelectedItemPosition()).trim());
        }
        post(url, params, json -> {
            if (!json.getString("response").equals("success")) return;
            cardFilter.setVisibility(View.GONE);
            showRows(json);
        });
    }

    /**
     * Fills the user spinner for the session's team; index 0 is "Select User" with id "0".
     */
    private void userList() {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(sessionManager.getUserDetails().get("team_id")));
        post(Url.INSTANCE.getSubmittedBy(), params, json -> {
            if (!json.getString("responce").equals("success")) return;
            JSONArray arr = json.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                spinnerUserId.add(arr.getJSONObject(i).getString("id"));
                spinnerUserName.add(arr.getJSONObject(i).getString("name"));
            }
            userSpn.setAdapter(new ArrayAdapter<>(userSpn.getContext(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserName));
        });
    }

    /**
     * Fills vistSpn with checkable visit types behind a "Select Subject Of Visit" row.
     */
    private void visitTypeList() {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", String.valueOf(sessionManager.getUserDetails().get("team_id")));
        post(Url.root("https://api.backend.example/mobileapi/Api/") + "visitTypeList", params, json -> {
            if (!json.getString("responce").equals("success")) return;
            ArrayList<ModelDoubleDoubleVisitTypeSpinner> rows = new ArrayList<>();
            List<ModelVisitLogAddon> addons = new ArrayList<>();
            JSONArray arr = json.getJSONArray("data");
            for (int i = -1; i < arr.length(); i++) {
                ModelDoubleDoubleVisitTypeSpinner model = new ModelDoubleDoubleVisitTypeSpinner();
                model.setId(i < 0 ? "0" : arr.getJSONObject(i).getString("id"));
                model.setTitle(i < 0 ? "Select Subject Of Visit" : arr.getJSONObject(i).getString("name"));
                model.setSelected(false);
                rows.add(model);
                addons.add(new ModelVisitLogAddon(model.getId(), model.getTitle()));
            }
            vistSpn.setAdapter(visitTypeAdapter(rows, addons));
        });
    }

    /**
     * Fills industrySpn with checkable industries behind a "Select Industry" row.
     */
    private void industryList() {
        post(Url.INSTANCE.getIndustryList(), new HashMap<>(), json -> {
            if (!json.getString("responce").equals("success")) return;
            ArrayList<ModelDoubleIndustryDVLSpinner> rows = new ArrayList<>();
            List<ModelIndustryAddon> addons = new ArrayList<>();
            JSONArray arr = json.getJSONArray("data");
            for (int i = -1; i < arr.length(); i++) {
                ModelDoubleIndustryDVLSpinner model = new ModelDoubleIndustryDVLSpinner();
                model.setId(i < 0 ? "0" : arr.getJSONObject(i).getString("id"));
                model.setTitle(i < 0 ? "Select Industry" : arr.getJSONObject(i).getString("name"));
                model.setSelected(false);
                rows.add(model);
                addons.add(new ModelIndustryAddon(model.getId(), model.getTitle()));
            }
            industrySpn.setAdapter(industryAdapter(rows, addons));
        });
    }
}
