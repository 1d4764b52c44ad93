/*
 * Shows a searchable list of a center's sample orders for a date range chosen by the calling
 * screen. onCreate reads PREVIOUS_STATUS and works out the CRM number and start and end dates,
 * then registers a connectivity receiver. Each time that receiver sees a network,
 * getTrackSampleList posts a search and rebuilds the RecyclerView adapter from the reply, and the
 * SearchView filters that adapter. The lifecycle methods unregister the receiver on pause and
 * register it again on resume, with receiverPaused tracking which state it is in.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.almerio.gdfapp.contributer.MyOrdersArray;
import com.almerio.gdfapp.contributer.PatientSearchOrders;
import com.almerio.gdfapp.controller.A_TrackSample;
import com.almerio.gdfapp.model.M_OrderList;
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

public class TrackSampleActivity extends AppCompatActivity {

    /**
     * Set to now in onCreate and moved back one or three days for statuses 1 and 2;
     * getTrackSampleList only clones it to read a time of day.
     */
    private Calendar cal;
    /**
     * Formats time of day only, so the day that cal points to has no effect on the string it
     * produces.
     */
    private SimpleDateFormat inFormat;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    private ArrayList<MyOrdersArray> myOrdersArrays;
    private LinearLayout ll_display_data, ll_connecton_lost;
    private TextView txt_no_data;
    private ArrayList<M_OrderList> orderListArray;
    private RecyclerView recycle_view;
    private LinearLayout ll_main;
    private String userCrm, passStatus, startDate, endDate;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True only between onPause and the next onResume, so onResume registers the receiver again
     * only after it was unregistered.
     */
    private boolean receiverPaused;
    /**
     * Stays null until the first successful non-empty reply, and each reload replaces it.
     */
    private A_TrackSample adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_sample);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);

        txt_action_name.setText(R.string.track_sample);
        ll_main = findViewById(R.id.ll_main);
        ll_connecton_lost = findViewById(R.id.ll_connecton_lost);
        ll_display_data = findViewById(R.id.ll_display_data);
        txt_no_data = findViewById(R.id.txt_no_data);
        recycle_view = findViewById(R.id.recycle_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_view.setLayoutManager(linearLayoutManager);

        restClient = new RestClient();

        SearchView search_data = findViewById(R.id.search_data);
        search_data.setVisibility(View.VISIBLE);
        search_data.setIconifiedByDefault(true);
        search_data.setFocusable(false);
        search_data.setIconified(false);
        search_data.clearFocus();
        search_data.requestFocusFromTouch();
        search_data.setQueryHint("Search Patient ID / Name");
        EditText searchEditText = search_data.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color_gray));
        // Filtering runs on every keystroke; an empty or null query is sent as "" to the filter.
        search_data.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Before the first load adapter is null, so the exception from filter is caught
                // here and the keystroke is ignored.
                try {
                    if (TextUtils.isEmpty(newText)) {
                        adapter.filter("");
                    } else {
                        adapter.filter(newText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // typing already filtered the list.
                return false;
            }
        });

        // One try block covers the date setup and checkConnection, so an exception while reading
        // the extras also skips registering the receiver.
        try {
            passStatus = getIntent().getStringExtra("PREVIOUS_STATUS");
            SimpleDateFormat formatDbDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            inFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
            cal = Calendar.getInstance();

            // Status 1 covers yesterday to today: if cal is day D, endDate is D and startDate is
            // D-1; status 2 starts at D-3.
            switch (passStatus) {
                case "1":
                    userCrm = "";
                    endDate = formatDbDate.format(cal.getTime());
                    cal.add(Calendar.DATE, -1);
                    startDate = formatDbDate.format(cal.getTime());
                    break;

                case "2":
                    userCrm = "";
                    endDate = formatDbDate.format(cal.getTime());
                    cal.add(Calendar.DATE, -3);
                    startDate = formatDbDate.format(cal.getTime());
                    break;
                case "3":
                    // Statuses 3 and 4 take the CRM number and both dates from the intent;
                    // getTrackSampleList later drops the dates for status 4.
                    userCrm = getIntent().getStringExtra("CRMNO");
                    startDate = getIntent().getStringExtra("START_DATE");
                    endDate = getIntent().getStringExtra("END_DATE");
                    break;

                case "4":
                    userCrm = getIntent().getStringExtra("CRMNO");
                    startDate = getIntent().getStringExtra("START_DATE");
                    endDate = getIntent().getStringExtra("END_DATE");
                    break;
            }

            checkConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with the same slide animation as onBackPressed.
                TrackSampleActivity.this.finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        });
    }

    private void checkConnection() {
        try {
            // The connectivity broadcast is sticky, so onReceive also runs right after
            // registration with the current state, and that call makes the first load.
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {

                    // The list reloads on every connectivity broadcast that finds a network, so a
                    // reconnect or a resume fetches the orders again.
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{1, 0})) {
                        getTrackSampleList();
                        ll_connecton_lost.setVisibility(View.GONE);
                        ll_display_data.setVisibility(View.VISIBLE);

                    } else {
                        // With no network the list area is hidden in favour of the connection-lost
                        // layout, and the last loaded data stays in the adapter.
                        ll_connecton_lost.setVisibility(View.VISIBLE);
                        ll_display_data.setVisibility(View.GONE);
                        Toast.makeText(TrackSampleActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };

            // The receiver is first registered here, in onCreate. onPause unregisters it and
            // onResume registers it again, so connectivity changes keep reloading the list.
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getTrackSampleList() {
        JsonObject jsonObjectResult = null;
        String auth_id = "";
        try {

            // Dismissing any earlier dialog first stops dialogs from stacking when several
            // broadcasts arrive close together.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Samples....");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            // Both lists start empty on each load, so rows from an earlier reply never mix with
            // the new ones.
            myOrdersArrays = new ArrayList<>();
            orderListArray = new ArrayList<>();

            Integer userId = Utils.getCenterId(this);
            String mKeyId = Utils.getAuthToken(this);
            // The stored token is sent in a Basic Authorization header.
            auth_id = "Basic " + mKeyId;

            // The end time is the end of the chosen day, 23:59:59, set on a copy of the shared cal.
            String time = inFormat.format(Utils.endOfDay((Calendar) cal.clone()).getTime());

            jsonObjectResult = new JsonObject();
            jsonObjectResult.addProperty("CenterId", userId);
            // SearchText is the CRM number for statuses 3 and 4 and "" for statuses 1 and 2.
            jsonObjectResult.addProperty("SearchText", userCrm);

            // Status 4 sends empty dates, so the search is limited only by center and CRM number.
            if (passStatus.equals("4")) {
                jsonObjectResult.addProperty("StartDate", "");
                jsonObjectResult.addProperty("EndDate", "");
            } else {
                // The date and time are joined by two spaces: the start is startDate plus two
                // spaces and 00:00:00, and the end is endDate plus two spaces and the time
                // computed above.
                jsonObjectResult.addProperty("StartDate", startDate + "  00:00:00");
                jsonObjectResult.addProperty("EndDate", endDate + "  " + time);
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Call<PatientSearchOrders> call;
        call = restClient.getService().getSearchOrder(auth_id, jsonObjectResult);

        // enqueue runs the request off the main thread and delivers onResponse and onFailure back
        // on it, so the views can be changed directly there.
        call.enqueue(new Callback<PatientSearchOrders>() {
            @Override
            public void onResponse(Call<PatientSearchOrders> call, Response<PatientSearchOrders> response) {
                // A non-2xx reply only closes the dialog and leaves the screen unchanged.
                if (response.isSuccessful()) {

                    try {
                        progressDialog.dismiss();
                        boolean success = response.body().isSuccess();
                        String sMessage = response.body().getMessage();
                        String patient_id = "";
                        String patient_name = "";
                        int patient_noOfTest = 0;
                        // When the body reports success as false, the dialog closes but the list
                        // and the no-data text keep their earlier state.
                        if (success) {
                            myOrdersArrays = response.body().getMyOrdersArray();

                            int size = myOrdersArrays.size();
                            if (size > 0) {
                                ll_main.setVisibility(View.VISIBLE);
                                txt_no_data.setVisibility(View.GONE);

                                // Each order is copied into an M_OrderList with only its patient
                                // ID, name and test count, which is what the adapter receives.
                                for (int i = 0; i < size; i++) {
                                    patient_id = myOrdersArrays.get(i).getPatientId();
                                    patient_name = myOrdersArrays.get(i).getPatientName();
                                    patient_noOfTest = myOrdersArrays.get(i).getPatientNoOfTests();

                                    M_OrderList m_orderList = new M_OrderList();
                                    m_orderList.setPatientId(patient_id);
                                    m_orderList.setPatientName(patient_name);
                                    m_orderList.setPatientNoOfTests(patient_noOfTest);
                                    orderListArray.add(m_orderList);
                                }
                                // A new adapter is created on every reply, so any filter text
                                // already in the SearchView is not applied to the new list until
                                // the query changes.
                                adapter = new A_TrackSample(TrackSampleActivity.this, orderListArray);
                                recycle_view.setAdapter(adapter);
                                adapter.notifyDataSetChanged();

                            } else {
                                // An empty success reply hides the list and shows the no-data
                                // text.
                                ll_main.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PatientSearchOrders> call, Throwable t) {
                // A network or parsing failure only closes the dialog, and no message is shown.
                progressDialog.dismiss();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // onCreate registers the receiver already, so the flag check stops the first onResume
            // from registering it a second time.
            if (receiverPaused) {
                receiverPaused = false;
                // Registering again brings the sticky connectivity broadcast once more, which
                // reloads the list each time the screen comes back.
                registerReceiver(broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver is unregistered while paused, so broadcasts cannot reload the list or
            // show toasts in the background.
            unregisterReceiver(broadcastReceiver);
            receiverPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // onPause has normally already unregistered the receiver, and in that case
            // unregisterReceiver throws IllegalArgumentException, which the catch absorbs.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The animation is set after super.onBackPressed has finished the activity, so it
            // matches the toolbar back button.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
