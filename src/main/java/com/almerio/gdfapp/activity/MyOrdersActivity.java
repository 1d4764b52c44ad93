/*
 * Loads and lists a patient order search for a date range, with a live text filter over the
 * results. The date range comes from STARTDATE and ENDDATE extras, unless the FLAG extra is 12, in
 * which case a range covering the last three days up to an hour ahead is built here. A
 * connectivity receiver is registered in onResume and unregistered in onPause. Every broadcast
 * that finds Wi-Fi or mobile up calls getMyOrdersList, which posts CenterId, the dates and an
 * empty SearchText via Retrofit. The response rows are copied into M_OrderList models and shown
 * through a new A_MyOrder adapter, and the SearchView's text is passed to that adapter's filter.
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
import com.almerio.gdfapp.contributer.MyOrdersArray;
import com.almerio.gdfapp.contributer.PatientSearchOrders;
import com.almerio.gdfapp.controller.A_MyOrder;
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

public class MyOrdersActivity extends AppCompatActivity implements View.OnClickListener {

    /*
     * Activity Variable
     * */
    private RecyclerView recycle_view;
    /**
     * Raw rows from the last successful response; it is swapped for the server's list on each
     * reply.
     */
    private ArrayList<MyOrdersArray> myOrdersArrays;
    private A_MyOrder adapter;
    /**
     * flag is the FLAG extra read once in onCreate; the value 12 switches both the date range
     * source and the back navigation.
     */
    private int flag, centerID;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    private JsonObject jsonObject;
    private TextView txt_no_data;
    /**
     * The last range sent, in "yyyy-MM-dd  HH:mm:ss" form with two spaces between date and time.
     */
    String startDate, endDate;
    private LinearLayout ll_main, ll_connecton_lost, ll_display_data;
    private BroadcastReceiver broadcastReceiver;
    /**
     * The models handed to the adapter; rebuilt from myOrdersArrays on every successful load.
     */
    private ArrayList<M_OrderList> orderListArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_my_orders);

        Toolbar activity_searchSample_toolbar_common = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);

        try {
            // Layout
            ll_main = findViewById(R.id.ll_main);
            ll_connecton_lost = findViewById(R.id.ll_connecton_lost);
            ll_display_data = findViewById(R.id.ll_display_data);

            txt_cart_count.setSolidColor("#EF5350");
            rl_cart.setVisibility(View.GONE);

            txt_no_data = findViewById(R.id.txt_no_data);
            recycle_view = findViewById(R.id.recycle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MyOrdersActivity.this);
            recycle_view.setLayoutManager(layoutManager);
            restClient = new RestClient();
            myOrdersArrays = new ArrayList<>();
            orderListArray = new ArrayList<>();
            txt_action_name.setText(R.string.my_order);
            // getExtras is read directly, so the activity is expected to be started with a FLAG
            // extra.
            flag = getIntent().getExtras().getInt("FLAG");

            ll_main.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        SearchView searchView = findViewById(R.id.search_data);
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search Patient ID / Name");
        // Reaches the SearchView's inner EditText through the resource id search_src_text, so its
        // text and hint colours can be set.
        EditText et = searchView.findViewById(com.razorpay.R.id.search_src_text);
        et.setTextColor(getResources().getColor(R.color.black));
        et.setHintTextColor(getResources().getColor(R.color.hint_color_gray));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // adapter exists only after the first successful load; before that, typing
                    // throws and the exception is caught and logged here.
                    if (TextUtils.isEmpty(newText)) adapter.filter("");
                    else adapter.filter(newText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true tells the SearchView the change was handled here.
                return true;
            }
        });

        try {
            img_action_back.setOnClickListener(this);
            txt_cart_count.setOnClickListener(this);
            rl_cart.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new receiver is created and registered on every resume, and onPause unregisters it.
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
     * once, and that is what starts the first load.
     */
    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

            broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    //Call the method to check the connectivity
                    boolean status;
                    // Either Wi-Fi or mobile data counts as connected for
                    // CheckConnectionBroadcast.isNetworkAvalbile.
                    int interfaceType[] = new int[2];
                    interfaceType[0] = ConnectivityManager.TYPE_WIFI;
                    interfaceType[1] = ConnectivityManager.TYPE_MOBILE;
                    status = CheckConnectionBroadcast.isNetworkAvalbile(context, interfaceType);
                    if (status) {
                        // Each connected broadcast reloads the list, so regaining the network or
                        // coming back to the screen fetches it again.
                        getMyOrdersList();
                        ll_connecton_lost.setVisibility(View.GONE);
                        ll_display_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_connecton_lost.setVisibility(View.VISIBLE);
                        ll_display_data.setVisibility(View.GONE);
                        Toast.makeText(MyOrdersActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            this.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here, not in onCreate, pairs each registration with the unregister in
        // onPause.
        checkConnection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // The receiver is registered again in onResume.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dismissing the dialog here keeps it from outliving the activity's window.
            if (progressDialog != null) progressDialog.dismiss();
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * My Orders Api Call
     * */
    private void getMyOrdersList() {
        // The header starts empty and gets its value only if the try block reaches the Utils
        // lookups.
        String authToken = "";

        try {
            //Set progress Dialog initial
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Sample....");
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            //Set Array List
            myOrdersArrays = new ArrayList<>();
            orderListArray = new ArrayList<>();

            // With flag 12 the range is built here. The end is now plus one hour, so at 23:30 it
            // becomes the next day at 00:30:00. The start is three days before that end date, at
            // 00:00:00.
            if (flag == 12) {
                SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Calendar cal = Calendar.getInstance();

                //Time
                cal.add(Calendar.HOUR, 1);
                // The time is taken after the hour is added, so the date and time of the end stay
                // consistent when the hour crosses midnight.
                String setTime = inFormat.format(cal.getTime());

                // End Date
                endDate = dateFormatter.format(cal.getTime()) + "  " + setTime;

                // Start Date (Set data of previous 3 days)
                cal.add(Calendar.DATE, -3);
                startDate = dateFormatter.format(cal.getTime()) + "  " + "00:00:00";
            } else {
                // Otherwise the strings from MyOrderSearchActivity are sent unchanged, including
                // their two-space separator.
                startDate = getIntent().getStringExtra("STARTDATE");
                endDate = getIntent().getStringExtra("ENDDATE");
            }

            centerID = Utils.getCenterId(this);
            // The stored token is sent behind the "Basic " scheme in the Authorization value
            // passed to the service.
            authToken = "Basic " + Utils.getAuthToken(this);

            // Request body: the centre id, the two range strings and an empty SearchText, so
            // filtering by text happens only on the device.
            jsonObject = new JsonObject();
            jsonObject.addProperty("CenterId", centerID);
            jsonObject.addProperty("StartDate", startDate);
            jsonObject.addProperty("EndDate", endDate);
            jsonObject.addProperty("SearchText", "");

            // Show Dialog
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call runs asynchronously, and Retrofit delivers onResponse and onFailure on the
        // Android main thread, so views can be touched there.
        restClient.getService().getSearchOrder(authToken, jsonObject).enqueue(new Callback<PatientSearchOrders>() {
            @Override
            public void onResponse(Call<PatientSearchOrders> call, Response<PatientSearchOrders> response) {
                // The spinner is closed before the body is read, so it also closes when the reply
                // reports failure.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // When success is false nothing on screen changes, and the message is read
                        // but not shown.
                        boolean status = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (status) {
                            myOrdersArrays = response.body().getMyOrdersArray();
                            orderListArray = new ArrayList<>();
                            int size = myOrdersArrays.size();
                            if (size > 0) {
                                ll_main.setVisibility(View.VISIBLE);
                                txt_no_data.setVisibility(View.GONE);
                                for (int i = 0; i < size; i++) {
                                    // Each row's patient id, patient name and test count are
                                    // copied into an M_OrderList; nothing else from the row is
                                    // kept.
                                    String orderValue = myOrdersArrays.get(i).getPatientId();
                                    String requestOrderId = myOrdersArrays.get(i).getPatientName();
                                    int typeCount = myOrdersArrays.get(i).getPatientNoOfTests();

                                    //set order class value
                                    M_OrderList model = new M_OrderList();
                                    model.setPatientId(orderValue);
                                    model.setPatientName(requestOrderId);
                                    model.setPatientNoOfTests(typeCount);
                                    orderListArray.add(model);
                                }
                                // A new adapter is made on each load, so the search listener
                                // always filters the latest results; text already in the
                                // SearchView is not reapplied.
                                adapter = new A_MyOrder(MyOrdersActivity.this, orderListArray);
                                recycle_view.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty result hides the list area and shows the no-data text.
                                ll_main.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // An HTTP error status shows the same toast as a network failure.
                    Toast.makeText(MyOrdersActivity.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PatientSearchOrders> call, Throwable t) {
                // On failure the dialog closes with a message, and the earlier adapter, if
                // any, stays on screen.
                progressDialog.dismiss();
                Toast.makeText(MyOrdersActivity.this, "Something wrong...", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Launches from flag 12 go back to MainActivity, not to the previous screen, after the
            // super call has already begun finishing.
            if (flag == 12) {
                startActivity(new Intent(MyOrdersActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cart views open the cart, though onCreate hides rl_cart.
            case R.id.rl_cart:
            case R.id.txt_cart_count:
                openCartActivity();
                break;
            case R.id.img_action_back:
                try {
                    if (flag == 12) {
                        startActivity(new Intent(MyOrdersActivity.this, MainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private void openCartActivity() {
        try {
            // The cart opens only when Utils.getLoginStatus returns false; otherwise the tap does
            // nothing.
            if (!Utils.getLoginStatus(this)) {
                Intent intent = new Intent(MyOrdersActivity.this, CartActivity.class);
                // POSITION 8 is passed to CartActivity as an int extra.
                intent.putExtra("POSITION", 8);
                startActivity(intent);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
