/*
 * Fetches the hold list for the centre id stored in Utils and shows it in a RecyclerView. Each
 * fetch, on start or on pull-to-refresh, builds a new A_HoldRecord from the returned records and
 * replaces the adapter, so the search box filters whichever list arrived last. A server refusal
 * shows the server's message, while HTTP errors and network failures show short toasts. In those
 * cases the current list stays as it is.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_HoldRecord;
import com.almerio.gdfapp.model.M_HoldRecord;
import com.almerio.gdfapp.model.M_HoldRecordResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the centre's samples on hold (GET api/Outsourced/GetHoldRecordList). Search filters by
 * patient id or name; a row opens HoldSampleChatActivity (done by A_HoldRecord).
 */
public class HoldSampleActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Null until the first successful response, which is why the search listener checks it.
     */
    private A_HoldRecord adapter;
    private RestClient restClient;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_sample);
        restClient = new RestClient();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Cancelable, so the user can dismiss it and use the screen while the request runs.
        progressDialog.setCancelable(true);

        recyclerView = findViewById(R.id.recyclerView_hist_history_hold);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        SwipeRefreshLayout srl = findViewById(R.id.srl_qmsmain_hold);
        srl.setOnRefreshListener(() -> {
            // The swipe indicator stops at once without waiting for the response; the progress
            // dialog marks the request instead.
            getList();
            srl.setRefreshing(false);
        });

        SearchView search = findViewById(R.id.search_data_order_hold);
        search.setQueryHint("Search Patient ID / Name");
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Nothing to filter until the first list has arrived.
                if (adapter != null) {
                    // Null or empty text becomes "", which is passed to the adapter's filter like
                    // any other query.
                    adapter.filter(TextUtils.isEmpty(newText) ? "" : newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens as the text changes.
                return false;
            }
        });

        FloatingActionButton fab_Up = findViewById(R.id.fab_Up_hold);
        fab_Up.setOnClickListener(v -> recyclerView.smoothScrollToPosition(0));

        getList();
    }

    private void getList() {
        progressDialog.show();
        // The header is rebuilt from the stored token on every fetch, including refreshes.
        String auth = "Basic " + Utils.getAuthToken(this);
        restClient.getService().GetHoldRecordList(auth, Utils.getCenterId(this)).enqueue(new Callback<M_HoldRecord>() {
            @Override
            public void onResponse(Call<M_HoldRecord> call, Response<M_HoldRecord> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getIsSuccess()) {
                        ArrayList<M_HoldRecordResponse> list = new ArrayList<>();
                        // A null data field is treated as an empty list, so an empty adapter is
                        // still set and the "No record found" toast shows.
                        if (response.body().getResponseData() != null) {
                            list.addAll(response.body().getResponseData());
                        }
                        if (list.isEmpty()) {
                            Toast.makeText(HoldSampleActivity.this, "No record found...!", Toast.LENGTH_SHORT).show();
                        }
                        // The text already typed in the search box is not re-applied to the new
                        // adapter here.
                        adapter = new A_HoldRecord(list, HoldSampleActivity.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        Toast.makeText(HoldSampleActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The same mapping as the app's other screens: 404 shows "not found", 500
                    // shows "server broken", and any other code shows a login prompt.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(HoldSampleActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            Toast.makeText(HoldSampleActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(HoldSampleActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<M_HoldRecord> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(HoldSampleActivity.this, "network failure, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
