/*
 * Lets the user review a cart of marketing items read from the local DB_SCM table, see its total,
 * check the account balance, and place the order. onCreate loads the rows, stamps the centre id on
 * each, sums the total and, for a non-empty cart, registers a connectivity receiver. While online,
 * that receiver runs a balance check that creates the shared progress dialog. The book button asks
 * the server for logistic charges, shows a confirmation dialog comparing cart plus logistics with
 * the stored wallet balance, and then posts the order. On success the local cart table is cleared
 * and a full-screen dialog leads to the next screen.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.controller.A_MyCart_SCM;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.model.M_Marketing_list_Response;
import com.almerio.gdfapp.model.M_MaterialLogisticCharges;
import com.almerio.gdfapp.model.M_material_OrderConfirmed;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the toolbar back image and the book button, both of which
 * are routed through onClick.
 */
public class MarketingListCartActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The wallet label is rewritten from the stored balance in onResume and after an order. The
     * empty-cart message is shown only when the list has no rows.
     */
    private TextView txt_wallet_balance, txt_empty_cart;
    private TextView txt_total_price;
    private RecyclerView recyclerView;
    private Button btn_book_test_scm;
    private ProgressDialog progressDialog;
    DB_SCM db_scm;
    /**
     * Static, so the list is shared by every instance of this activity. onCreate replaces it with
     * the rows read from DB_SCM. The adapter, removeData and both request bodies then work on that
     * same list object.
     */
    private static ArrayList<M_Marketing_list_Response> mCartLists, mCartListsTemp;
    private A_MyCart_SCM adapter;
    /**
     * Running cart total. onCreate sums (price + GST) × quantity per row, so price 100, GST 18 and
     * quantity 2 add 236. removeData resets it to 0 and sums price × quantity.
     */
    private float total = 0;
    /**
     * Saleable ids of rows whose product name is exactly "Test". packageIDList holds the ids of
     * every other row, and listTestId gets every id in onCreate.
     */
    private ArrayList<String> testIDList;
    private ArrayList<String> packageIDList;
    private ArrayList<String> listTestId;
    private RestClient restClient;
    private String doctor_name, hospital_name, name;
    private String gender, mobile, email;
    private int flag;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set only when onPause actually unregistered the receiver, so onResume registers it again
     * only after such a pause.
     */
    private boolean receiverPaused;
    private int month, year, days, loginId;
    /**
     * centerId comes from Utils and is sent as both franchiseId and CentreId. openType comes from
     * the OPEN_TYPE extra, which defaults to 22 when absent.
     */
    private int centerId = 0,openType;
    /**
     * Built as "Basic " plus the stored token and passed as the auth argument of each service
     * call.
     */
    private String auth = "", loginName;
    private String strTestId = "", strPackageId = "";
    /**
     * Read from the JSON_ARRAY extra only when openType is 21; otherwise it stays null.
     */
    private String pSampleTypes;
    private LinearLayout ll_continue, ll_recycle_view;
    /**
     * The onCreate total rounded to two decimals. The confirmation dialog adds the logistic charge
     * to it.
     */
    Float ToatalAmount;
    /**
     * Set from the integer credit balance returned by the balance request in checkBalanceForTest.
     */
    Float wallet_balance;
    private SharedPreferences prefs;
    /**
     * Both are read from the "GDF" preferences with a default of 0, and both are sent in the
     * logistic and order request bodies.
     */
    private int addressID,DispatchMethodUsed;
    private CommonMethod commonMethod ;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_list_cart);


        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        // The cart icon is hidden because this screen is the cart itself.
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.my_cart);

        db_scm = new DB_SCM(this);
        txt_wallet_balance = findViewById(R.id.txt_wallet_balance1);
        txt_total_price = findViewById(R.id.txt_total_price1);
        txt_empty_cart = findViewById(R.id.txt_empty_cart1);
        ll_continue = findViewById(R.id.ll_continue1);
        ll_recycle_view = findViewById(R.id.ll_recycle_view1);

        btn_book_test_scm = findViewById(R.id.btn_book_test_scm);
        recyclerView = findViewById(R.id.recycle_view);
        // The list and the empty message both start hidden until the cart size is known below.
        ll_recycle_view.setVisibility(View.GONE);
        txt_empty_cart.setVisibility(View.GONE);
        img_action_back.setOnClickListener(this);
        btn_book_test_scm.setOnClickListener(this);
        // Starting with an empty list means that if a step in the try below throws before the
        // database read, the size check still works and the empty-cart view is shown.
        mCartLists = new ArrayList<>();
        testIDList = new ArrayList<>();
        packageIDList = new ArrayList<>();
        listTestId = new ArrayList<>();
        restClient = new RestClient();
        commonMethod = new CommonMethod();

        // All setup steps share one try, so an exception at any step skips every later one,
        // including the database read and the OPEN_TYPE handling.
        try {
            centerId = Utils.getCenterId(this);
            auth = "Basic " + Utils.getAuthToken(this);
            prefs = getSharedPreferences("GDF", MODE_PRIVATE);
            loginId = prefs.getInt("employee_id", 0);
            addressID = prefs.getInt("addressID", 0);
            DispatchMethodUsed = prefs.getInt("DispatchMethodUsed", 0);
            loginName = prefs.getString("fran_contact_person", "");
            mCartLists = db_scm.getCartAllTestList();

            // Copies each row's quantity into numOfUnits and sets its centre id. Gson then
            // includes both fields in the gridData arrays sent to the server.
            for (int i = 0; i < mCartLists.size(); i++) {
                mCartLists.get(i).setNumOfUnits(mCartLists.get(i).getQuantity());
                mCartLists.get(i).setCentreId(centerId);
            }

            Intent intent = getIntent();
            openType = intent.getIntExtra("OPEN_TYPE", 22);
            if (openType==21){
                pSampleTypes = intent.getStringExtra("JSON_ARRAY");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int cartSize = mCartLists.size();
            Log.e("cartSize1", "" + cartSize);
            // With no rows, only the empty message is shown and checkConnection is never called,
            // so no receiver exists for this instance.
            if (cartSize == 0) {
                txt_empty_cart.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.GONE);
                ll_continue.setVisibility(View.GONE);
            } else {
                txt_empty_cart.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                ll_continue.setVisibility(View.VISIBLE);

                try {
                    LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(mLayoutManager2);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The adapter receives the same list object as mCartLists, so removals made in
                    // removeData are visible to it before the notify calls.
                    adapter = new A_MyCart_SCM(this, mCartLists);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Each row has its own try. If a row's id or product name throws, its amount has
                // already been added to total, but its id is left out of the id lists.
                for (int i = 0; i < cartSize; i++) {

                    try {
                        // Price and GST are both per unit and are multiplied by quantity: price
                        // 50, GST 9 and quantity 3 give 177.
                        float amount = (mCartLists.get(i).getPrice()+mCartLists.get(i).getGST()) * mCartLists.get(i).getQuantity();
                        total = total + amount;
                        Log.e("Totalquntity", String.valueOf(mCartLists.get(i).getQuantity()));
                        // intValue() turns the saleable id into a whole-number string before it is
                        // stored.
                        String saleableProductId = String.valueOf(mCartLists.get(i).getSaleableProductId().intValue());
                        listTestId.add(saleableProductId);
                        // The match is exact and case-sensitive; any other product name, including
                        // "test", puts the id in packageIDList.
                        if (mCartLists.get(i).getProductName().equals("Test")) {
                            testIDList.add(saleableProductId);
                        } else {
                            packageIDList.add(saleableProductId);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                Log.e("total", "" + total);
                // The label and ToatalAmount get the rounded value, while the total field keeps
                // the unrounded sum used by later balance comparisons.
                txt_total_price.setText(String.valueOf(CommonMethod.roundTwoDecimals(total)));
                ToatalAmount = CommonMethod.roundTwoDecimals(total);
                // The receiver is created and registered here, only for a non-empty cart, and
                // registered again in onResume after onPause unregistered it. onPause and
                // onDestroy may therefore unregister a receiver that is not registered, and the
                // IllegalArgumentException from that is caught.
                checkConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shows or hides the booking button as connectivity changes and refreshes the balance when online.
    private void checkConnection() {
        // The receiver reacts to system connectivity broadcasts and checks for Wi-Fi or mobile
        // data.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Each broadcast that finds a connection shows the book button, starts a
                    // balance refresh with code 31 and runs checkBalanceForTest, which opens the
                    // progress dialog again.
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                        btn_book_test_scm.setVisibility(View.VISIBLE);
                        commonMethod.getAccountBalance(MarketingListCartActivity.this,31);
                        checkBalanceForTest();
                    } else {
                        Toast.makeText(MarketingListCartActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        btn_book_test_scm.setVisibility(View.GONE);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never created or is already unregistered throws, and
        // the exception is caught here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For an empty cart the receiver is null, so this throws and receiverPaused stays false.
        // As a result onResume does not try to register a null receiver.
        try {
            unregisterReceiver(broadcastReceiver);
            receiverPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (receiverPaused) {
                receiverPaused = false;
                registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // The continue bar follows the current list size, which removeData may have changed.
            if (mCartLists.size() == 0) {
                ll_continue.setVisibility(View.GONE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
            }
            // Starts a balance refresh with code 0, then writes whatever balance Utils holds at
            // this moment into the label.
            commonMethod.getAccountBalance(MarketingListCartActivity.this,0);
            String walletBalance = "Wallet Balance :-  " + Utils.getWalletBalance(this) + " /-";
            txt_wallet_balance.setText(walletBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog, joins the id lists, and requests the centre's balance. It sets
     * the book button label from the returned credit balance.
     */
    private void checkBalanceForTest() {

        try {
            // One dialog is created on the first call and reused by later ones.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
            }
            progressDialog.show();
            // TextUtils.join makes ["12","15"] into "12,15" and an empty list into an empty
            // string. The results are kept in strTestId and strPackageId and logged.
            strTestId = TextUtils.join(",", testIDList);
            strPackageId = TextUtils.join(",", packageIDList);
            Log.e("TestPackageID", strTestId);
            Log.e("PackageID", strPackageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent even if the dialog setup above threw, because it sits outside that
        // try.
        restClient.getService().getBalanceDetails(auth, centerId).enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        // The dialog is dismissed before the success flag is checked, so it closes
                        // on both branches below.
                        progressDialog.dismiss();
                        if (isSuccess) {
                            try {
                                String franFirstName = response.body().getBalanceObject().getFranchiseName().trim();
                                int creditBalance = response.body().getBalanceObject().getCreditBalance();
                                int creditLimit = response.body().getBalanceObject().getCreditLimit();
                                    wallet_balance = (float) creditBalance;
                                    // A credit balance of zero or less sets the add-money label
                                    // and shows the low-balance dialog. Any positive balance sets
                                    // "Next". Only the label changes; onClick calls
                                    // calculateLogistic in every case.
                                    if (creditBalance <= 0) {
                                        btn_book_test_scm.setText(R.string.btn_add_money);
                                        showDialog();
                                    } else {
                                        btn_book_test_scm.setText("Next");
                                    }

                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(MarketingListCartActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(MarketingListCartActivity.this, "Something Wrong..", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {
                // A network failure only closes the dialog, with no message and no label change.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a non-cancelable low-balance notice whose only button has an empty handler.
     */
    private void showDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Non-cancelable, so back or an outside tap does not close it; the user must press the
            // Ok button.
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml("<font face = 'serif'>" + "Your Account Balance is Low, Please Add money in your Account" + "</font>"));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                try {
                    // Back starts the list screen and finishes this one. The slide animation is
                    // set after finish for that transition.
                    Intent intentMarketing = new Intent(MarketingListCartActivity.this,MarketingListActivity.class);
                    startActivity(intentMarketing);
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_book_test_scm:
                // Called whatever text the button shows, including the add-money label.
                calculateLogistic();
                break;
        }
    }

    private void calculateLogistic() {
        // Reuses the dialog that checkBalanceForTest created on its first call.
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("franchiseId",centerId);
        jsonObject.addProperty("CentreId",centerId);
        jsonObject.addProperty("AddressId", addressID);
        jsonObject.addProperty("DispatchMethodUsed", DispatchMethodUsed);
        // Gson turns the list into a JSON array of row objects, so the cast to JsonArray holds.
        // Each row carries the numOfUnits and centreId set in onCreate.
        jsonObject.add("gridData",(JsonArray) new Gson().toJsonTree(mCartLists));

        restClient.getService().GetOrderProductLogistic(auth,jsonObject).enqueue(new Callback<M_MaterialLogisticCharges>() {
            @Override
            public void onResponse(Call<M_MaterialLogisticCharges> call, Response<M_MaterialLogisticCharges> response) {
                if (response.isSuccessful()){
                    boolean isSuccess = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (isSuccess){
                            // Only the server's total charge is used; it is passed on to the
                            // confirmation dialog.
                            double totalLogistic = response.body().getResponseData().getTotalCharges();
                            showConfirmationDailog(totalLogistic);

                        }else
                            {
                            Toast.makeText(MarketingListCartActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }else{
                    // An unsuccessful HTTP response is reported by status: 404 and 500 get their
                    // own messages, and any other code asks the user to log in again. Each branch
                    // closes the dialog.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(MarketingListCartActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MarketingListCartActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MarketingListCartActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_MaterialLogisticCharges> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    private void showConfirmationDailog(double totalLogistic) {

         DecimalFormat format=new DecimalFormat("#.##");
        // The stored wallet balance is read once, as an int, when the dialog is built; the button
        // handler compares against that value.
        int currentWalletBalnce = Utils.getWalletBalance(this);
        // Cart plus logistics, for example 236.0 + 50.5 = 286.5, which rounds to 286.5 for display
        // and comparison.
        double total = totalLogistic+ToatalAmount;
        double total_show= CommonMethod.roundTwoDecimals(total);
        Log.e("Test2",""+total_show);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.ic_report_problem);
        alertDialog.setTitle("Logistic Charges");
        alertDialog.setMessage("Total Logistic Charge : "+totalLogistic+" ₹\nTotal amount + Logistic charge = "+total_show+" ₹");
        // The neutral button, labelled "Place Order", books only when the rounded total is no more
        // than the balance. With a total of 286.5, a balance of 300 books and a balance of 280
        // shows the toast.
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Place Order",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if (total_show<=currentWalletBalnce){
                            dialog.dismiss();
                            bookTest(totalLogistic);
                        }else {
                            Toast.makeText(MarketingListCartActivity.this, "Insufficient balance in wallet ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The positive button is labelled "Cancel" and only dismisses the dialog.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Fills in any missing row amounts, builds the order body with the logistic charge and login
     * details, and posts it. On success it clears the local cart and shows the success dialog.
     */
    private void bookTest(double totalLogistic) {
        progressDialog.show();

        Log.e("FinalSubmit", mCartLists.toString());
        Log.e("FinalSubmit", mCartLists.get(0).getQuantity() + "");
        // A row with no totalAmount gets quantity × price without GST, so quantity 2 at price 100
        // becomes 200.0. Rows that already have an amount keep it.
        for (M_Marketing_list_Response model : mCartLists) {
            if (model.getTotalAmount() == null) {
                model.setTotalAmount((double) (model.getQuantity() * model.getPrice()));
            }

        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("franchiseId",centerId);
        jsonObject.addProperty("CentreId",centerId);
        // The logistic total from the previous response is sent as charges, next to the same grid,
        // address and dispatch values used for the logistic quote.
        jsonObject.addProperty("charges", totalLogistic);
        jsonObject.add("gridData",(JsonArray) new Gson().toJsonTree(mCartLists));
        jsonObject.addProperty("AddressId", addressID);
        jsonObject.addProperty("DispatchMethodUsed", DispatchMethodUsed);
        // loginId comes from the employee_id preference and loginName from fran_contact_person,
        // both read in onCreate.
        jsonObject.addProperty("loginId",loginId);
        jsonObject.addProperty("loginName",loginName);

        restClient.getService().GetOrderProductPlace(auth,jsonObject).enqueue(new Callback<M_material_OrderConfirmed>() {
            @Override
            public void onResponse(Call<M_material_OrderConfirmed> call, Response<M_material_OrderConfirmed> response) {
                if (response.isSuccessful()){
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    try {
                        progressDialog.dismiss();
                        if (isSuccess){
                            // Empties the DB_SCM table, so the next onCreate loads an empty cart.
                            // The in-memory mCartLists still holds the placed rows.
                            db_scm.deleteTable();
                            showDialogSuccess();
                            // Starts a balance refresh, then writes the balance Utils holds at
                            // this moment into the label.
                            commonMethod.getAccountBalance(MarketingListCartActivity.this,0);
                            txt_wallet_balance.setText("Wallet Balance :-  " + Utils.getWalletBalance(MarketingListCartActivity.this) + " /-");
                        }else{
                            Toast.makeText(MarketingListCartActivity.this, Message, Toast.LENGTH_LONG).show();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }else{
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(MarketingListCartActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MarketingListCartActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MarketingListCartActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_material_OrderConfirmed> call, Throwable t) {
                // Unlike the logistic request, a failed order request also shows a message.
                progressDialog.dismiss();
                Toast.makeText(MarketingListCartActivity.this, "Something Wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows a full-screen, non-cancelable dialog after an order. Each of its three buttons opens
     * another screen, finishes this one, and closes the dialog.
     */
    private void showDialogSuccess() {

        try {
            // The framework AlertDialog with a full-screen light theme covers the whole screen.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            View view = getLayoutInflater().inflate(R.layout.dialog_material, null);
            builder.setView(view);
            builder.setCancelable(false);

            final TextView txt_status = view.findViewById(R.id.txt_status);
            final TextView txt_patient_id = view.findViewById(R.id.txt_patient_id);
            final TextView txt_balance = view.findViewById(R.id.txt_balance);
            final Button btn_book = view.findViewById(R.id.btn_book_test);
            final Button btn_ok = view.findViewById(R.id.btn_ok);
            Button btn_home = view.findViewById(R.id.btn_home);



            final android.app.AlertDialog alert = builder.create();
            alert.show();

            // OK goes to order history.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Intent in = new Intent(MarketingListCartActivity.this, OrderHistoryActivity.class);
                        startActivity(in);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Home goes to MainActivity.
            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent in = new Intent(MarketingListCartActivity.this, MainActivity.class);
                        startActivity(in);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Book goes back to the marketing list for a new order.
            btn_book.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent in = new Intent(MarketingListCartActivity.this, MarketingListActivity.class);
                        startActivity(in);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        alert.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Also closes the progress dialog if building the success dialog throws.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 600 is handled. A null intent or a missing CART_STATUS extra throws,
        // and the catch below absorbs it.
        if (requestCode == 600) {
            try {
                String refund = data.getStringExtra("CART_STATUS");
                // Only the exact value "success" triggers a balance reload.
                if (refund.equals("success")) {
                    getAccountBalance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Created anew on every getAccountBalance call and used to save the returned balance and group
     * id.
     */
    private SessionManager sessionManager;

    /**
     * Requests the centre's balance, saves it, and sets the wallet label and the book button text
     * from it. This method builds its own RestClient and auth value.
     */
    private void getAccountBalance() {
        int centreId = Utils.getCenterId(this);

        try {
            sessionManager = new SessionManager(this);
            // Replaces the shared RestClient field, which later requests then use.
            restClient = new RestClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A local value that shadows the auth field but is built the same way.
        String auth = "Basic " + Utils.getAuthToken(this);

        restClient.getService().getBalanceDetails(auth, centreId).enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (isSuccess) {
                            try {
                                // The old franchise_balance and franchise_name entries are removed
                                // from the "GDF" preferences before the new balance is saved
                                // through SessionManager.
                                SharedPreferences.Editor editor = getSharedPreferences("GDF", MODE_PRIVATE).edit();
                                editor.remove("franchise_balance");
                                editor.remove("franchise_name");
                                editor.apply();

                                String franName = response.body().getBalanceObject().getFranchiseName();
                                int creditBalance = response.body().getBalanceObject().getCreditBalance();
                                int creditLimit = response.body().getBalanceObject().getCreditLimit();
                                int groupId = response.body().getBalanceObject().getPricelistGroupId();
                                String walletBalance = "Wallet Balance :-  " + creditBalance + " /-";
                                txt_wallet_balance.setText(walletBalance);
                                sessionManager.createAccountBalance(creditBalance, groupId);
                                // At zero or less the add-money label and dialog are shown.
                                // Otherwise the balance must be strictly greater than total to get
                                // the continue label, so a total of 236 with a balance of 236
                                // still gets add-money.
                                if (creditBalance <= 0) {
                                    btn_book_test_scm.setText(R.string.btn_add_money);
                                    showDialog();
                                }else {
                                    if ((float) creditBalance >total) {
                                        btn_book_test_scm.setText(R.string.btn_continue);

                                    } else btn_book_test_scm.setText(R.string.btn_add_money);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MarketingListCartActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MarketingListCartActivity.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {

            }
        });
    }

    /**
     * Removes one row from the in-memory cart, updates the adapter and visibility, recomputes
     * total, then recreates the activity. DB_SCM is not changed in this method.
     */
    public void removeData(M_Marketing_list_Response model, int position) {
        total = 0;
        Log.e("Flag", "" + model.getFlag());
        try {
            // A row flag of 1 is reset to 0 on the removed model object before the row is dropped.
            if (model.getFlag() == 1) {
                model.setFlag(0);
            }
            // The position must be a valid index; an out-of-range value throws and skips the rest
            // of this try, including the id-list reset.
            mCartLists.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows from the removed position to the end, since their positions shifted
            // down by one.
            adapter.notifyItemRangeChanged(position, mCartLists.size());

            Log.e("cartSize", "" + mCartLists.size());

            // The id lists are emptied and replaced with new lists before the rebuild below.
            // listTestId is replaced but not refilled here.
            testIDList.clear();
            packageIDList.clear();
            testIDList = new ArrayList<>();
            packageIDList = new ArrayList<>();
            listTestId = new ArrayList<>();

            adapter.notifyDataSetChanged();


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            int cartSize = mCartLists.size();
            if (cartSize == 0) {
                ll_continue.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.GONE);
                txt_empty_cart.setVisibility(View.VISIBLE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                txt_empty_cart.setVisibility(View.GONE);
                for (int i = 0; i < cartSize; i++) {
                    try {
                        // This recount uses price × quantity without GST, so a row at price 100
                        // and quantity 2 adds 200 rather than 236.
                        float amount = mCartLists.get(i).getPrice()
                                * mCartLists.get(i).getQuantity();
                        total = total + amount;

                        String saleableProductId = String.valueOf(mCartLists.get(i).getSaleableProductId().intValue());

                        if (mCartLists.get(i).getProductName().equals("Test")) {
                            testIDList.add(saleableProductId);
                        } else {
                            packageIDList.add(saleableProductId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // recreate() only schedules a new instance, so the statements after it still
                    // run on this one. The new instance's onCreate reloads the cart from DB_SCM
                    // and recomputes total, ToatalAmount and the ID lists from that data. Its
                    // receiver checks the connection and the balance.
                    recreate();
                    txt_total_price.setText(String.valueOf(total));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts a new adapter over the given list. mCartLists is not changed, so totals and request
     * bodies keep using it.
     */
    public void UpdateUI(ArrayList<M_Marketing_list_Response> mlist)
    {
        adapter = new A_MyCart_SCM(this, mlist);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then the list screen is started with a slide animation,
        // the same as the toolbar back image.
        super.onBackPressed();
        Intent intentMarketing = new Intent(MarketingListCartActivity.this,MarketingListActivity.class);
        startActivity(intentMarketing);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
