/*
 * Fetches the free points near the stored center id with Retrofit, lists them in a RecyclerView
 * and opens the barcode scan screen with the id of the tapped point. onCreate sets up the progress
 * dialog, auth header and center id, then starts the request. When the response flag is true, the
 * callback builds the adapter and then fills the shared list through onFreePointList. onDestroy
 * cancels any pending call and dismisses the dialog.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.FreePointListAdapter;
import com.almerio.gdfapp.interface_gd.FreePointInterface;
import com.almerio.gdfapp.model.FreePointListParentResponse;
import com.almerio.gdfapp.model.FreePointListResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreePointActivity extends AppCompatActivity implements FreePointInterface{
    RestClient restClient;
    private String auth;
    private ProgressDialog progressDialog;
    /**
     * Kept as a field so onDestroy can cancel the request if the screen closes before a reply
     * arrives.
     */
    private Call<FreePointListResponse> freePointCall;
    int franchiseId;
    /**
     * The adapter holds this same list instance, so updates must change its contents in place
     * rather than assign a new list.
     */
    List<FreePointListParentResponse> FreePointList;
    RecyclerView recyclerView;
    FreePointListAdapter freePointListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_point);
        ImageView img_back=findViewById(R.id.img_action_back);
        TextView txt_title=findViewById(R.id.txt_action_name);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading ");
        progressDialog.setCancelable(false);
        restClient = new RestClient();
        // The stored token is sent with a "Basic " prefix as the auth header on the request.
        auth = "Basic " + Utils.getAuthToken(FreePointActivity.this);
        franchiseId = Utils.getCenterId(FreePointActivity.this);
        // The list is created before the request starts, so the callback always has a non-null
        // list to fill.
        FreePointList=new ArrayList<>();
        getFreePonitList();
        txt_title.setText("NearBy Free Point");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The adapter exists only after this runs, and it runs only on a successful response;
     * onFreePointList relies on it being set first.
     */
    private void getRecyclerView() {
        recyclerView=findViewById(R.id.freepoint_recycle);
        freePointListAdapter=new FreePointListAdapter(this,
                FreePointList,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(freePointListAdapter);
    }

    private void getFreePonitList() {
        try {
            progressDialog.show();
            // enqueue returns at once, and the dialog stays up until one of the callbacks
            // dismisses it.
            freePointCall = restClient.getService().FindNearByFreePoints(auth,franchiseId);
            freePointCall.enqueue(new retrofit2.Callback<FreePointListResponse>() {

                        @Override
                        public void onResponse(Call<FreePointListResponse> call,
                                               Response<FreePointListResponse> response) {
                            if (response.isSuccessful()) {

                                boolean isSuccess = response.body().isSuccess;
                                String message = response.body().getMessage();
                                progressDialog.dismiss();
                                try {

                                    // If the body's flag is false, the message is only logged, no
                                    // adapter is attached and the screen stays empty.
                                    if (isSuccess) {
                                        getRecyclerView();
                                        // The order matters here: the adapter must exist before
                                        // onFreePointList calls notifyDataSetChanged on it.
                                        onFreePointList(response.body().getResponseData());
                                    } else  {   Log.e("Preview",message);

                                        progressDialog.dismiss();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }

                            } else {
                                int statusCode = response.code();
                                // Only 404 and 500 get their own toasts; any other non-success
                                // code, for example 401, asks the user to log in again.
                                switch (statusCode) {

                                    case 404:
                                        Toast.makeText(FreePointActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;

                                    case 500:
                                        Toast.makeText(FreePointActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;

                                    default:
                                        Toast.makeText(FreePointActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<FreePointListResponse> call, Throwable t) {
                            // A network error or a cancelled call only dismisses the dialog and
                            // shows no message.
                            progressDialog.dismiss();

                        }
                    });

        } catch (Exception e) {
            Log.e("Error",e.toString());
        }

    }

    @Override
    public void onFreePointList(List<FreePointListParentResponse> freePointList) {
        // Clearing and refilling keeps the list reference the adapter holds; notifyDataSetChanged
        // then redraws every row.
        FreePointList.clear();
        FreePointList.addAll(freePointList);
        freePointListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectedFreePointList(FreePointListParentResponse freePointList) {

        // The id is passed as an int extra under the key "FreePointId" for the scan screen to
        // read.
        int FreePointId=freePointList.freePointId;
        Intent intent = new Intent(FreePointActivity.this, BarcodeScanActivity.class);
        intent.putExtra("FreePointId",FreePointId);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a late reply from building views on an activity that is already being
        // destroyed.
        if (freePointCall != null) {
            freePointCall.cancel();
        }
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from leaking.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
