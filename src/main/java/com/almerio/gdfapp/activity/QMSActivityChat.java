/*
 * Shows the message thread of one ticket and lets the user post to it. The ticket's QueryId
 * arrives as the "id" intent extra and is used by both getChat and sendMSG. getChat loads the
 * messages into a fresh A_ChatQMSAdapter and scrolls to the newest one. sendMSG posts the typed
 * text and, once the server confirms, reloads through getChat and clears the input. A status extra
 * of 3 hides the send box, making the thread read-only, and swipe-to-refresh also reruns getChat.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_ChatQMSAdapter;
import com.almerio.gdfapp.model.M_QMSLISTResponse;
import com.almerio.gdfapp.model.M_QMSMain;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QMSActivityChat extends AppCompatActivity {

    private SharedPreferences prefs;
    RecyclerView recyclerView;
    A_ChatQMSAdapter adapter;
    private RestClient restClient;
    private ProgressDialog progressDialog;
    /**
     * Raw messages from the last successful getChat response.
     */
    private ArrayList<M_QMSLISTResponse> orderList = new ArrayList<>();
    /**
     * Copies shown by the adapter; cleared and refilled on each non-empty load.
     */
    private ArrayList<M_QMSLISTResponse> orderListSort = new ArrayList<>();
    private SessionManager sessionManager;
    private String auth;
    private int centerID;
    private EditText edt_QMS_msg;

    private FloatingActionButton fb_sendQMS;

    /**
     * OrderId holds the ticket's QueryId for both the fetch and the send request.
     */
    private int FranchiseId, OrderId;

    private SwipeRefreshLayout srl_qmsChat;

    private LinearLayout ll_sendBox;

    /**
     * Ticket status from the launching intent; 3 is the same value QMSActivity treats as
     * completed.
     */
    private int status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_m_s_chat);


        fb_sendQMS = findViewById(R.id.fb_sendQMS);
        edt_QMS_msg = findViewById(R.id.edt_QMS_msg);
        srl_qmsChat = findViewById(R.id.srl_qmsChat);
        ll_sendBox = findViewById(R.id.ll_sendBox);

        restClient = new RestClient();
        prefs = getSharedPreferences("GDF", Context.MODE_PRIVATE);

        // A missing extra defaults to 0, which is then sent as the QueryId.
        OrderId = getIntent().getIntExtra("id", 0);
        status = getIntent().getIntExtra("statusID", 0);

        auth = "Basic " + Utils.getAuthToken(QMSActivityChat.this);

        if(status == 3){
            // GONE removes the input row from layout entirely, so no message can be typed for a
            // status-3 ticket.
            ll_sendBox.setVisibility(View.GONE);
        }

        srl_qmsChat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getChat();
                // getChat is asynchronous, so the swipe spinner stops immediately and the progress
                // dialog shows the load.
                srl_qmsChat.setRefreshing(false);
            }
        });

        fb_sendQMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // The check uses untrimmed text, so whitespace-only input passes and is sent as an
               // empty Query once trimmed.
               if(!TextUtils.isEmpty(edt_QMS_msg.getText().toString())){
                   sendMSG();
               }

            }
        });


        getChat();
    }

    private void sendMSG() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        String auth = "Basic " + Utils.getAuthToken(QMSActivityChat.this);

        // Request body with QueryId as a number and the trimmed text; CreatedBy carries the
        // employee ID string unchanged.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("QueryId", OrderId);
        jsonObject.addProperty("Query", edt_QMS_msg.getText().toString().trim());
        jsonObject.addProperty("CreatedBy", Utils.getEmpID(QMSActivityChat.this));

        restClient.getService().GetQMSChatSend(auth, jsonObject).enqueue(new Callback<M_QMSMain>() {
            @Override
            public void onResponse(Call<M_QMSMain> call, Response<M_QMSMain> response) {
                if (response.isSuccessful()) {

                    boolean success = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (success) {
                            // The thread is reloaded from the server instead of appending locally,
                            // so the new message shows with server-set fields. The input is
                            // cleared only on success, so failed text stays for a retry.
                            getChat();
                            edt_QMS_msg.setText("");
                        } else {
                            Toast.makeText(QMSActivityChat.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }


                } else {
                    // 404 and 500 get specific toasts; any other error code is reported as needing
                    // a new login.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(QMSActivityChat.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(QMSActivityChat.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:

                            Toast.makeText(QMSActivityChat.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_QMSMain> call, Throwable t) {

                // A network failure closes the dialog silently and keeps the typed text in the
                // box.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches every message for OrderId, copies each one into orderListSort and replaces the
     * adapter.
     */
    private void getChat() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        String auth = "Basic " + Utils.getAuthToken(QMSActivityChat.this);

        restClient.getService().GetQMSChat(auth,OrderId).enqueue(new Callback<M_QMSMain>() {


            @Override
            public void onResponse(Call<M_QMSMain> call, Response<M_QMSMain> response) {

                if (response.isSuccessful()) {

                    boolean success = response.body().getIsSuccess();
                    String message = response.body().getMessage();


                    try {
                        progressDialog.dismiss();
                        if (success) {
                            // The cast requires an ArrayList; any other List type throws
                            // ClassCastException, handled by the catch below.
                            orderList = (ArrayList<M_QMSLISTResponse>) response.body().getResponseData();
                            int size = orderList.size();


                            // An empty thread only shows a toast, leaving any previously shown
                            // messages and adapter in place.
                            if (orderList.size() == 0) {
                                Toast.makeText(QMSActivityChat.this, "No record found...!", Toast.LENGTH_SHORT).show();
                            } else {
                                orderListSort.clear();

                                for (int i = 0; i < size; i++) {
                                    M_QMSLISTResponse object = new M_QMSLISTResponse();

                                    object.setTicket(orderList.get(i).getTicket());
                                    object.setQueryId(orderList.get(i).getQueryId());
                                    // Every row must have a non-null query: a null throws
                                    // NullPointerException here, the catch ends the rebuild, and
                                    // the old adapter stays.
                                    Log.e("TestID", orderList.get(i).getQuery().toString());
                                    object.setQuery(orderList.get(i).getQuery());
                                    object.setCreatedByName(orderList.get(i).getCreatedByName());
                                    object.setCreatedOn(orderList.get(i).getCreatedOn());
                                    object.setStrCreatedOn(orderList.get(i).getStrCreatedOn());
                                    object.setStatus(orderList.get(i).getStatus());
                                    object.setFlag(orderList.get(i).getFlag());
                                    orderListSort.add(object);

                                }
                                adapter = new A_ChatQMSAdapter(QMSActivityChat.this, orderListSort);
                                // The RecyclerView is looked up here, so the field stays null
                                // until the first non-empty load.
                                recyclerView = findViewById(R.id.recycler_view_qms);
                                recyclerView.setLayoutManager(new LinearLayoutManager(QMSActivityChat.this));
                                recyclerView.setAdapter(adapter);

                                // The list is non-empty in this branch, so the last index is at
                                // least 0; with 5 messages it scrolls to position 4, the newest.
                                recyclerView.smoothScrollToPosition(orderListSort.size()-1);

                            }
                        } else {
                            Toast.makeText(QMSActivityChat.this, message, Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();

                    }


                } else {
                    // Same status-code handling as sendMSG, with the dialog dismissed in every
                    // case.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(QMSActivityChat.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(QMSActivityChat.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:

                            Toast.makeText(QMSActivityChat.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_QMSMain> call, Throwable t) {

                // Network failures only close the dialog, and the current thread stays visible.
                progressDialog.dismiss();


            }
        });


    }


}
