/*
 * Shows the tests recorded for one patient, whose id and name arrive as intent extras. onCreate
 * fills the header and, when a connection is reported, calls getMyOrdersDetails once. That method
 * requests the patient's order details for the stored center and maps each returned test row into
 * an M_OrderDetails for the adapter. The pending call and the progress dialog are kept in fields
 * so that onDestroy can cancel and close them if the activity goes away first.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.OrderDetailsHome;
import com.almerio.gdfapp.contributer.OrderTestArray;
import com.almerio.gdfapp.controller.A_MyOrderDetails;
import com.almerio.gdfapp.model.M_OrderDetails;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientTestDetailsActivity extends AppCompatActivity {

    private RecyclerView recycle_view;
    /**
     * Rows given to the adapter; the list is only appended to, which holds up because
     * getMyOrdersDetails runs at most once per activity.
     */
    private ArrayList<M_OrderDetails> detailsArrayList;
    private A_MyOrderDetails adapter;
    private String patientID;

    private RestClient restClient;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel it; stays null when no connection was reported at start.
     */
    private Call<OrderDetailsHome> orderDetailsCall;
    private ArrayList<OrderTestArray> orderTestArrays;
    private int centerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_test_details);
        // Only Resources.NotFoundException is caught here, so any other exception from the setup
        // below propagates.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);

            TextView txt_action_name = (TextView) findViewById(R.id.txt_action_name);
            ImageView img_action_back = (ImageView) findViewById(R.id.img_action_back);
            RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
            CircularTextView txt_cart_count = (CircularTextView) findViewById(R.id.txt_cart_count);

            // The cart badge is hidden on this screen.
            rl_cart.setVisibility(View.GONE);

            txt_action_name.setText(R.string.test_details);
            TextView txt_patient_name = (TextView) findViewById(R.id.txt_patient_name);
            TextView txt_patient_id = (TextView) findViewById(R.id.txt_patient_id);
            LinearLayout ll_main = (LinearLayout) findViewById(R.id.ll_main);
            TextView txt_no_data = (TextView) findViewById(R.id.txt_no_data);

            recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
            // The layout manager is set up front, and the adapter is attached only when data
            // arrives, so the list shows nothing until then.
            recycle_view.setLayoutManager(new LinearLayoutManager(this));
            ll_main.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);

            restClient = new RestClient();
            orderTestArrays = new ArrayList<>();
            detailsArrayList = new ArrayList<>();
            centerId = Utils.getCenterId(this);

            // Either extra may be null, and string concatenation then puts "null" into the header
            // text.
            patientID = getIntent().getStringExtra("PATIENT_ID");
            String patientName = getIntent().getStringExtra("PATIENT_NAME");

            String patientNames = "Name :-  " + patientName;
            String patientID1 = "Patient ID :-  " + patientID;
            txt_patient_name.setText(patientNames);
            txt_patient_id.setText(patientID1);

            // Without a connection only a toast appears, no request is made, and the screen keeps
            // its header and empty list.
            if (ConnectivityReceiver.isConnected()) {
                getMyOrdersDetails();
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }


            // The back arrow matches the system back key: it finishes the activity and plays the
            // same slide animation.
            img_action_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the test rows using the stored token, the center id and the patient id, then fills
     * the list once the reply arrives on the main thread.
     */
    private void getMyOrdersDetails() {
        String authToken = "";
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Test Details....");
            progressDialog.setCancelable(true);
            // 0 selects the spinner style.
            progressDialog.setProgressStyle(0);
            progressDialog.show();
            authToken = "Basic " + Utils.getAuthToken(PatientTestDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call is stored in the field before enqueue so that onDestroy can cancel it.
        orderDetailsCall = restClient.getService().getOrderDetails(authToken, centerId, patientID);
        orderDetailsCall.enqueue(new Callback<OrderDetailsHome>() {
            @Override
            public void onResponse(@NonNull Call<OrderDetailsHome> call, @NonNull Response<OrderDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body or a null list from the getters inside this try is caught
                        // and logged, and the dialog is dismissed.
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();

                        // The dialog is closed before the success check, so when success is false
                        // it closes and nothing else happens.
                        progressDialog.dismiss();
                        if (success) {
                            orderTestArrays = response.body().getOrderTestArrays();
                            int size = orderTestArrays.size();
                            if (size > 0) {
                                // Each OrderTestArray becomes one M_OrderDetails with six copied
                                // fields: package name, test name, record date, status, barcode
                                // and sample received time. For example, three returned tests give
                                // three rows.
                                for (int i = 0; i < size; i++) {
                                    String packageName = orderTestArrays.get(i).getPackageName();
                                    String testName = orderTestArrays.get(i).getTestName();
                                    String recordDate = orderTestArrays.get(i).getRecordDate();
                                    String status = orderTestArrays.get(i).getStatus();
                                    String sampleRecievedTime = orderTestArrays.get(i).getSampleRecievedTime();
                                    String barcode = orderTestArrays.get(i).getBarcode();

                                    M_OrderDetails details = new M_OrderDetails();
                                    details.setPackageName(packageName);
                                    details.setTestName(testName);
                                    details.setRecordDate(recordDate);
                                    details.setStatus(status);
                                    details.setBarcode(barcode);
                                    details.setSampleRecievedTime(sampleRecievedTime);
                                    detailsArrayList.add(details);
                                }

                                adapter = new A_MyOrderDetails(PatientTestDetailsActivity.this, detailsArrayList);
                                recycle_view.setAdapter(adapter);
                                // The new adapter already holds the full list when it is attached,
                                // so this call is only an extra refresh.
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty test list shows the server's message and closes the
                                // screen.
                                Toast.makeText(PatientTestDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Non-2xx replies only close the dialog, with no message shown.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<OrderDetailsHome> call, @NonNull Throwable t) {
                // A failure also only closes the dialog, leaving the list empty.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels a request still in flight and closes a showing dialog before the activity's
        // window is torn down.
        if (orderDetailsCall != null) {
            orderDetailsCall.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same slide animation as the toolbar back arrow.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

    }
}
