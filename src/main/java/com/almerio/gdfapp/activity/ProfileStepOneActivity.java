/*
 * First step of the profile flow. It collects name, email and mobile and forwards them as extras
 * to ProfileStepTwoActivity. The fields are prefilled from the mob extra and then from the shared
 * NewRegistartionActivity.m_registiondetails when that is set. Only when those details exist does
 * onCreate create the REST client, auth header, centre id and progress dialog, and register a
 * connectivity receiver. onPause, onResume and onDestroy then unregister and re-register that
 * receiver, with receiverPaused tracking which state it is in.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.contributer.FranchiseDetailsHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileStepOneActivity extends AppCompatActivity {

    private EditText edt_client_name, edt_franchise_email, edt_franchise_mobile;
    private Button btn_next_step;
    private BroadcastReceiver broadcastReceiver;
    private RestClient restClient;
    private String auth, clientName, clientMobile, clientEmail;
    private int centerID;
    private ImageView img_action_back;
    private TextView txt_action_name;
    private RelativeLayout rl_cart;
    private ProgressDialog progressDialog;
    /**
     * Set true once onPause has unregistered the receiver, so onResume re-registers it only after
     * a pause.
     */
    private boolean receiverPaused;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_step_one);
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        txt_action_name = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        img_action_back = findViewById(R.id.img_action_back);
        rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);
        // The back arrow is hidden because this is the first screen of the flow.
        img_action_back.setVisibility(View.INVISIBLE);
        txt_action_name.setText(R.string.basic_details);
        edt_client_name = findViewById(R.id.edt_client_name);
        edt_franchise_email = findViewById(R.id.edt_franchise_email);
        edt_franchise_mobile = findViewById(R.id.edt_franchise_mobile);
        btn_next_step = findViewById(R.id.btn_next_step);
        // The mob extra fills the mobile field first. The stored registration details below
        // overwrite it when present.
        edt_franchise_mobile.setText(getIntent().getStringExtra("mob"));

        try{
            // Static state shared with NewRegistartionActivity. If it is null, restClient, auth,
            // centerID, progressDialog and the receiver all stay unset. An exception on any line,
            // such as a null mobile number, skips the rest of this setup.
            if (NewRegistartionActivity.m_registiondetails!=null){
                edt_client_name.setText(NewRegistartionActivity.m_registiondetails.getCentreName());
                edt_franchise_email.setText(NewRegistartionActivity.m_registiondetails.getEmail());
                edt_franchise_mobile.setText(NewRegistartionActivity.m_registiondetails.getMobileNumber().toString());
                restClient = new RestClient();
                auth = "Basic " + Utils.getAuthToken(this);
                centerID = Utils.getCenterId(this);
                checkConnection();
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading  ...");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        btn_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Values are trimmed but not validated. The extra keys match those that
                    // ProfileStepFiveActivity reads for its review and upload.
                    clientName = edt_client_name.getText().toString().trim();
                    clientEmail = edt_franchise_email.getText().toString().trim();
                    clientMobile = edt_franchise_mobile.getText().toString().trim();
                    Intent intent = new Intent(ProfileStepOneActivity.this, ProfileStepTwoActivity.class);
                    intent.putExtra("CLIENT_NAME", clientName);
                    intent.putExtra("CLIENT_EMAIL", clientEmail);
                    intent.putExtra("CLIENT_MOBILE", clientMobile);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listens for connectivity changes and checks Wi-Fi and mobile on each broadcast. It is
     * registered from onCreate and registered again in onResume after a pause.
     */
    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // Checks both Wi-Fi and mobile network types each time a connectivity
                        // broadcast arrives.
                        CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE});
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            };
            registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depends on progressDialog, restClient, auth and centerID, which onCreate only sets when the
     * stored registration details are non-null.
     */
    private void showFranchiseDetails() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        restClient.getService().getFranchiseDetails(auth, centerID).enqueue(new Callback<FranchiseDetailsHome>() {
            @Override
            public void onResponse(Call<FranchiseDetailsHome> call, Response<FranchiseDetailsHome> response) {
                // The body is read only for a 2xx response. Its success flag then decides whether
                // the fields are filled or the server message is shown.
                if (response.isSuccessful()) {
                    try {
                        progressDialog.dismiss();
                        boolean flag = response.body().isSuccess();
                        String result = response.body().getMessage();
                        if (flag) {
                            try {
                                // Overwrites whatever the user or the stored details had put in
                                // the three fields with the server's franchise values.
                                String franchiseName = response.body().getFranchiseDetailsObject().getCentreName();
                                String franchiseEmail = response.body().getFranchiseDetailsObject().getEmailID();
                                String franchiseMobileNo = response.body().getFranchiseDetailsObject().getMobileNo();
                                edt_client_name.setText(franchiseName);
                                edt_franchise_email.setText(franchiseEmail);
                                edt_franchise_mobile.setText(franchiseMobileNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(ProfileStepOneActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<FranchiseDetailsHome> call, Throwable t) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, for
            // example after onPause already removed it. That exception is caught here.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-registers only when onPause succeeded in unregistering and a receiver exists, so
            // a screen without stored details never registers one.
            if (receiverPaused && broadcastReceiver != null) {
                registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                receiverPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // If no receiver was ever registered, this throws before receiverPaused is set, so it
            // stays false and onResume does nothing.
            unregisterReceiver(broadcastReceiver);
            receiverPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
