/*
 * Shows a report for one day, loaded from the server and listed in a RecyclerView, with one row
 * per entry holding an id, a user id, a name and two counts. When the view is created it requests
 * the report for that day. A date picker fills the from-date field, the search icon requests that
 * date, and the clear icon hides the filter card and requests the creation-day date again. Every
 * request goes through fetchDVLogsList, which posts the date and team with Volley, rebuilds the
 * shared list on a success reply, and empties the list and detaches the adapter on any error.
 */
package com.quarivik.coreldr.Fragment;

import com.quarivik.coreldr.Connection.Url;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quarivik.coreldr.Activity.FragmentMainActivity;
import com.quarivik.coreldr.Adapter.AdapterDailyVisitReport;
import com.quarivik.coreldr.Connection.SessionManager;
import com.quarivik.coreldr.Model.ModelDailyVisitReport;
import com.quarivik.coreldr.R;
import com.quarivik.coreldr.VolleySingleton;
import com.quarivik.coreldr.Uility.CacheRequestForAll;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyVisitReportFragment extends Fragment {

    private RecyclerView newsRecycleView;
    private SessionManager sessionManager;
    /**
     * Year, month and day of the current date, refreshed each time the from-date picker opens and
     * used only as the picker's starting date; month is zero-based as Calendar returns it.
     */
    int mYear, mMonth, mDay;
    /**
     * Last date picked in the dialog, as yyyy-MM-dd; the request builder does not read this field,
     * because the fetchDVLogsList parameter of the same name hides it.
     */
    private String date;
    private TextView fromDate,toDate;
    private ImageView clearBtn,searchBtnId;
    private CardView cardFilter;
    private ProgressBar progressBarId3;
    /**
     * Backing list for the adapter; it is cleared and refilled in place on every success reply and
     * cleared on every error, so this one instance lasts as long as the view while adapters are
     * recreated around it.
     */
    private List<ModelDailyVisitReport> modelDailyVisitReports;
    private AdapterDailyVisitReport adapterDailyVisitReport;

    public DailyVisitReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_daily_visit_report, container, false);
        sessionManager = new SessionManager(getActivity());

        newsRecycleView = v.findViewById(R.id.newsRecycleView);
        progressBarId3 = v.findViewById(R.id.progressBarId3);

        fromDate = v.findViewById(R.id.fromDate);
        toDate = v.findViewById(R.id.toDate);
        searchBtnId = v.findViewById(R.id.searchBtnId);
        clearBtn = v.findViewById(R.id.clearBtn);
        cardFilter = v.findViewById(R.id.cardFilter);

        // The filter icon lives on the host activity as a static view, so this fragment makes it
        // visible and replaces its click listener each time its view is created.
        FragmentMainActivity.filterImg.setVisibility(View.VISIBLE);
        newsRecycleView.setHasFixedSize(true);
        newsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        modelDailyVisitReports = new ArrayList<>();

        // Formatter and date are taken once here, so both the first load and every clear request
        // the date on which the view was created, not the date at the moment of the click.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date datenew = new Date();

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker months are zero-based, so one is added; a
                                // single-digit month or day gets a leading zero to match the
                                // yyyy-MM-dd form, e.g. month index 2 and day 5 become "03" and
                                // "05".
                                String monthsend = String.valueOf(month+1);
                                String daysend = String.valueOf(dayOfMonth);
                                if (String.valueOf(monthsend).length() == 1){
                                    monthsend = "0"+monthsend;
                                }
                                if (String.valueOf(daysend).length() == 1){
                                    daysend = "0"+daysend;
                                }
                                date = year+"-"+monthsend+"-"+daysend;
                                fromDate.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        FragmentMainActivity.filterImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardFilter.setVisibility(View.VISIBLE);
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the card and reloading the creation-day date undoes a search; the text
                // already picked into fromDate is left as it is.
                cardFilter.setVisibility(View.GONE);
                onResume();
                fetchDVLogsList(formatter.format(datenew));
            }
        });

        searchBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter card stays open until a success reply hides it, so after an error or
                // a failed reply the user can change the date and search again.
                fetchDVLogsList(fromDate.getText().toString().trim());
            }
        });

        fetchDVLogsList(formatter.format(datenew));
        return v;
    }

    /**
     * Posts one report request for the given yyyy-MM-dd date and updates the list from the reply
     * in Volley's callbacks; the progress bar is shown here and hidden in both callbacks,
     * including after a parse exception.
     */
    private void fetchDVLogsList(String date) {
        progressBarId3.setVisibility(View.VISIBLE);
        CacheRequestForAll stringRequest = new CacheRequestForAll(Request.Method.POST, Url.root("https://api.example/mobileapi/Api/") + "logCallReport",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jo  = new JSONObject(jsonString);

                            // The server signals success with the key "responce" spelled as here;
                            // any other value leaves the previous list and adapter untouched, and
                            // a missing key throws JSONException, which is only printed.
                            if (jo.getString("responce").equals("success")){
                                cardFilter.setVisibility(View.GONE);
                                JSONArray jsonArray = jo.getJSONArray("data");

                                // Clearing before the loop drops the rows of the previous date; if
                                // a row lacks one of the five keys, getString throws and the list
                                // keeps only the rows parsed before it.
                                modelDailyVisitReports.clear();
                                for (int i= 0; i< jsonArray.length(); i++){
                                    JSONObject ja = jsonArray.getJSONObject(i);

                                    String id = ja.getString("id");
                                    String userId = ja.getString("userId");
                                    String name = ja.getString("name");
                                    String dvrCount = ja.getString("dvrCount");
                                    String logCount = ja.getString("logCount");

                                    ModelDailyVisitReport modelDailyVisitReport = new ModelDailyVisitReport(id, userId, name, dvrCount, logCount);
                                    modelDailyVisitReports.add(modelDailyVisitReport);
                                }

                                // A new adapter is set over the refreshed list each time, so the
                                // RecyclerView rebinds without a separate change notification.
                                adapterDailyVisitReport = new AdapterDailyVisitReport(modelDailyVisitReports, getActivity());
                                newsRecycleView.setAdapter(adapterDailyVisitReport);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        progressBarId3.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof NetworkError) {
                        } else if (volleyError instanceof ServerError) {
                        } else if (volleyError instanceof AuthFailureError) {
                        } else if (volleyError instanceof ParseError) {
                        } else if (volleyError instanceof NoConnectionError) {
                        } else if (volleyError instanceof TimeoutError) {
                        }
                        // Any Volley failure empties the list and removes the adapter, so rows
                        // from an earlier date are not left on screen under the error toast.
                        modelDailyVisitReports.clear();
                        newsRecycleView.setAdapter(null);
                        Toast.makeText(newsRecycleView.getContext(), "Could not load the report", Toast.LENGTH_SHORT).show();
                        progressBarId3.setVisibility(View.INVISIBLE);
                    }
                }) {
            // Called by Volley when it builds the request body; date here is the method parameter
            // captured by this anonymous class, not the date field.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("auth", getString(R.string.mobileApiCorelDr));
                params.put("team_id", sessionManager.getUserDetails().get("team_id").toString());
                params.put("date", date);
                // Keep the auth key out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("auth");
                // Only auth is removed from the logged copy, so team_id and date still appear in
                // the log, while the map returned to Volley keeps all three entries.
                Log.d("logCallReport", loggedParams.toString());
                return params;
            }
        };

        // A 20000 ms timeout with zero retries means a single attempt that fails after about
        // twenty seconds without a reply; the backoff multiplier has no effect when there are no
        // retries.
        int socketTimeout = 20000;
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Requests join the queue held by VolleySingleton and none is cancelled, so several quick
        // searches can be in flight at once and whichever reply arrives last sets the list.
        VolleySingleton.instance.addToRequestQueue(stringRequest);
    }
}
