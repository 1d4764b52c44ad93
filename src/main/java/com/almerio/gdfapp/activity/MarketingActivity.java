/*
 * Shows marketing banners in a two-column grid, filled from a local cache that is loaded from a
 * remote API through Retrofit. On start, when the device is online, an empty cache triggers a
 * download of the banner list into the cache; otherwise the cached rows are shown straight away. A
 * second path matches cached rows to the server list by saleable product id, then deletes, inserts
 * or updates rows. Base64 image data is then fetched per banner and written back, and each
 * successful write redraws the grid from the cache. The shared fields, above all the progress
 * dialog and bannerListFromDB, are reassigned by several methods.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.controller.A_SCM_Banner;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.model.M_MaterialBanner;
import com.almerio.gdfapp.model.M_MaterialBannerResponse;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here is asynchronous through enqueue. Results reach the UI only through the
 * cache: callbacks write to DB_SCM and then rebuild the grid from it.
 */
public class MarketingActivity extends AppCompatActivity {

    /**
     * Gets a new two-column staggered layout manager and a new adapter on every refresh.
     */
    private RecyclerView gridView;

    ArrayList<String> images;
    HashMap<String, String> image_list;

    private DB_SCM db_scm;
    /**
     * The rows the grid adapter was last built from; updateRVListFromDB replaces them with a fresh
     * cache read on each refresh.
     */
    private ArrayList<M_MaterialBannerResponse> listBanner;
    private ArrayList<M_MaterialBannerResponse> bannerListFromAPI;
    /**
     * Scratch list reassigned by checkDB_with_api, getBase64Image and getBase64ImageUpdate, so
     * what it holds depends on which of them ran last.
     */
    private ArrayList<M_MaterialBannerResponse> bannerListFromDB;
    /**
     * One dialog shared by all requests: it is shown before each call, and dismissed in every
     * callback branch and at the end of updateRVListFromDB. getBanner replaces it with a new
     * instance.
     */
    private ProgressDialog progressDialog;

    private RestClient restClient;

    /**
     * Both values are read once here in onCreate and sent with every request, so they must be set
     * before any fetch method runs.
     */
    private int centerID;
    private String auth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing);

        //<---------Creating progress dialog----->
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Cancelable, so the user can close the dialog while a request is still pending.
        progressDialog.setCancelable(true);

        restClient = new RestClient();

        db_scm = new DB_SCM(this);
        listBanner = new ArrayList<M_MaterialBannerResponse>();
        bannerListFromAPI = new ArrayList<M_MaterialBannerResponse>();
        bannerListFromDB = new ArrayList<M_MaterialBannerResponse>();

        centerID = Utils.getCenterId(this);
        // Built as "Basic " followed by the stored token and passed as the auth argument of each
        // service call.
        auth = "Basic "+Utils.getAuthToken(this);
        gridView = (RecyclerView) findViewById(R.id.gv_market);

        images = new ArrayList<>();
        image_list = new HashMap<String, String>();


        // When offline, only a toast is shown and the grid is never given an adapter, even if the
        // cache already holds rows.
        if (ConnectivityReceiver.isConnected()) {
            //<----------- Getting All banner details from the DB ---------->
            if (db_scm.getAllBannerList().isEmpty()) {
                Log.e("If Case", "" + db_scm.getAllBannerList().isEmpty());
                getBanner();
            } else {
                Log.e("If Case", "" + db_scm.getAllBannerList().isEmpty());
                updateRVListFromDB();
            }

        } else {
            Toast.makeText(MarketingActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Reconciles the cache with the server list, keyed by saleable product id, then fetches images
     * only for rows that are new or whose image file name changed.
     */
    private void checkDB_with_api() {
        progressDialog.show();

        bannerListFromAPI.clear();
        bannerListFromDB.clear();

        // The field is replaced by a fresh cache read, so clearing it just above has no effect on
        // the new contents.
        bannerListFromDB = db_scm.getAllBannerList();
        Log.e("bannerListFromDB", bannerListFromDB.get(0).getImageFile());
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views and toasts directly.
        restClient.getService().GetBannerDetails(auth, centerID).enqueue(new Callback<M_MaterialBanner>() {
            @Override
            public void onResponse(Call<M_MaterialBanner> call, Response<M_MaterialBanner> response) {
                // isSuccessful only means an HTTP 2xx status. The body's own isSuccess flag is
                // checked separately and can still be false.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            boolean addResponse = false;
                            // The cast assumes the response data is an ArrayList. Any other List
                            // type throws, and the catch below only prints the error and dismisses
                            // the dialog.
                            bannerListFromAPI = (ArrayList<M_MaterialBannerResponse>) response.body().getResponseData();

                            // Reconciliation runs only when deleteAndUpdateList reports true;
                            // otherwise addResponse stays false and only the grid refresh at the
                            // end runs.
                            if(deleteAndUpdateList(bannerListFromAPI, bannerListFromDB)){ //To delete old and add new entries...
                                addResponse = updateBDList(bannerListFromAPI, bannerListFromDB);
                            }

                            if (addResponse){
                                // Both lists may already have been shortened in place by the two
                                // helper calls, so these sizes are the sizes after those removals.
                                if (bannerListFromAPI.size()==bannerListFromDB.size()){
                                    for(M_MaterialBannerResponse sqlList: bannerListFromDB) {
                                        for(M_MaterialBannerResponse apiList: bannerListFromAPI) {
                                            // Nested scan pairing rows by saleable product id; a
                                            // cached row with a null image file name is skipped.
                                            // For example, if the cache holds id 7 as "a.jpg" with
                                            // base64 data and the server sends id 7 as "a.jpg",
                                            // nothing happens; if the server sends "b.jpg", the
                                            // row is rewritten and its image is fetched.
                                            if(apiList.getSaleableProductId().equals(sqlList.getSaleableProductId()) && sqlList.getImageFile() != null) {
                                                if(apiList.getImageFile().equals(sqlList.getImageFile())) {
                                                    Log.e("Matched", "Matched"+apiList.getImageFile()+"---"+sqlList.getImageFile());
                                                    // An unchanged image name is downloaded only if the
                                                    // cache has no base64 data for it yet.
                                                    if(sqlList.getBase64ImageFile() == null) {
                                                        ArrayList<M_MaterialBannerResponse> list = new ArrayList<M_MaterialBannerResponse>();
                                                        list.add(sqlList);
                                                        getBase64ImageUpdate(list);
                                                    }
                                                } else {
                                                    // The server's row is written first. Its image is
                                                    // fetched again only if that write reports success.
                                                    ArrayList<M_MaterialBannerResponse> list = new ArrayList<M_MaterialBannerResponse>();
                                                    list.add(apiList);
                                                    Log.e("Matched", "Not Matched"+apiList.getImageFile()+"---"+sqlList.getImageFile());
                                                    boolean addSubResp = db_scm.updateBanner(list);
                                                    if(addSubResp)
                                                        getBase64ImageUpdate(list);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    Log.e("Remove", "IN else");
                                    boolean addSubResp;
                                    ArrayList<M_MaterialBannerResponse> delList = new ArrayList<M_MaterialBannerResponse>();
                                    ArrayList<M_MaterialBannerResponse> insList = new ArrayList<M_MaterialBannerResponse>();
                                    // The isFound flag stays true when no server row has the same
                                    // id, so it marks cached rows to delete. For example, with
                                    // cache ids {1,2} and server ids {2,3,4}, delList is {1} and
                                    // insList, built below, is {3,4}.
                                    for(M_MaterialBannerResponse sqlList: bannerListFromDB) {
                                        boolean isFound = true;
                                        for(M_MaterialBannerResponse apiList: bannerListFromAPI) {
                                            if(sqlList.getSaleableProductId().equals(apiList.getSaleableProductId())) {
                                                isFound = false;
                                                break;
                                            }
                                        }
                                        if(isFound) {
                                            delList.add(sqlList);
                                        }
                                    }

                                    // The result of the delete is not checked; the inserts below
                                    // run either way.
                                    db_scm.deleteBanner(delList);

                                    for(M_MaterialBannerResponse apiList: bannerListFromAPI) {
                                        boolean isFound = true;
                                        for(M_MaterialBannerResponse sqlList: bannerListFromDB) {
                                            if(apiList.getSaleableProductId().equals(sqlList.getSaleableProductId())) {
                                                isFound = false;
                                                break;
                                            }
                                        }
                                        if(isFound) {
                                            insList.add(apiList);
                                        }
                                    }
                                    // Only newly inserted rows get an image download, and only
                                    // when the insert reports success.
                                    addSubResp = db_scm.insertBannerDetails(insList);
                                    if(addSubResp) {
                                        getBase64ImageUpdate(insList);
                                    }
                                }
                            }

                            // Redraws from the cache at once, before any image request started
                            // above has returned. Each of those requests redraws again when its
                            // update succeeds.
                            updateRVListFromDB();
                        } else {
                            Toast.makeText(MarketingActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    //Api is not success
                    int statusCode = response.code();
                    // 404 and 500 get their own messages. Every other non-2xx code, such as 401,
                    // asks the user to log in again.
                    switch (statusCode) {
                        case 404:
                            Toast.makeText(MarketingActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MarketingActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MarketingActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_MaterialBanner> call, Throwable t) {
                // A transport failure, such as no network or a timeout, only closes the dialog and
                // shows no message.
                progressDialog.dismiss();
            }
        });



    }

    /**
     * Returns the result of db_scm.updateBanner, which checkDB_with_api uses to decide whether to
     * reconcile.
     */
    private boolean updateBDList(ArrayList<M_MaterialBannerResponse> bannerListFromAPI, ArrayList<M_MaterialBannerResponse> bannerListFromDB) {
        boolean isTrue = false;
        List<M_MaterialBannerResponse> result = new ArrayList<M_MaterialBannerResponse>(bannerListFromDB);
        result.removeAll(bannerListFromDB);
        // removeAll compares with the model's equals and changes the caller's list in place, so
        // bannerListFromAPI in checkDB_with_api loses every element equal to a cached one.
        bannerListFromAPI.removeAll(bannerListFromDB);

        isTrue = db_scm.updateBanner(result);

        return isTrue;
    }

    /**
     * Its boolean result is db_scm.deleteBanner's return value and decides whether updateBDList
     * runs.
     */
    private boolean deleteAndUpdateList(ArrayList<M_MaterialBannerResponse> bannerListFromAPI, ArrayList<M_MaterialBannerResponse> bannerListFromDB) {
        boolean isTrue = false;

        List<M_MaterialBannerResponse> result=new ArrayList<M_MaterialBannerResponse>(bannerListFromAPI);
        result.removeAll(bannerListFromAPI);
        // Changes the caller's cached list in place: every element equal, by the model's equals,
        // to a server element is removed from bannerListFromDB before the size comparison in
        // checkDB_with_api.
        bannerListFromDB.removeAll(bannerListFromAPI);

        for(M_MaterialBannerResponse r : result) {
            Log.e("bannerListFromDBDelete", r.getImageFile());
        }
        isTrue = db_scm.deleteBanner(result);

        return isTrue;
    }

    /*---------Method to get Banner Data---------*/
    private void getBanner() {
        //<---------Creating progress dialog----->
        progressDialog = new ProgressDialog(this);
        // Replaces the dialog made in onCreate, so later calls to show and dismiss act on this new
        // instance.
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);

        progressDialog.show();

        // First-time load: the server list goes straight into the cache, and this path starts no
        // base64 image download.
        restClient.getService().GetBannerDetails(auth, centerID).enqueue(new Callback<M_MaterialBanner>() {
            @Override
            public void onResponse(Call<M_MaterialBanner> call, Response<M_MaterialBanner> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();

                    try {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            boolean addSubResponse=false;

                            // An empty list still reaches insertBannerDetails below; the grid is
                            // refreshed only if that insert returns true.
                            if(response.body().getResponseData().isEmpty())
                                Toast.makeText(MarketingActivity.this, "No record found...", Toast.LENGTH_SHORT).show();

                            addSubResponse = db_scm.insertBannerDetails(response.body().getResponseData());
                            if (addSubResponse){
                                updateRVListFromDB();
                            }
                        } else {
                            Toast.makeText(MarketingActivity.this, message, Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    //Api is not success
                    int statusCode = response.code();
                    switch (statusCode) {
                        case 404:
                            Toast.makeText(MarketingActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MarketingActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MarketingActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_MaterialBanner> call, Throwable t) {
                // Unlike the other onFailure handlers, this one logs the error before closing the
                // dialog.
                Log.e("Error", t.toString());
                progressDialog.dismiss();
            }
        });
    }


    /*------------On Back Pressed-------------*/
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The cache call and the slide animation
        // override then apply to that exit.
        super.onBackPressed();
        db_scm.deleteTableHandBill();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Reloads every cached row and sends one image request per row, whether or not the row already
     * has base64 data.
     */
    public void getBase64Image() {
        if(!bannerListFromDB.isEmpty()) {
            bannerListFromDB.clear();
        }
        bannerListFromDB = db_scm.getAllBannerList();
            for (M_MaterialBannerResponse imageObj : bannerListFromDB) {
                // show is called once per row on the single shared dialog, so the first response
                // to arrive dismisses it while other requests may still be running.
                progressDialog.show();
                restClient.getService().GetBannerBase64(auth, centerID, imageObj.getSaleableProductId(), imageObj.getImageFile()).enqueue(new Callback<M_MaterialBanner>() {
                    @Override
                    public void onResponse(Call<M_MaterialBanner> call, Response<M_MaterialBanner> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            boolean isSuccess = response.body().getIsSuccess();
                            String message = response.body().getMessage();
                            try {
                                progressDialog.dismiss();
                                if (isSuccess) {
                                    // If the response data list is empty, get(0) throws. The catch
                                    // then skips the cache update for that row.
                                    Log.e("Base64", response.body().getResponseData().get(0).getBase64ImageFile().toString());
                                    // The server rows, now carrying base64 data, are written over
                                    // the cached ones, and each successful write rebuilds the
                                    // grid.
                                    boolean addSubResponse = db_scm.updateBanner(response.body().getResponseData());
                                    if (addSubResponse) {
                                        updateRVListFromDB();
                                    }
                                } else {
                                    Toast.makeText(MarketingActivity.this, message, Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            //Api is not success
                            int statusCode = response.code();
                            switch (statusCode) {
                                case 404:
                                    Toast.makeText(MarketingActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(MarketingActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(MarketingActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<M_MaterialBanner> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });

            }
    }

    /**
     * Same flow as getBase64Image but only for the given rows. It assigns the argument to
     * bannerListFromDB; an enhanced for loop in a caller that is already iterating the old list
     * keeps iterating that old list.
     */
    public void getBase64ImageUpdate(ArrayList<M_MaterialBannerResponse> addList) {
        bannerListFromDB = addList;
        for (M_MaterialBannerResponse imageObj : bannerListFromDB) {
            Log.d("ss1", "test");
            progressDialog.show();
            restClient.getService().GetBannerBase64(auth, centerID, imageObj.getSaleableProductId(), imageObj.getImageFile()).enqueue(new Callback<M_MaterialBanner>() {
                @Override
                public void onResponse(Call<M_MaterialBanner> call, Response<M_MaterialBanner> response) {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        boolean isSuccess = response.body().getIsSuccess();
                        String message = response.body().getMessage();
                        try {
                            progressDialog.dismiss();
                            if (isSuccess) {
                                // An empty data list throws here, and the catch skips the cache
                                // update for that banner.
                                Log.e("Base64", response.body().getResponseData().get(0).getBase64ImageFile().toString());
                                boolean addSubResponse = db_scm.updateBanner(response.body().getResponseData());
                                if (addSubResponse) {
                                    updateRVListFromDB();
                                }
                            } else {
                                Toast.makeText(MarketingActivity.this, message, Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        //Api is not success
                        int statusCode = response.code();
                        switch (statusCode) {
                            case 404:
                                Toast.makeText(MarketingActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(MarketingActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(MarketingActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<M_MaterialBanner> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        }

    }

    /**
     * Rebuilds the whole grid from the cache with a new layout manager and a new adapter, then
     * closes the shared dialog. It is called after every successful cache write, so it can run
     * several times in a row.
     */
    private void updateRVListFromDB() {
        // Two columns stacked vertically; items of different heights fill the gaps in each column.
        StaggeredGridLayoutManager caRV = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridView.setLayoutManager(caRV);
        // Clears the list held by the previous adapter before the field points to the fresh cache
        // read, so the old adapter never sees a half-filled list.
        listBanner.clear();

        listBanner = db_scm.getAllBannerList();
        // Given the application context, not the activity, together with the freshly read rows.
        A_SCM_Banner bannerAdapter = new A_SCM_Banner(getApplicationContext(), listBanner);
        gridView.setAdapter(bannerAdapter);
        bannerAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

}
