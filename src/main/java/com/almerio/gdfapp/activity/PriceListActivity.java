/*
 * Builds a price estimate from a server-supplied list of tests and packages. On start it reads a
 * price group id from shared preferences and fetches every item for that group and the user's
 * center. It fills a multi-select spinner with the items and opens it. Each change of selection
 * sums list and discounted prices locally for a totals line, then splits the chosen ids by type
 * and requests detailed price rows, which replace the RecyclerView adapter. The selection listener
 * indexes testListArrays by spinner position, so it depends on the first request having loaded.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.AllTestHome;
import com.almerio.gdfapp.contributer.TestListArray;
import com.almerio.gdfapp.controller.A_PriceList;
import com.almerio.gdfapp.model.M_Price1;
import com.almerio.gdfapp.model.M_Price2;
import com.almerio.gdfapp.model.M_TestList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import jrizani.jrspinner.JRSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PriceListActivity extends AppCompatActivity {

    public final String ACCESS_CODE = "1001";
    private JRSpinner mySpinner;
    private ImageButton btn_price_clear, btn_price_exit;
    private RecyclerView recyclerView;
    private A_PriceList mAdapter;
    private ProgressDialog progressDialog;
    private RestClient restClient;
    private String[] Spinner_testsList;
    /**
     * priceGroupId is read once in onCreate, while centerID is read again before each request.
     */
    int priceGroupId, centerID;
    private ArrayList<M_TestList> mTestLists;
    /**
     * Holds the server items in the same order as the spinner labels, so spinner position i maps
     * to testListArrays.get(i).
     */
    private ArrayList<TestListArray> testListArrays;
    private TextView tv_showTotal;
    private View v_total;
    /**
     * Rows shown in the list; clearing it and then calling notifyDataSetChanged is how the clear
     * button and an empty selection empty the screen.
     */
    private List<M_Price2> mSelectedLists = new ArrayList<>();
    /**
     * Authorization header value, rebuilt as "Basic " plus the stored token before each request.
     */
    private String auth = "";
    private final int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        mySpinner = findViewById(R.id.spn_my_spinner);
        recyclerView = findViewById(R.id.rv_priceList);
        tv_showTotal = findViewById(R.id.tv_showTotal);
        v_total = findViewById(R.id.v_total);
        btn_price_exit = findViewById(R.id.btn_price_exit);
        btn_price_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit button reopens the selection dialog instead of closing the screen.
                mySpinner.performClick();
            }
        });
        btn_price_clear = findViewById(R.id.btn_price_clear);
        btn_price_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySpinner.clear();
                // The size check keeps mAdapter from being touched before any detail response has
                // created it, since mSelectedLists starts empty.
                if (mSelectedLists.size() > 0) {
                    mSelectedLists.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        SharedPreferences prefGd = getSharedPreferences("GDF", Context.MODE_PRIVATE);
        // A missing key yields group 0, which is still sent to the server.
        priceGroupId = prefGd.getInt("pricelist_groupid", 0);
        Log.e("test", "" + priceGroupId);
        restClient = new RestClient();
        // Without a connection only a toast is shown, so the spinner gets no items and
        // testListArrays stays null.
        if (ConnectivityReceiver.isConnected()) {
            getAllTestDetails();
        } else {
            Toast.makeText(PriceListActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
        mySpinner.setTitle("Choose Tests / Packages");
        mySpinner.setExpandTint(R.color.colorPrimary);
        mySpinner.setOnSelectMultipleListener(new JRSpinner.OnSelectMultipleListener() {
            @Override
            public void onMultipleSelected(List<Integer> items) {
                // items holds spinner positions, not test ids.
                Log.e("MultiSelected", items.toString());
                List<Integer> labTestPackageIds = new ArrayList<>();
                List<Integer> radioTestPackageIds = new ArrayList<>();
                double test_discount_price = 0, test_package_price = 0;
                // Example: positions [0, 2] with prices 500 and 300 and discounted prices 400 and
                // 250 give a total of 800.0, a net amount of 650.0 and a count of 2.
                for (int i = 0; i <= items.size() - 1; i++) {
                    test_package_price = test_package_price + testListArrays.get(items.get(i)).getTestPackagePrice();
                    test_discount_price = test_discount_price + testListArrays.get(items.get(i)).getTestDiscountedPrice();
                    Log.e("MultiSelected", testListArrays.get(items.get(i)).getTestPackageName() + " --- " + testListArrays.get(items.get(i)).getTestType());
                    // Only a type equal to "Test", case-sensitive, goes to the lab list; every
                    // other type goes to the radio list.
                    if (testListArrays.get(items.get(i)).getTestType().equals("Test")) {
                        labTestPackageIds.add(testListArrays.get(items.get(i)).getTestPackageId());
                    } else {
                        radioTestPackageIds.add(testListArrays.get(items.get(i)).getTestPackageId());
                    }
                }
                // An empty selection sums to 0, so the totals line and its divider are hidden.
                if (test_package_price > 0) {
                    tv_showTotal.setVisibility(View.VISIBLE);
                    v_total.setVisibility(View.VISIBLE);
                } else {
                    tv_showTotal.setVisibility(View.GONE);
                    v_total.setVisibility(View.GONE);
                }
                tv_showTotal.setText("Total : ₹ " + test_package_price + "\t\t" + "Net Amount : ₹ " + test_discount_price + "\t\t" + "Count : " + items.size());
                // An empty selection sends no request and removes the previously loaded rows from
                // the screen.
                if (labTestPackageIds.size() > 0 || radioTestPackageIds.size() > 0) {
                    // List.toString gives "[12, 7]"; stripping the brackets and spaces below turns
                    // it into "12,7" for the request.
                    String labTestPackageStrings = labTestPackageIds.toString();
                    String radioTestPackageStrings = radioTestPackageIds.toString();
                    // A group with no ids is sent as "0" rather than an empty string.
                    String labTestPackageId = "0";
                    if (labTestPackageIds.size() > 0) {
                        labTestPackageId = labTestPackageStrings.replace("[", "").replace("]", "").replace(" ", "");
                    }
                    String radioTestPackageId = "0";
                    if (radioTestPackageIds.size() > 0) {
                        radioTestPackageId = radioTestPackageStrings.replace("[", "").replace("]", "").replace(" ", "");
                    }
                    Log.e("Test", labTestPackageId + " ---- " + radioTestPackageId);
                    getSelectedList(labTestPackageId, radioTestPackageId);
                } else if (mSelectedLists.size() > 0) {
                    mSelectedLists.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shows a cancelable progress dialog, then asynchronously posts both id strings with the price
     * group and center. A successful reply rebuilds the adapter from the returned rows. Every
     * branch of the callback dismisses the dialog.
     */
    private void getSelectedList(String test, String radio) {
        try {
            // A new dialog is created on each call and replaces the field, so the callbacks
            // dismiss the most recent one.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Test...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        auth = "Basic " + Utils.getAuthToken(this);
        centerID = Utils.getCenterId(this);
        // Retrofit runs the callback on the main thread, so the views can be updated directly
        // inside it.
        restClient.getService().GetPriceListDetails(auth, priceGroupId, test, radio, centerID).enqueue(new Callback<M_Price1>() {

            public void onResponse(@NonNull Call<M_Price1> call, @NonNull Response<M_Price1> response) {
                if (response.isSuccessful()) {
                    try {
                        // A null body throws here and is caught by the outer catch, which
                        // dismisses the dialog.
                        boolean isSuccess = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        if (isSuccess) {
                            try {
                                mTestLists.clear();
                                mSelectedLists.clear();
                                // The field now points to the server's list, which the new adapter
                                // below is built from.
                                mSelectedLists = response.body().getResponseData();
                                // An empty response list builds an empty adapter, so the previous
                                // rows are replaced.
                                if (mSelectedLists.size() > 0) {
                                    Log.e("TestPrice", mSelectedLists.get(0).getTestName());
                                }
                                mAdapter = new A_PriceList(mSelectedLists, PriceListActivity.this);
                                recyclerView.setAdapter(mAdapter);
                                for (int i = 0, l = mSelectedLists.size(); i < l; i++) {
                                }
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            // A server-reported failure shows its message and leaves the
                            // previously shown rows in place.
                            Toast.makeText(PriceListActivity.this, message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    // Non-2xx responses only dismiss the dialog, with no message to the user.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<M_Price1> call, @NonNull Throwable t) {
                // Only timeouts produce a toast; every other failure is only logged.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(PriceListActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Shows a non-cancelable dialog and fetches every test and package for the price group and
     * center. It builds an M_TestList record and a spinner label for each item in the same pass,
     * then opens the spinner for the first selection.
     */
    private void getAllTestDetails() {
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Test...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        mTestLists = new ArrayList<>();
        // If reading the center id or token throws, the request still goes out with the previous
        // centerID and auth values.
        try {
            centerID = Utils.getCenterId(this);
            auth = "Basic " + Utils.getAuthToken(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TestList", "" + priceGroupId);
        restClient.getService().getAllTestListPriceList(auth, priceGroupId, centerID).enqueue(new Callback<AllTestHome>() {

            public void onResponse(@NonNull Call<AllTestHome> call, @NonNull Response<AllTestHome> response) {
                if (response.isSuccessful()) {
                    Log.e("TestListID", String.valueOf(response.isSuccessful()));
                    try {
                        Log.e("TestListID", String.valueOf(response.body().isSuccess()));
                        boolean isSuccess = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (isSuccess) {
                            try {
                                mTestLists.clear();

                                testListArrays = response.body().getTestListArrays();
                                int size = testListArrays.size();
                                // The label array has the same length as the list, so label i
                                // describes item i.
                                Spinner_testsList = new String[size];
                                for (int i = 0; i < size; i++) {
                                    int test_package_id = testListArrays.get(i).getTestPackageId();
                                    // Names are trimmed before use, both in the label and in the
                                    // record.
                                    String test_package_name = testListArrays.get(i).getTestPackageName().trim();
                                    float test_package_price = testListArrays.get(i).getTestPackagePrice();
                                    float test_discount_price = testListArrays.get(i).getTestDiscountedPrice();
                                    Log.e("TestListID", String.valueOf(testListArrays.get(i).getTestDiscountedPrice()));
                                    String test_type = testListArrays.get(i).getTestType();
                                    M_TestList mTestList = new M_TestList();
                                    mTestList.setTest_package_id(test_package_id);
                                    mTestList.setTest_package_name(test_package_name);
                                    mTestList.setTest_package_price(test_package_price);
                                    mTestList.setTest_discount_price(test_discount_price);
                                    Log.e("TestListDis", "" + test_discount_price);
                                    mTestList.setTest_type(test_type);
                                    // Every record starts with flag 0.
                                    mTestList.setFlag(0);
                                    mTestLists.add(mTestList);
                                    // Example label: a test named "CBC" with prices 300 and 250
                                    // shows as "CBC", then "MRP : 300.0 - B2B : 250.0", then "Type
                                    // : Test" on three lines.
                                    Spinner_testsList[i] = test_package_name + "\nMRP : " + test_package_price + " - B2B : " + test_discount_price + "\nType : " + test_type;
                                }
                                mySpinner.setItems(Spinner_testsList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }

                            // The spinner opens automatically once the list has arrived.
                            mySpinner.performClick();
                        } else {
                            Toast.makeText(PriceListActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        // This runs for both success and server-reported failure; dismissing a
                        // dialog that is no longer showing has no effect.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllTestHome> call, @NonNull Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(PriceListActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });
    }
}
