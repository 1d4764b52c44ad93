/*
 * Shows where one patient's sample stands as four numbered circles joined by three bars. onCreate
 * finds the views, saves the layout backgrounds of the bars and registers a connectivity receiver.
 * Each time that receiver reports Wi-Fi or mobile data, dataSubmission posts the search taken from
 * the launching intent (CRMNO, STARTDATE, ENDDATE) with the stored center id and token. Its
 * callback paints circles and bars green up to the step named by the status string. onPause
 * unregisters the receiver and sets receiverPaused, onResume re-registers it only while that flag
 * is set, and onDestroy unregisters it again.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.PatientSearchReport;
import com.almerio.gdfapp.contributer.SearchListArray;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportStatusActivity extends AppCompatActivity {

    private TextView txt_patient,txt_no_data,txt_patient_id;
    private ArrayList<SearchListArray> searchListArrays;
    private BroadcastReceiver broadcastReceiver;
    private RestClient restClient;
    private int centerID;
    private ProgressDialog progressDialog;
    private LinearLayout ll_main;
    private TextView txt_count_status1,txt_count_status2,txt_count_status3,txt_count_status4;
    private View step_one,step_two,step_three;
    /**
     * Taken from the layout before any status colouring, and held as ConstantState so that each
     * restore builds a fresh Drawable instead of sharing one instance between calls.
     */
    private Drawable.ConstantState stepOneBg,stepTwoBg,stepThreeBg;
    /**
     * True only between an onPause unregister and the next onResume, so the onResume that directly
     * follows onCreate does not register the receiver a second time.
     */
    private boolean receiverPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.report_status);

        try {
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            TextView txt_action_name = findViewById(R.id.txt_action_name);
            CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
            ImageView img_action_back = findViewById(R.id.img_action_back);

            RelativeLayout rl_cart = findViewById(R.id.rl_cart);
            rl_cart.setVisibility(View.GONE);
            txt_action_name.setText("Sample Status");

            txt_patient = findViewById(R.id.txt_patient);
            txt_no_data = findViewById(R.id.txt_no_data);
            txt_patient_id = findViewById(R.id.txt_patient_id);
            ll_main = findViewById(R.id.ll_main);

            step_one = findViewById(R.id.step_one);
            step_two = findViewById(R.id.step_two);
            step_three = findViewById(R.id.step_three);
            // Must run before any setBackgroundColor call, because that replaces the background;
            // taken later, the saved state would already be the green colour.
            stepOneBg = backgroundState(step_one);
            stepTwoBg = backgroundState(step_two);
            stepThreeBg = backgroundState(step_three);

            // Both stay hidden until a successful response decides between the result panel and
            // the no-data message.
            ll_main.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            restClient = new RestClient();
            searchListArrays = new ArrayList<>();

            txt_count_status1 = findViewById(R.id.txt_count_status1);
            txt_count_status2 = findViewById(R.id.txt_count_status2);
            txt_count_status3 = findViewById(R.id.txt_count_status3);
            txt_count_status4 = findViewById(R.id.txt_count_status4);

            progressDialog= new ProgressDialog(this);
            progressDialog.setMessage("Loading....");
            // Cancelable, so the user can dismiss the spinner with back while the request is still
            // running.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The network request is started only from this receiver, never directly from
            // onCreate.
            checkConnection();


            img_action_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        finish();
                        // Runs after finish() so the closing screen slides out to the right.
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver that drives loading; each connectivity broadcast either starts a new
     * request or shows a no-connection toast.
     */
    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    // Counts the device as online if either Wi-Fi or mobile data is available.
                    boolean isNetwork = CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE});
                    if (isNetwork) {
                        // Every broadcast that finds a network sends a fresh request, so several
                        // changes in a row produce several requests and redraws.
                        dataSubmission();
                    } else {
                        Toast.makeText(ReportStatusActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            registerReceiver(broadcastReceiver, intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns null when the view has no background, and resetBackground turns that null back into
     * a cleared background.
     */
    private static Drawable.ConstantState backgroundState(View v) {
        Drawable d = v.getBackground();
        return d == null ? null : d.getConstantState();
    }

    private static void resetBackground(View v, Drawable.ConstantState s) {
        // A new Drawable per call keeps the three bars from sharing one mutable drawable.
        v.setBackground(s == null ? null : s.newDrawable());
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Skipped on the first resume after onCreate, where checkConnection has already
            // registered the receiver.
            if (receiverPaused) {
                registerReceiver(broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                receiverPaused = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Any exception from unregistering is caught; the flag is set only when the call
            // returns normally.
            unregisterReceiver(broadcastReceiver);
            receiverPaused = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from unregistering, for example when onPause already did it, are caught
            // and printed.
            unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Builds the request body from the intent extras and the stored center id, then enqueues the
     * search; the results are handled asynchronously in the callback.
     */
    private void dataSubmission() {
        // Declared outside the try so the enqueue below can use them; the call is still sent if
        // building the body throws.
        JsonObject jsonObject = null;
        String authToken = "";
        searchListArrays =new ArrayList<>();
        try {
            String patientNum = getIntent().getStringExtra("CRMNO");
            String startDate = getIntent().getStringExtra("STARTDATE");
            String endDate = getIntent().getStringExtra("ENDDATE");

            centerID = Utils.getCenterId(this);
            jsonObject = new JsonObject();
            jsonObject.addProperty("CenterId", centerID);
            jsonObject.addProperty("StartDate", startDate);
            jsonObject.addProperty("EndDate", endDate);
            jsonObject.addProperty("SearchText", patientNum);

            // The header is the stored token with a "Basic " prefix.
            authToken = "Basic " + Utils.getAuthToken(this);
            // Shown before the call is enqueued; every callback path below dismisses it.
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        restClient.getService().getSearchReport(authToken,jsonObject).enqueue(new Callback<PatientSearchReport>() {
            @Override
            public void onResponse(Call<PatientSearchReport> call, Response<PatientSearchReport> response) {
                // A non-2xx response only closes the spinner and shows no message.
                if (response.isSuccessful()){
                    boolean success = false;
                    String message = "";
                    try {
                        // A null body throws here and goes to the catch below, which toasts
                        // message before it has been read.
                        success = response.body().isSuccess();
                        message = response.body().getMessage();
                        progressDialog.dismiss();

                        if (success) {
                            searchListArrays = response.body().getSearchListArrays();
                            int size=searchListArrays.size();
                            if (size > 0) {
                                ll_main.setVisibility(View.VISIBLE);
                                txt_no_data.setVisibility(View.GONE);

                                // Every row writes to the same views, so the last row decides what
                                // stays shown; rows "Sample Accepted" then "Data Entered" end with
                                // only step one complete.
                                for (int i = 0; i < size; i++) {
                                    String PName = searchListArrays.get(i).getPatientName();
                                    String Status = searchListArrays.get(i).getStatus();
                                    String patientId=searchListArrays.get(i).getPatientId();


                                    txt_patient.setText(PName);
                                    txt_patient_id.setText(patientId);

                                    // A status that matches no case leaves circles and bars as the
                                    // previous row or response left them, and a null status throws
                                    // into the catch.
                                    switch (Status){
                                        // Only the first step is complete, so all three bars go
                                        // back to their layout background.
                                        case "Data Entered":
                                            resetBackground(step_one, stepOneBg);
                                            resetBackground(step_two, stepTwoBg);
                                            resetBackground(step_three, stepThreeBg);
                                            txt_count_status1.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status2.setBackgroundResource(R.drawable.circle_textview_unselect);
                                            txt_count_status3.setBackgroundResource(R.drawable.circle_textview_unselect);
                                            txt_count_status4.setBackgroundResource(R.drawable.circle_textview_unselect);
                                            break;
                                        case "Sample Accepted":
                                            txt_count_status1.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status2.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status3.setBackgroundResource(R.drawable.circle_textview_unselect);
                                            txt_count_status4.setBackgroundResource(R.drawable.circle_textview_unselect);

                                            // Bars past this step are restored to their layout
                                            // background, so an earlier step clears them.
                                            step_one.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            resetBackground(step_two, stepTwoBg);
                                            resetBackground(step_three, stepThreeBg);
                                            break;
                                        case "Under Processing":
                                            // Only the third bar is restored here because the
                                            // first two are painted green below.
                                            resetBackground(step_three, stepThreeBg);
                                            txt_count_status1.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status2.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status3.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status4.setBackgroundResource(R.drawable.circle_textview_unselect);

                                            step_one.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            step_two.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            break;
                                        // Final step: all four circles and all three bars are
                                        // shown as complete.
                                        case "View Report":
                                            txt_count_status1.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status2.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status3.setBackgroundResource(R.drawable.circle_textview_complete);
                                            txt_count_status4.setBackgroundResource(R.drawable.circle_textview_complete);

                                            step_one.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            step_two.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            step_three.setBackgroundColor(Color.parseColor("#4CAF50"));
                                            break;

                                    }
                                }
                            }else {
                                // A successful but empty list shows the no-data message in place
                                // of the panel.
                                ll_main.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Toast.makeText(ReportStatusActivity.this,message,Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(ReportStatusActivity.this,message,Toast.LENGTH_SHORT).show();
                    }
                }else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PatientSearchReport> call, Throwable t) {
                // A transport failure only closes the spinner, with no toast.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The slide animation is set after the default back handling has finished the activity.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
