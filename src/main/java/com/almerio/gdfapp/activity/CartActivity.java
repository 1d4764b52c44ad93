/*
 * Shows the cart passed in through the launching Intent, adds up its prices and groups item IDs by
 * type, then checks the center's balance with the server before the user can go on to sample
 * entry. onCreate fills the list, both totals and three typed ID lists. When the cart has items it
 * also registers a connectivity receiver that starts checkBalanceForTest, and the server's reply
 * sets the book button's label to Add Money or Continue. bookTest branches on that label: it
 * either opens the add-money screen for a result or forwards the person's details, the joined ID
 * strings and the total. removeData rebuilds the same state after an item is dropped, and back
 * navigation can return the reduced list to the caller.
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

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.contributer.BalanceDetailsHome;
import com.almerio.gdfapp.controller.A_MyCart;
import com.almerio.gdfapp.model.M_CartList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_continue, ll_recycle_view;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    private A_MyCart adapter;
    private TextView txt_total_price;
    /**
     * The sum of undiscounted prices, recomputed by removeData. total is what bookTest sends as
     * TOTAL_AMOUNT.
     */
    private float total = 0F;
    /**
     * Sum of the discounted prices; this, not total, is the figure shown in txt_total_price, while
     * total is the one compared with the balance in getAccountBalance.
     */
    private float total1 = 0F;
    /**
     * Static, so it is shared by every instance of this activity; onCreate replaces it with the
     * Intent's list and removeData removes from it in place, which is why the list returned under
     * CARTESTLIST reflects removals.
     */
    private static ArrayList<M_CartList> mCartLists;
    private SessionManager sessionManager;
    private TextView txt_wallet_balance, txt_empty_cart;
    private int centerId = 0;
    private RestClient restClient;
    /**
     * Holds "Basic " plus the stored token, built once in onCreate and reused by
     * checkBalanceForTest; it stays empty if an earlier read in onCreate's extras block throws
     * first.
     */
    private String auth = "";
    private String name, gender, email, mobile, hospital_name, doctor_name;
    /**
     * flag decides whether back navigation returns the cart as a result; openType 21 is the only
     * value that carries JSON_ARRAY through, and 22 is used when the OPEN_TYPE extra is absent.
     */
    private int year, month, days, flag, openType;
    /**
     * testIDList, packageIDList and customPackageIDList hold item IDs split by test_type ("Test",
     * "Package", anything else), and checkBalanceForTest joins them into strTestId, strPackageId
     * and strcustomPackageId.
     */
    private ArrayList<String> testIDList;
    private ArrayList<String> packageIDList;
    private ArrayList<String> customPackageIDList;
    private CommonMethod commonMethod;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True only after onPause has unregistered the receiver without error, so onResume registers
     * it again once, and not on the first resume that follows onCreate's own registration.
     */
    private boolean receiverPaused;
    private ArrayList<String> listTestId;
    private String pSampleTypes;
    /**
     * These comma-joined strings are rebuilt on each checkBalanceForTest call and forwarded by
     * bookTest; they stay empty until that call has run.
     */
    private String strTestId = "";
    private String strPackageId = "";
    private String strcustomPackageId = "";
    private Button btn_book_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        TextView txt_action_name = findViewById(R.id.txt_action_name);
        CircularTextView txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView img_action_back = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.my_cart);
        txt_wallet_balance = findViewById(R.id.txt_wallet_balance);
        txt_total_price = findViewById(R.id.txt_total_price);
        txt_empty_cart = findViewById(R.id.txt_empty_cart);
        ll_continue = findViewById(R.id.ll_continue);
        ll_recycle_view = findViewById(R.id.ll_recycle_view);
        btn_book_test = findViewById(R.id.btn_book_test);
        recyclerView = findViewById(R.id.recycle_view);
        ll_recycle_view.setVisibility(View.GONE);
        txt_empty_cart.setVisibility(View.GONE);
        img_action_back.setOnClickListener(this);
        btn_book_test.setOnClickListener(this);
        mCartLists = new ArrayList<M_CartList>();
        testIDList = new ArrayList<String>();
        packageIDList = new ArrayList<String>();
        customPackageIDList = new ArrayList<String>();
        listTestId = new ArrayList<String>();
        restClient = new RestClient();
        commonMethod = new CommonMethod();
        // All extras are read in one try block, so an exception on any read, such as getExtras()
        // returning null before FLAG, skips every later assignment, including centerId and auth.
        try {
            name = getIntent().getStringExtra("NAME");
            gender = getIntent().getStringExtra("GENDER");
            year = getIntent().getIntExtra("AGE_YEAR",0);
            month = getIntent().getIntExtra("AGE_MONTH",0);
            days = getIntent().getIntExtra("AGE_DAY",0);
            email = getIntent().getStringExtra("EMAIL");
            mobile = getIntent().getStringExtra("MOBILE");
            hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
            doctor_name = getIntent().getStringExtra("DOCTOR_NAME");
            // This replaces the empty list made above; if the TEST extra is absent it becomes
            // null, mCartLists.size() below throws into the outer catch, and both the list area
            // and the empty-cart text stay hidden.
            mCartLists = getIntent().getParcelableArrayListExtra("TEST");
            flag = getIntent().getExtras().getInt("FLAG");
            openType = getIntent().getIntExtra("OPEN_TYPE", 22);
            if (openType == 21) {
                pSampleTypes = getIntent().getStringExtra("JSON_ARRAY");
            }
            centerId = Utils.getCenterId(CartActivity.this);
            auth = "Basic " + Utils.getAuthToken(CartActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int cartSize = mCartLists.size();
            Log.e("cartSize1", "" + cartSize);
            // An empty cart shows only the empty-cart text and registers no connectivity receiver,
            // so no balance check runs and the book button keeps its layout label.
            if (cartSize == 0) {
                txt_empty_cart.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.GONE);
                ll_continue.setVisibility(View.GONE);
            } else {
                txt_empty_cart.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                ll_continue.setVisibility(View.VISIBLE);
                try {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    Log.e("CartTest", "" + mCartLists.get(0).getTest_package_price());
                    adapter = new A_MyCart(this, mCartLists);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each item adds its full and discounted price to the totals and its ID to
                // listTestId and one typed list; a null test_type throws after the prices and the
                // listTestId entry are added, so that item is counted but sits in no typed list.
                for (int i = 0; i < cartSize; i++) {
                    try {
                        // Any fractional part is kept when adding: 99.9 and 50.5 sum to 150.4.
                        float totalPrice = mCartLists.get(i).getTest_package_price();
                        total = total + totalPrice;
                        float totalPrice1 = mCartLists.get(i).getTest_package_price_discount();
                        total1 = total1 + totalPrice1;
                        Log.e("Total", String.valueOf(totalPrice));
                        String testPackageId = String.valueOf(mCartLists.get(i).getTest_package_id());
                        listTestId.add(testPackageId);

                        String test_type = mCartLists.get(i).getTest_type();

                        // Matching is exact and case-sensitive, so a type of "test" or "package"
                        // lands in customPackageIDList.
                        if (test_type.equals("Test")) {
                            testIDList.add(testPackageId);
                        } else if (test_type.equals("Package")) {
                            packageIDList.add(testPackageId);
                        } else {
                            //custom Test
                            customPackageIDList.add(testPackageId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("total", "" + total);
                // The label shows the discounted sum: items priced 200 (discount 150) and 100
                // (discount 80) give total 300.0 and display 230.0.
                txt_total_price.setText(String.valueOf(total1));
                // The balance check runs from the receiver's onReceive, not directly from here.
                checkConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receiver is kept in a field so onPause, onResume and onDestroy can unregister and
     * re-register the same object.
     */
    private void checkConnection() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // When the check passes, the book button is shown and both a balance refresh
                    // through CommonMethod and the cart balance check start; otherwise the button
                    // is hidden so no booking can start without a connection.
                    if (CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{1, 0})) {
                        btn_book_test.setVisibility(View.VISIBLE);
                        commonMethod.getAccountBalance(CartActivity.this, 31);
                        checkBalanceForTest();
                    } else {
                        Toast.makeText(CartActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        btn_book_test.setVisibility(View.GONE);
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
        try {
            // For an empty cart checkConnection never ran and broadcastReceiver is null here; any
            // exception from this call is caught.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the receiver again. If the activity is destroyed after this
        // unregister, the later call in onDestroy throws and is caught.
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
            // This runs on every resume, so returning from another screen re-syncs the continue
            // area with the current cart size; a null list throws here and the wallet text below
            // is then not updated either.
            if (mCartLists.size() == 0) {
                ll_continue.setVisibility(View.GONE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
            }
            // Shows the balance as last stored through Utils; a later getAccountBalance reply
            // overwrites this text with the server's figure.
            txt_wallet_balance.setText("Wallet Balance :-  " + Utils.getWalletBalance(CartActivity.this) + " /-");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the typed ID lists, shows a progress dialog and sends the center ID, the test IDs and
     * the package IDs to getBalanceCheck; the reply sets the button label that bookTest branches
     * on.
     */
    private void checkBalanceForTest() {
        try {
            // The receiver can fire more than once, so an old dialog is dismissed before a new one
            // is shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Test...");
            progressDialog.show();
            // TextUtils.join gives an empty string for an empty list, and "12,15" for IDs 12 and
            // 15.
            strTestId = TextUtils.join(",", testIDList);
            strPackageId = TextUtils.join(",", packageIDList);
            strcustomPackageId = TextUtils.join(",", customPackageIDList);
            Log.e("TestPackageID", strTestId);
            Log.e("PackageID", strPackageId);
            Log.e("CustomPackageID", strcustomPackageId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request is sent even if the try above failed, using whatever strTestId and
        // strPackageId held before.
        restClient.getService().getBalanceCheck(auth, centerId, strTestId, strPackageId).enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean issuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        progressDialog.dismiss();
                        if (issuccess) {
                            try {
                                String name = response.body().getBalanceObject().getFranchiseName().trim();
                                int balance = response.body().getBalanceObject().getCreditBalance();
                                int credit_limit = response.body().getBalanceObject().getCreditLimit();
                                // Only the sign of the balance matters here: a balance of 1 sets
                                // Continue even for a cart totalling 500, whereas
                                // getAccountBalance also compares the balance with total.
                                if (balance <= 0) {
                                    btn_book_test.setText(R.string.btn_add_money);
                                    showDialog();
                                } else {
                                    btn_book_test.setText(R.string.btn_continue);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(CartActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // An error reply or a network failure only closes the dialog (with a toast in
                    // this branch), and the button keeps its previous label.
                    Toast.makeText(CartActivity.this, "Something Wrong..", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Shows a non-cancelable alert whose Ok button only closes it; the switch to the Add Money
     * label is made by the callers, not here.
     */
    private void showDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(Html.fromHtml("<font face = 'serif'>Your Account Balance is Low, Please Add money in your Account</font>"));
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
        int vId = v.getId();
        if (vId == R.id.btn_book_test) {
            bookTest();
        } else if (vId == R.id.img_action_back) {
            try {
                // With flag 1 the caller gets result code 123 and the current list under
                // CARTESTLIST, so it can see which items are left after removals here.
                if (flag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("CARTESTLIST", mCartLists);
                    setResult(123, intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } else {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The branch is chosen by the button's visible text, not a stored state, so the labels set
     * from R.string.btn_add_money and btn_continue must read exactly "Add Money" and "Continue"
     * after trimming; any other text makes a tap do nothing.
     */
    private void bookTest() {
        try {
            String button_name = btn_book_test.getText().toString().trim();
            if (button_name.equals("Add Money")) {
                Intent addMoneyIntent = new Intent(CartActivity.this, AddMoneyActivity.class);
                addMoneyIntent.putExtra("FLAG", 11);
                // Request code 600 is the code onActivityResult matches before it refreshes the
                // balance.
                startActivityForResult(addMoneyIntent, 600);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (button_name.equals("Continue")) {
                // The total is sent as a String, for example "300.0" for the example totals in
                // onCreate.
                String total_price = String.valueOf(total);
                Intent myIntent = new Intent(CartActivity.this, SampleWithBarcode.class);
                myIntent.putExtra("NAME", name);
                myIntent.putExtra("GENDER", gender);
                myIntent.putExtra("AGE_YEAR", year);
                myIntent.putExtra("AGE_MONTH", month);
                myIntent.putExtra("AGE_DAY", days);
                myIntent.putExtra("EMAIL", email);
                myIntent.putExtra("MOBILE", mobile);

                myIntent.putExtra("HOSPITAL_NAME", hospital_name);
                myIntent.putExtra("DOCTOR_NAME", doctor_name);

                myIntent.putExtra("HOSPITAL_NAME", hospital_name);
                myIntent.putExtra("DOCTOR_NAME", doctor_name);
                // These are the strings last joined by checkBalanceForTest, so after a removal
                // they match the rebuilt lists only once that check has run again.
                myIntent.putExtra("TESTID", strTestId);
                myIntent.putExtra("PACKAGEID", strPackageId);
                myIntent.putExtra("CUSTOMPACKAGEID", strcustomPackageId);
                myIntent.putExtra("TEST", mCartLists);
                myIntent.putExtra("TOTAL_AMOUNT", total_price);
                myIntent.putExtra("FLAG", 1);
                myIntent.putExtra("OPEN_TYPE", openType);
                // JSON_ARRAY is forwarded only for open type 21, the same condition under which
                // onCreate read it.
                if (openType == 21) {
                    myIntent.putExtra("JSON_ARRAY", pSampleTypes);
                }
                startActivity(myIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 600 whose CART_STATUS is "success" triggers a refresh; a null
        // data Intent or a missing status throws into the catch and leaves the label as it was.
        if (requestCode == 600) {
            try {
                String status = data.getStringExtra("CART_STATUS");
                if (status.equals("success")) {
                    getAccountBalance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the center's balance again after money was added, stores it and decides the button
     * label again against the cart total; centerId and auth are read again from Utils into locals
     * that shadow the fields.
     */
    private void getAccountBalance() {
        int centerId = Utils.getCenterId(CartActivity.this);
        try {
            sessionManager = new SessionManager(this);
            restClient = new RestClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String auth = "Basic " + Utils.getAuthToken(CartActivity.this);
        restClient.getService().getBalanceDetails(auth, centerId).enqueue(new Callback<BalanceDetailsHome>() {
            @Override
            public void onResponse(Call<BalanceDetailsHome> call, Response<BalanceDetailsHome> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean issuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (issuccess) {
                            try {
                                SharedPreferences sharedPreferences1 = getSharedPreferences("GDF", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences1.edit();
                                // The franchise_balance and franchise_name entries are removed
                                // from the "GDF" preferences before the new balance is written
                                // through SessionManager.
                                editor.remove("franchise_balance");
                                editor.remove("franchise_name");
                                editor.apply();
                                String name = response.body().getBalanceObject().getFranchiseName();
                                int balance = response.body().getBalanceObject().getCreditBalance();
                                int credit_limit = response.body().getBalanceObject().getCreditLimit();
                                int pricelist_group_id = response.body().getBalanceObject().getPricelistGroupId();
                                txt_wallet_balance.setText("Wallet Balance :-  " + balance + " /-");
                                sessionManager.createAccountBalance(balance, pricelist_group_id);
                                // Worked cases with total 300.0: a balance of 0 gives Add Money
                                // and the dialog, 300 gives Add Money because the comparison is
                                // strict, and 301 gives Continue.
                                if (balance <= 0) {
                                    btn_book_test.setText(R.string.btn_add_money);
                                    showDialog();
                                } else {
                                    if (balance > total) {
                                        btn_book_test.setText(R.string.btn_continue);
                                    } else {
                                        btn_book_test.setText(R.string.btn_add_money);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(CartActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(CartActivity.this, "Something wrong...", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BalanceDetailsHome> call, Throwable t) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            if (flag == 1) {
                Intent intent = new Intent();
                intent.putExtra("CARTESTLIST", mCartLists);
                setResult(123, intent);
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            } else {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Removes a cart item and recomputes the totals and ID lists
    public void removeData(M_CartList mCartList, final int pos) {
        // Both totals are reset and recomputed below, as in onCreate.
        total = 0F;
        total1 = 0F;
        Log.e("Flag", "" + mCartList.getFlag());
        try {
            // The removed item object is changed too, not only the list: a flag of 1 is set to 0
            // before the item leaves the list.
            if (mCartList.getFlag() == 1) {
                mCartList.setFlag(0);
            }
            // If pos is out of range, remove throws and the rest of this block is skipped; the
            // totals are still rebuilt below from the unchanged list.
            mCartLists.remove(pos);
            adapter.notifyItemRemoved(pos);
            // Rebinds the rows from pos onward so their displayed positions match the shifted
            // list; removing index 1 of 4 rebinds from index 1.
            adapter.notifyItemRangeChanged(pos, mCartLists.size());
            Log.e("cartSize", "" + mCartLists.size());
            testIDList.clear();
            packageIDList.clear();
            customPackageIDList.clear();
            // New empty lists replace the cleared ones before the loop below refills the three
            // typed lists.
            testIDList = new ArrayList<String>();
            packageIDList = new ArrayList<String>();
            customPackageIDList = new ArrayList<String>();
            listTestId = new ArrayList<String>();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            int cartSize = mCartLists.size();
            // Removing the last item hides the list and the continue area, shows the empty-cart
            // text and skips the balance check; the price text keeps its old value.
            if (cartSize == 0) {
                ll_continue.setVisibility(View.GONE);
                ll_recycle_view.setVisibility(View.GONE);
                txt_empty_cart.setVisibility(View.VISIBLE);
            } else {
                ll_continue.setVisibility(View.VISIBLE);
                ll_recycle_view.setVisibility(View.VISIBLE);
                txt_empty_cart.setVisibility(View.GONE);
                // Uses the same sums and type split as onCreate, so removing the item priced 100
                // (discount 80) from the onCreate example leaves total 200.0 and total1 150.0.
                for (int i = 0; i < cartSize; i++) {
                    try {
                        total = total + mCartLists.get(i).getTest_package_price();
                        total1 = total1 + mCartLists.get(i).getTest_package_price_discount();
                        String testPackageId = String.valueOf(mCartLists.get(i).getTest_package_id());

                        String test_type = mCartLists.get(i).getTest_type();

                        if (test_type.equals("Test")) {
                            testIDList.add(testPackageId);
                        } else if (test_type.equals("Package")) {
                            packageIDList.add(testPackageId);
                        } else {
                            //custom Test
                            customPackageIDList.add(testPackageId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    txt_total_price.setText(String.valueOf(total1));
                    // Here ConnectivityReceiver.isConnected() decides, not the registered
                    // receiver; with no connection only a toast appears and the ID strings are not
                    // joined again.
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
}
