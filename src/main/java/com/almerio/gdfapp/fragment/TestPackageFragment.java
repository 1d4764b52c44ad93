/*
 * Loads the test packages priced for the stored price-list group and centre, and lets the user
 * pick one. setUp builds the Basic auth header and centre id, then, if there is a connection,
 * calls getAllTestDetails. That call copies each response entry into an M_TestList and hands the
 * list to SelectCutomPackAdapter, passing this fragment as its CustomPackInterface. When a pack is
 * chosen, the host's GoToNextInterface is called and the pack id is put into the activity-scoped
 * CustomPackageViewModel. Each request shows a ProgressDialog, and every callback path dismisses
 * it.
 */
package com.almerio.gdfapp.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.contributer.AllTestHome;
import com.almerio.gdfapp.contributer.TestListArray;
import com.almerio.gdfapp.controller.A_PriceList;
import com.almerio.gdfapp.controller.SelectCutomPackAdapter;
import com.almerio.gdfapp.databinding.FragmentTestPackageBinding;
import com.almerio.gdfapp.interface_gd.CustomPackInterface;
import com.almerio.gdfapp.interface_gd.GoToNextInterface;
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

public class TestPackageFragment extends BaseFragment<FragmentTestPackageBinding> implements CustomPackInterface{

    private RecyclerView recyclerView;
    private int count = 0;
    private JRSpinner mySpinner;
    private CustomPackageViewModel model;
    private String[] Spinner_testsList;

    /**
     * Host activity callback, set from the context in setUp; when it is null, selecting a pack
     * does nothing.
     */
    private GoToNextInterface mInterface;

    // Price List
    private View v_total;
    private TextView tv_showTotal;
    private ImageButton btn_price_exit, btn_price_clear;

    /**
     * Price detail rows from getSelectedList; the list object is replaced on each successful
     * response.
     */
    private List<M_Price2> mSelectedLists = new ArrayList<>();
    private RestClient restClient;
    private String auth = "";
    private ProgressDialog progressDialog;
    /**
     * Centre id sent with both requests; getAllTestDetails reads it again before calling.
     */
    int centerID;

    private A_PriceList mAdapter;
    /**
     * Price-list group id read from preferences; it is 0 when the key has never been stored.
     */
    int priceGroupId;
    /**
     * List behind SelectCutomPackAdapter: getAllTestDetails rebuilds it, onAvailablePackList
     * refills it and getSelectedList clears it.
     */
    private ArrayList<M_TestList> mTestLists;
    /**
     * Raw package entries from the last successful getAllTestDetails response, passed to the
     * adapter along with mTestLists.
     */
    private ArrayList<TestListArray> testListArrays;

    private SelectCutomPackAdapter selectCutomPackAdapter;
    @Override
    protected void injectView() {

    }

    /**
     * The ViewModel is taken from the activity, not the fragment, so other fragments of that
     * activity see the same instance and the pack id set in onCutomePackSelected.
     */
    @Override
    protected void setUp(Bundle savedInstanceState) {
        model = ViewModelProviders.of(getActivity()).get(CustomPackageViewModel.class);

        SharedPreferences sp = getContext().getSharedPreferences("GDF", Context.MODE_PRIVATE);
        priceGroupId = sp.getInt("pricelist_groupid", 0);
        Log.e("test",""+priceGroupId);
        restClient = new RestClient();

        // The token is prefixed with the HTTP Basic scheme name and then passed to the service
        // calls as the auth argument.
        auth = "Basic " + Utils.getAuthToken(getContext());
        centerID = Utils.getCenterId(getContext());

        if (ConnectivityReceiver.isConnected()) {
            getAllTestDetails();
        } else {
            Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }

        // The host context must implement GoToNextInterface, or this cast throws
        // ClassCastException.
        setInterface((GoToNextInterface) getContext());
    }

    public void setInterface(GoToNextInterface mInterface) {
        this.mInterface = mInterface;
    }


    /**
     * Builds a new adapter over the current lists, with this fragment as its selection callback,
     * and attaches it to rvPriceList.
     */
    private void getRecyclerView() {
        selectCutomPackAdapter = new SelectCutomPackAdapter(getContext(), mTestLists, testListArrays, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rvPriceList.setLayoutManager(linearLayoutManager);
        binding.rvPriceList.setHasFixedSize(true);
        binding.rvPriceList.setAdapter(selectCutomPackAdapter);
        selectCutomPackAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches price details for one category and dd value and swaps rvPriceList over to an
     * A_PriceList adapter. Unlike the package load, its dialog can be cancelled by the user.
     */
    private void getSelectedList(String category, String dd) {
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading Test...");
            progressDialog.setCancelable(true);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
        mSelectedLists = new ArrayList<>();
        restClient.getService().GetPriceListDetails(auth, priceGroupId, category, dd, centerID).enqueue(new Callback<M_Price1>() {
            @Override
            public void onResponse(Call<M_Price1> call, Response<M_Price1> response) {
                if (response.isSuccessful()) {
                    try {
                        boolean status = response.body().getIsSuccess();
                        String message = response.body().getMessage();

                        if (status) {
                            try {
                                // Emptying mTestLists leaves the package adapter with no data
                                // while the price adapter takes the view.
                                mTestLists.clear();
                                mSelectedLists.clear();
                                mSelectedLists = response.body().getResponseData();
                                // An empty response list has no first test name to log.
                                if (!mSelectedLists.isEmpty()) {
                                    Log.e("TestPrice", mSelectedLists.get(0).getTestName());
                                }
                                mAdapter = new A_PriceList( mSelectedLists, getContext());
                                binding.rvPriceList.setAdapter(mAdapter);
                                int c = mSelectedLists.size();
                                for (int i=0; i<c;i++){
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                        else
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        // The else above covers only the Toast, so this dismiss runs whether
                        // status is true or false.
                        progressDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
                else {
                   progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<M_Price1> call, Throwable t) {
                // Only a timeout shows a retry toast; any other failure is only logged.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Requests every package for priceGroupId and centerID and fills mTestLists from the reply.
     * Its dialog cannot be cancelled, so it stays up until a callback dismisses it.
     */
    private void getAllTestDetails() {
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading Packages...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new list is made before the call, so data from an earlier load is not kept.
        mTestLists = new ArrayList<>();

        try {
            // Credentials are read again here; if reading throws, the values set in setUp stay in
            // use.
            centerID = Utils.getCenterId(getContext());
            auth = "Basic " + Utils.getAuthToken(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("TestList", ""+priceGroupId);
        restClient.getService().getAllTestListPriceList(auth,priceGroupId, centerID).enqueue(new Callback<AllTestHome>() {
            @Override
            public void onResponse(Call<AllTestHome> call, Response<AllTestHome> response) {
                if (response.isSuccessful()) {
                    Log.e("TestListID", String.valueOf(response.isSuccessful()));
                    try {
                        Log.e("TestListID", String.valueOf(response.body().isSuccess()));
                        boolean status = response.body().isSuccess();
                        String message = response.body().getMessage();

                        // When the server reports failure, its message is shown and the list stays
                        // empty.
                        if (status) {
                            try {
                                mTestLists.clear();
                                testListArrays = response.body().getTestListArrays();
                                int c = testListArrays.size();
                                Spinner_testsList = new String[c];
                                // Each entry is mapped field by field and its flag starts at 0.
                                // Names are trimmed, so " CBC " is stored as "CBC". A null list or
                                // any error while mapping goes to the catch below, which dismisses
                                // the dialog.
                                for (int i=0; i<c; i++){
                                    int Id = testListArrays.get(i).getTestPackageId();
                                    String Name = testListArrays.get(i).getTestPackageName().trim();
                                    float Price = testListArrays.get(i).getTestPackagePrice();
                                    float discountPrice = testListArrays.get(i).getTestDiscountedPrice();
                                    Log.e("TestListID", String.valueOf(testListArrays.get(i).getTestDiscountedPrice()));

                                    String Type = testListArrays.get(i).getTestType();
                                   M_TestList mTestList = new M_TestList();
                                   mTestList.setTest_package_id(Id);
                                   mTestList.setTest_package_name(Name);
                                   mTestList.setTest_package_price(Price);
                                    mTestList.setTest_discount_price(discountPrice);
                                    Log.e("TestListDis", ""+discountPrice);

                                    mTestList.setTest_type(Type);
                                   mTestList.setFlag(0);
                                    mTestLists.add(mTestList);
                                    getRecyclerView();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                        else
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        // As in getSelectedList, this dismiss is not part of the else and runs on
                        // both status outcomes.
                        progressDialog.dismiss();


                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
                else {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<AllTestHome> call, Throwable t) {
                if (t instanceof SocketTimeoutException)
                Toast.makeText(getContext(), "Please try again.", Toast.LENGTH_SHORT).show();
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });

    }


    /**
     * Replaces the contents of mTestLists in place, keeping the same list object that was given to
     * the adapter, then tells the adapter to redraw.
     */
    @Override
    public void onAvailablePackList(List<M_TestList> testLists) {
        mTestLists.clear();
        mTestLists.addAll(testLists);
        selectCutomPackAdapter.notifyDataSetChanged();
    }

    /**
     * The pack id is turned into a string. Navigation is requested first, then the id is posted to
     * the shared model; with no host callback, neither happens.
     */
    @Override
    public void onCutomePackSelected(M_TestList testList) {
        String packageID = String.valueOf(testList.getTest_package_id());

        if (mInterface!=null){
            mInterface.onGoToNext();
            model.setMessage(packageID);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_package;
    }
}
