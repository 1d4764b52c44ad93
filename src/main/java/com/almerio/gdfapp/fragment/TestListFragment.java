/*
 * Lets the user pick lab tests and packages from a multi-select spinner and shows their prices in
 * a RecyclerView. setUp reads the auth token, center id and price-group id, then loads the full
 * catalogue into the spinner. Each multi-selection is split into comma-separated test and package
 * id strings and sent to the price-list service, whose response becomes the RecyclerView's
 * adapter. Messages from an activity-scoped view model trigger the same price request, with one
 * string used as both test and package ids. One ProgressDialog is shown before each request and
 * dismissed in its callbacks.
 */
package com.almerio.gdfapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.AllTestHome;
import com.almerio.gdfapp.contributer.TestListArray;
import com.almerio.gdfapp.controller.A_PriceList;
import com.almerio.gdfapp.controller.TestListCustomAdapter;
import com.almerio.gdfapp.databinding.FragmentTestListBinding;
import com.almerio.gdfapp.interface_gd.AddressInterface;
import com.almerio.gdfapp.interface_gd.GoToNextInterface;
import com.almerio.gdfapp.model.AddressLResponse;
import com.almerio.gdfapp.model.AddressListResponse;
import com.almerio.gdfapp.model.M_Price1;
import com.almerio.gdfapp.model.M_Price2;
import com.almerio.gdfapp.model.M_TestList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;
import com.almerio.gdfapp.viewmodel.CustomPackageViewModel;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import jrizani.jrspinner.JRSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestListFragment extends BaseFragment<FragmentTestListBinding> implements AddressInterface {

    /**
     * Obtained with the activity as scope, so other fragments of the same activity get this same
     * instance and can post messages that drive a price request here.
     */
    private CustomPackageViewModel model;
    /**
     * Price rows currently shown; each price request swaps in the list from the service response
     * rather than editing the existing list.
     */
    private List<M_Price2> mSelectedLists = new ArrayList<>();
    private A_PriceList mAdapter;
    /**
     * Shared by every request in this fragment, so overlapping requests show and dismiss the same
     * dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from the hosting context in setUp.
     */
    private GoToNextInterface mInterface;
    private RestClient restClient;
    /**
     * Basic authorization header value, built once in setUp and sent with every request.
     */
    private String auth = "";
    /**
     * Mirror of the catalogue built in getAllTestDetails, one entry per spinner item, each with
     * flag 0.
     */
    private ArrayList<M_TestList> mTestLists;
    /**
     * Both id strings are filled from the same view-model message before the no-argument
     * getSelectedList sends them.
     */
    String packageIdsstring;
    String testIdsstring;
    /**
     * Read from the "GDF" preferences; 0 when no price group has been stored.
     */
    int priceGroupId;
    /**
     * Spinner labels, index-aligned with testListArrays.
     */
    private String[] Spinner_testsList;
    List<AddressListResponse> addList;
    TestListCustomAdapter customListAdapter;
    int centerId;
    /**
     * Raw catalogue from the service; spinner selection indices are used directly as indexes into
     * this list, so it must stay in the same order as the labels passed to setItems.
     */
    private ArrayList<TestListArray> testListArrays;
    /**
     * Both center fields come from Utils.getCenterId; this one goes to the price and catalogue
     * calls, centerId to the address call.
     */
    int centerID;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_list;
    }

    @Override
    protected void injectView() {
    }

    /**
     * Everything a request needs (client, auth, ids, dialog) is set up before the observer and the
     * catalogue load, since either can start a request.
     */
    @Override
    protected void setUp(Bundle bundle) {
        model = ViewModelProviders.of(getActivity()).get(CustomPackageViewModel.class);
        addList = new ArrayList<>();
        // The hosting context must implement GoToNextInterface, otherwise this cast throws a
        // ClassCastException.
        setInterface((GoToNextInterface) getContext());
        restClient = new RestClient();
        auth = "Basic " + Utils.getAuthToken(getContext());

        centerID = Utils.getCenterId(getContext());
        SharedPreferences prefs = this.getContext().getSharedPreferences("GDF", Context.MODE_PRIVATE);
        centerId = Utils.getCenterId(this.getContext());
        priceGroupId = prefs.getInt("pricelist_groupid", 0);

        // Created here, before any request path calls show() on it.
        progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);


        // Each message sets both the test and package id strings to the same text and asks for the
        // chosen package's prices, so every emission costs one network call.
        model.getMessage().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The message is shown as text and, via toString(), becomes both id strings below.
                binding.showdata.setText(o.toString());
                testIdsstring = o.toString();
                packageIdsstring = o.toString();

                getSelectedList();


            }
        });

        // The button does not select anything itself; it opens the spinner by simulating a click
        // on it.
        binding.testListBtn.setOnClickListener(view -> {
            binding.spnMySpinner.performClick();
        });

        // The address adapter is installed first over an empty list; the first successful price
        // response replaces it on the same RecyclerView.
        getRecyclerViewAD();

        binding.spnMySpinner.setTitle("Choose Tests / Packages");
        binding.spnMySpinner.setExpandTint(R.color.yellow);

        // Without a connection the catalogue is never requested, so the spinner stays empty and
        // only a toast is shown.
        if (ConnectivityReceiver.isConnected()) {
            getAllTestDetails();
        } else {
            Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }

        binding.spnMySpinner.setOnSelectMultipleListener(new JRSpinner.OnSelectMultipleListener() {
            @Override
            public void onMultipleSelected(List<Integer> selectedIndices) {
                Log.e("MultiSelected", selectedIndices.toString());

                List<Integer> testIdList = new ArrayList<>();
                List<Integer> packageIdList = new ArrayList<>();

                // Split the selected entries into test ids and package ids
                for (int i = 0; selectedIndices.size() - 1 >= i; i++) {
                    float testPackagePrice = testListArrays.get(selectedIndices.get(i)).getTestPackagePrice();
                    float testDiscountedPrice = testListArrays.get(selectedIndices.get(i)).getTestDiscountedPrice();

                    Log.e("MultiSelected", testListArrays.get(selectedIndices.get(i)).getTestPackageName() + " --- " + testListArrays.get(selectedIndices.get(i)).getTestType());

                    // Only a type equal to exactly "Test" counts as a test; every other type,
                    // including a different letter case, is treated as a package.
                    if (testListArrays.get(selectedIndices.get(i)).getTestType().equals("Test")) {
                        testIdList.add(testListArrays.get(selectedIndices.get(i)).getTestPackageId());
                    } else {
                        packageIdList.add(testListArrays.get(selectedIndices.get(i)).getTestPackageId());
                    }
                }

                // An empty selection sends no request and leaves the current list on screen.
                if (testIdList.size() > 0 || packageIdList.size() > 0) {
                    String testIds = testIdList.toString();
                    String packageIds = packageIdList.toString();

                    // "0" is sent for whichever side has no selection. Example: tests 12 and 15
                    // give "[12, 15]", stripped to "12,15"; with no packages the call sends
                    // "12,15" and "0".
                    String testIdss = "0";
                    String packageIdss = "0";


                    if (testIdList.size() > 0) {
                        testIds = testIds.replace("[", "").replace("]", "").replace(" ", "");
                        testIdss = testIds;
                    }

                    if (packageIdList.size() > 0) {
                        packageIds = packageIds.replace("[", "").replace("]", "").replace(" ", "");
                        packageIdss = packageIds;
                    }

                    Log.e("Test", testIdss + " ---- " + packageIdss);
                    getSelectedList(testIdss, packageIdss);
                }
            }
        });
    }

    /**
     * Stores the navigation callback; setUp passes the hosting context.
     */
    public void setInterface(GoToNextInterface listener){
        this.mInterface = listener;
    }

    /**
     * Builds a price adapter over the current mSelectedLists with a fresh layout manager; used by
     * the message-driven request.
     */
    private void getRecyclerView() {
        mAdapter = new A_PriceList(mSelectedLists, getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.rvPriceList.setLayoutManager(mLayoutManager);
        binding.rvPriceList.setHasFixedSize(true);
        binding.rvPriceList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Attaches the address adapter to the same RecyclerView that later shows prices; only one of
     * the two adapters is visible at a time.
     */
    private void getRecyclerViewAD() {

        customListAdapter = new TestListCustomAdapter(getContext(), addList, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.rvPriceList.setLayoutManager(mLayoutManager);
        binding.rvPriceList.setHasFixedSize(true);
        binding.rvPriceList.setAdapter(customListAdapter);
    }

    /**
     * Message-driven price request; uses the id strings the observer stored in testIdsstring and
     * packageIdsstring.
     */
    private void getSelectedList() {
        try {
            // show() can throw, for example when the activity window is already gone; the error is
            // logged and the request is still sent.
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSelectedLists = new ArrayList<>();
        // Retrofit's enqueue runs the call asynchronously and on Android delivers the callbacks on
        // the main thread, so the views can be updated directly inside them.
        restClient.getService().GetPriceListDetails(auth, priceGroupId, testIdsstring, packageIdsstring,centerID).enqueue(new Callback<M_Price1>() {
            @Override
            public void onResponse(Call<M_Price1> call, Response<M_Price1> response) {
                if (response.isSuccessful()) {
                    try {
                        // A missing body throws here and lands in the outer catch, which dismisses
                        // the dialog.
                        boolean status = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        if (status) {
                            try {
                                mSelectedLists.clear();
                                // The response list replaces the cleared one, so the adapter built
                                // next holds the service's own list object.
                                mSelectedLists = response.body().getResponseData();


                                getRecyclerView();

                                for (int i=0;mSelectedLists.size()>i;i++){

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            // When the service reports failure, its own message is shown and the
                            // list on screen stays unchanged.
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }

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
            public void onFailure(Call<M_Price1> call, Throwable t) {
                // Only timeouts produce a toast; any other failure is logged and just closes the
                // dialog.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "Please try again.", Toast.LENGTH_SHORT).show();
                }

                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Spinner-driven price request using the id strings built from the selection; it also empties
     * mTestLists and only swaps the adapter, keeping the existing layout manager.
     */
    private void getSelectedList(String testId, String packageId) {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSelectedLists = new ArrayList<>();
        restClient.getService().GetPriceListDetails(auth, priceGroupId, testId, packageId,centerID).enqueue(new Callback<M_Price1>() {
            @Override
            public void onResponse(Call<M_Price1> call, Response<M_Price1> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean status = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        if (status) {
                            try {
                                // Only the catalogue mirror is emptied; testListArrays is
                                // untouched, so later spinner selections still resolve to
                                // catalogue entries.
                                mTestLists.clear();
                                mSelectedLists.clear();
                                mSelectedLists = response.body().getResponseData();
                                // An empty response list has no first test name to log.
                                if (!mSelectedLists.isEmpty()) {
                                    Log.e("TestPrice",mSelectedLists.get(0).getTestName());
                                }
                                mAdapter = new A_PriceList(mSelectedLists, getContext());
                                binding.rvPriceList.setAdapter(mAdapter);

                                for (int i=0;mSelectedLists.size()>i;i++){

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }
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
            public void onFailure(Call<M_Price1> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads every test and package for the price group and center, filling testListArrays,
     * mTestLists and the spinner labels in the same order.
     */
    private void getAllTestDetails() {
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset before the call so a fresh catalogue is never mixed with entries from an earlier
        // load.
        mTestLists = new ArrayList<>();
        Log.e("TestList", String.valueOf(priceGroupId));

        restClient.getService().getAllTestListPriceList(auth, priceGroupId,centerID).enqueue(new Callback<AllTestHome>() {
            @Override
            public void onResponse(Call<AllTestHome> call, Response<AllTestHome> response) {
                if (response.isSuccessful()) {
                    Log.e("TestListID", String.valueOf(response.isSuccessful()));

                    try {
                        Log.e("TestListID", String.valueOf(response.body().isSuccess()));

                        boolean status = response.body().isSuccess();
                        String message = response.body().getMessage();
                        if (status) {
                            try {
                                mTestLists.clear();
                                testListArrays = response.body().getTestListArrays();
                                int size = testListArrays.size();
                                Spinner_testsList = new String[size];

                                for (int i = 0; i < size; i++) {

                                    int test_package_id = testListArrays.get(i).getTestPackageId();
                                    // Names are trimmed for display; a null name throws here, and
                                    // the catch below then skips setItems for the whole catalogue.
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
                                    Log.e("TestListDis", String.valueOf(test_discount_price));


                                    mTestList.setTest_type(test_type);
                                    mTestList.setFlag(0);
                                    mTestLists.add(mTestList);

                                    // Three-line label. Example: name "CBC", price 300, discounted
                                    // 250, type "Test" gives "CBC", then "MRP : 300.0 - B2B :
                                    // 250.0", then "Type : Test"; floats print with a decimal
                                    // point.
                                    Spinner_testsList[i] = test_package_name + "\nMRP : " + test_package_price + " - B2B : " + test_discount_price + "\nType : " + test_type;
                                }

                                // Items are set only after the loop finishes, so any exception
                                // inside the loop leaves the spinner's earlier items in place.
                                binding.spnMySpinner.setItems(Spinner_testsList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }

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
            public void onFailure(Call<AllTestHome> call, Throwable t) {
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "Please try again.", Toast.LENGTH_SHORT).show();
                }

                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Fetches the center's saved addresses with centerId and passes a non-null list on to
     * onListAddress.
     */
    private void getAddressList() {
        progressDialog.show();

        restClient.getService().AddressListRespon(auth, centerId).enqueue(new Callback<AddressLResponse>() {
            @Override
            public void onResponse(Call<AddressLResponse> call, Response<AddressLResponse> response) {
                if (response.isSuccessful()) {
                    boolean status = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    // The dialog is closed before status is checked, so it closes whatever the
                    // service reports.
                    progressDialog.dismiss();

                    if (status) {
                        // A successful status with a null list counts as no addresses and shows a
                        // toast instead of updating the adapter.
                        if (response.body().getAddrListData() == null) {
                            Toast.makeText(getContext(), "Address not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            onListAddress(response.body().getAddrListData());
                        }
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Maps HTTP errors to messages: 404 and 500 each get their own text, and any
                    // other code asks the user to log in again.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressLResponse> call, Throwable t) {
                // Network failures close the dialog with no message.
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Pushes the addresses into the address adapter; they are visible only while that adapter is
     * still attached to the RecyclerView.
     */
    @Override
    public void onListAddress(List<AddressListResponse> addrListResponses) {
        customListAdapter.UpdateList(addrListResponses);
    }


    /**
     * Delivery, delete and selection events from the address adapter are accepted and ignored
     * here.
     */
    @Override
    public void onDeliverBtn(AddressListResponse response) {

    }

    @Override
    public void onDeleteBtn(AddressListResponse response) {

    }

    @Override
    public void onSelectedList(AddressListResponse response) {

    }

}
