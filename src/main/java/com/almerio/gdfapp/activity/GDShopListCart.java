/*
 * Shows the shop cart held in the local DB_GDShop table, totals it, checks the centre's balance
 * with the server, and places an order after a logistic-charge quote. onCreate loads the cart
 * rows, stamps each with its unit count and centre id, fills the list adapter and stores the
 * rounded total in ToatalAmount. It then registers a connectivity receiver whose online broadcasts
 * run checkBalanceForTest. The book button runs calculateLogistic, then showConfirmationDailog,
 * then bookTest, which on success clears the table and opens a success dialog whose buttons leave
 * this screen. progressDialog is created only in checkBalanceForTest, and calculateLogistic and
 * bookTest show it without creating it, so they depend on that check having run first.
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
import android.view.LayoutInflater;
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
import com.almerio.gdfapp.controller.A_MyCart_Shop;
import com.almerio.gdfapp.localstorage.DB_GDShop;
import com.almerio.gdfapp.model.M_MaterialLogisticCharges;
import com.almerio.gdfapp.model.M_ShopListResponse;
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
 * Implements View.OnClickListener so the toolbar back arrow and the book button share the one
 * onClick below.
 */
public class GDShopListCart extends AppCompatActivity implements View.OnClickListener {

    private TextView txt_empty_cart, txt_wallet_balance;
    private LinearLayout ll_continue, ll_recycle_view;
    /**
     * Held per instance; the one recreate() builds sets its own.
     */
    private RecyclerView recyclerView;
    /**
     * Static, so these lists belong to the class and outlive any single instance; each onCreate
     * replaces mCartLists with a fresh read from the database.
     */
    private static ArrayList<M_ShopListResponse> mCartLists, mCartListsTemp;
    /**
     * Replaced by UpdateUI; removeData notifies whichever adapter is current at that moment.
     */
    private A_MyCart_Shop adapter;
    private SharedPreferences prefs;
    private RestClient restClient;
    private Button btn_book_test_scm;
    private ProgressDialog progressDialog;
    /**
     * auth is built in onCreate as "Basic " plus the stored token and passed to the balance,
     * logistic and order calls; getAccountBalance builds its own local copy instead.
     */
    private String auth = "", email, name, mobile, hospital_name, doctor_name, gender;
    private CommonMethod commonMethod;
    /**
     * Running cart sum shown in the price label; onCreate adds (price + gst) × quantity per row,
     * while removeData resets it to 0 and adds price × quantity only.
     */
    private float total = 0;
    private SessionManager sessionManager;
    /**
     * Saleable product ids as strings, split by whether productName is exactly "Test"; joined with
     * commas in checkBalanceForTest.
     */
    private ArrayList<String> testIDList;
    private ArrayList<String> packageIDList;
    private ArrayList<String> listTestId;
    /**
     * Taken from Utils.getCenterId and sent as both franchiseId and CentreId, and as the id for
     * the balance query.
     */
    private int centerId = 0;
    /**
     * Set from creditBalance when checkBalanceForTest gets a successful reply.
     */
    Float wallet_balance;
    private int flag, openType;

    DB_GDShop db_scm;

    /**
     * Comma-joined forms of the two id lists, e.g. test ids 12 and 15 give "12,15"; an empty list
     * gives an empty string.
     */
    private String strTestId = "", strPackageId = "";
    /**
     * Read from the intent only when OPEN_TYPE is 21.
     */
    private String pSampleTypes;
    /**
     * Read from the GDF preferences (0 when absent) and sent with the order in bookTest, together
     * with loginName.
     */
    private int loginId;
    private String loginName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_d_shop_list_cart);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_cart = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);

        // The toolbar's cart badge stays hidden on this screen.
        rl_cart.setVisibility(View.GONE);
        txt_cart.setText(R.string.my_cart);
        db_scm = new DB_GDShop(this);

        txt_wallet_balance = findViewById(R.id.txt_wallet_balance1_shopCart);
        txt_total_price = (TextView) findViewById(R.id.txt_total_price1_shopCart);
        txt_empty_cart = (TextView) findViewById(R.id.txt_empty_cart1_shopCart);
        ll_continue = (LinearLayout) findViewById(R.id.ll_continue1_shopCart);
        ll_recycle_view = (LinearLayout) findViewById(R.id.ll_recycle_view1_shopCart);
        btn_book_test_scm = (Button) findViewById(R.id.btn_book_test_scm_shopCart);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        // Both panels start hidden; the size check further down makes exactly one of the empty
        // message or the list visible.
        ll_recycle_view.setVisibility(View.GONE);
        txt_empty_cart.setVisibility(View.GONE);
        img_back.setOnClickListener(this);
        btn_book_test_scm.setOnClickListener(this);
        // Assigned before the try, so if the database read below throws, mCartLists is still an
        // empty list rather than null and the screen falls into the empty-cart state.
        mCartLists = new ArrayList<>();
        testIDList = new ArrayList<>();
        packageIDList = new ArrayList<>();
        listTestId = new ArrayList<>();
        restClient = new RestClient();
        commonMethod = new CommonMethod();
        try {
            centerId = Utils.getCenterId(this);
            auth = "Basic " + Utils.getAuthToken(this);

            // The GDF preferences file supplies the login id and contact name used when placing
            // the order.
            prefs = getSharedPreferences("GDF", MODE_PRIVATE);

            loginId = prefs.getInt("employee_id", 0);
            loginName = prefs.getString("fran_contact_person", "");

            mCartLists = db_scm.getCartAllTestList();

            int i = 0;
            // Copies quantity into numOfUnits and stamps the centre id on every row; these fields
            // go out with each row when the list is serialised as gridData for the logistic and
            // order requests.
            while (i < mCartLists.size()) {
                mCartLists.get(i).setNumOfUnits(mCartLists.get(i).getQuantity());
                mCartLists.get(i).setCentreId(centerId);
                i++;
            }

            //FOR INTENT VALUE
            openType = getIntent().getIntExtra("OPEN_TYPE", 22);
            if (openType == 21) {
                pSampleTypes = getIntent().getStringExtra("JSON_ARRAY");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int cartSize = mCartLists.size();
            Log.e("cartSize1", "" + cartSize);
            // With an empty cart no adapter is created and checkConnection is not called, so no
            // receiver is registered and no balance check starts from here.
            if (cartSize == 0) {
                txt_empty_cart.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.GONE);
                ll_continue.setVisibility(View.GONE);
            } else {
                txt_empty_cart.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                ll_continue.setVisibility(View.VISIBLE);
                try {
                    // Adapter setup has its own try, so a failure here still lets the total below
                    // be computed.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(GDShopListCart.this);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    adapter = new A_MyCart_Shop(GDShopListCart.this, mCartLists);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < cartSize; j++) {
                    try {
                        // Line amount is (price + gst) × quantity; e.g. price 100, gst 18,
                        // quantity 2 gives 236, which is added to total.
                        float amount = (mCartLists.get(j).getPrice() + mCartLists.get(j).getGst()) * mCartLists.get(j).getQuantity();
                        total = total + amount;
                        String Totalquntity = String.valueOf(mCartLists.get(j).getQuantity());
                        Log.e("Totalquntity", Totalquntity);

                        // A null product id or name throws inside this row's try; the row's amount
                        // was already added above, but its id may be missing from the id lists.
                        String testId = String.valueOf(mCartLists.get(j).getSaleableProductId().intValue());
                        listTestId.add(testId);
                        if (mCartLists.get(j).getProductName().equals("Test")) {

                            testIDList.add(testId);
                        } else {
                            packageIDList.add(testId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("total", "" + total);
                // Rounded to two decimals for the label and kept in ToatalAmount, which
                // showConfirmationDailog adds the logistic charges to.
                txt_total_price.setText(String.valueOf(CommonMethod.roundTwoDecimals(total)));
                ToatalAmount = CommonMethod.roundTwoDecimals(total);
                // Reached only for a non-empty cart, which is the only path that creates and
                // registers broadcastReceiver.
                checkConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Registers a receiver for the connectivity-change action; each broadcast while Wi-Fi or
     * mobile data is available shows the book button and starts both balance requests, otherwise
     * it hides the button so no order can start offline.
     */
    private void checkConnection() {
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE})) {
                        btn_book_test_scm.setVisibility(View.VISIBLE);
                        // Refreshes the balance cached through CommonMethod alongside the server
                        // check on the next line.
                        commonMethod.getAccountBalance(GDShopListCart.this, 31);
                        checkBalanceForTest();
                    } else {
                        Toast.makeText(GDShopListCart.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        btn_book_test_scm.setVisibility(View.GONE);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);

    }

    /**
     * Null until checkConnection runs, which happens only for a non-empty cart.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * True only after onPause has unregistered successfully, so onResume re-registers exactly what
     * was removed and never a receiver that was never added.
     */
    private boolean receiverPaused;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the progress window is not left attached to a destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // unregisterReceiver throws when the receiver was never registered or was already
            // removed in onPause; the catch absorbs that case.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // If broadcastReceiver is null or not registered this throws, receiverPaused stays
            // false, and onResume then skips re-registering.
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
                registerReceiver(broadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            // Re-checks the cart size each time the screen comes back, e.g. after removeData
            // emptied the list.
            int testCartSize = mCartLists.size();

            if (testCartSize == 0) {
                ll_continue.setVisibility(View.GONE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
            }


            commonMethod.getAccountBalance(this, 0);
            // The label shows whatever balance Utils has cached when this line runs.
            txt_wallet_balance.setText("Wallet Balance :-  " + Utils.getWalletBalance(this) + " /-");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the progress dialog, rebuilds the comma-joined id strings, then asks the server for
     * the centre's balance; a balance of zero or less turns the button into the add-money label
     * and opens the low-balance notice, while any positive balance labels it Next.
     */
    private void checkBalanceForTest() {

        try {
            // Created lazily on the first call and reused afterwards, including by
            // calculateLogistic and bookTest, which call show() without creating it.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Loading...");
            }
            progressDialog.show();


            strTestId = TextUtils.join(",", testIDList);
            strPackageId = TextUtils.join(",", packageIDList);
            Log.e("TestPackageID", strTestId);
            Log.e("PackageID", strPackageId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The request sits outside the try above, so it is sent even if building the id strings
        // failed.
        Call<BalanceDetailsHome> call = restClient.getService().getBalanceDetails(auth, centerId);
        call.enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        // Dismissed before branching, so a reply with a false success flag also
                        // closes the dialog before its message is shown.
                        progressDialog.dismiss();
                        if (success) {
                            try {
                                String franName = response.body().getBalanceObject().getFranchiseName().trim();

                                int creditBalance = response.body().getBalanceObject().getCreditBalance();
                                int creditLimit = response.body().getBalanceObject().getCreditLimit();


                                wallet_balance = Float.valueOf(creditBalance);
                                // Zero counts as low: a creditBalance of 0 opens the notice, while
                                // 1 labels the button Next.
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
                            Toast.makeText(GDShopListCart.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(GDShopListCart.this, "Something Wrong..", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {
                // A network failure only closes the dialog; the button keeps whatever label and
                // visibility it had.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Non-cancellable low-balance notice; its Ok handler is empty, and the AlertDialog button
     * still closes the dialog when tapped.
     */
    private void showDialog() {
        try {

            androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml("<font face = 'serif'>Your Account Balance is Low, Please Add money in your Account</font>"));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The book button always goes to the logistic quote, whatever label the balance checks
        // have given it.
        if (id == R.id.btn_book_test_scm_shopCart) {
            calculateLogistic();
        } else if (id == R.id.img_action_back) {
            try {
                // Back starts the shop list screen, finishes this one and plays the slide-back
                // animation.
                Intent intent = new Intent(GDShopListCart.this, GDShopList.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the centre id under both franchiseId and CentreId with the whole cart as gridData and,
     * on success, passes the returned charges to the confirmation dialog; any other reply only
     * shows a message.
     */
    private void calculateLogistic() {
        progressDialog.show();
        JsonObject logisticAddRequest = new JsonObject();
        logisticAddRequest.addProperty("franchiseId", centerId);
        logisticAddRequest.addProperty("CentreId", centerId);

        // Gson serialises every M_ShopListResponse from its fields, so the numOfUnits and centreId
        // stamped in onCreate travel with each row.
        JsonArray orderProducts = new Gson().toJsonTree(mCartLists).getAsJsonArray();
        logisticAddRequest.add("gridData", orderProducts);
        restClient.getService().GetOrderProductLogistic(auth, logisticAddRequest).enqueue(new Callback<M_MaterialLogisticCharges>() {
            @Override
            public void onResponse(Call<M_MaterialLogisticCharges> call, Response<M_MaterialLogisticCharges> response) {
                if (response.isSuccessful()) {
                    boolean success = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    try {
                        // Dismissed before branching, so both the success path and the false-flag
                        // message run with the dialog already closed.
                        progressDialog.dismiss();
                        if (success) {
                            double Charges = response.body().getResponseData().getCharges();
                            showConfirmationDailog(Charges);

                        } else {
                            Toast.makeText(GDShopListCart.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Error statuses map to three messages: 404 and 500 get their own text, and
                    // any other code, e.g. 401, asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(GDShopListCart.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        case 500:
                            Toast.makeText(GDShopListCart.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        default:
                            Toast.makeText(GDShopListCart.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_MaterialLogisticCharges> call, Throwable t) {
                // A network failure closes the dialog without a message, leaving the user on the
                // cart.
                progressDialog.dismiss();

            }
        });
    }


    /**
     * Two-decimal cart total including gst, set in onCreate; removeData does not change it.
     */
    Float ToatalAmount;

    /**
     * Adds the quoted charges to ToatalAmount and offers Place Order, which books only when that
     * sum fits the wallet balance cached in Utils; e.g. total 236.0 with charges 50.5 gives 286.5,
     * which books with a balance of 300 and shows the insufficient-balance message with 280.
     */
    private void showConfirmationDailog(final double ChargesAmount) {
        DecimalFormat df = new DecimalFormat("#.##");
        // Read once when the dialog opens, so a balance refresh that completes while it is showing
        // is not used.
        final int currentBalance = Utils.getWalletBalance(GDShopListCart.this);
        final double total_show = CommonMethod.roundTwoDecimals(Double.valueOf(ToatalAmount + ChargesAmount));
        Log.e("Test2", "" + total_show);
        AlertDialog myQuittingDialogBox = new AlertDialog.Builder(GDShopListCart.this)
                .create();
        myQuittingDialogBox.setCancelable(false);
        myQuittingDialogBox.setIcon(R.drawable.ic_report_problem);
        myQuittingDialogBox.setTitle("Logistic Charges");
        myQuittingDialogBox.setMessage("Total Logistic Charge : " + ChargesAmount + " ₹" + "\n" + "Total amount + Logistic charge = " + total_show + " ₹");
        // Place Order sits on the neutral button and Cancel on the positive one; the comparison
        // uses <=, so a sum exactly equal to the balance is accepted.
        myQuittingDialogBox.setButton(DialogInterface.BUTTON_NEUTRAL, "Place Order", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (total_show <= currentBalance) {
                    bookTest(ChargesAmount);
                    dialog.dismiss();
                } else {
                    Toast.makeText(GDShopListCart.this, "Insufficient balance in wallet ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        myQuittingDialogBox.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.dismiss();
            }
        });

        myQuittingDialogBox.show();
    }


    /**
     * Sends the same centre ids and gridData as calculateLogistic, plus the quoted charges and the
     * login id and name, as the order request; on success the local cart table is cleared before
     * the success dialog and a balance refresh.
     */
    private void bookTest(double chargesamount) {
        progressDialog.show();
        Log.e("FinalSubmit", mCartLists.toString());

        Log.e("FinalSubmit", "" + mCartLists.get(0).getQuantity());

        JsonObject materialPlaceRequest = new JsonObject();
        materialPlaceRequest.addProperty("franchiseId", centerId);
        materialPlaceRequest.addProperty("CentreId", centerId);
        // The charges are the value shown in the confirmation dialog, passed through unchanged.
        materialPlaceRequest.addProperty("charges", chargesamount);
        JsonArray orderProducts = new Gson().toJsonTree(mCartLists).getAsJsonArray();
        materialPlaceRequest.add("gridData", orderProducts);
        materialPlaceRequest.addProperty("loginId", loginId);
        materialPlaceRequest.addProperty("loginName", loginName);

        restClient.getService().GetOrderProductPlace(auth, materialPlaceRequest).enqueue(new Callback<M_material_OrderConfirmed>() {
            @Override
            public void onResponse(Call<M_material_OrderConfirmed> call, Response<M_material_OrderConfirmed> response) {
                if (response.isSuccessful()) {
                    boolean success = response.body().getSuccess();
                    String message = response.body().getMessage();

                    try {

                        progressDialog.dismiss();
                        if (success) {

                            // Clears the DB_GDShop cart table; mCartLists in memory keeps its
                            // rows, and every button of the success dialog finishes this activity.
                            db_scm.deleteTable();
                            showDialogSuccess();

                            // Starts a balance refresh through CommonMethod, then the next line
                            // writes the balance Utils has cached into the label.
                            commonMethod.getAccountBalance(GDShopListCart.this, 0);
                            txt_wallet_balance.setText("Wallet Balance :-  " + Utils.getWalletBalance(GDShopListCart.this) + " /-");


                        } else {
                            Toast.makeText(GDShopListCart.this, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Same status-to-message mapping as in calculateLogistic.
                    switch (response.code()) {
                        case 404:
                            Toast.makeText(GDShopListCart.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        case 500:
                            Toast.makeText(GDShopListCart.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                        default:
                            Toast.makeText(GDShopListCart.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_material_OrderConfirmed> call, Throwable t) {
                // Unlike the logistic quote, a network failure here also shows a message.
                progressDialog.dismiss();
                Toast.makeText(GDShopListCart.this, "Something Wrong..", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Full-screen, non-cancellable dialog built from a custom layout; each of its three buttons
     * starts a different screen (order history, main, the shop list) and finishes this activity,
     * so the user cannot return to this cart instance.
     */
    private void showDialogSuccess() {
        try {
            android.app.AlertDialog.Builder bookResultDialog1 = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            final LayoutInflater inflater = getLayoutInflater();
            final View dialoglayout = inflater.inflate(R.layout.dialog_material, null);

            bookResultDialog1.setView(dialoglayout);
            bookResultDialog1.setCancelable(false);
            TextView txt_status = (TextView) dialoglayout.findViewById(R.id.txt_status);
            TextView txt_patient_id = (TextView) dialoglayout.findViewById(R.id.txt_patient_id);
            TextView txt_balance = (TextView) dialoglayout.findViewById(R.id.txt_balance);
            Button btn_book_test = (Button) dialoglayout.findViewById(R.id.btn_book_test);
            Button btn_ok = (Button) dialoglayout.findViewById(R.id.btn_ok);
            Button btn_home = (Button) dialoglayout.findViewById(R.id.btn_home);
            // Listeners are attached after show(); they reference dialog1 so each button can
            // dismiss it after starting its screen.
            final android.app.AlertDialog dialog1 = bookResultDialog1.create();
            dialog1.show();

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(GDShopListCart.this, OrderHistoryActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog1.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            btn_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(GDShopListCart.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog1.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            btn_book_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(GDShopListCart.this, GDShopList.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        dialog1.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Only reached if building or showing the dialog throws; the progress dialog is closed
            // as well.
            progressDialog.dismiss();
        }
    }


    /**
     * Only request code 600 with a CART_STATUS extra of "success" reloads the balance; a null data
     * intent or a missing extra throws inside the try and is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 600) {
            try {
                if (data.getStringExtra("CART_STATUS").equals("success")) {
                    getAccountBalance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the balance like checkBalanceForTest, but also removes the cached franchise balance
     * and name from the GDF preferences, stores the new balance and price-list group through
     * SessionManager, and chooses the button label by comparing the balance with total.
     */
    private void getAccountBalance() {
        // Reads the centre id and token afresh into locals rather than using the fields set in
        // onCreate.
        int centerId = Utils.getCenterId(this);
        try {
            sessionManager = new SessionManager(this);
            // Replaces the restClient field, so later calls in this class use this new instance.
            restClient = new RestClient();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String auth = "Basic " + Utils.getAuthToken(this);

        Call<BalanceDetailsHome> call = restClient.getService().getBalanceDetails(auth, centerId);
        call.enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean success = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (success) {
                            try {
                                SharedPreferences sharedPreferences = getSharedPreferences("GDF",
                                        MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The old keys are removed before SessionManager stores the new
                                // balance below.
                                editor.remove("franchise_balance");
                                editor.remove("franchise_name");
                                editor.apply();

                                String franchiseName = response.body().getBalanceObject().getFranchiseName();

                                int creditBalance = response.body().getBalanceObject().getCreditBalance();
                                int creditLimit = response.body().getBalanceObject().getCreditLimit();
                                int priceListID = response.body().getBalanceObject().getPricelistGroupId();
                                // Unlike the cached label in onResume, this shows the
                                // creditBalance just returned by the server.
                                txt_wallet_balance.setText("Wallet Balance :-  " + creditBalance + " /-");

                                sessionManager.createAccountBalance(creditBalance, priceListID);
                                if (creditBalance <= 0) {
                                    btn_book_test_scm.setText(R.string.btn_add_money);
                                    showDialog();
                                } else {
                                    // Continue only when the balance is strictly greater than
                                    // total: with total 500, a balance of 500 shows add money and
                                    // 501 shows continue.
                                    if (creditBalance > total) {
                                        btn_book_test_scm.setText(R.string.btn_continue);
                                    } else {
                                        btn_book_test_scm.setText(R.string.btn_add_money);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(GDShopListCart.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(GDShopListCart.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {

            }
        });


    }

    /**
     * Called with the removed item and its adapter position; drops the row from mCartLists,
     * notifies the adapter, resets a flag of 1 to 0 on the item, rebuilds the id lists and total
     * from the remaining rows, and, when rows remain, recreates the activity and rechecks the
     * balance.
     */
    public void removeData(M_ShopListResponse item, int position) {
        total = 0;
        Log.e("Flag", "" + item.getFlag());
        try {
            if (item.getFlag() == 1) {
                item.setFlag(0);
            }
            // position must be valid for the current list; an out-of-range index throws and the
            // catch skips the rest of this block, but the visibility update below still runs.
            mCartLists.remove(position);
            adapter.notifyItemRemoved(position);
            // Rows after the removed one shift up, so their positions are refreshed before the
            // full data-set notify.
            adapter.notifyItemRangeChanged(position, mCartLists.size());
            Log.e("cartSize", "" + mCartLists.size());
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
            int s = mCartLists.size();
            // When the last row is gone the empty message replaces the list and no recreate or
            // balance check happens.
            if (s == 0) {
                ll_continue.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.GONE);
                txt_empty_cart.setVisibility(View.VISIBLE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                txt_empty_cart.setVisibility(View.GONE);
                for (int j = 0; j < s; j++) {
                    try {
                        // Here the line amount is price × quantity without gst; e.g. price 100,
                        // quantity 2 adds 200.
                        float amount = (mCartLists.get(j).getPrice() * mCartLists.get(j).getQuantity());
                        total = total + amount;
                        String testId = String.valueOf(mCartLists.get(j).getSaleableProductId().intValue());
                        if (mCartLists.get(j).getProductName().equals("Test")) {
                            testIDList.add(testId);
                        } else {
                            packageIDList.add(testId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // recreate() schedules a new instance whose onCreate reloads the cart from the
                    // database and recomputes its totals; the lines after it still run against
                    // this instance's views before it is replaced.
                    recreate();
                    txt_total_price.setText(String.valueOf(total));
                    // Uses ConnectivityReceiver's static check here, not the broadcast receiver
                    // registered in checkConnection.
                    if (ConnectivityReceiver.isConnected()) {
                        checkBalanceForTest();
                    } else {
                        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Swaps in a new adapter over the given list and redraws; mCartLists, total and the price
     * label are not touched.
     */
    public void UpdateUI(ArrayList<M_ShopListResponse> s) {
        adapter = new A_MyCart_Shop(GDShopListCart.this, s);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Held per instance, like recyclerView.
     */
    private TextView txt_total_price;

    /**
     * super.onBackPressed finishes this screen; the shop list is then started with the same
     * slide-back animation the toolbar arrow uses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, GDShopList.class));
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
