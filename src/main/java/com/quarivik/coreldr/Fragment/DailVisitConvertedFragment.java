/*
 * Shows a list of converted daily visits fetched from a backend and lets the user narrow it by
 * date range, visit subject, industry and user. onCreateView binds the views, seeds each filter
 * spinner with a placeholder, fires three lookup requests that fill the user, visit-type and
 * industry spinners, and then loads the unfiltered list. The search button sends a similar request
 * to a filter endpoint with the chosen values. Both list requests parse the reply the same way
 * into ModelConvertedDailyVisit objects and swap in a new RecyclerView adapter. All requests share
 * one lazily built Volley queue that is stopped in onDestroy, and onResume resets the static
 * filter fields and lists so a returning user starts with no subject or industry filter.
 */
package com.quarivik.coreldr.Fragment;

import com.quarivik.coreldr.Connection.Url;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quarivik.coreldr.Adapter.AdapterConvertedDailyVisit;
import com.quarivik.coreldr.Adapter.AdapterIndustryDVLDoubleSearchC;
import com.quarivik.coreldr.Adapter.AdapterVisitLogDoubleSearchC;
import com.quarivik.coreldr.Connection.SessionManager;
import com.quarivik.coreldr.Model.ModelConvertedDailyVisit;
import com.quarivik.coreldr.Model.ModelDoubleDoubleVisitTypeSpinner;
import com.quarivik.coreldr.Model.ModelDoubleIndustryDVLSpinner;
import com.quarivik.coreldr.Model.ModelIndustryAddon;
import com.quarivik.coreldr.Model.ModelVisitLogAddon;
import com.quarivik.coreldr.R;
import com.quarivik.coreldr.Uility.CacheRequestForAll;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies are handled in callbacks that touch views and lists held in fields, so
 * onCreateView must have set those fields before any request is added to the queue.
 */
public class DailVisitConvertedFragment extends Fragment {

    /**
     * Class-wide search text for the visit subject and industry pickers; onResume sets both back
     * to empty.
     */
    public static String searchitemPlanOfAction="";
    public static String searchitemindustry="";


    /**
     * Whatever text subjectShowid holds is sent as visitType by the filter request, and
     * subjectShow is its visible label. Being static, these are reachable without an instance of
     * this fragment; onDestroyView clears them and onResume empties their text.
     */
    public static TextView subjectShow,subjectShowid;

    /**
     * Likewise, industryShowid's text is sent as the industry filter value, and industryShow is
     * the label shown beside it.
     */
    public static TextView industryShow,industryShowid;
    /**
     * Static lists that outlive any single view; onResume clears all four, so each return to the
     * screen starts without the entries gathered earlier.
     */
    public static List<String> subvistLogUpdateList = new ArrayList<>();
    public static List<String> subvistLogUpdateListid = new ArrayList<>();

    public static List<String> industryUpdateList = new ArrayList<>();
    public static List<String> industryUpdateListid = new ArrayList<>();



    private RecyclerView newsRecycleView;
    /**
     * Replaced by a new instance on every successful list load rather than reused.
     */
    private AdapterConvertedDailyVisit adapterConvertedDailyVisit;

    /**
     * Created empty in onCreateView; industryList appends one entry per picker row, placeholder
     * included, and hands the list to the industry adapter.
     */
    private List<ModelIndustryAddon> modelIndustryAddonList;

    /**
     * Created empty in onCreateView; visitTypeList appends one entry per picker row and passes the
     * list to the visit-subject adapter.
     */
    private List<ModelVisitLogAddon> modelVisitLogAddonMutableList;

    /**
     * Backing list for the RecyclerView; both list requests clear it and refill it from the reply
     * before building a new adapter over it.
     */
    private List<ModelConvertedDailyVisit> modelConvertedDailyVisits;

    /**
     * Made visible when a list request starts and hidden again by both the success and the error
     * callback.
     */
    private ProgressBar progressBarId3;


    private ImageView filter_icon,clearBtn,searchBtnId;

    private CardView cardFilter;


    private Spinner vistSpn,industrySpn,userSpn;

    private TextView fromDate,toDate;
    int mYear;
    /**
     * Zero-based month as Calendar returns it, which is the form the DatePickerDialog constructor
     * takes.
     */
    int mMonth;
    int mDay;
    /**
     * Last date string built by either picker, in year-month-day form; it is written to whichever
     * date field was tapped.
     */
    private String date;
    private SessionManager sessionManager;
    /**
     * Created on first use by getRequestQueue and dropped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * spinnerUserId and spinnerUserName are index-aligned, with the "0" placeholder at position 0;
     * this is how the filter turns the user spinner's selected position into an id.
     */
    private List<String> spinnerUserId = new ArrayList<>();
    private List<String> spinnerUserName = new ArrayList<>();
    private List<String> spinnerVisitTypeId = new ArrayList<>();
    private List<String> spinnerVisitTypeName = new ArrayList<>();
    private List<String> spinnerIndustryId = new ArrayList<>();
    private List<String> spinnerIndustryName = new ArrayList<>();

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so all
     * setup happens in onCreateView rather than through constructor arguments.
     */
    public DailVisitConvertedFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the queue on the first call and returns the same one afterwards, so every request of
     * this fragment shares it; after onDestroy nulls the field, the next call builds a fresh
     * queue. The application context is passed so the queue keeps no reference to the activity.
     * getActivity() must be non-null when the queue is first built.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroyView() {
        // The static fields are cleared only while they still point at this fragment's own
        // subjectShow view; if another instance has since stored its views there, the reference
        // test fails and those are left alone. getView() still returns the view here because
        // super.onDestroyView() runs afterwards.
        if (getView() != null && getView().findViewById(R.id.subjectShow) == subjectShow) {
            subjectShow = null;
            subjectShowid = null;
            industryShow = null;
            industryShowid = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers; nulling the field lets getRequestQueue start a
        // new one if a request is made later.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the shared lists and search strings here means that on every resume, and every
        // time clearBtn calls this method directly, the subject and industry filters are back to
        // empty.
        subvistLogUpdateList.clear();
        subvistLogUpdateListid.clear();

        industryUpdateList.clear();
        industryUpdateListid.clear();

        searchitemPlanOfAction="";
        searchitemindustry="";

        // Emptying the id fields matters for the filter request, which reads subjectShowid and
        // industryShowid as its visitType and industry values; after a reset both go out as empty
        // strings. These calls need onCreateView to have assigned the static views first.
        subjectShow.setText("");
        subjectShowid.setText("");

        industryShow.setText("");
        industryShowid.setText("");

    }

    /**
     * Order matters here: views and lists are bound first and the request methods run last, since
     * their callbacks and params use progressBarId3, the spinners and sessionManager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dail_visit_converted, container, false);
        // Created for each new view so the request params can read the stored user details.
        sessionManager = new SessionManager(getActivity());

        newsRecycleView = (RecyclerView)view.findViewById(R.id.newsRecycleView);
        progressBarId3 = (ProgressBar)view.findViewById(R.id.progressBarId3);

        industrySpn = (Spinner)view.findViewById(R.id.industrySpn);
        vistSpn = (Spinner)view.findViewById(R.id.vistSpn);
        userSpn = (Spinner)view.findViewById(R.id.userSpn);
        fromDate = (TextView)view.findViewById(R.id.fromDate);
        clearBtn = (ImageView)view.findViewById(R.id.clearBtn);
        cardFilter = (CardView)view.findViewById(R.id.cardFilter);

        subjectShow = (TextView)view.findViewById(R.id.subjectShow);
        subjectShowid = (TextView)view.findViewById(R.id.subjectShowid);

        industryShow = (TextView)view.findViewById(R.id.industryShow);
        industryShowid = (TextView)view.findViewById(R.id.industryShowid);

        searchBtnId = (ImageView)view.findViewById(R.id.searchBtnId);
        toDate = (TextView)view.findViewById(R.id.toDate);


        // The vertical LinearLayoutManager shows one visit per row; setHasFixedSize tells
        // RecyclerView that adapter changes do not alter its own size.
        newsRecycleView.setHasFixedSize(true);
        newsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // New lists for each view; the request callbacks fill them, and both the unfiltered load
        // and the filter reuse modelConvertedDailyVisits.
        modelConvertedDailyVisits = new ArrayList<>();
        modelVisitLogAddonMutableList = new ArrayList<>();
        modelIndustryAddonList = new ArrayList<>();


        // The spinner lists are fields that outlive the view, so they are cleared before the
        // placeholders go in; otherwise a second onCreateView would add a second placeholder. The
        // id "0" at position 0 is what an untouched user spinner sends.
        spinnerUserId.clear();
        spinnerUserName.clear();
        spinnerVisitTypeId.clear();
        spinnerVisitTypeName.clear();
        spinnerIndustryId.clear();
        spinnerIndustryName.clear();
        spinnerUserId.add("0");
        spinnerUserName.add("Select User");

        spinnerVisitTypeId.add("0");
        spinnerIndustryId.add("0");
        spinnerVisitTypeName.add("Select Subject Of Visit");
        spinnerIndustryName.add("Select Industry");

        // Each spinner gets two adapters in turn and the second call replaces the first, so the
        // user spinner shows spinnerUserName until userList replies.
        userSpn.setAdapter(new ArrayAdapter(getContext(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserId));
        userSpn.setAdapter(new ArrayAdapter(getContext(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserName));

        // Same pattern for visit type and industry: the name list is what shows until
        // visitTypeList and industryList install their own adapters.
        vistSpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerVisitTypeId));
        vistSpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerVisitTypeName));
        industrySpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerIndustryId));
        industrySpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerIndustryName));

        filter_icon = (ImageView)view.findViewById(R.id.filter_icon);

        // The filter card is opened only here; it closes on clearBtn and after a successful
        // filtered load.
        filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardFilter.setVisibility(View.VISIBLE);
            }
        });

        // Reset: hide the card, run onResume to empty the subject and industry filter state, then
        // reload the unfiltered list. The date fields and the user spinner keep their current
        // values.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardFilter.setVisibility(View.GONE);
                onResume();
                fetchCDVList();
            }
        });


        searchBtnId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The to-date comes first because fetchDVLogsListFliter takes (d_to, d_from);
                // swapping these would send the range reversed.
                fetchDVLogsListFliter(toDate.getText().toString().trim(),fromDate.getText().toString().trim());

            }
        });

        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mYear, mMonth and mDay are taken from the current calendar on every click, so
                // the dialog opens on today.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                String month = String.valueOf(monthOfYear + 1); // Month number
                                if (String.valueOf(monthOfYear + 1).length() == 1) {
                                    month = "0" + String.valueOf(monthOfYear + 1); // add 1 to month as  January is assigned 0 and so on.
                                }
                                // A one-digit month gets a leading zero but the day does not:
                                // monthOfYear 2 and dayOfMonth 5 give "03" and "5", so the field
                                // reads year-03-5.
                                date = year + "-" + month + "-" + dayOfMonth;
                                fromDate.setText(date);

                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });


        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mYear, mMonth and mDay are taken from the current calendar on every click, so
                // the dialog opens on today.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR); // current year
                mMonth = c.get(Calendar.MONTH); // current month
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                String month = String.valueOf(monthOfYear + 1); // Month number
                                if (String.valueOf(monthOfYear + 1).length() == 1) {
                                    month = "0" + String.valueOf(monthOfYear + 1); // add 1 to month as  January is assigned 0 and so on.
                                }
                                // Same formatting as the from-date picker; the result goes to
                                // toDate and also overwrites the shared date field.
                                date = year + "-" + month + "-" + dayOfMonth;
                                toDate.setText(date);

                            }

                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });


        // The three lookups and the list load are queued together and their replies may arrive in
        // any order; each callback updates only its own spinner lists or the RecyclerView, so none
        // of them waits on another.
        userList();
        visitTypeList();
        industryList();

        fetchCDVList();
        return view;
    }

    /**
     * Loads the unfiltered list: shows the progress bar, posts the user email and fixed paging
     * values to the list endpoint, and on a "success" reply rebuilds the RecyclerView from
     * result.convertedDailyVisit.data.
     */
    private void fetchCDVList() {

        RequestQueue requestQueue = getRequestQueue();
        progressBarId3.setVisibility(View.VISIBLE);

        //performing volley request
        CacheRequestForAll stringRequest = new CacheRequestForAll(Request.Method.POST, Url.root("https://api.backend.example/mobileapi/Api/") + "viewDailyAndConvertedVisitPartner",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        //converting response to json object
                        try {
                            // The body is decoded with the charset named in the response headers;
                            // parseCharset falls back to Volley's default when none is given, and
                            // an unknown charset name lands in the UnsupportedEncodingException
                            // branch.
                            String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObject = new JSONObject(utf8String);

                            // Any other value leaves the current rows and adapter as they were; a
                            // missing "response" key makes getString throw JSONException, with the
                            // same outcome.
                            if (jsonObject.getString("response").equals("success")){

                                // The chain result, convertedDailyVisit, data must exist at every
                                // level; a missing level throws JSONException and skips the rest
                                // of this block.
                                JSONArray array2 = jsonObject.getJSONObject("result").getJSONObject("convertedDailyVisit").getJSONArray("data");

                                // Cleared only after the reply has parsed, so a failed request
                                // keeps the previous rows on screen.
                                modelConvertedDailyVisits.clear();
                                for (int i = 0; i < array2.length(); i++) {


                                    JSONObject partnerHistory1 = array2.getJSONObject(i);

                                    // Each field is read with getString, so a missing key throws
                                    // and ends the loop, while numeric values in the reply come
                                    // back as their string form.
                                    String callType = partnerHistory1.getString("callType");
                                    String companyName = partnerHistory1.getString("companyName");
                                    String convertedBy = partnerHistory1.getString("convertedBy");
                                    String custEmail = partnerHistory1.getString("custEmail");
                                    String custMobile = partnerHistory1.getString("custMobile");
                                    String dateOfConvert = partnerHistory1.getString("dateOfConvert");
                                    String industry = partnerHistory1.getString("industry");
                                    String leadType = partnerHistory1.getString("leadType");
                                    String orderId = partnerHistory1.getString("orderId");
                                    String own_status = partnerHistory1.getString("own_status");
                                    String product = partnerHistory1.getString("product");
                                    String product_type = partnerHistory1.getString("product_type");
                                    String quantity = partnerHistory1.getString("quantity");



                                    ModelConvertedDailyVisit modelConvertedDailyVisit = new ModelConvertedDailyVisit(callType, companyName, convertedBy, custEmail, custMobile,
                                            dateOfConvert, industry, leadType, orderId, own_status, product, product_type, quantity);


                                    modelConvertedDailyVisits.add(modelConvertedDailyVisit);
                                }



                                // A new adapter over the refilled list replaces the old one, which
                                // makes the RecyclerView bind every row again.
                                adapterConvertedDailyVisit = new AdapterConvertedDailyVisit(modelConvertedDailyVisits,getActivity());
                                newsRecycleView.setAdapter(adapterConvertedDailyVisit);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // Runs after the try block whether parsing succeeded, found a non-success
                        // reply or threw one of the two caught exceptions, so the bar is hidden in
                        // each of these cases.
                        progressBarId3.setVisibility(View.INVISIBLE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Each error type picks a message, shown in a toast before the progress bar is
                // hidden below.
                String errorMsg = null;
                // AuthFailureError and NoConnectionError get the same connection message as
                // NetworkError; an error of any other type leaves errorMsg null.
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Please check your internet connection.";
                }
                // Wrapped in try so a failure while showing the toast does not stop the progress
                // bar from being hidden below.
                try {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                progressBarId3.setVisibility(View.INVISIBLE);


            }
        }) {
            // Params are built when Volley sends the request, not when it is created, so they use
            // the session values of that moment. The start and length pairs are fixed at 0 and
            // 3000 for both the daily and the converted visits.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                params.put("auth", getString(R.string.mobileApiCorelDr));
                // If get returns null for the key from R.string.userEmail, the toString() call
                // throws NullPointerException.
                params.put("userEmail", sessionManager.getUserDetails().get(getString(R.string.userEmail)).toString());
                params.put("dailyVisitStart", "0");
                params.put("dailyVisitLength", "3000");
                params.put("dailyConvertedStart", "0");
                params.put("dailyConvertedLength", "3000");



                return params;
            }
        };


        //adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }


    /**
     * Fills the user spinner from the submittedBy endpoint for the session's team and email. Its
     * success check reads the key "responce", not "response" as the list requests do.
     */
    private void userList() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.root("https://api.backend.example/mobileapi/Api/") + "submittedBy",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);

                            //if no error in response
                            if (jsonObject.getString("responce").equals("success")) {

                                // Both lists are cleared and the "0"/"Select User" placeholder put
                                // back first, so ids and names stay aligned by position: with two
                                // users in data the lists hold three entries, and position 2 maps
                                // to the second user's id.
                                spinnerUserId.clear();
                                spinnerUserName.clear();

                                spinnerUserId.add("0");
                                spinnerUserName.add("Select User");

                                JSONArray arr = jsonObject.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++) {
                                    String id = arr.getJSONObject(i).getString("id");
                                    String name = arr.getJSONObject(i).getString("name");

                                    spinnerUserId.add(id);
                                    spinnerUserName.add(name);


                                }
                                // As in onCreateView the second adapter replaces the first, so
                                // names are shown and spinnerUserId is used only to look up the id
                                // at the selected position.
                                userSpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserId));
                                userSpn.setAdapter(new ArrayAdapter(getActivity(), R.layout.item_spinner, R.id.spnTxtId, spinnerUserName));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure the spinner keeps its placeholder-only content from
                        // onCreateView and only a toast appears; the lookups show no progress bar.
                        String errorMsg = null;
                        if (error instanceof NetworkError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            errorMsg = "Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            errorMsg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            errorMsg = "Please check your internet connection.";
                        }

                        try {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {

                        }


                    }


                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("auth", getString(R.string.mobileApiCorelDr));
                // These lookups read the session with the literal keys "team_id" and "userEmail",
                // while fetchCDVList looks up its email key through a string resource.
                params.put("teamId", sessionManager.getUserDetails().get("team_id").toString());
                params.put("userEmail", sessionManager.getUserDetails().get("userEmail").toString());


                return params;
            }
        };


        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Builds the visit-subject picker from visitTypeList: a placeholder plus one model per server
     * item, passed together with modelVisitLogAddonMutableList to AdapterVisitLogDoubleSearchC.
     */
    private void visitTypeList() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.root("https://api.backend.example/mobileapi/Api/") + "visitTypeList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);

                            //if no error in response
                            if (jsonObject.getString("responce").equals("success")) {

                                spinnerVisitTypeId.clear();
                                spinnerVisitTypeName.clear();
                                // Display models for the adapter; the list is local, so each reply
                                // builds a new one.
                                List<ModelDoubleDoubleVisitTypeSpinner> listVarity = new ArrayList<>();


                                JSONArray arr = jsonObject.getJSONArray("data");
                                // Starting at -1 adds one extra pass for the placeholder, so a
                                // data array of n items leaves listVarity with n + 1 models and
                                // the placeholder at index 0.
                                for (int i = -1; i < arr.length(); i++) {

                                    ModelDoubleDoubleVisitTypeSpinner model = new ModelDoubleDoubleVisitTypeSpinner();

                                    String id = "";
                                    String name = "";

                                    // first entry is the placeholder; its id and name stay empty in the lists
                                    if (i<0){
                                        // The placeholder with id "0" comes before the server's
                                        // items.
                                        model.setId("0");
                                        model.setTitle("Select Subject Visit");
                                        model.setSelected(false);


                                    } else {

                                        id += arr.getJSONObject(i).getString("id");
                                        name += arr.getJSONObject(i).getString("name");

                                        model.setId(id);
                                        model.setTitle(name);
                                        model.setSelected(false);

                                    }



                                    listVarity.add(model);



                                    spinnerVisitTypeName.add(name);


                                    // Entries are appended to the field list, which is replaced by
                                    // a new empty one only in onCreateView.
                                    ModelVisitLogAddon modelVisitLogAddon = new ModelVisitLogAddon(id,name);
                                    modelVisitLogAddonMutableList.add(modelVisitLogAddon);



                                }


                                // Errors from building or setting the adapter are caught and
                                // dropped, leaving the spinner with the adapter it had before.
                                try {

                                    AdapterVisitLogDoubleSearchC adapterDoubleSearch = new AdapterVisitLogDoubleSearchC(getActivity(), 0, listVarity, modelVisitLogAddonMutableList);
                                    vistSpn.setAdapter(adapterDoubleSearch);

                                } catch (Exception e) {

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    // A failed lookup leaves the placeholder adapter from onCreateView in place
                    // and only shows a toast.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String errorMsg = null;
                        if (error instanceof NetworkError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            errorMsg = "Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            errorMsg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            errorMsg = "Please check your internet connection.";
                        }

                        try {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {

                        }


                    }


                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("auth", getString(R.string.mobileApiCorelDr));
                params.put("teamId", sessionManager.getUserDetails().get("team_id").toString());
                params.put("userEmail", sessionManager.getUserDetails().get("userEmail").toString());


                return params;
            }
        };


        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Builds the industry picker the same way visitTypeList builds its picker, but with
     * ModelDoubleIndustryDVLSpinner models, modelIndustryAddonList and
     * AdapterIndustryDVLDoubleSearchC; this request sends no team id.
     */
    private void industryList() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url.root("https://api.backend.example/mobileapi/Api/") + "industryList",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);

                            //if no error in response
                            if (jsonObject.getString("responce").equals("success")) {

                                spinnerIndustryId.clear();
                                spinnerIndustryName.clear();

                                List<ModelDoubleIndustryDVLSpinner> listVarity = new ArrayList<>();


                                JSONArray arr = jsonObject.getJSONArray("data");
                                // Same -1 start: n server industries give n + 1 models with the
                                // placeholder first.
                                for (int i = -1; i < arr.length(); i++) {

                                    ModelDoubleIndustryDVLSpinner model = new ModelDoubleIndustryDVLSpinner();

                                    String id = "";
                                    String name = "";

                                    // first entry is the placeholder; its id and name stay empty in the lists
                                    if (i<0){
                                        // The "Select Industry" placeholder with id "0" comes
                                        // before the server's items.
                                        model.setId("0");
                                        model.setTitle("Select Industry");
                                        model.setSelected(false);


                                    } else {

                                        id += arr.getJSONObject(i).getString("id");
                                        name += arr.getJSONObject(i).getString("name");

                                        model.setId(id);
                                        model.setTitle(name);
                                        model.setSelected(false);

                                    }



                                    listVarity.add(model);

                                    spinnerIndustryName.add(name);


                                    // Appended to the field list that the adapter also receives,
                                    // one entry per pass.
                                    ModelIndustryAddon modelIndustryAddon = new ModelIndustryAddon(id,name);
                                    modelIndustryAddonList.add(modelIndustryAddon);



                                }


                                // Adapter errors are swallowed here too, so the industry spinner
                                // keeps its earlier adapter if construction fails.
                                try {

                                    AdapterIndustryDVLDoubleSearchC adapterDoubleSearch = new AdapterIndustryDVLDoubleSearchC(getActivity(), 0, listVarity, modelIndustryAddonList);
                                    industrySpn.setAdapter(adapterDoubleSearch);

                                } catch (Exception e) {

                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        String errorMsg = null;
                        if (error instanceof NetworkError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            errorMsg = "Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            errorMsg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            errorMsg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            errorMsg = "Please check your internet connection.";
                        }

                        try {
                            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {

                        }


                    }


                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("auth", getString(R.string.mobileApiCorelDr));
                params.put("userEmail", sessionManager.getUserDetails().get("userEmail").toString());


                return params;
            }
        };


        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the list with every filter applied. d_to and d_from are sent as given, so an untouched
     * date field sends whatever text it holds. The reply is parsed exactly like fetchCDVList's,
     * from result.convertedDailyVisit.data.
     */
    private void fetchDVLogsListFliter(final String d_to, final String d_from) {

        RequestQueue requestQueue = getRequestQueue();
        progressBarId3.setVisibility(View.VISIBLE);

        //performing volley request
        CacheRequestForAll stringRequest = new CacheRequestForAll(Request.Method.POST, Url.root("https://api.backend.example/mobileapi/Api/") + "filterDailyVisitPartner",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        //converting response to json object
                        try {
                            String utf8String = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObject = new JSONObject(utf8String);

                            if (jsonObject.getString("response").equals("success")){

                                // Closing the card only on success keeps the filter inputs visible
                                // when the server reports anything else, so the user can adjust
                                // them and search again.
                                cardFilter.setVisibility(View.GONE);

                                JSONArray array2 = jsonObject.getJSONObject("result").getJSONObject("convertedDailyVisit").getJSONArray("data");

                                // Replaces the unfiltered rows; clearBtn brings them back through
                                // fetchCDVList.
                                modelConvertedDailyVisits.clear();
                                for (int i = 0; i < array2.length(); i++) {


                                    JSONObject partnerHistory1 = array2.getJSONObject(i);

                                    String callType = partnerHistory1.getString("callType");
                                    String companyName = partnerHistory1.getString("companyName");
                                    String convertedBy = partnerHistory1.getString("convertedBy");
                                    String custEmail = partnerHistory1.getString("custEmail");
                                    String custMobile = partnerHistory1.getString("custMobile");
                                    String dateOfConvert = partnerHistory1.getString("dateOfConvert");
                                    String industry = partnerHistory1.getString("industry");
                                    String leadType = partnerHistory1.getString("leadType");
                                    String orderId = partnerHistory1.getString("orderId");
                                    String own_status = partnerHistory1.getString("own_status");
                                    String product = partnerHistory1.getString("product");
                                    String product_type = partnerHistory1.getString("product_type");
                                    String quantity = partnerHistory1.getString("quantity");



                                    ModelConvertedDailyVisit modelConvertedDailyVisit = new ModelConvertedDailyVisit(callType, companyName, convertedBy, custEmail, custMobile,
                                            dateOfConvert, industry, leadType, orderId, own_status, product, product_type, quantity);


                                    modelConvertedDailyVisits.add(modelConvertedDailyVisit);
                                }



                                adapterConvertedDailyVisit = new AdapterConvertedDailyVisit(modelConvertedDailyVisits,getActivity());
                                newsRecycleView.setAdapter(adapterConvertedDailyVisit);


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // As in the unfiltered load, the bar is hidden after success, a
                        // non-success reply, or a caught parse or encoding exception.
                        progressBarId3.setVisibility(View.INVISIBLE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Each error type picks a message, shown in a toast before the progress bar is
                // hidden below.
                String errorMsg = null;
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Please check your internet connection.";
                }
                try {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                progressBarId3.setVisibility(View.INVISIBLE);


            }
        }) {
            // Besides the paging values also sent by fetchCDVList, this adds the date range, the
            // subject and industry ids from the static text fields, and the selected user's id.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();


                params.put("auth", getString(R.string.mobileApiCorelDr));
                params.put("userEmail", sessionManager.getUserDetails().get("userEmail").toString());
                params.put("dailyVisitStart", "0");
                params.put("dailyVisitLength", "3000");
                params.put("dailyConvertedStart", "0");
                params.put("dailyConvertedLength", "3000");
                params.put("dateFrom", d_from);
                params.put("dateTo", d_to);
                // After onResume or clearBtn these two values are empty strings.
                params.put("visitType", subjectShowid.getText().toString().trim());
                params.put("industry", industryShowid.getText().toString().trim());
                // The selected position indexes spinnerUserId, which is kept aligned with the
                // shown names: position 0 sends the placeholder id "0", and position k sends the
                // k-th user from the last submittedBy reply.
                params.put("users", spinnerUserId.get(userSpn.getSelectedItemPosition()).toString().trim());



                return params;
            }
        };


        //adding request to request queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);
    }


}
