/*
 * Shows a searchable, sortable list of saleable products and keeps a cart of chosen items for the
 * next screen. On creation it reads patient, dispatch and, for OPEN_TYPE 21, preselected id and
 * type arrays from the launching intent. When online, it fills the list from the DB_SCM cache if
 * that cache has rows, otherwise from the GetOrderProductDetails service, whose rows are also
 * written to the cache. The static cartArrayList and the two static badge views are shared with
 * the adapter and with the static addToCartTest, so those views must be bound in onCreate before
 * any cart change. Both exit paths call db_scm.deleteTable before leaving.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.controller.A_TestList_SCM;
import com.almerio.gdfapp.localstorage.DB_SCM;
import com.almerio.gdfapp.localstorage.LocalDatabase;
import com.almerio.gdfapp.model.M_Marketing_list;
import com.almerio.gdfapp.model.M_Marketing_list_Response;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

public class MarketingListActivity extends AppCompatActivity implements View.OnClickListener {

    private SessionManager sessionManager;
    /**
     * Static so that the static addToCartTest can update the badge and the continue label without
     * an activity reference. It points at the views of the most recently created instance.
     */
    public static CircularTextView txt_cart_count;
    public static TextView txt_continue;
    /**
     * The cart for this screen. It is passed by reference to each adapter built here and changed
     * in place by addToCartTest, so adapter and activity always see the same entries.
     */
    public static ArrayList<M_Marketing_list_Response> cartArrayList;

    private LocalDatabase localDatabase;
    private FloatingActionButton fab_alphabet, fab_price;
    private FloatingActionsMenu actionsMenu;

    private RecyclerView recycle_view;
    private A_TestList_SCM adapterTestList;
    /**
     * Rows handed to the adapter. The sort buttons reorder this list in place and then rebuild the
     * adapter from it.
     */
    private ArrayList<M_Marketing_list_Response> mTestLists;
    /**
     * Raw rows from the service response; each one is copied field by field into a new object
     * before use.
     */
    private ArrayList<M_Marketing_list_Response> testListArrays;


    private static ArrayList<M_Marketing_list_Response> cartList;
    int year, month, days, priceGroupId;
    private String name, gender, mobile, email, hospital_name, doctor_name;
    private ProgressDialog progressDialog;
    private RestClient restClient;


    /**
     * Filled in getAllTestDetails as "Basic " followed by the stored token, and sent as the first
     * argument of the service call.
     */
    private String auth = "";
    /**
     * The sort direction toggles of the price and A–Z buttons: each press flips its own.
     */
    int flag = 0;
    int flagAlphabet = 0;

    private DB_SCM db_scm;

    private SearchView searchEditText;
    private ImageView img_action_back;
    RelativeLayout rl_cart;
    int addressID, addressIDFlag, selfFlag, Adflag;
    int DispatchMethodUsed, DispatchMethodUsedSelf, DispatchMethodUsedCourier;
    int centerID;
    int openType;
    /**
     * Parsed from intent string extras, and only when OPEN_TYPE is 21.
     */
    JsonArray jsonArrayTestIds, jsonArrayPackageIds, jsonTypeArray;
    /**
     * Matched by index, so the type at position j belongs to the id at position j. These stay null
     * unless OPEN_TYPE is 21, and getAllTestDetails checks for that null before matching.
     */
    private ArrayList<Integer> selectIdList, selectTypeList;
    private String pSampleTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_list);

        // Created before the guarded setup block, so the cache checks further down can still use
        // it if view lookup throws.
        db_scm = new DB_SCM(this);

        try {

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
            TextView txt_toolbar_title = (TextView) findViewById(R.id.txt_action_name);
            txt_cart_count     = (CircularTextView) findViewById(R.id.txt_cart_count);
            txt_continue       = (TextView) findViewById(R.id.txt_continue1);
            rl_cart            = (RelativeLayout) findViewById(R.id.rl_cart);
            img_action_back    = (ImageView) findViewById(R.id.img_action_back);
            rl_cart.setVisibility(View.VISIBLE);
            localDatabase      = new LocalDatabase(this);
            sessionManager= new SessionManager(this);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_base1);

            txt_toolbar_title.setText("Material List");
            txt_continue.setVisibility(View.GONE);

            fab_alphabet    = (FloatingActionButton) findViewById(R.id.fab_alphabet1);
            fab_price       = (FloatingActionButton) findViewById(R.id.fab_price1);
            actionsMenu     = (FloatingActionsMenu)findViewById(R.id.multiple_actions_down1);

            recycle_view = (RecyclerView) findViewById(R.id.recycle_view);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recycle_view.setLayoutManager(mLayoutManager);
            recycle_view.setItemAnimator(new DefaultItemAnimator());
            actionsMenu.attachToRecyclerView(recycle_view);
            actionsMenu.collapseImmediately();

            SharedPreferences prefs = getSharedPreferences("GDF", MODE_PRIVATE);
            // Falls back to 0 when the group id was never stored under the "GDF" preferences file.
            priceGroupId = prefs.getInt("pricelist_groupid", 0);

            Log.e("test", priceGroupId+"");

            //Personal Details
            name                 = getIntent().getStringExtra("NAME");

            gender               = getIntent().getStringExtra("GENDER");
            year                 = getIntent().getIntExtra("AGE_YEAR", 0);
            month                = getIntent().getIntExtra("AGE_MONTH",0);
            days                 = getIntent().getIntExtra("AGE_DAY", 0);

            email                = getIntent().getStringExtra("EMAIL");
            mobile               = getIntent().getStringExtra("MOBILE");

            hospital_name        = getIntent().getStringExtra("HOSPITAL_NAME");
            doctor_name          = getIntent().getStringExtra("DOCTOR_NAME");

            selfFlag = getIntent().getIntExtra("selfFlag",0);
            // A self flag of 1 stores address 0 with dispatch method 1 in the session.
            if(selfFlag == 1) {
                addressID = 0;
                DispatchMethodUsed = 1;
                sessionManager.addIDDisMethod(addressID, DispatchMethodUsed);
            }
            Adflag = getIntent().getIntExtra("Adflag",0);
            // This runs after the self-flag check, so when both extras are 1, address AddressID
            // with method 3 is what ends up stored.
            if(Adflag == 1){
                addressID = getIntent().getIntExtra("AddressID",0);
                DispatchMethodUsed = 3;
                sessionManager.addIDDisMethod(addressID,DispatchMethodUsed);

            }

            // Defaults to 22 when the extra is absent. Only the value 21 switches on the
            // preselection parsing below and the preselection matching in getAllTestDetails.
            openType = getIntent().getIntExtra("OPEN_TYPE",22);
            if(openType == 21){

                // Each extra must hold a JSON array of integers. A missing extra, text that is not
                // an array, or a non-integer element throws, and the surrounding catch leaves the
                // id and type lists only as full as they got.
                String TestIDSring = getIntent().getStringExtra("TESTID");
                Log.e("TestIDSring",TestIDSring);
                String PackageIDString = getIntent().getStringExtra("PACKAGEID");
                getIntent().getStringExtra("TOTAL_AMOUNT");
                String typeIdString = getIntent().getStringExtra("Type");
                pSampleTypes = getIntent().getStringExtra("JSON_ARRAY");
                selectIdList = new ArrayList<>();
                selectTypeList = new ArrayList<>();
                cartArrayList = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                jsonArrayTestIds = (JsonArray) jsonParser.parse(TestIDSring);
                Log.e("TestIDSring",jsonArrayTestIds.toString());
                jsonArrayPackageIds = (JsonArray) jsonParser.parse(PackageIDString);
                jsonTypeArray = (JsonArray) jsonParser.parse(typeIdString);
                int testSize, packageSize, typeSIze;

                testSize = jsonArrayTestIds.size();
                packageSize = jsonArrayPackageIds.size();
                typeSIze = jsonTypeArray.size();

                // Both branches produce test ids followed by package ids. For example, TESTID
                // "[3,4]" and PACKAGEID "[7]" give selectIdList [3,4,7]. The first branch also
                // appends the package ids into jsonArrayTestIds itself.
                if(testSize > 0 && packageSize > 0) {
                    jsonArrayTestIds.addAll(jsonArrayPackageIds);

                    int testAllSize = jsonArrayTestIds.size();
                    for(int i=0; i < testAllSize; i++){
                        int testId = jsonArrayTestIds.get(i).getAsInt();
                        selectIdList.add(testId);
                    }
                } else {
                    if (testSize > 0) {
                        for (int i = 0; i < testSize; i++) {
                            int testId = jsonArrayTestIds.get(i).getAsInt();
                            selectIdList.add(testId);
                        }
                    }
                    if (packageSize > 0) {
                        for (int i = 0; i < packageSize; i++) {
                            int testId = jsonArrayPackageIds.get(i).getAsInt();
                            selectIdList.add(testId);
                        }
                    }
                }
                // Type ids keep their array order so that each lines up by index with the same
                // position in selectIdList.
                if(typeSIze > 0){
                    for(int i = 0; i < typeSIze; i++){
                        int typeId = jsonTypeArray.get(i).getAsInt();
                        selectTypeList.add(typeId);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //Search
        SearchView searchView = (SearchView) findViewById(R.id.search_data1);
        // Expands the search view while dropping its focus, so it appears open on entry without
        // holding focus.
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();

        searchView.setQueryHint("Search Test");

        // findViewById on a view also matches the view itself, so this resolves to the same
        // SearchView.
        searchEditText = (SearchView) searchView.findViewById(R.id.search_data1);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                // adapterTestList is null until a list has been loaded, for example when offline.
                // In that case filtering throws, the catch prints it, and typing has no effect.
                try {
                    if (TextUtils.isEmpty(newText)) {
                        adapterTestList.filter("");
                    } else {
                        adapterTestList.filter(newText);
                        recycle_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Hides the keyboard on any touch of the list. It returns false so the RecyclerView still
        // handles its own scrolling and clicks.
        recycle_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(getCurrentFocus()!=null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        });

        img_action_back.setOnClickListener(this);
        txt_cart_count.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        fab_alphabet.setOnClickListener(this);
        fab_price.setOnClickListener(this);
        txt_continue.setOnClickListener(this);

        try{

            // Starts each button with the same icon that its first press applies, matching the
            // initial toggle value of 0.
            fab_price.setImageResource(R.mipmap.rupee_down);
            fab_price.setPadding(5,0,0,10);
            fab_alphabet.setImageResource(R.mipmap.a_z_down);
            fab_alphabet.setPadding(5,0,0,10);

            mTestLists      = new ArrayList<>();
            testListArrays  = new ArrayList<>();
            // Replaces any cart list built in the OPEN_TYPE 21 block above, so the cart always
            // starts empty here. Preselected items are added only later, inside the service
            // callback.
            cartArrayList   = new ArrayList<>();
            cartList        = new ArrayList<>();
            restClient      = new RestClient();

            if(ConnectivityReceiver.isConnected()){
                // Goes to the network only when the local cache is empty. Otherwise the cached
                // rows are shown with adapter list type 1 and no preselection matching runs.
                if(db_scm.getAllTestList().isEmpty()) {
                    getAllTestDetails();
                }else{
                    // This dialog is shown and dismissed in the same synchronous pass on the cache
                    // path.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading ...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    this.mTestLists = db_scm.getAllTestList();
                    this.adapterTestList = new A_TestList_SCM(MarketingListActivity.this, mTestLists, cartArrayList, openType, 1);
                    recycle_view.setAdapter(this.adapterTestList);
                    adapterTestList.notifyDataSetChanged();
                    progressDialog.dismiss();

                }

            }else{
                // When offline, no adapter is created and the list stays empty.
                Toast.makeText(MarketingListActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Sets the badge from the DB_SCM cart count, not from cartArrayList, which is still empty
        // at this point.
        updateCartCount();

    } //OnCreate

    public void updateList( ArrayList<M_Marketing_list_Response> updateArrayList, Context context, int productId){
    }

    /**
     * Adds a copy of the given row to the shared cart or removes it, then refreshes the badge. In
     * OPEN_TYPE 21 the row's own flag decides: 1 adds, anything else removes. In every other mode
     * the flag parameter decides: 0 adds, anything else removes. Every exception is caught and
     * printed, including those thrown when onCreate has not yet bound the static views.
     */
    public static void addToCartTest(M_Marketing_list_Response arrayList, int flag, int openType) {

        try{
            String TestName = arrayList.getProductName();
            int TestId        = arrayList.getSaleableProductId();
            float TestPrice = arrayList.getPrice();
            Float gst       = arrayList.getGST();
            int maxQty      = arrayList.getMaxQty();
            int minQty      = arrayList.getMinQty();
            int flagTest    = arrayList.getFlag();
            int qty         = arrayList.getQuantity();

            Log.e("TestListQty",qty + "");

            // A fresh object is stored, so later edits to the caller's row do not change the cart
            // entry.
            M_Marketing_list_Response testArray = new M_Marketing_list_Response();
            testArray.setSaleableProductId(TestId);
            testArray.setProductName(TestName);
            testArray.setPrice(TestPrice);
            testArray.setGST(gst);
            testArray.setMaxQty(maxQty);
            testArray.setMinQty(minQty);
            testArray.setFlag(flagTest);
            testArray.setQuantity(qty);

            int cartCount = 0;
            // Example in OPEN_TYPE 22: adding rows named X and Y with flag 0 gives a count of 2.
            // Calling again for X with flag 1 removes every entry named X, leaving 1.
            if(openType == 21){
                if(flagTest == 1){
                    cartArrayList.add(testArray);
                    cartCount = cartArrayList.size();
                }else{
                    // remove every cart entry with the same product name
                    for (Iterator<M_Marketing_list_Response> iterator = cartArrayList.iterator(); iterator.hasNext(); ) {
                        M_Marketing_list_Response next = iterator.next();
                        String key = next.getProductName();
                        if (key.equals(TestName)) {
                            iterator.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            }else {
                if (flag == 0) {
                    cartArrayList.add(testArray);
                    cartCount = cartArrayList.size();
                } else {
                    for (Iterator<M_Marketing_list_Response> iterator = cartArrayList.iterator(); iterator.hasNext(); ) {
                        M_Marketing_list_Response next = iterator.next();
                        String key = next.getProductName();
                        if (key.equals(TestName)) {
                            iterator.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            }

            // A count of zero hides both the badge and the continue label. A positive count shows
            // them and writes the number into the red badge.
            if (cartCount > 0) {
                txt_continue.setVisibility(View.VISIBLE);
                txt_cart_count.setVisibility(View.VISIBLE);
                txt_cart_count.setSolidColor("#EF5350");
                txt_cart_count.setText(String.valueOf(cartCount));
            } else {
                txt_continue.setVisibility(View.GONE);
                txt_cart_count.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Fetches the product list for the stored center and rebuilds mTestLists and the cache from
     * it. In OPEN_TYPE 21 it also puts matching preselected items into the cart. The progress
     * dialog is shown first and dismissed on every response and failure path.
     */
    private void getAllTestDetails() {

        try{
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // A fresh list is used here, so the earlier adapter is not backed by this list while the
        // request is running.
        mTestLists = new ArrayList<>();
        try {
            // If reading the center id or token throws, the request still goes out with whatever
            // values these fields already hold.
            centerID = Utils.getCenterId(this);
            auth = "Basic "+Utils.getAuthToken(this);
        }catch (Exception e){
            e.printStackTrace();
        }

        Log.e("TestList", auth + " - " + priceGroupId);
        // Retrofit delivers these callbacks on the Android main thread, so they may update views
        // directly.
        restClient.getService().GetOrderProductDetails(auth, centerID).enqueue(new Callback<M_Marketing_list>() {
            @Override
            public void onResponse(Call<M_Marketing_list> call, Response<M_Marketing_list> response) {
                if (response.isSuccessful()) {

                    Log.e("TestListID", String.valueOf(response.isSuccessful()));
                    Log.e("TestListID", String.valueOf(response.body().getIsSuccess()));

                    boolean isSuccess              = response.body().getIsSuccess();
                    String message                 = response.body().getMessage();

                    // A successful HTTP status can still carry isSuccess false. In that case the
                    // server message is shown as a toast and the list is left empty.
                    if (isSuccess) {
                        mTestLists.clear();
                        testListArrays = response.body().getResponseData();

                        int size            = testListArrays.size();
                        for (int i = 0; i < size; i++) {

                            int SaleProductId  = testListArrays.get(i).getSaleableProductId();
                            // Names are trimmed because the cart removes entries by exact name
                            // comparison.
                            String TestName    = testListArrays.get(i).getProductName().trim();
                            Float price       = testListArrays.get(i).getPrice();
                            Float gst          = testListArrays.get(i).getGST();
                            int maxQuantity    = testListArrays.get(i).getMaxQty();
                            int minQuantity    = testListArrays.get(i).getMinQty();

                            M_Marketing_list_Response testArray = new M_Marketing_list_Response();
                            testArray.setSaleableProductId(SaleProductId);
                            testArray.setProductName(TestName);
                            testArray.setPrice(price);
                            testArray.setGST(gst);
                            testArray.setMaxQty(maxQuantity);
                            testArray.setMinQty(minQuantity);
                            // Every downloaded row starts unselected; only a preselection match
                            // below sets it to 1.
                            testArray.setFlag(0);

                            mTestLists.add(testArray);
                            // Writing each row to the cache lets the next onCreate, when online,
                            // load from the cache instead of calling the service.
                            db_scm.insertTestDetails(testArray);

                            if(openType == 21 && selectIdList != null){
                                // Only index pairs that exist in both lists are compared. A pair
                                // matches when the product id equals the id at j and the product's
                                // max quantity equals the type at j. For example, ids [5,9] with
                                // types [2,1] match product 9 only if its max quantity is 1. Each
                                // matching pair adds another copy to the cart.
                                int len = Math.min(selectIdList.size(), selectTypeList.size());

                                for(int j = 0; j < len; j ++){
                                    int selectId = selectIdList.get(j);
                                    int selectType = selectTypeList.get(j);
                                    if(SaleProductId == selectId && maxQuantity == selectType) {
                                        M_Marketing_list_Response reArray = new M_Marketing_list_Response();
                                        reArray.setSaleableProductId(SaleProductId);
                                        reArray.setProductName(TestName);
                                        reArray.setPrice(price);
                                        reArray.setGST(gst);
                                        reArray.setMaxQty(maxQuantity);
                                        reArray.setMinQty(minQuantity);
                                        reArray.setFlag(1);
                                        // Also marks the row already in mTestLists, so the list
                                        // and the cart both show the item as selected.
                                        testArray.setFlag(1);
                                        cartArrayList.add(reArray);
                                    }
                                }
                            }
                        }
                        try {
                            // displayAdapterData closes the screen when the list is empty, for
                            // example when the service returned no rows.
                            displayAdapterData(55);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        Log.e("TestMarketing","True");
                        Toast.makeText(MarketingListActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                    // Reached after both the success and the isSuccess-false branches.
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<M_Marketing_list> call, Throwable t) {
                // Only a timeout produces a retry message; all other failures are logged and just
                // dismiss the dialog.
                if(t instanceof SocketTimeoutException) {
                    Toast.makeText(MarketingListActivity.this,"Please try again.",Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption",t.toString());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id){
            case R.id.img_action_back:
                try{
                    // The back arrow does the same cleanup as the system back key before closing.
                    db_scm.deleteTable();
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // The badge, its container and the continue label all lead to the same cart screen.
            case R.id.rl_cart:
                openCartActivity();
                break;
            case R.id.txt_cart_count:
                openCartActivity();
                break;
            case R.id.txt_continue1:
                openCartActivity();
                break;
            case R.id.fab_alphabet1:

                try {
                    // The first press applies testNameComparator and the next applies
                    // testNameComparatorDesc, alternating from then on.
                    if(flagAlphabet == 0) {
                        fab_alphabet.setImageResource(R.mipmap.a_z_down);
                        fab_alphabet.setPadding(5,0,0,10);
                        Collections.sort(mTestLists, M_Marketing_list_Response.testNameComparator);
                        flagAlphabet = 1;
                    }else{
                        fab_alphabet.setImageResource(R.mipmap.z_a_up);
                        fab_alphabet.setPadding(5,0,0,10);
                        Collections.sort(mTestLists, M_Marketing_list_Response.testNameComparatorDesc);
                        flagAlphabet = 0;
                    }
                    // The adapter is rebuilt from the sorted list, and the badge is updated from
                    // the current cart size.
                    displayAdapterData(55);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.fab_price1:

                try {
                    // Same alternation as the name sort, using testPriceComparator first and
                    // testPriceComparatorDesc second.
                    if(flag == 0) {
                        fab_price.setImageResource(R.mipmap.rupee_down);
                        fab_price.setPadding(5,0,0,10);
                        Collections.sort(mTestLists, M_Marketing_list_Response.testPriceComparator);
                        flag = 1;
                    }else{
                        fab_price.setImageResource(R.mipmap.rupee_up);
                        fab_price.setPadding(5,0,0,10);
                        Collections.sort(mTestLists, M_Marketing_list_Response.testPriceComparatorDesc);
                        flag = 0;
                    }
                    displayAdapterData(55);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the cart only when the DB_SCM cart count is positive; otherwise the tap does nothing.
     * This screen is finished after starting the cart, so it is not left underneath it in the back
     * stack.
     */
    private void openCartActivity() {

        try{

            if(db_scm.getCartCount() > 0) {
                Intent intent = new Intent(MarketingListActivity.this, MarketingListCartActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                finish();
                actionsMenu.collapseImmediately();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Rebuilds the adapter over mTestLists and the shared cart, passing listType through
     * unchanged, then sets the badge and continue label from the cart size.
     */
    private void displayAdapterData(int listType) {
        try {

            if (mTestLists.size() > 0) {

                adapterTestList = new A_TestList_SCM(MarketingListActivity.this, mTestLists, cartArrayList, openType,listType);
                recycle_view.setAdapter(adapterTestList);
                adapterTestList.notifyDataSetChanged();

                if(cartArrayList.size() > 0){

                    txt_cart_count.setVisibility(View.VISIBLE);
                    txt_continue.setVisibility(View.VISIBLE);
                    txt_cart_count.setText(String.valueOf(cartArrayList.size()));
                    txt_cart_count.setSolidColor("#EF5350");

                }else{
                    txt_cart_count.setVisibility(View.GONE);
                    txt_continue.setVisibility(View.GONE);

                }
            } else {
                // An empty list closes this screen instead of showing nothing.
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The parent call finishes the activity first; the cleanup and exit animation run after
        // it.
        super.onBackPressed();
        try{

            db_scm.deleteTable();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Each call replaces db_scm with a new helper. The badge here follows the DB_SCM cart count,
     * while addToCartTest and displayAdapterData use the size of cartArrayList.
     */
    public void updateCartCount() {

        db_scm = new DB_SCM(this);
        int cartCount = db_scm.getCartCount();

        Log.e("CartCount",""+cartCount);
        if (cartCount > 0) {

            txt_continue.setVisibility(View.VISIBLE);
            txt_cart_count.setVisibility(View.VISIBLE);
            txt_cart_count.setSolidColor("#EF5350");
            txt_cart_count.setText(String.valueOf(cartCount));

        } else {
            txt_continue.setVisibility(View.GONE);
            txt_cart_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the dispatch extras into the fields on every resume but, unlike onCreate, does
        // not store them in the session. When both flags are 1, the Adflag values win here too.
        selfFlag = getIntent().getIntExtra("selfFlag",0);
        if(selfFlag == 1) {
            addressID = 0;
            DispatchMethodUsed = 1;
        }
        Adflag = getIntent().getIntExtra("Adflag",0);
        if(Adflag == 1){
            addressID = getIntent().getIntExtra("AddressID",0);
            DispatchMethodUsed = 3;

        }
    }


}
