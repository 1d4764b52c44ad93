/*
 * Shows the signed-in center's name, its initial in a colored circle and its wallet balance, and
 * sends taps on its menu rows to other screens or to logout. onCreateView binds the views and
 * reads the center name from the "GDF" preferences. onResume reads a stored balance through Utils
 * and asks the server through RestClient only when that balance is zero and the device is online;
 * the network callback then fills the balance label and saves the figures through SessionManager.
 * onActivityCreated attaches this fragment to the menu rows that onCreateView found, and onClick
 * tells them apart by view id.
 */
package com.almerio.gdfapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.BalanceActivity;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.MyOrderSearchActivity;
import com.almerio.gdfapp.activity.MyProfileActivity;
import com.almerio.gdfapp.activity.PriceListActivity;
import com.almerio.gdfapp.activity.SignInActivity;
import com.almerio.gdfapp.application.MyApplication;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One listener serves all seven menu rows, so onClick picks the action from the tapped view's id.
 */
public class FragmentWallet extends Fragment implements View.OnClickListener {

    private LinearLayout ll_update_Profile;
    private LinearLayout ll_my_order;
    private LinearLayout ll_my_wallet;
    private LinearLayout ll_my_report;
    private LinearLayout ll_logout;
    private LinearLayout ll_my_price;
    private LinearLayout ll_my_ac_details;
    /**
     * Kept as a field because onResume and the network callback write to it after onCreateView has
     * returned.
     */
    private TextView txt_user_balance;

    /**
     * Created in onCreateView and used later by getAccountBalance, so a request must not start
     * before the view is built.
     */
    private RestClient restClient;
    private SessionManager sessionManager;
    /**
     * Set in onResume just before getAccountBalance, which sends it with the request.
     */
    private int centerID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wallet, container, false);
        ll_update_Profile = v.findViewById(R.id.ll_update_Profile);
        ll_my_order = v.findViewById(R.id.ll_my_order);
        ll_my_wallet = v.findViewById(R.id.ll_my_wallet);
        ll_my_report = v.findViewById(R.id.ll_my_report);
        ll_logout = v.findViewById(R.id.ll_logout);
        ll_my_price = v.findViewById(R.id.ll_my_price);
        ll_my_ac_details = v.findViewById(R.id.ll_my_ac_details);

        TextView txt_user_name = v.findViewById(R.id.txt_user_name);
        TextView txt_user_email = v.findViewById(R.id.txt_user_email);
        txt_user_balance = v.findViewById(R.id.txt_user_balance);

        CircularTextView txt_user = v.findViewById(R.id.txt_user);
        // Any exception in this block is printed and the view is still returned, with whatever
        // text had been set before the failure.
        try {
            restClient = new RestClient();
            sessionManager = new SessionManager(getActivity());
            String gdf_shared_pref = "GDF";
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences(gdf_shared_pref, Context.MODE_PRIVATE);
            String centerName = sharedPreferences.getString("center_name", "");
            txt_user_name.setText(centerName);
            // The initial is the first character of the stored name, so "Delta" gives "D". An
            // empty name, which is the default when the key is missing, makes substring throw, and
            // the catch below leaves the circle's text and color unset.
            String chara = centerName.substring(0, 1);
            Log.e("Char", chara);
            txt_user.setText(chara);
            txt_user.setSolidColor("#546E7A");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            CommonMethod commonMethod = new CommonMethod();
            // Runs before the stored balance is read below, with the fixed argument passed as
            // written.
            commonMethod.getAccountBalance(getActivity(), 21);
            centerID = Utils.getCenterId(getActivity());
            int balance = Utils.getWalletBalance(getActivity());
            CommonMethod commonMethod1 = new CommonMethod();
            // A stored balance of 0 counts as not yet known, so the server is asked. Any other
            // value, for example 1500, is shown at once as "1500/-" and no request is made.
            if (balance == 0) {
                if (ConnectivityReceiver.isConnected()) {
                    getAccountBalance();
                    commonMethod1.showFranchiseDetails(getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                }
            } else {
                txt_user_balance.setText(balance + "/-");
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an asynchronous balance request for centerID with a Basic authorization header built
     * from the stored token. The result is handled in the callback, which updates the label and
     * the stored balance.
     */
    private void getAccountBalance() {
        String authorization = "Basic " + Utils.getAuthToken(getActivity());
        restClient.getService().getBalanceDetails(authorization, centerID).enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                // A response without a body, as Retrofit gives for a non-2xx status, is ignored,
                // so the label and the preferences stay as they were.
                if (response.body() == null) {
                    return;
                }
                boolean successBalance = response.body().isSuccess();
                String balanceMessage = response.body().getMessage();
                try {
                    // The cached franchise balance and name are removed from "GDF" on every
                    // response that has a body, before success is checked, so a failed answer
                    // clears them too.
                    String shared_pref = "GDF";
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences(shared_pref, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("franchise_balance");
                    editor.remove("franchise_name");
                    editor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On success the credit balance is shown as "<amount>/-" and stored together with
                // the price-list group id through SessionManager.
                if (successBalance) {
                    try {
                        response.body().getBalanceObject().getFranchiseName();
                        int creditBalance = response.body().getBalanceObject().getCreditBalance();
                        response.body().getBalanceObject().getCreditLimit();
                        int pricelist = response.body().getBalanceObject().getPricelistGroupId();
                        txt_user_balance.setText(creditBalance + "/-");
                        sessionManager.createAccountBalance(creditBalance, pricelist);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the server's own message is shown to the user.
                    Toast.makeText(getActivity(), balanceMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The listeners are attached here because onCreateView, which assigns these row fields,
        // always runs earlier in the fragment lifecycle.
        super.onActivityCreated(savedInstanceState);
        ll_update_Profile.setOnClickListener(this);
        ll_my_order.setOnClickListener(this);
        ll_my_wallet.setOnClickListener(this);
        ll_my_report.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        ll_my_price.setOnClickListener(this);
        ll_my_ac_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Logout asks for confirmation first, and nothing is cleared unless the user picks
            // Yes.
            case R.id.ll_logout:
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                    builder.setMessage(Html.fromHtml("<font face = 'serif' color = \"#546E7A\">Do you want to Logout?</font>"));
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            try {
                                String gdf = "GDF";
                                SharedPreferences sharedpreferences = getActivity().getSharedPreferences(gdf, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                // clear() removes every key in the "GDF" preferences, including
                                // center_name and the cached balance. Application data is cleared
                                // next, before the sign-in screen opens.
                                editor.clear();
                                editor.apply();
                                editor.commit();
                                MyApplication.getInstance().clearApplicationData();
                                Intent intent = new Intent(getActivity(), SignInActivity.class);
                                startActivity(intent);
                                // Finishing the host activity means Back from the sign-in screen
                                // does not return to this signed-out screen.
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // No only dismisses the dialog and leaves the session as it is.
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    // The window animation is set on the created dialog and before show, so it
                    // applies when the dialog appears.
                    alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
                    alert.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_ac_details:
                try {
                    intent = new Intent(getActivity(), MyProfileActivity.class);
                    startActivity(intent);
                    // Every navigation case applies the same slide-from-right transition right
                    // after startActivity.
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_order:
                try {
                    intent = new Intent(getActivity(), MyOrderSearchActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_update_Profile:
                try {
                    // The profile row and the report row both open DisplayActivity. The screen to
                    // show is passed through the NAME and POSITION extras, and the report row also
                    // passes SCREEN_NAME.
                    intent = new Intent(getActivity(), DisplayActivity.class);
                    intent.putExtra("NAME", "Profile");
                    intent.putExtra("POSITION", 11);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_wallet:
                try {
                    intent = new Intent(getActivity(), BalanceActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_report:
                try {
                    intent = new Intent(getActivity(), DisplayActivity.class);
                    intent.putExtra("POSITION", 4);
                    intent.putExtra("SCREEN_NAME", "DOWNLOAD_REPORT");
                    // The name is read from string resources, which is why only
                    // Resources.NotFoundException is caught here.
                    intent.putExtra("NAME", getResources().getString(R.string.nav_report));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_my_price:
                try {
                    intent = new Intent(getActivity(), PriceListActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
