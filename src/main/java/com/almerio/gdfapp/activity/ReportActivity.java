/*
 * Shows a searchable list of patient reports fetched from a server for the criteria passed in the
 * launching Intent. onCreate builds the toolbar, list, progress dialog and search box, then
 * registers a connectivity receiver. Each broadcast either shows the offline layout or calls
 * dataSubmission, which posts a JSON request through RestClient and hands the rows whose status is
 * "View Report" to an A_ReportList adapter. Typing in the search box filters that adapter. The
 * receiver is unregistered in onPause and onDestroy and registered again in onResume, with
 * receiverPaused recording that a pause happened.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.PatientSearchReport;
import com.almerio.gdfapp.contributer.SearchListArray;
import com.almerio.gdfapp.controller.A_ReportList;
import com.almerio.gdfapp.model.M_ReportList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private A_ReportList adapter;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    /**
     * Raw rows as returned by the server on the latest fetch, before status filtering.
     */
    private ArrayList<SearchListArray> searchListArrays;
    /**
     * Rows kept after filtering; this is the list handed to the adapter.
     */
    private ArrayList<M_ReportList> reportLists;
    /**
     * Formats only the time of day, so a value like 23:59:59 can be appended to a date string from
     * the Intent.
     */
    private SimpleDateFormat inFormat;
    private Calendar cal;
    private TextView txt_no_data;
    private LinearLayout ll_main;
    /**
     * Kept in a field so the lifecycle methods unregister and register the same receiver instance.
     */
    private BroadcastReceiver broadcastReceiver;
    private LinearLayout ll_connecton_lost;
    private LinearLayout ll_display_data;
    /**
     * True only between a successful unregister in onPause and the next onResume.
     */
    private boolean receiverPaused;
    private int centerID;
    private int PERMISSIONS_REQUEST = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the search box starts
        // expanded.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_search_data);
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar_common);
        TextView tool_title = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        // The cart badge is not used on this screen.
        rl_cart.setVisibility(View.GONE);
        tool_title.setText(R.string.patients_report);

        try {
            txt_no_data = findViewById(R.id.txt_no_data);
            ll_main = findViewById(R.id.ll_main);
            ll_connecton_lost = findViewById(R.id.ll_connecton_lost);
            ll_display_data = findViewById(R.id.ll_display_data);
            restClient = new RestClient();
            searchListArrays = new ArrayList<>();
            reportLists = new ArrayList<>();

            ll_main.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);

            recyclerView = findViewById(R.id.recycle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Locale.US keeps the digits and separators in a fixed form regardless of the device
            // language.
            inFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            cal = Calendar.getInstance();

            SearchView searchView = findViewById(R.id.search_data);
            searchView.setVisibility(View.VISIBLE);
            searchView.setIconifiedByDefault(true);
            searchView.setFocusable(false);
            // setIconified(false) opens the search box right away; the focus calls after it keep
            // it from grabbing input on start.
            searchView.setIconified(false);
            searchView.clearFocus();
            searchView.requestFocusFromTouch();
            searchView.setQueryHint("Search Report");
            // The inner text field is looked up by id so its text and hint colors can be set
            // directly.
            EditText searchEditText = searchView.findViewById(com.razorpay.R.id.search_src_text);
            searchEditText.setTextColor(getResources().getColor(R.color.black));
            searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color_gray));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to SearchView's default handling; filtering
                    // already happens on every keystroke below.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {
                    try {
                        // TextUtils.isEmpty is true for both null and "", so a cleared box always
                        // filters with "". Until a fetch with kept rows has created the adapter,
                        // adapter is null and the exception is caught and printed.
                        if (TextUtils.isEmpty(query)) {
                            adapter.filter("");
                        } else {
                            adapter.filter(query);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            // dataSubmission is called only from this receiver, so the first fetch comes from the
            // connectivity broadcast, not directly from onCreate.
            checkConnection();
            CommonMethod commonMethod = new CommonMethod();
            // The answer to this request arrives in onRequestPermissionsResult with the same
            // request code.
            commonMethod.getPermission(this, PERMISSIONS_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The slide animation must be set right after finish so it applies to this
                    // closing transition.
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // grantResults can be empty when the request is interrupted, so the length check
            // guards the index.
            if (requestCode == PERMISSIONS_REQUEST && grantResults.length > 0) {
                int permissionResult = grantResults[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The connection counts as available if either Wi-Fi or mobile data is
                    // reported connected.
                    int[] networkTypes = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, networkTypes)) {
                        ll_display_data.setVisibility(View.VISIBLE);
                        ll_connecton_lost.setVisibility(View.GONE);
                        // Every broadcast that finds a connection reloads the list, so regaining a
                        // network refreshes the data.
                        dataSubmission();
                    } else {
                        ll_display_data.setVisibility(View.GONE);
                        ll_connecton_lost.setVisibility(View.VISIBLE);
                        Toast.makeText(ReportActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // If onPause already unregistered the receiver, this call throws
            // IllegalArgumentException, which the catch absorbs.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver is registered again in onResume after a pause.
            unregisterReceiver(broadcastReceiver);
            // Set only after the unregister succeeds, so onResume registers again only when it was
            // really removed.
            receiverPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On the first onResume after onCreate the flag is false and the receiver is left as
            // registered by checkConnection.
            if (receiverPaused) {
                receiverPaused = false;
                registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dataSubmission() {
        // If a step in the try block throws, the request below is still sent with these values: an
        // empty header and a null body.
        String ContentType = "";
        // Fresh lists on each fetch; an adapter from an earlier fetch keeps a reference to the old
        // list.
        searchListArrays = new ArrayList<>();
        reportLists = new ArrayList<>();
        JsonObject jsonObject = null;
        try {
            ll_display_data.setVisibility(View.VISIBLE);
            ll_connecton_lost.setVisibility(View.GONE);

            String crmno = getIntent().getStringExtra("CRMNO");
            String fromDate = getIntent().getStringExtra("STARTDATE");
            String toDate = getIntent().getStringExtra("ENDDATE");
            String sts_date = getIntent().getStringExtra("STATUS");
            centerID = Utils.getCenterId(ReportActivity.this);
            // The end time is the end of the chosen day, 23:59:59, on each fetch.
            cal = Utils.endOfDay(Calendar.getInstance());
            String totime = inFormat.format(cal.getTime());

            jsonObject = new JsonObject();
            jsonObject.addProperty("CenterId", centerID);
            Log.e("CenterID", centerID + "");
            // STATUS "1" bounds the search by date: StartDate becomes fromDate, two spaces, then
            // "00:00:00", and EndDate becomes toDate, two spaces, then totime such as "23:59:59".
            // Any other value sends empty strings for both dates.
            if (sts_date.equals("1")) {
                jsonObject.addProperty("StartDate", fromDate + "  00:00:00");
                jsonObject.addProperty("EndDate", toDate + "  " + totime);
            } else {
                jsonObject.addProperty("StartDate", "");
                jsonObject.addProperty("EndDate", "");
            }
            // The CRM number is sent as free search text.
            jsonObject.addProperty("SearchText", crmno);
            // The auth token is sent as a Basic Authorization header value.
            ContentType = "Basic " + Utils.getAuthToken(ReportActivity.this);
            // The dialog is shown before the call is queued, and each callback branch below
            // dismisses it.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // enqueue runs the request asynchronously; on Android, Retrofit delivers these callbacks
        // on the main thread, so views can be changed directly.
        restClient.getService().getSearchReport(ContentType,jsonObject).enqueue(new Callback<PatientSearchReport>() {
            @Override
            public void onResponse(Call<PatientSearchReport> call, Response<PatientSearchReport> response) {
                // A non-2xx response only dismisses the dialog, with no message and no change to
                // the list views.
                if (response.isSuccessful()) {
                    boolean success;
                    String msg = "";
                    try {
                        // If the body is null, the exception lands in the catch below, which
                        // dismisses the dialog and shows msg, still empty at that point.
                        success = response.body().isSuccess();
                        msg = response.body().getMessage();
                        progressDialog.dismiss();
                        if (success) {
                            // The server's list replaces the local one; its size decides between
                            // the list and the empty-data view.
                            searchListArrays = response.body().getSearchListArrays();
                            int size = searchListArrays.size();
                            if (size > 0) {
                                reportLists.clear();
                                for (int i = 0; i < size; i++) {
                                    String PatientId = searchListArrays.get(i).getPatientId();
                                    String PatientName = searchListArrays.get(i).getPatientName();
                                    String Patientcrmno = searchListArrays.get(i).getPatientCrmNo();
                                    String recorddate = searchListArrays.get(i).getRecordDate();
                                    String status = searchListArrays.get(i).getStatus();
                                    String uniquePackageId = searchListArrays.get(i).getUniquePackageId();

                                    // The match is exact and case-sensitive. For example, if 5
                                    // rows arrive and 2 have status "View Report", the adapter
                                    // gets those 2.
                                    if (status.equals("View Report")) {
                                        M_ReportList reportList = new M_ReportList();
                                        reportList.setPatientId(PatientId);
                                        reportList.setPatientName(PatientName);
                                        reportList.setPatientCrmNo(Patientcrmno);
                                        reportList.setRecordDate(recorddate);
                                        reportList.setStatus(status);
                                        reportList.setUniquePackageId(uniquePackageId);
                                        reportLists.add(reportList);
                                    }
                                }

                                // When no row passes the status filter, the same empty-data view
                                // is shown as when the server returns no rows.
                                if (reportLists.size() > 0) {
                                    ll_main.setVisibility(View.VISIBLE);
                                    txt_no_data.setVisibility(View.GONE);
                                    // A new adapter is built on each successful fetch, and the
                                    // search box filters this latest one.
                                    adapter = new A_ReportList(ReportActivity.this, reportLists);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ll_main.setVisibility(View.GONE);
                                    txt_no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ll_main.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A reply the server marks unsuccessful shows its message and leaves
                            // the current list views as they were.
                            Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PatientSearchReport> call, Throwable t) {
                // A network or parsing failure only dismisses the dialog; the next connectivity
                // broadcast triggers another fetch.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // super.onBackPressed finishes the activity first, so the slide animation is applied
            // to that closing transition.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
