/*
 * Screen that lets the user pick a state from a list fetched from the server and returns the
 * choice to the calling screen. On create it sets up a searchable list and registers a
 * connectivity receiver. Each connectivity broadcast that reports Wi-Fi or mobile data refetches
 * the list, converts each StateArray entry into an M_StateList and installs a new A_StateList
 * adapter. Typing in the search view filters that adapter. displayState sends the chosen name and
 * id back as a result with code 124 and closes the screen.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.StateArray;
import com.almerio.gdfapp.contributer.StateDetailsHome;
import com.almerio.gdfapp.controller.A_StateList;
import com.almerio.gdfapp.model.M_StateList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StateActivity extends AppCompatActivity {
    private RestClient restClient;
    private BroadcastReceiver broadcastReceiver;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Holds the raw rows from the server and is replaced on each fetch.
     */
    private ArrayList<StateArray> stateArrays;
    /**
     * Holds the converted rows given to the adapter. A new list is created on each fetch, so an
     * earlier adapter keeps its own list.
     */
    private ArrayList<M_StateList> mStateListsArray;
    /**
     * This stays null until the first successful non-empty fetch. A search typed before then
     * throws inside onQueryTextChange, which catches it.
     */
    private A_StateList adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_data);
        Toolbar toolbar_common = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        TextView txt_no_data = findViewById(R.id.txt_no_data);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        LinearLayout ll_main = findViewById(R.id.ll_main);
        // The shared toolbar's cart area is hidden on this screen.
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.state);
        restClient = new RestClient();
        stateArrays = new ArrayList<>();
        mStateListsArray = new ArrayList<>();
        recyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(StateActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        SearchView search_data = findViewById(R.id.search_data);
        search_data.setVisibility(View.VISIBLE);
        search_data.setIconifiedByDefault(true);
        search_data.setFocusable(false);
        search_data.setIconified(false);
        search_data.clearFocus();
        search_data.requestFocusFromTouch();
        search_data.setQueryHint("Search State");
        // Reaches into the SearchView's internal text field by an id taken from the razorpay
        // library's R class, to recolour the typed text and the hint.
        EditText textView = (EditText) search_data.findViewById(com.razorpay.R.id.search_src_text);
        textView.setTextColor(getResources().getColor(R.color.black));
        textView.setHintTextColor(getResources().getColor(R.color.hint_color_gray));
        search_data.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // Empty or null text is passed to the filter as "". Returning true marks the
                    // change as handled.
                    if (TextUtils.isEmpty(newText))
                        adapter.filter("");

                    else
                        adapter.filter(newText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        try {
            // Loading is started only through the receiver. Nothing here fetches the list
            // directly.
            checkconnection();
            img_action_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    private void checkconnection() {
        try {
            // CONNECTIVITY_ACTION is a sticky broadcast, so registering the receiver delivers the
            // current state at once and starts the first load. Each later network change loads the
            // list again.
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The device counts as online when CheckConnectionBroadcast reports either
                    // Wi-Fi or mobile data as available.
                    final int[] networkTypes = {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE};
                    boolean network = CheckConnectionBroadcast.isNetworkAvalbile(context, networkTypes);
                    if (network) {
                        getStateList();
                    } else {
                        Toast.makeText(StateActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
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
            // Undoes the registration made in checkconnection. If unregistering throws, for
            // example because registration never happened, the exception is caught.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getStateList() {
        progressDialog.show();
        // Both lists are reset before the call, so repeated loads caused by connectivity changes
        // do not add duplicate rows.
        stateArrays = new ArrayList<>();
        mStateListsArray = new ArrayList<>();
        restClient.getService().getStateDetails(" ", 1).enqueue(new Callback<StateDetailsHome>() {
            @Override
            public void onResponse(@NonNull Call<StateDetailsHome> call, @NonNull Response<StateDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String mMessage = response.body().getMessage();
                        // The dialog is dismissed before the body is processed. The outer catch
                        // dismisses it again if reading the body throws.
                        progressDialog.dismiss();
                        if (isSuccess) {
                            stateArrays = response.body().getStateArrays();
                            int length = stateArrays.size();
                            // An empty list leaves any earlier adapter on screen and builds
                            // nothing new.
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    try {
                                        // Each row has its own catch, so a bad row is skipped and
                                        // the remaining rows still load.
                                        int state_id = stateArrays.get(i).getStateID();
                                        String state_name = stateArrays.get(i).getStateName();
                                        M_StateList m_StateList = new M_StateList();
                                        m_StateList.setState_id(state_id);
                                        m_StateList.setState_name(state_name);
                                        mStateListsArray.add(m_StateList);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // A new adapter is built for each load, so the search filter
                                    // always works on the latest data.
                                    adapter = new A_StateList(StateActivity.this, mStateListsArray);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // A non-2xx response, like a network failure below, only dismisses the dialog
                    // and shows no message.
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(@NonNull Call<StateDetailsHome> call, @NonNull Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Returns the state name under STATE_NAME and the numeric id under STATE_CODE with result code
     * 124, so the caller has to check for 124 rather than RESULT_OK.
     */
    public void displayState(int pos, M_StateList m_registerState) {
        try {
            String state_name = m_registerState.getState_name();
            int state_id = m_registerState.getState_id();
            Intent b = new Intent();
            b.putExtra("STATE_NAME", state_name);
            b.putExtra("STATE_CODE", state_id);
            setResult(124, b);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
