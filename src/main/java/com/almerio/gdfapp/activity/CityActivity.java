/*
 * Lets the user pick a city of one state and returns it to the caller as an activity result.
 * onCreate reads the state ID from the launching intent, sets up the list and a search box, then
 * registers a connectivity receiver. Each broadcast that finds Wi-Fi or mobile data connected runs
 * getCityList, which fetches the state's cities through RestClient and rebuilds the adapter.
 * Typing in the search box filters that adapter, and displayCity closes the screen with the chosen
 * city's name and code.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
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

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.CityArray;
import com.almerio.gdfapp.contributer.CityDetailsHome;
import com.almerio.gdfapp.controller.A_CityList;
import com.almerio.gdfapp.model.M_CityList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RestClient restClient;
    private ArrayList<CityArray> cityArrays;
    /**
     * Display models built from cityArrays and given to the adapter; recreated at the start of
     * every fetch, so repeated loads do not append the same cities twice.
     */
    private ArrayList<M_CityList> mCityListsArray;
    /**
     * Null until the first successful response, and replaced by a new instance on each later one.
     */
    private A_CityList adapter;
    private ProgressDialog progressDialog;
    /**
     * State ID sent with every city request; it stays 0 when STATE_ID is absent or the intent
     * carries no extras.
     */
    private int stateCode;
    /**
     * Registered in checkConnection and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data);

        Toolbar toolbar_common = (Toolbar) findViewById(R.id.toolbar_common);
        TextView txt_action_name = (TextView) findViewById(R.id.txt_action_name);
        TextView txt_no_data = (TextView) findViewById(R.id.txt_no_data);
        CircularTextView txt_cart_count = (CircularTextView) findViewById(R.id.txt_cart_count);
        ImageView img_back_btn = (ImageView) findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_main);

        rl_cart.setVisibility(View.GONE);

        txt_action_name.setText("City");

        restClient = new RestClient();
        cityArrays = new ArrayList<>();
        mCityListsArray = new ArrayList<>();

        try {
            String STATE_NAME = getIntent().getStringExtra("STATE_NAME");
            // getInt gives 0 for a missing key, and if getExtras() returns null the exception is
            // caught, so stateCode keeps its default of 0 in both cases.
            stateCode = getIntent().getExtras().getInt("STATE_ID");

        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");

        SearchView searchView = (SearchView) findViewById(R.id.search_data);
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);

        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search City");

        // Reaches the SearchView's inner text field through the AppCompat id so its text and hint
        // colors can be changed.
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color_gray));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Before the first load, adapter is still null; the exception that follows is
                // caught, so the keystroke has no effect.
                try {
                    // TextUtils.isEmpty is true for null as well as "", so a cleared or null query
                    // reaches the adapter as "".
                    if (TextUtils.isEmpty(s)) {
                        adapter.filter("");
                    } else {
                        adapter.filter(s);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });


        // Only Resources.NotFoundException is caught here; checkConnection already catches its own
        // exceptions.
        try {
            checkConnection();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        img_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only Wi-Fi and mobile data count as connected for this check.
                    int[] networkTypes = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};

                    // Every connectivity broadcast that finds a network runs a full reload, so a
                    // reconnect refreshes the list; with no network a toast is shown and the
                    // current list stays.
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, networkTypes)) {
                        getCityList();
                    } else {
                        Toast.makeText(CityActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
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
            // Any exception, for example when checkConnection failed before registering, is caught
            // so destruction carries on.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCityList() {
        // The dialog is dismissed on every path below: a successful HTTP response, an unsuccessful
        // one, any exception in the handler, and onFailure.
        progressDialog.show();

        cityArrays = new ArrayList<>();
        mCityListsArray = new ArrayList<>();

        Call<CityDetailsHome> call = restClient.getService().getCityDetails(" ", stateCode);
        call.enqueue(new Callback<CityDetailsHome>() {
            @Override
            public void onResponse(Call<CityDetailsHome> call, Response<CityDetailsHome> response) {
                try {

                    if (response.isSuccessful()) {
                        boolean isSuccess = response.body().isSuccess();
                        String Message = response.body().getMessage();

                        progressDialog.dismiss();

                        // When the server's flag is false, nothing new is shown and the list keeps
                        // whatever adapter it had before.
                        if (isSuccess) {
                            cityArrays = response.body().getStateArrays();
                            int cityListSize = cityArrays.size();

                            for (int i = 0; i < cityListSize; i++) {
                                // Each entry is converted separately, so one entry that throws is
                                // skipped and the rest still load; with 3 entries and the second
                                // failing, the list shows 2.
                                try {
                                    int cityCode = cityArrays.get(i).getCityID();

                                    String cityName = cityArrays.get(i).getCityName();

                                    M_CityList m_cityList = new M_CityList();
                                    m_cityList.setCity_id(cityCode);
                                    m_cityList.setCity_name(cityName);

                                    mCityListsArray.add(m_cityList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                // A new adapter replaces the old one on each load, and the search
                                // listener filters whichever adapter is current.
                                adapter = new A_CityList(CityActivity.this, mCityListsArray);
                                recyclerView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CityDetailsHome> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Finishes with result code 125 rather than RESULT_OK, so the caller has to test for 125 to
     * read CITY_NAME and CITY_CODE.
     */
    public void displayCity(int position, M_CityList m_cityList) {
        try {
            Intent intent = new Intent();
            intent.putExtra("CITY_NAME", m_cityList.getCity_name());
            intent.putExtra("CITY_CODE", m_cityList.getCity_id());
            setResult(125, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
