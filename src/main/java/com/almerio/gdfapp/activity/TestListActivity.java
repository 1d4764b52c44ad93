/*
 * Shows a searchable, sortable list of tests and packages for one patient and collects the chosen
 * rows into a cart that is handed to CartActivity. onCreate reads the patient details and, when
 * OPEN_TYPE is 21, the ids and types of items chosen earlier; it then loads the list from the
 * server, or shows the copy held by LocalDatabase when offline. getAllTestDetails turns each
 * server row into an M_TestList, marking and adding to the cart every row whose id and type match
 * an earlier selection, and displayAdapterData rebuilds the adapter and the cart badge. The cart
 * list and badge views are static so that addToCartTest can change them, and onActivityResult
 * takes back the cart that CartActivity returns.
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
import android.widget.Button;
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
import com.almerio.gdfapp.contributer.AllTestHome;
import com.almerio.gdfapp.contributer.TestListArray;
import com.almerio.gdfapp.controller.A_TestList;
import com.almerio.gdfapp.localstorage.LocalDatabase;
import com.almerio.gdfapp.model.M_CartList;
import com.almerio.gdfapp.model.M_Price5;
import com.almerio.gdfapp.model.M_TestList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

/**
 * Implements View.OnClickListener so that one onClick handles the back arrow, the three cart views
 * and both sort buttons.
 */
public class TestListActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recycle_view;

    private ProgressDialog progressDialog;

    private SearchView searchEditText;

    /**
     * auth becomes "Basic " plus the stored token in getAllTestDetails and stays "" if that lookup
     * throws; the other strings are patient details copied from the starting intent and passed on
     * to CartActivity.
     */
    private String auth = "", name, gender, email, mobile, doctor_name, hospital_name;
    /**
     * Static so that the static addToCartTest can reach these views and the cart. Each onCreate
     * replaces them and its onDestroy clears them, so they belong to the most recent instance.
     */
    private static TextView txt_continue;
    /**
     * year, month and days are the age parts, each 0 when absent. openType 21 means the intent
     * carries an earlier selection to restore; it is 22 when the extra is missing.
     */
    int year,month,days,openType;
    /**
     * Rows on screen: first the LocalDatabase copy, then the server rows from getAllTestDetails.
     * The sort buttons reorder this list in place.
     */
    private ArrayList<M_TestList> mTestLists;

    /**
     * Category tab: -1 means none chosen, and 0, 1 and 2 mean "Test", "Package" and
     * "CustomPackage". displayAdapterData applies it again after every rebuild, so the chosen tab
     * survives a sort or a return from the cart.
     */
    private int FLAG_Sort = -1;
    /**
     * Current cart, shared by the adapter, addToCartTest, openCartActivity and onActivityResult;
     * its size drives the badge and the continue text.
     */
    private static ArrayList<M_CartList> cartArrayList;
    private LocalDatabase localDatabase;
    /**
     * Direction toggles for the alphabet and price sort buttons; each starts at 0.
     */
    int flag = 0;
    int priceFlag = 0;
    private RestClient restClient;
    /**
     * Raw rows from the last successful server response, before conversion to M_TestList.
     */
    private ArrayList<TestListArray> testListArrays;
    private A_TestList adapterTestList;
    /**
     * List that CartActivity returns under "CARTESTLIST".
     */
    private static ArrayList<M_CartList> cartList;
    private Button btn_m_process, btn_m_completed,btn_custom_pack;
    private static CircularTextView txt_cart_count;
    private FloatingActionButton fab_alphabet, fab_price;
    private FloatingActionsMenu actionsMenu;
    /**
     * Read from the "GDF" preferences and sent with the list request; 0 when never stored.
     */
    int priceGroupId;

    private ImageView img_action_back;
    RelativeLayout rl_cart;
    /**
     * Earlier selection for openType 21. getAllTestDetails reads both lists with the same index j,
     * so the type at position j belongs to the id at position j.
     */
    private ArrayList<Integer> selectIdList;
    private ArrayList<String> selectTypeList;
    /**
     * JSON text passed unchanged to CartActivity as "JSON_ARRAY" when openType is 21.
     */
    private String pSampleTypes;

    JsonArray jsonArrayTestIds, jsonArrayPackageIds, jsonTypeArray;
    /**
     * Center id from Utils, sent with the list request; stays 0 if the lookup throws.
     */
    int centerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);

        // Any failure while finding views or parsing the extras is logged here and onCreate goes
        // on with the search and button setup.
        try {
            Toolbar mtoolbar = findViewById(R.id.toolbar_common);
            TextView mTitle = findViewById(R.id.txt_action_name);
            txt_cart_count = findViewById(R.id.txt_cart_count);
            img_action_back = findViewById(R.id.img_action_back);
            rl_cart = findViewById(R.id.rl_cart);
            rl_cart.setVisibility(View.VISIBLE);
            mTitle.setText(R.string.nav_booktest);
            txt_continue = findViewById(R.id.txt_continue);
            txt_continue.setVisibility(View.GONE);
            localDatabase = new LocalDatabase(this);
            LinearLayout ll_base = findViewById(R.id.ll_base);
            fab_alphabet = findViewById(R.id.fab_alphabet);
            fab_price = findViewById(R.id.fab_price);
            actionsMenu = findViewById(R.id.multiple_actions_down);

            recycle_view = findViewById(R.id.recycle_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recycle_view.setLayoutManager(layoutManager);
            recycle_view.setItemAnimator(new DefaultItemAnimator());
            // Ties the floating sort menu to the list's scrolling and starts it collapsed.
            actionsMenu.attachToRecyclerView(recycle_view);
            actionsMenu.collapseImmediately();

            SharedPreferences sharedPreferences = getSharedPreferences("GDF", Context.MODE_PRIVATE);
            // Price list group id
            priceGroupId = sharedPreferences.getInt("pricelist_groupid", 0);
            Log.e("test", "" + priceGroupId);

            // Patient details passed in by the caller
            Intent intent = getIntent();
            name = intent.getStringExtra("NAME");
            gender = intent.getStringExtra("GENDER");
            year = intent.getIntExtra("AGE_YEAR", 0);
            month = intent.getIntExtra("AGE_MONTH", 0);
            days = intent.getIntExtra("AGE_DAY", 0);
            email = intent.getStringExtra("EMAIL");
            mobile = intent.getStringExtra("MOBILE");
            hospital_name = intent.getStringExtra("HOSPITAL_NAME");
            doctor_name = intent.getStringExtra("DOCTOR_NAME");
            // 22 is only the fallback; just 21 changes behaviour in this class.
            openType = intent.getIntExtra("OPEN_TYPE", 22);

            if (openType == 21) {
                // Previously selected tests, packages and their types
                String testIDString = getIntent().getStringExtra("TESTID");
                Log.e("TestIDSring", testIDString);
                String packageIDString = getIntent().getStringExtra("PACKAGEID");
                getIntent().getStringExtra("TOTAL_AMOUNT");
                String testTypeString = getIntent().getStringExtra("Type");
                pSampleTypes = getIntent().getStringExtra("JSON_ARRAY");
                selectIdList = new ArrayList<>();
                selectTypeList=new ArrayList<>();
                cartArrayList = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();

                // The cast needs each extra to parse as a JSON array; anything else throws and is
                // caught below, leaving the selection lists partly filled.
                jsonArrayTestIds = (JsonArray) jsonParser.parse(testIDString);
                Log.e("TestIDSring", jsonArrayTestIds.toString());

                jsonArrayPackageIds = (JsonArray) jsonParser.parse(packageIDString);
                jsonTypeArray=(JsonArray) jsonParser.parse(testTypeString);

                int test_ids = jsonArrayTestIds.size();
                int package_ids = jsonArrayPackageIds.size();
                int typeCount=jsonTypeArray.size();

                // Builds selectIdList as test ids followed by package ids. Example: tests [12,40]
                // and packages [7] give [12,40,7]. addAll also changes jsonArrayTestIds itself.
                // When both arrays are empty, selectIdList stays empty and nothing is restored.
                if (test_ids > 0 && package_ids > 0) {
                    jsonArrayTestIds.addAll(jsonArrayPackageIds);
                    int total = jsonArrayTestIds.size();
                    for (int i = 0; i < total; i++) {
                        int testID = jsonArrayTestIds.get(i).getAsInt();
                        selectIdList.add(testID);
                    }
                } else if (test_ids > 0) {
                    for (int i = 0; i < test_ids; i++) {
                        int testID = jsonArrayTestIds.get(i).getAsInt();
                        selectIdList.add(testID);
                    }
                } else {
                    if (package_ids > 0) {
                        for (int i = 0; i < package_ids; i++) {
                            int packageID = jsonArrayPackageIds.get(i).getAsInt();
                            selectIdList.add(packageID);
                        }
                    }
                }
                // Types are copied in the same order, so they must follow the same
                // tests-then-packages order as selectIdList.
                if (typeCount>0){
                    for (int i = 0; i < typeCount; i++) {
                        String selType = jsonTypeArray.get(i).getAsString();
                        selectTypeList.add(selType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown expanded but without focus, with the hint "Search Test".
        SearchView searchView = (SearchView) findViewById(R.id.search_data);
        searchView.setVisibility(View.VISIBLE);
        searchView.setIconifiedByDefault(true);
        searchView.setFocusable(false);
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.requestFocusFromTouch();
        searchView.setQueryHint("Search Test");
        searchEditText = (SearchView) searchView.findViewById(R.id.search_data);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the first adapter exists adapterTestList is null; the catch logs that
                // case. An empty query passes "" to the adapter's filter.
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

        btn_m_process = findViewById(R.id.btn_m_process);
        btn_m_completed = findViewById(R.id.btn_m_completed);
        btn_custom_pack=findViewById(R.id.btn_custom_pack);

        btn_m_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                btn_custom_pack.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));


                // Records category 0 and tints this button as the active one, greying the other
                // two. If the list has not loaded yet the filter is skipped, but
                // displayAdapterData applies FLAG_Sort once the adapter is built.
                FLAG_Sort = 0;
                if (adapterTestList!=null){
                    adapterTestList.filter("Test");
                }
                recycle_view.setVisibility(View.VISIBLE);
            }
        });

        btn_m_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));
                btn_custom_pack.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));

                // Same as the first tab, for category 1 and the "Package" filter.
                FLAG_Sort = 1;
                if (adapterTestList!=null){
                    adapterTestList.filter("Package");
                }
                recycle_view.setVisibility(View.VISIBLE);
            }
        });

        btn_custom_pack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_m_process.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                btn_m_completed.setBackgroundTintList(getResources().getColorStateList(R.color.gray_holo_light));
                btn_custom_pack.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryDark));

                // Same again, for category 2 and the "CustomPackage" filter.
                FLAG_Sort = 2;
                if (adapterTestList!=null){
                    adapterTestList.filter("CustomPackage");
                }
                recycle_view.setVisibility(View.VISIBLE);
            }
        });

        // Any touch on the list hides the soft keyboard; returning false lets scrolling and row
        // taps go on as usual.
        recycle_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                //  Find the currently focused view, so we can grab the correct window token from it.
                View view = getCurrentFocus();

                // hideSoftInputFromWindow needs a window token, taken from the focused view; with
                // no focused view there is nothing to hide.
                if (view != null) {
                    imm.hideSoftInputFromWindow(TestListActivity.this.getCurrentFocus().getWindowToken(), 0);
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

        try {
            // Sets the first icons shown on both sort buttons.
            fab_price.setImageResource(R.mipmap.rupee_down);
            fab_price.setPadding(5, 0, 0, 10);
            fab_alphabet.setImageResource(R.mipmap.a_z_down);
            fab_alphabet.setPadding(5, 0, 0, 10);
            mTestLists = new ArrayList<>();
            testListArrays = new ArrayList<>();
            // The cart starts empty here, replacing any list made while parsing; restored items
            // are added to this list later in getAllTestDetails.
            cartArrayList = new ArrayList<>();
            cartList = new ArrayList<>();
            // Cached rows, kept for the offline case below; getAllTestDetails drops them before
            // asking the server.
            mTestLists = localDatabase.getAllTestList();
            restClient = new RestClient();
            // Online, the server list replaces the cache. Offline, a toast is shown and the cached
            // rows are displayed if there are any; with none, nothing is displayed.
            if (ConnectivityReceiver.isConnected()) {
                getAllTestDetails();
            } else {
                Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                if (mTestLists.size() > 0) {
                    displayAdapterData(55);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called with a tapped row, it copies the row into an M_CartList, then adds it or removes
     * every cart entry with the same name, and updates the badge. With openType 21 the row's flag
     * decides: 1 adds and any other value removes. Otherwise the cartCount argument decides: 0
     * adds and anything else removes. Example: openType 22 and cartCount 0 adds one item and the
     * badge shows 1. It uses the static views, so an instance must have run onCreate.
     */
    public static void addToCartTest(M_TestList testListModel, int cartCount, int openType) {
        try {
            String testPackageName = testListModel.getTest_package_name();
            int testPackageId = testListModel.getTest_package_id();
            float testPackagePrice = testListModel.getTest_package_price();
            float testPackageDiscountPrice = testListModel.getTest_discount_price();
            String testType = testListModel.getTest_type();
            int flagAddCart = testListModel.getFlag();

            M_CartList testListModel1 = new M_CartList();
            testListModel1.setTest_package_id(testPackageId);
            testListModel1.setTest_package_name(testPackageName);
            testListModel1.setTest_package_price(testPackagePrice);
            testListModel1.setTest_package_price_discount(testPackageDiscountPrice);
            testListModel1.setTest_type(testType);
            testListModel1.setFlag(flagAddCart);

            if (openType == 21) {
                if (flagAddCart == 1) {
                    cartArrayList.add(testListModel1);
                    cartCount = cartArrayList.size();
                } else {
                    Iterator iterator = cartArrayList.iterator();
                    while (iterator.hasNext()) {
                        M_CartList pricelistGroupModel = (M_CartList) iterator.next();
                        // Removal matches on name only, so every entry with that name goes,
                        // whatever its type. Removing through the iterator keeps the loop valid
                        // while the list changes.
                        if (pricelistGroupModel.getTest_package_name().equals(testPackageName)) {
                            iterator.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            } else {
                if (cartCount == 0) {
                    cartArrayList.add(testListModel1);
                    cartCount = cartArrayList.size();
                } else {
                    Iterator iterator = cartArrayList.iterator();

                    while (iterator.hasNext()) {
                        M_CartList pricelistGroupModel = (M_CartList) iterator.next();
                        if (pricelistGroupModel.getTest_package_name().equals(testPackageName)) {
                            iterator.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            }

            // The badge count comes from the cart size after the change; at 0 both the badge and
            // the continue text are hidden.
            if (cartCount > 0) {
                txt_continue.setVisibility(View.VISIBLE);
                txt_cart_count.setVisibility(View.VISIBLE);
                txt_cart_count.setSolidColor("#EF5350");
                txt_cart_count.setText(String.valueOf(cartCount));
            } else {
                txt_continue.setVisibility(View.GONE);
                txt_cart_count.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that can't be cancelled, builds the auth header and center id, and sends the
     * request with priceGroupId. Retrofit delivers the result on the main thread, and every path
     * through onResponse and onFailure dismisses the dialog.
     */
    private void getAllTestDetails() {

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Test...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Until the response arrives the list is empty; the cached rows are no longer used.
        mTestLists = new ArrayList<>();
        try {
            centerID = Utils.getCenterId(this);
            auth = "Basic " + Utils.getAuthToken(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("TestList", "" + priceGroupId);
        restClient.getService().getAllTestListNew(auth, priceGroupId, centerID).enqueue(new Callback<AllTestHome>() {
            @Override
            public void onResponse(Call<AllTestHome> call, Response<AllTestHome> response) {

                // A response with an error status only dismisses the dialog; the screen stays
                // empty.
                if (response.isSuccessful()) {
                    Log.e("TestListID", String.valueOf(response.isSuccessful()));
                    try {
                        //noinspection ConstantConditions
                        Log.e("TestListID", String.valueOf(response.body().isSuccess()));
                        //noinspection ConstantConditions
                        boolean success = response.body().isSuccess();
                        String msg = response.body().getMessage();

                        // When the body reports failure, its message is shown as a toast and no
                        // list is built.
                        if (success) {
                            try {
                                mTestLists.clear();
                                testListArrays = response.body().getTestListArrays();
                                int testListCount = testListArrays.size();

                                for (int i = 0; i < testListCount; i++) {
                                    int testPackageId = testListArrays.get(i).getTestPackageId();
                                    // Names are trimmed, so later sorting and the name match in
                                    // addToCartTest use the trimmed text.
                                    String testPackageName = testListArrays.get(i).getTestPackageName().trim();
                                    float testTotalPayable = testListArrays.get(i).getTestPackagePrice();
                                    float testDiscountPrice = testListArrays.get(i).getTestDiscountedPrice();

                                    String test_tat = testListArrays.get(i).getTATDisplay();

                                    Log.e("TestListID", String.valueOf(testListArrays.get(i).getTestDiscountedPrice()));
                                    String testType = testListArrays.get(i).getTestType();
                                    List<M_Price5> priceArrayList = testListArrays.get(i).getSampleTypeList();

                                    M_TestList testListModel = new M_TestList();
                                    testListModel.setTest_package_id(testPackageId);
                                    testListModel.setTest_package_name(testPackageName);
                                    testListModel.setTest_package_price(testTotalPayable);
                                    testListModel.setTest_discount_price(testDiscountPrice);
                                    testListModel.setTest_tat(test_tat);
                                    Log.e("TestListDis", "" + testDiscountPrice);
                                    testListModel.setTest_type(testType);
                                    testListModel.setSampleTypeList(priceArrayList);
                                    // Every row starts as not in the cart; the restore step below
                                    // may set the flag to 1.
                                    testListModel.setFlag(0);
                                    mTestLists.add(testListModel);

                                    // Restores the earlier selection: a row matches only when both
                                    // its id and its type equal entry j. Example: selection (40,
                                    // "Test") matches the row with id 40 and type "Test" but not a
                                    // row with id 40 and type "Package". On a match the row is
                                    // flagged 1 and a cart copy, flag 1, is added.
                                    if (openType == 21) {
                                        int totalSelectIdCount = selectIdList.size();
                                        for (int j = 0; j < totalSelectIdCount; j++) {
                                            int selectedId = selectIdList.get(j);
                                            String getSampleType=selectTypeList.get(j);
                                            if (testPackageId == selectedId && testType.equals(getSampleType)) {
                                                M_CartList testListModel1 = new M_CartList();
                                                testListModel1.setTest_package_id(testPackageId);
                                                testListModel1.setTest_package_name(testPackageName);
                                                testListModel1.setTest_package_price(testTotalPayable);
                                                testListModel1.setTest_tat(test_tat);
                                                testListModel1.setTest_package_price_discount(testDiscountPrice);
                                                testListModel1.setTest_type(testType);
                                                testListModel1.setFlag(1);
                                                testListModel.setFlag(1);
                                                cartArrayList.add(testListModel1);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                            try {
                                // With no rows at all, displayAdapterData finishes the activity.
                                displayAdapterData(55);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(TestListActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Reached on both the success and the message branches, so the dialog
                        // always closes.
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
                // Only timeouts get a toast; other failures are logged and the screen stays empty.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TestListActivity.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption", t.toString());
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_action_back:
                try {
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The cart icon, the badge and the continue text all open the cart.
            case R.id.rl_cart:
                openCartActivity();
                break;

            case R.id.txt_cart_count:
                openCartActivity();
                break;

            case R.id.txt_continue:
                openCartActivity();
                break;

            case R.id.fab_alphabet:

                try {
                    // Each sort button keeps its own flag, and each press flips it. Example: from
                    // 0, alphabet uses testNameComparator and sets 1. The next alphabet press uses
                    // testNameComparatorDesc and sets 0 again.
                    if (flag == 0) {
                        fab_alphabet.setImageResource(R.mipmap.a_z_down);
                        fab_alphabet.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_TestList.testNameComparator);
                        flag = 1;
                    } else {
                        fab_alphabet.setImageResource(R.mipmap.z_a_up);
                        fab_alphabet.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_TestList.testNameComparatorDesc);
                        flag = 0;
                    }
                    // Sorting changes the order of mTestLists itself; the rebuild passes the new
                    // order to a fresh adapter and applies the category tab again.
                    displayAdapterData(55);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.fab_price:

                try {
                    if (priceFlag == 0) {
                        fab_price.setImageResource(R.mipmap.rupee_down);
                        fab_price.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_TestList.testPriceComparator);
                        priceFlag = 1;
                    } else {
                        fab_price.setImageResource(R.mipmap.rupee_up);
                        fab_price.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_TestList.testPriceComparatorDesc);
                        priceFlag = 0;
                    }
                    displayAdapterData(55);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Does nothing while the cart is empty. Otherwise it passes the patient details, the cart
     * under "TEST", FLAG 1 and openType to CartActivity, and waits for the result under request
     * code 123.
     */
    private void openCartActivity() {
        try {
            if (cartArrayList.size() > 0) {
                Intent intent = new Intent(TestListActivity.this, CartActivity.class);
                intent.putExtra("NAME", name);
                intent.putExtra("GENDER", gender);
                intent.putExtra("AGE_YEAR", year);
                intent.putExtra("AGE_MONTH", month);
                intent.putExtra("AGE_DAY", days);
                intent.putExtra("EMAIL", email);
                intent.putExtra("MOBILE", mobile);
                intent.putExtra("HOSPITAL_NAME", hospital_name);
                intent.putExtra("DOCTOR_NAME", doctor_name);
                intent.putExtra("HOSPITAL_NAME", hospital_name);
                intent.putExtra("DOCTOR_NAME", doctor_name);
                intent.putExtra("TEST", cartArrayList);
                Log.e("TestList", "" + cartArrayList.get(0).getTest_package_price_discount());
                intent.putExtra("FLAG", 1);
                intent.putExtra("OPEN_TYPE", openType);
                // The earlier sample-type JSON only travels on for openType 21.
                if (openType == 21) {
                    intent.putExtra("JSON_ARRAY", pSampleTypes);
                }
                startActivityForResult(intent, 123);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                // Collapses the sort menu so it is closed when the user comes back.
                actionsMenu.collapseImmediately();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request 123. The cart is replaced only when the returned count differs from the
     * current one; a returned list of the same size leaves cartArrayList as it was. The list is
     * then rebuilt with mode value 56, even when no data came back. If "CARTESTLIST" is missing,
     * the exception is logged and the list is not rebuilt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            try {
                if (data != null) {
                    cartList = data.getParcelableArrayListExtra("CARTESTLIST");
                    if (cartList.size() != cartArrayList.size()) {
                        cartArrayList.clear();
                        cartArrayList = new ArrayList<>();
                        cartArrayList.addAll(cartList);
                        int cartListCount = cartArrayList.size();
                        // Badge and continue text follow the new count, as in addToCartTest.
                        if (cartListCount == 0) {
                            txt_cart_count.setVisibility(View.GONE);
                            txt_continue.setVisibility(View.GONE);
                        } else {
                            txt_cart_count.setVisibility(View.VISIBLE);
                            txt_continue.setVisibility(View.VISIBLE);
                            txt_cart_count.setText(String.valueOf(cartListCount));
                            txt_cart_count.setSolidColor("#EF5350");
                        }
                    }
                }
                displayAdapterData(56);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new adapter each time from the current rows and cart, with openType and the mode
     * value (55 after a load or sort, 56 after the cart returns). It then applies the category tab
     * and syncs the badge with the cart size. If there are no rows, for example when the server
     * returned none, the activity finishes.
     */
    private void displayAdapterData(int flag) {
        try {
            if (mTestLists.size() > 0) {

                adapterTestList = new A_TestList(TestListActivity.this, mTestLists, cartArrayList, openType, flag);
                recycle_view.setAdapter(adapterTestList);
                // A tab filter is applied only when FLAG_Sort is 0, 1 or 2; at -1 the full list
                // stays shown.
                adapterTestList.notifyDataSetChanged();
                if (FLAG_Sort == 0) {
                    adapterTestList.filter("Test");
                } else if (FLAG_Sort == 1) {
                    adapterTestList.filter("Package");
                } else if (FLAG_Sort == 2) {
                    adapterTestList.filter("CustomPackage");
                }
                if (cartArrayList.size() > 0) {
                    txt_cart_count.setVisibility(View.VISIBLE);
                    txt_continue.setVisibility(View.VISIBLE);
                    txt_cart_count.setText(String.valueOf(cartArrayList.size()));
                    txt_cart_count.setSolidColor("#EF5350");
                } else {
                    txt_cart_count.setVisibility(View.GONE);
                    txt_continue.setVisibility(View.GONE);
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The static views are cleared only if they still belong to this instance; if a newer
        // instance has already replaced them, they are left alone.
        if (txt_continue == findViewById(R.id.txt_continue)) {
            txt_continue = null;
            txt_cart_count = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Uses the same slide-out animation as the back arrow in onClick.
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
