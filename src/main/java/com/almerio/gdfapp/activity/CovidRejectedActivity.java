/*
 * Lists the covid records the server reports as rejected for the signed-in center, and lets the
 * user filter them by typing. Each onStart rebuilds the client, reads the auth token and center ID
 * from Utils, starts the request and shows a loading dialog. The async callback later dismisses
 * that dialog, builds A_rejected_Covid from the response and attaches it to the RecyclerView. The
 * search listener filters that adapter, which exists only after a successful response.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.A_rejected_Covid;
import com.almerio.gdfapp.model.M_RejectCovid;
import com.almerio.gdfapp.model.M_RejectCovidResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CovidRejectedActivity extends AppCompatActivity {
    private RestClient restClient;
    /**
     * Authorization value sent with the request: "Basic " followed by the token from
     * Utils.getAuthToken.
     */
    private String auth;
    private int centerId;
    private List<M_RejectCovidResponse> rejectedList;
    private ProgressDialog progressDialog;
 private SearchView searchEditText;
    /**
     * Created in the response callback and null until then, so early search input ends in the
     * catch inside onQueryTextChange.
     */
    A_rejected_Covid adapter;
    /**
     * Looked up only when a successful response arrives, not in onCreate.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_rejected);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Setup and the request run in onStart rather than onCreate, so the list is fetched again
        // each time the screen comes back into view.
        restClient    = new RestClient();
        rejectedList=new ArrayList<>();
           auth = "Basic " + Utils.getAuthToken(this);
          centerId= Utils.getCenterId(this);

          // The call is enqueued before progressDialog is created below, and both callbacks
          // dismiss that dialog, so they rely on it existing by the time they run.
          getRejectedApi();


        // Dismisses a dialog left from an earlier onStart before a new one replaces it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setCancelable(true);
        progressDialog.show();






        SearchView searchView = (SearchView) findViewById(R.id.search_data_rejected);
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search Patient ID or Mobile No...!");
        searchEditText = (SearchView)searchView.findViewById(R.id.search_data_rejected);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    // An empty or null query resets the filter with ""; a non-empty one also makes
                    // the list visible.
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
    }

    private void getRejectedApi(){

        Call<M_RejectCovid> mRejectCovidCall = restClient.getService().getRejectedCovid( auth,centerId);
        mRejectCovidCall.enqueue(new Callback<M_RejectCovid>() {
            @Override
            public void onResponse(Call<M_RejectCovid> call, Response<M_RejectCovid> response) {
                // isSuccessful covers HTTP 2xx codes only; the body's own success flag is checked
                // next.
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();

                    String responseMessage   = response.body().getMessage();
                    // Dismissed before the flag is checked, so both outcomes close the dialog.
                    progressDialog.dismiss();
                    if (isSuccess) {
                        // The list and adapter are replaced on every successful response, so each
                        // onStart shows fresh data.
                        rejectedList  = response.body().getResponseData();
                        recyclerView = findViewById(R.id.rv_rejected_covid);


                    adapter = new A_rejected_Covid(rejectedList);

                    recyclerView.setLayoutManager(new LinearLayoutManager(CovidRejectedActivity.this));
                    recyclerView.setAdapter(adapter);

                    } else {
                        // When the flag is false, the server's message is shown as it was
                        // received.
                        Toast.makeText(CovidRejectedActivity.this, responseMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx codes: 404 and 500 each get their own message, and any other code,
                    // such as 401, asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(CovidRejectedActivity.this, "not found", Toast.LENGTH_SHORT).show();

                            //handle 404
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(CovidRejectedActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            //handle 500
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(CovidRejectedActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            //handle any other error code
                    }

            }
            }

            @Override
            public void onFailure(Call<M_RejectCovid> call, Throwable t) {
                // Reached when no HTTP response is obtained, for example with no network, or when
                // the response cannot be processed.
                progressDialog.dismiss();
                Toast.makeText(CovidRejectedActivity.this, "Unable to load data, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
