/*
 * Shows the logged-in employee's support tickets in a list that switches between in-process and
 * completed tickets and can be filtered by ticket ID. Every load goes through getList, whether it
 * comes from creation, swipe-to-refresh or either status button. getList fetches all of the
 * employee's tickets, copies only those matching FLAG_Sort into orderListSort, and hands that list
 * to a new A_QMS adapter. FLAG_Sort is the state shared between the buttons and the filtering
 * loop, so it must be set before getList runs. Each new adapter gets the search box's current
 * query, and a floating button scrolls back to the top.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_QMS;
import com.almerio.gdfapp.model.M_QMSLISTResponse;
import com.almerio.gdfapp.model.M_QMSMain;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QMSActivity extends AppCompatActivity {

    public static final String SCREEN_NAME = "RAISE_QUERY";
    private Button btn_m_process, btn_m_completed, btn_new_qms;
    RecyclerView recyclerView;
    A_QMS adapter;
    private SearchView searchEditText;
    private ArrayList<M_QMSLISTResponse> searchList;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    /**
     * Raw ticket list from the last successful response, replaced on every load.
     */
    private ArrayList<M_QMSLISTResponse> orderList = new ArrayList<>();
    /**
     * Rows actually displayed; cleared and refilled on each load, and the same instance is passed
     * to the new adapter.
     */
    private ArrayList<M_QMSLISTResponse> orderListSort = new ArrayList<>();
    /**
     * 0 shows tickets whose status is not 3, 1 shows only status-3 tickets; it starts at 0, so the
     * first load lists in-process tickets.
     */
    private int FLAG_Sort = 0;

    /**
     * Refreshed from Utils at the start of every getList call.
     */
    private int FranchiseId, CenterId,empID;
    private SwipeRefreshLayout srl_qmsmain;

    FloatingActionButton fab_Up;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_m_s);


        restClient = new RestClient();

        recyclerView = findViewById(R.id.recyclerView_hist_history_qms);
        btn_m_process = findViewById(R.id.btn_m_process_qms);
        btn_m_completed = findViewById(R.id.btn_m_completed_qms);
        btn_new_qms = findViewById(R.id.btn_new_qms);

        srl_qmsmain = findViewById(R.id.srl_qmsmain);

        srl_qmsmain.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getList();
                // getList only enqueues the request, so the swipe spinner stops at once and the
                // progress dialog covers the wait instead.
                srl_qmsmain.setRefreshing(false);
            }
        });

        btn_m_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons swap tints, set FLAG_Sort (0: tickets in process, 1: completed,
                // status 3) and reload. Keep the tint pair opposite so exactly one looks selected.
                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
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

        btn_new_qms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the ticket creation screen; this list is not reloaded on return until the
                // user refreshes or taps a status button.
                Intent intent = new Intent(QMSActivity.this, QMSActivityNew.class);
                startActivity(intent);
            }
        });

        SearchView search = findViewById(R.id.search_data_order_qms);

        search.setVisibility(View.VISIBLE);
        search.setIconifiedByDefault(true);
        search.setFocusable(false);
        // setIconified(false) expands the search field right away, while clearFocus keeps it from
        // taking input focus when the screen opens.
        search.setIconified(false);
        search.clearFocus();
        search.requestFocusFromTouch();
        search.setQueryHint("Search Ticket ID");

        // View.findViewById returns the view itself when its id matches, so searchEditText is the
        // same SearchView as search; getList later reads its query from it.
        searchEditText = (SearchView) search.findViewById(R.id.search_data_order_qms);


        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // adapter stays null until the first non-empty load, so typing before then throws
                // here. The catch swallows it; the query is applied once the adapter is created.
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

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every text change.
                return false;
            }
        });

        getList();

        fab_Up = findViewById(R.id.fab_Up_qms);

        fab_Up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the first row, the top of the current filtered list.
                recyclerView.smoothScrollToPosition(0);
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Because && binds tighter than ||, any downward scroll hides the button, while an
                // upward scroll hides it only if it is showing.
                if (dy > 0 || dy < 0 && fab_Up.isShown())
                    fab_Up.hide();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The button returns whenever scrolling stops, so it is visible only while the
                // list is at rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab_Up.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });





    }

    /**
     * Fetches every ticket for the employee, keeps those matching FLAG_Sort, rebuilds the adapter
     * and reapplies any active search; the UI changes happen in Retrofit's callback on the main
     * thread.
     */
    private void getList() {


        // Each call makes a new dialog, and every path through the callback dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        String auth = "Basic " + Utils.getAuthToken(QMSActivity.this);
        CenterId = Utils.getCenterId(QMSActivity.this);
        // The stored employee ID must parse as an int; otherwise NumberFormatException is thrown
        // before any request is sent.
        empID = Integer.parseInt(Utils.getEmpID(QMSActivity.this));
        FranchiseId = CenterId;


        // Only the employee ID is sent, so the status split is done locally rather than by the
        // server.
        restClient.getService().GetQMSLIST(auth, empID).enqueue(new Callback<M_QMSMain>() {


            @Override
            public void onResponse(Call<M_QMSMain> call, Response<M_QMSMain> response) {

                // isSuccessful covers HTTP 200 to 299; other codes fall through to the switch
                // further down.
                if (response.isSuccessful()) {

                    boolean success = response.body().getIsSuccess();
                    String message = response.body().getMessage();



                    try {
                        progressDialog.dismiss();
                        if (success) {
                            // The cast requires getResponseData to return an ArrayList; any other
                            // List type throws ClassCastException, which the catch below handles.
                            orderList = (ArrayList<M_QMSLISTResponse>) response.body().getResponseData();
                            int size = orderList.size();


                            // On an empty result a toast appears and the list is set empty.
                            if (orderList.size() == 0) {
                                orderListSort.clear();
                                // A new adapter is still installed over the empty list, so rows
                                // from an earlier load disappear.
                                adapter = new A_QMS(orderListSort, QMSActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(QMSActivity.this));
                                recyclerView.setAdapter(adapter);
                                Toast.makeText(QMSActivity.this, "No record found...!", Toast.LENGTH_SHORT).show();
                            } else {
                                orderListSort.clear();

                                for (int i = 0; i < size; i++) {
                                    // Integer.valueOf(3).equals is null-safe and decides by
                                    // status. With FLAG_Sort 0, status 3 gives true != false, so
                                    // the row is skipped, while status 2 or null gives false !=
                                    // false, so the row is kept. With FLAG_Sort 1, only status 3
                                    // gives true != true and survives.
                                    if (Integer.valueOf(3).equals(orderList.get(i).getStatusId()) != (FLAG_Sort == 1)) continue;
                                    // Copies fields into a fresh object so orderList entries stay
                                    // untouched; only the fields set below are carried over to the
                                    // displayed row.
                                    M_QMSLISTResponse object = new M_QMSLISTResponse();

                                        object.setTicket(orderList.get(i).getTicket());
                                        object.setQueryId(orderList.get(i).getQueryId());
                                        // A null query on any row is logged as "null".
                                        Log.e("TestID", String.valueOf(orderList.get(i).getQuery()));
                                        object.setQuery(orderList.get(i).getQuery());
                                        object.setCreatedByName(orderList.get(i).getCreatedByName());
                                        object.setCreatedOn(orderList.get(i).getCreatedOn());
                                        object.setStrCreatedOn(orderList.get(i).getStrCreatedOn());
                                        object.setStatus(orderList.get(i).getStatus());
                                        object.setStatusId(orderList.get(i).getStatusId());
                                        object.setExpectedEndDateTime(orderList.get(i).getExpectedEndDateTime());
                                        orderListSort.add(object);

                                }
                                adapter = new A_QMS(orderListSort, QMSActivity.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(QMSActivity.this));
                                recyclerView.setAdapter(adapter);
                                // Reapplies whatever is already typed in the search box, so a
                                // reload does not drop the user's filter.
                                if (!TextUtils.isEmpty(searchEditText.getQuery())) {
                                    adapter.filter(searchEditText.getQuery().toString());
                                }
                            }
                        } else {
                            // isSuccess false shows the server's own message and leaves the
                            // current list on screen.
                            Toast.makeText(QMSActivity.this, message, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }


                } else {
                    // Any code other than 404 or 500, such as an auth failure, is reported as
                    // needing a fresh login.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(QMSActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(QMSActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:

                            Toast.makeText(QMSActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_QMSMain> call, Throwable t) {

                // Network or parsing failures only close the dialog; no message is shown and the
                // list keeps its previous rows.
                progressDialog.dismiss();


            }
        });


    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Applied after the activity finishes, so the exit slides in the opposite direction to
        // forward navigation.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }


}
