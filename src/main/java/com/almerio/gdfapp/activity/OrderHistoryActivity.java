/*
 * Shows the center's orders in a list, with a pair of buttons that switch between undispatched and
 * dispatched entries, a search box and a scroll-to-top button. The first launch and every button
 * press call getList. getList fetches the full order list for the stored center, keeps only the
 * rows whose dispatched flag matches FLAG_Sort, and installs a fresh adapter over that filtered
 * copy. The search box narrows whatever adapter is current at the time, so a later fetch replaces
 * the list it was filtering.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.MyListAdapterHistory;
import com.almerio.gdfapp.model.M_Order_Response;
import com.almerio.gdfapp.model.MyListDataHistory;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    MyListAdapterHistory adapter;
    /**
     * Raw list from the last successful fetch, replaced as a whole by each response rather than
     * appended to.
     */
    private ArrayList<M_Order_Response> orderList = new ArrayList<>();
    /**
     * Filtered copy that the adapter displays; the same list object is cleared and refilled on
     * every successful response.
     */
    private ArrayList<M_Order_Response> orderListSort = new ArrayList<>();

    /**
     * Chooses which orders getList keeps: 0 keeps orders not yet dispatched (process button), 1
     * keeps dispatched ones (completed button), and any other value keeps none.
     */
    private int FLAG_Sort = 0;
    /**
     * Both are read again on every fetch, and FranchiseId is always set equal to CenterId before
     * the request goes out.
     */
    private int CenterId, FranchiseId;
    private RestClient restClient;
    private ProgressDialog progressDialog;

    private ArrayList<M_Order_Response> searchList;
    private SearchView searchEditText;

    FloatingActionButton fab_Up;
    private Button btn_m_process,btn_m_completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        restClient = new RestClient();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_hist_history);

        btn_m_process = (Button) findViewById(R.id.btn_m_process);
        btn_m_completed = (Button)findViewById(R.id.btn_m_completed);

        btn_m_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this button and greys the other, then refetches instead of
                // re-filtering orderList, so each toggle costs a network round trip and a new
                // progress dialog.
                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                // Must be set before getList because the callback reads FLAG_Sort when the reply
                // arrives, not when the request was sent; two quick toggles make both replies use
                // the latest value.
                FLAG_Sort = 0;
                getList();
            }
        });

        btn_m_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));

                FLAG_Sort = 1;
                getList();
            }
        });
        SearchView searchView = (SearchView) findViewById(R.id.search_data_order);

        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        // Expands the search view on screen while clearFocus below leaves it without focus.
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search Order ID");

        searchEditText = (SearchView) searchView.findViewById(R.id.search_data_order);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty or null query is passed to the adapter as "", since TextUtils.isEmpty
                // treats null as empty; the catch also covers typing before the first response has
                // created an adapter.
                try {
                    if (TextUtils.isEmpty(newText)) {
                        adapter.filter("");
                    } else {
                        adapter.filter(newText);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // The initial fetch uses the default FLAG_Sort of 0, matching the undispatched view.
        getList();

        fab_Up = (FloatingActionButton) findViewById(R.id.fab_Up);
        fab_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, this reads dy > 0 || (dy < 0 && shown): any
                // downward movement hides the button, while upward movement hides it only if it is
                // showing.
                if (dy > 0 || dy < 0 && fab_Up.isShown()) {
                    fab_Up.hide();
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // The button comes back whenever scrolling stops, whichever direction it went.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab_Up.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, sends one request with the stored token and center id,
     * and handles the reply in the enqueue callback on the main thread.
     */
    private void getList() {
        // A new dialog is made per call, and the callback dismisses whichever dialog the field
        // holds when it runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        String auth = "Basic " + Utils.getAuthToken(OrderHistoryActivity.this);
        CenterId = Utils.getCenterId(OrderHistoryActivity.this);
        FranchiseId = CenterId;

        restClient.getService().GetCenterOrderListForMobile(auth, FranchiseId, CenterId).enqueue(new Callback<MyListDataHistory>() {
            @Override
            public void onResponse(@NonNull Call<MyListDataHistory> call, @NonNull Response<MyListDataHistory> response) {
                if (response.isSuccessful()) {
                    // body() is dereferenced here, before the try block begins.
                    boolean status = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (status) {
                            orderList = (ArrayList<M_Order_Response>) response.body().getResponseData();

                            int i = orderList.size();
                            // With zero orders a toast appears and the list is set empty.
                            if (orderList.size() == 0) {
                                orderListSort.clear();
                                adapter = new MyListAdapterHistory(orderListSort, OrderHistoryActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(OrderHistoryActivity.this));
                                recyclerView.setAdapter(adapter);
                                Toast.makeText(OrderHistoryActivity.this, "No record found...!", Toast.LENGTH_SHORT).show();
                            } else {
                                orderListSort.clear();
                                // Each kept order is rebuilt with only four fields: dispatched
                                // flag, order id, amount and date. Example: flags [false, true,
                                // false] give two rows for FLAG_Sort 0 and one row for FLAG_Sort
                                // 1.
                                for (int j = 0; j < i; j++) {
                                    if (FLAG_Sort == 0) {
                                        if (!orderList.get(j).getIsDispatched()) {
                                            M_Order_Response m_obj = new M_Order_Response();
                                            m_obj.setIsDispatched(orderList.get(j).getIsDispatched());
                                            m_obj.setOrderId(orderList.get(j).getOrderId());
                                            Log.e("TestID", orderList.get(j).getOrderId().toString());
                                            m_obj.setOrderAmount(orderList.get(j).getOrderAmount());
                                            m_obj.setDate(orderList.get(j).getDate());
                                            orderListSort.add(m_obj);
                                        }
                                    } else if (FLAG_Sort == 1) {
                                        if (orderList.get(j).getIsDispatched()) {
                                            M_Order_Response m_obj = new M_Order_Response();
                                            m_obj.setIsDispatched(orderList.get(j).getIsDispatched());
                                            m_obj.setOrderId(orderList.get(j).getOrderId());
                                            m_obj.setOrderAmount(orderList.get(j).getOrderAmount());
                                            m_obj.setDate(orderList.get(j).getDate());
                                            orderListSort.add(m_obj);
                                        }
                                    }

                                }
                                // Logging only: prints each kept order id at error level.
                                for (int h = 0; h < orderListSort.size(); h++){
                                    Log.e("TestID_INLOOP", orderListSort.get(h).getOrderId().toString());
                                }

                                // The layout manager and adapter are replaced on every fetch, and
                                // the new adapter is not given the text currently in the search
                                // box.
                                adapter = new MyListAdapterHistory(orderListSort, OrderHistoryActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(OrderHistoryActivity.this));
                                recyclerView.setAdapter(adapter);
                            }
                        } else {
                            // When the service reports failure, its message is shown and the list
                            // and adapter stay as they were.
                            Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // An exception while building the list still closes the dialog but leaves
                        // the previous adapter in place.
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // For non-2xx replies, 404 and 500 get their own toasts, and every other code
                    // asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(OrderHistoryActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(OrderHistoryActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(OrderHistoryActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<MyListDataHistory> call, @NonNull Throwable t) {
                // A network or parsing failure only closes the dialog, with no message and no
                // change to the list.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation after the default back handling finishes the activity.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
