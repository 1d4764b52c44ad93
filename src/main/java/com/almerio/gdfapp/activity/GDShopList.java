/*
 * Shows a two-column grid of shop items and lets the user search them, sort them by price or name,
 * and collect them into a cart. The items come from a local table (DB_GDShop) when it already
 * holds rows, or otherwise from a server call that also fills that table; when offline, neither
 * source is read and only a toast appears. The cart is the static cartArrayList, which the adapter
 * and the static addToCartTest share. Those two also drive the static badge and continue views
 * that initialiseWidget assigns. When OPEN_TYPE is 21, the intent carries JSON arrays of earlier
 * chosen ids and types, and markIfSelected uses them to flag matching items and pre-fill the cart
 * while the list is built. Leaving through either back path clears the local table, while moving
 * on to GDShopListCart keeps it.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.controller.A_TestList_Shop;
import com.almerio.gdfapp.localstorage.DB_GDShop;
import com.almerio.gdfapp.localstorage.LocalDatabase;
import com.almerio.gdfapp.model.M_ShopList;
import com.almerio.gdfapp.model.M_ShopListResponse;
import com.almerio.gdfapp.retrofit.RestClient;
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

/**
 * Implements View.OnClickListener so that one onClick switch handles the toolbar arrow, the cart
 * views and the two sort buttons that clickListeners registers.
 */
public class GDShopList extends AppCompatActivity implements View.OnClickListener
{
    private RecyclerView recycle_view;
    private A_TestList_Shop adapterTestList;
    /**
     * Backs the grid. Sorting reorders it in place, and displayAdapterData then builds a new
     * adapter over this same list object.
     */
    private ArrayList<M_ShopListResponse> mTestLists;
    /**
     * Holds the server's response data in getAllTestDetails. The grid is given rebuilt copies of
     * these items, not these objects.
     */
    private ArrayList<M_ShopListResponse> testListArrays;
    private ImageView img_action_back;
    /**
     * Static so that the static addToCartTest can show or hide it. It is assigned in
     * initialiseWidget, so it refers to the view of the most recently created instance.
     */
    public static TextView txt_continue;
    private FloatingActionButton fab_price, fab_alphabet;
    private FloatingActionsMenu actionsMenu;
    /**
     * Static for the same reason as txt_continue. Its text is set from the in-memory cart size, or
     * from the local table's cart count in updateCartCount.
     */
    public static CircularTextView txt_cart_count;
    private ProgressDialog progressDialog;
    private LocalDatabase localDatabase;
    private RestClient restClient;
    private String auth = "";
    /**
     * The local store for the cached item list and for the cart count. updateCartCount replaces it
     * with a new instance.
     */
    private DB_GDShop db_scm;
    /**
     * Read through Utils just before the server call and sent with it as the second argument.
     */
    int centerID;
    int openType;
    private String pSampleTypes;
    RelativeLayout rl_cart;
    private SearchView searchEditText;
    private String name, gender,mobile, email,hospital_name,doctor_name;
    int year, month, days, priceGroupId;
    /**
     * Parsed from intent extras in edit mode. When both id arrays are non-empty, jsonArrayTestIds
     * is extended in place with the package ids.
     */
    JsonArray jsonArrayTestIds, jsonArrayPackageIds, jsonTypeArray;
    /**
     * Ids from an earlier selection, with test ids first and package ids after them. The value at
     * the same index in selectTypeList is what gets compared against an item's maxQty.
     */
    private ArrayList <Integer> selectIdList;
    private ArrayList <Integer> selectTypeList;
    /**
     * The current cart, shared with A_TestList_Shop and addToCartTest. onCreate replaces it with a
     * new list, so items never carry over from an earlier opening.
     */
    public static  ArrayList<M_ShopListResponse> cartArrayList;
    private static  ArrayList<M_ShopListResponse> cartList;
    /**
     * The sort direction toggles: 0 means the next press sorts ascending, 1 descending.
     */
    int flag = 0;
    int flagAlphabet = 0;
    /**
     * Order matters here. initialiseWidget must assign the views before clickListeners and the
     * list load use them, and updateCartCount runs near the end so that the edit-mode override can
     * follow it.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_g_d_shop_list);
        db_scm = new DB_GDShop(this);
        initialiseWidget();

        // The group id defaults to 0 when never stored.
        SharedPreferences pref = getSharedPreferences("GDF", MODE_PRIVATE);
        priceGroupId = pref.getInt("pricelist_groupid", 0);
        Log.e("test",""+priceGroupId);
        name = getIntent().getStringExtra("NAME");
        gender = getIntent().getStringExtra("GENDER");
        year = getIntent().getIntExtra("AGE_YEAR",0);
        month = getIntent().getIntExtra("AGE_MONTH",0);
        days = getIntent().getIntExtra("AGE_DAY",0);
        email = getIntent().getStringExtra("EMAIL");
        mobile = getIntent().getStringExtra("MOBILE");
        hospital_name = getIntent().getStringExtra("HOSPITAL_NAME");
        doctor_name = getIntent().getStringExtra("DOCTOR_NAME");
        // Any value other than 21, including the default 22, takes the normal path. The value 21
        // enables the edit branch below and also changes how addToCartTest chooses between adding
        // and removing.
        openType = getIntent().getIntExtra("OPEN_TYPE",22);
        // A missing or malformed extra makes the parsing or the casts throw. The catch then leaves
        // selectIdList and selectTypeList holding whatever was added before the failure.
        try
        {
            // 21: opened to edit an existing selection
            if (openType == 21)
            {
                String testId  = getIntent().getStringExtra("TESTID");
                Log.e("TestIDSring",testId);
                String packageId  = getIntent().getStringExtra("PACKAGEID");
                String totalAmount  = getIntent().getStringExtra("TOTAL_AMOUNT");
                String jsonType  = getIntent().getStringExtra("Type");
                pSampleTypes  = getIntent().getStringExtra("JSON_ARRAY");

                // Created before any parsing, so in edit mode markIfSelected finds them non-null
                // even if a later step throws.
                selectIdList = new ArrayList<>();
                selectTypeList = new ArrayList<>();
                cartArrayList = new ArrayList<>();

                JsonParser parser = new JsonParser();
                // Each extra must be a JSON array string such as [12,15]; anything else fails the
                // cast to JsonArray.
                jsonArrayTestIds = (JsonArray) parser.parse(testId);
                Log.e("TestIDSring",jsonArrayTestIds.toString());

                jsonArrayPackageIds = (JsonArray) parser.parse(packageId);
                jsonTypeArray  = (JsonArray) parser.parse(jsonType);

                int testIdSize = jsonArrayTestIds.size();
                int packageIdSize = jsonArrayPackageIds.size();
                int jsonTypeSize = jsonTypeArray.size();

                // Worked example: TESTID [12,15] and PACKAGEID [40] both have entries, so the
                // package ids are appended and selectIdList becomes [12, 15, 40]. With TESTID []
                // only the package branch runs, giving [40]. When both arrays are empty, no id is
                // selected.
                if (testIdSize>0 && packageIdSize>0)
                {
                    jsonArrayTestIds.addAll(jsonArrayPackageIds);
                    int mergedSize = jsonArrayTestIds.size();
                    for (int i = 0; i < mergedSize; i++)
                    {
                        // getAsInt throws on a non-numeric entry, which ends the whole edit setup
                        // in the catch below.
                        int id = jsonArrayTestIds.get(i).getAsInt();
                        selectIdList.add(id);
                    }
                }
                else if (testIdSize>0)
                {
                    for (int i = 0; i < testIdSize; i++)
                    {
                        int id = jsonArrayTestIds.get(i).getAsInt();
                            selectIdList.add(id);
                    }
                }
                else if (packageIdSize>0)
                {
                    for (int i = 0; i < packageIdSize; i++)
                    {
                        int id = jsonArrayPackageIds.get(i).getAsInt();
                        selectIdList.add(id);
                    }
                }
                // The type list is filled independently of the id branches. With Type [1, 1, 3],
                // the example above pairs id 40 with 3.
                if (jsonTypeSize>0)
                {
                    for (int i = 0; i < jsonTypeSize; i++)
                    {
                        int jsonType2 = jsonTypeArray.get(i).getAsInt();
                        selectTypeList.add(jsonType2);
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

        // The search box is opened rather than left as an icon, and its focus is then cleared.
        SearchView searchview = findViewById(R.id.search_data1_Shop);
        searchview.setVisibility(View.VISIBLE);
        searchview.setIconifiedByDefault(true);
        searchview.setFocusable(false);
        searchview.setIconified(false);
        searchview.clearFocus();
        searchview.requestFocusFromTouch();
        searchview.setQueryHint("Search Test");
        searchEditText = searchview.findViewById(R.id.search_data1_Shop);
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            // Returning false leaves submission to the SearchView's own handling; filtering
            // happens on every text change instead.
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }
            public boolean onQueryTextChange(String newText)
            {
                try
                {
                    // An empty query passes an empty string to the adapter's filter, while a
                    // non-empty query also makes the grid visible again.
                    if (TextUtils.isEmpty(newText))
                    {
                        adapterTestList.filter("");
                    }
                    else
                    {
                        adapterTestList.filter(newText);
                        recycle_view.setVisibility(View.VISIBLE);
                    }
                }
                catch (Exception e){e.printStackTrace();}
                return true;
            }
        });

        // Touching the grid hides the soft keyboard. Returning false leaves the event to the
        // RecyclerView, so scrolling and item taps still work.
        recycle_view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null)
                    inputManager.hideSoftInputFromWindow(GDShopList.this.getCurrentFocus().getWindowToken(), 0);
                return false;
            }
        });
        clickListeners();

        try
        {
            // The starting icons match what the first press of each sort button shows, which uses
            // the comparators without the Desc suffix.
            fab_price.setImageResource(R.mipmap.rupee_down);
            fab_price.setPadding(5, 0, 0, 10);
            fab_alphabet.setImageResource(R.mipmap.a_z_down);
            fab_alphabet.setPadding(5, 0, 0, 10);
            mTestLists = new ArrayList<M_ShopListResponse>();
            testListArrays = new ArrayList<M_ShopListResponse>();
            // This replaces the cart list created in the edit branch, so the cart always starts
            // empty here. Edit-mode selections come back through the server path in
            // getAllTestDetails or through the cached-table path below.
            cartArrayList = new ArrayList<M_ShopListResponse>();
            cartList = new ArrayList<M_ShopListResponse>();
            restClient = new RestClient();
            // Offline, mTestLists stays empty, no adapter is created, and only the toast is shown.
            if (ConnectivityReceiver.isConnected())
            {
                // An empty local table means no earlier fetch is cached, so the server call fills
                // it. Otherwise the cached rows are shown without any network call.
                if (db_scm.getAllTestList().isEmpty())
                {
                    getAllTestDetails();
                }
                else
                {
                    // On this path the dialog is shown and dismissed within the same call on the
                    // main thread.
                    progressDialog = new ProgressDialog(GDShopList.this);
                    progressDialog.setMessage("Loading ...");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    // The cached row objects themselves are marked and shown, unlike the server
                    // path, which shows fresh copies.
                    mTestLists = db_scm.getAllTestList();
                    for (M_ShopListResponse item : mTestLists)
                    {
                        markIfSelected(item);
                    }
                    // The last argument is 1 here and 55 in displayAdapterData. The cart passed in
                    // is the same static list that markIfSelected just filled.
                    adapterTestList = new A_TestList_Shop(GDShopList.this, mTestLists,cartArrayList, openType, 1);
                    recycle_view.setAdapter(adapterTestList);
                    adapterTestList.notifyDataSetChanged();
                    progressDialog.dismiss();
                }
            }
            else
            {
                Toast.makeText(GDShopList.this,R.string.no_connection,Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){e.printStackTrace();}
        // Sets the badge and continue button from the local table's cart count.
        updateCartCount();
        // In edit mode, a non-empty in-memory cart overrides that count. Only the cached path has
        // filled the cart by this point; the server path is asynchronous, and its later
        // displayAdapterData call updates the badge when the response arrives.
        if (openType == 21 && cartArrayList != null && !cartArrayList.isEmpty())
        {
            txt_continue.setVisibility(View.VISIBLE);
            txt_cart_count.setVisibility(View.VISIBLE);
            txt_cart_count.setSolidColor("#EF5350");
            txt_cart_count.setText(String.valueOf(cartArrayList.size()));
        }
    }

    /**
     * Looks up the views and must run before anything touches them, since clickListeners,
     * updateCartCount and the static addToCartTest all dereference these fields.
     */
    private void initialiseWidget()
    {
        try
        {
            Toolbar toolbar = findViewById(R.id.toolbar_common);
            TextView txt_action_name = findViewById(R.id.txt_action_name);
            txt_cart_count = findViewById(R.id.txt_cart_count);
            img_action_back = findViewById(R.id.img_action_back);
            rl_cart = findViewById(R.id.rl_cart);
            rl_cart.setVisibility(View.VISIBLE);
            txt_action_name.setText("Marketing Material");
            txt_continue = findViewById(R.id.txt_continue1_Shop);
            txt_continue.setVisibility(View.GONE);
            localDatabase = new LocalDatabase(this);
            LinearLayout ll_base = findViewById(R.id.ll_base1_Shop);
            fab_alphabet = findViewById(R.id.fab_alphabet1_Shop);
            fab_price = findViewById(R.id.fab_price1_Shop);
            actionsMenu = findViewById(R.id.multiple_actions_down1_Shop);
            recycle_view = findViewById(R.id.recycle_view);
            // Two items per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recycle_view .setLayoutManager(gridLayoutManager);
            recycle_view.setItemAnimator(new DefaultItemAnimator());
            actionsMenu.attachToRecyclerView(recycle_view);
            actionsMenu.collapseImmediately();
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Called with an item whose state has already been toggled. It copies the item's id, name,
     * price, gst, quantity limits, flag and quantity, but not its images, into a new cart entry.
     * It relies on onCreate having created cartArrayList and assigned the static views.
     */
    public static void addToCartTest(M_ShopListResponse mTestCartDetails, int flagVal, int openValue)
    {
        try
        {
            String saleableProductName = mTestCartDetails.getProductName();
            int saleableId = mTestCartDetails.getSaleableProductId();
            float productPrice = mTestCartDetails.getPrice();
            Float productGST = mTestCartDetails.getGst();
            int maxQty = mTestCartDetails.getMaxQty();
            int minQty = mTestCartDetails.getMinQty();
            int getFlag = mTestCartDetails.getFlag();
            int qty = mTestCartDetails.getQuantity();
            Log.e("TestListQty", ""+qty);
            M_ShopListResponse cartDetails = new M_ShopListResponse();
            cartDetails.setSaleableProductId(saleableId);
            cartDetails.setProductName(saleableProductName);
            cartDetails.setPrice(productPrice);
            cartDetails.setGst(productGST);
            cartDetails.setMaxQty(maxQty);
            cartDetails.setMinQty(minQty);
            cartDetails.setFlag(getFlag);
            cartDetails.setQuantity(qty);
            int cartCount = 0;
            // In edit mode the item's own flag decides: 1 adds and anything else removes.
            // Otherwise flagVal decides: 0 adds and anything else removes. Example: with openValue
            // 22 and flagVal 0, one entry is appended, so a cart of 2 becomes 3.
            if (openValue == 21)
            {
                if (getFlag == 1)
                {
                    cartArrayList.add(cartDetails);
                    cartCount = cartArrayList.size();
                }
                else
                {
                    // Removal matches by product name, not by id, and takes out every entry with
                    // that name, including any extra copies markIfSelected added.
                    Iterator<M_ShopListResponse> crunchifyIterator = cartArrayList.iterator();
                    while (crunchifyIterator.hasNext())
                    {
                        String testName = crunchifyIterator.next().getProductName();
                        if (testName.equals(saleableProductName))
                        {
                            crunchifyIterator.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            }
            else
            {
                if (flagVal == 0)
                {
                    cartArrayList.add(cartDetails);
                    cartCount = cartArrayList.size();
                } else {
                    Iterator<M_ShopListResponse> itr=cartArrayList.iterator();
                    while (itr.hasNext()) {
                        String testName = itr.next().getProductName();
                        if (testName.equals(saleableProductName)) {
                            itr.remove();
                        }
                    }
                    cartCount = cartArrayList.size();
                }
            }

            // The badge and continue button follow the resulting size, so removing the last entry
            // hides both.
            if (cartCount>0)
            {
                txt_continue.setVisibility(View.VISIBLE);
                txt_cart_count.setVisibility(View.VISIBLE);
                txt_cart_count.setSolidColor("#EF5350");
                txt_cart_count.setText(String.valueOf(cartCount));
            }
            else
            {
                txt_continue.setVisibility(View.GONE);
                txt_cart_count.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
    }

   /**
    * Asynchronous: the method returns right after enqueueing the call, and the list, adapter and
    * badge are set later in the callback on the main thread.
    */
   private void getAllTestDetails()
    {
        try
        {
            progressDialog = new ProgressDialog(GDShopList.this);
            progressDialog.setMessage("Loading ...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
        catch (Exception e){e.printStackTrace();}

        // A fresh list is made so that the callback fills a list not shared with anything built
        // earlier.
        mTestLists = new ArrayList<M_ShopListResponse>();

        try
        {
            centerID = Utils.getCenterId(GDShopList.this);
            // The header value is the stored token prefixed with Basic. If Utils throws, auth
            // stays the empty string from its declaration and centerID keeps its previous value,
            // which is 0 at first.
            auth = "Basic " + Utils.getAuthToken(GDShopList.this);
        }catch (Exception e){e. printStackTrace();}
        Log.e("TestList", "" + priceGroupId);
        Call<M_ShopList> call = restClient.getService().GetGdShopItems(auth,centerID);
        call.enqueue(new Callback<M_ShopList>()
        {
            @Override
            public void onResponse(Call<M_ShopList> call, Response<M_ShopList> response)
            {
                // HTTP success alone is not enough: the body's isSuccess flag must also be true,
                // and otherwise the server's message is shown.
                if (response.isSuccessful())
                {
                    Log.e("TestListID", String.valueOf(response.isSuccessful()));

                    Log.e("TestListID", String.valueOf(response.body().getIsSuccess()));
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    if(isSuccess)
                    {
                        mTestLists.clear();
                        testListArrays = response.body().getResponseData();
                        int testSize = testListArrays.size();

                        if(testSize == 0)
                        {
                            Toast.makeText(GDShopList.this,"No item found", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Each server item is rebuilt with only the fields the grid and cart
                            // use. The name is trimmed and the flag is set to 0.
                            for (int i = 0; i < testSize; i++)
                            {
                                int saleableId = testListArrays.get(i).getSaleableProductId();
                                String saleableName = testListArrays.get(i).getProductName().trim();
                                Float price = testListArrays.get(i).getPrice();
                                Float gst = testListArrays.get(i).getGst();
                                int maxQty = testListArrays.get(i).getMaxQty();
                                int minQty = testListArrays.get(i).getMinQty();
                                String imageURI = testListArrays.get(i).getImageFile();
                                ArrayList<String> imageList = testListArrays.get(i).getImageList();
                                int isNew = testListArrays.get(i).getIsNew();
                                M_ShopListResponse productDetail = new M_ShopListResponse();
                                productDetail.setSaleableProductId(saleableId);
                                productDetail.setProductName(saleableName);
                                productDetail.setImageFile(imageURI);
                                productDetail.setImageList(imageList);
                                productDetail.setPrice(price);
                                productDetail.setGst(gst);
                                productDetail.setMaxQty(maxQty);
                                productDetail.setMinQty(minQty);
                                productDetail.setIsNew(isNew);
                                productDetail.setFlag(0);
                                mTestLists.add(productDetail);
                                // Each copy is stored in the local table, so the next opening
                                // finds the table non-empty and skips this call. The insert
                                // happens before markIfSelected may set the flag to 1.
                                db_scm.insertTestDetails(productDetail);

                                markIfSelected(productDetail);
                            }
                            try
                            {
                                // The list is non-empty here, so displayAdapterData does not
                                // finish the activity.
                                displayAdapterData(55);
                            }catch (Exception e){e.printStackTrace();progressDialog.dismiss();}
                        }
                    }

                    else
                    {
                        Log.e("TestMarketing","True");
                        Toast.makeText(GDShopList.this,message, Toast.LENGTH_SHORT).show();
                    }
                    // Reached after both the isSuccess branch and the message branch, so the
                    // dialog closes whenever the HTTP status was successful.
                    progressDialog.dismiss();
                }
                else
                {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<M_ShopList> call, Throwable t)
            {
                // Only timeouts get a message. Other failures are logged and only close the
                // dialog, which leaves the grid empty.
                if (t instanceof SocketTimeoutException)
                {
                    Toast.makeText(GDShopList.this, "Please try again.",Toast.LENGTH_SHORT).show();
                }
                Log.e("ListExeption",t.toString());
                progressDialog.dismiss();
            }
        });
    }

    //To set the click listeners on views
    private void clickListeners()
    {
        img_action_back.setOnClickListener(this);
        txt_cart_count.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        fab_alphabet.setOnClickListener(this);
        fab_price.setOnClickListener(this);
        txt_continue.setOnClickListener(this);
    }

    @Override public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.img_action_back:
                try {
                    // Leaving by the toolbar arrow clears the cached table, as the system back
                    // button does, so the next opening takes the server path again.
                    db_scm.deleteTable();
                    finish();
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The cart icon, the badge and the continue text all go through the same cart-count
            // check in openCartActivity.
            case R.id.rl_cart:
                openCartActivity();
                break;

            case R.id.txt_cart_count:
                openCartActivity();
                break;

            case R.id.txt_continue1_Shop:
                openCartActivity();
                break;

            case R.id.fab_price1_Shop:
                try {
                    // Each sort button has its own flag, and each press flips it.
                    if (flag == 0) {
                        fab_price.setImageResource(R.mipmap.rupee_down);
                        fab_price.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_ShopListResponse.testPriceComparator);
                        flag = 1;
                    } else {
                        fab_price.setImageResource(R.mipmap.rupee_up);
                        fab_price.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_ShopListResponse.testPriceComparatorDesc);
                        flag = 0;
                    }
                    // Each sort is followed by a new adapter over the reordered list and a badge
                    // refresh from the in-memory cart.
                    displayAdapterData(55);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.fab_alphabet1_Shop:
                try {
                    if (flagAlphabet == 0) {
                        fab_alphabet.setImageResource(R.mipmap.a_z_down);
                        fab_alphabet.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_ShopListResponse.testNameComparator);
                        flagAlphabet = 1;
                    } else {
                        fab_alphabet.setImageResource(R.mipmap.z_a_up);
                        fab_alphabet.setPadding(5, 0, 0, 10);
                        Collections.sort(mTestLists, M_ShopListResponse.testNameComparatorDesc);
                        flagAlphabet = 0;
                    }

                    displayAdapterData(55);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens GDShopListCart only when the local table reports at least one cart entry; otherwise
     * the tap does nothing. This activity then finishes without clearing the table, unlike the
     * back paths.
     */
    private void openCartActivity()
    {
        try
        {
            int count = db_scm.getCartCount();
            if(count>0)
            {
                Intent intent = new Intent( GDShopList.this, GDShopListCart.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                finish();
                actionsMenu.collapseImmediately();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In edit mode an item counts as selected only when its id and its maxQty both equal the
     * entries at the same index j of selectIdList and selectTypeList. Every match flags the item
     * and adds one more copy to cartArrayList. Rows read back from the cached table carry no
     * maxQty, so they match nothing.
     */
    private void markIfSelected(M_ShopListResponse item)
    {
        // Outside edit mode, or when the edit setup never reached list creation, nothing is
        // marked.
        if (openType != 21 || selectIdList == null)
        {
            return;
        }
        // selectTypeList is read at the index used for selectIdList; the loop stops at the
        // shorter list.
        int idListSize = Math.min(selectIdList.size(), selectTypeList.size());
        for (int j = 0; j < idListSize; j++)
        {
            // Example: with selectIdList [12, 15, 40] and selectTypeList [1, 1, 3], an item with
            // id 40 and maxQty 3 matches at j = 2, while the same item with maxQty 1 matches
            // nothing. The comparison uses equals on boxed values, so a null maxQty never matches.
            if (item.getSaleableProductId().equals(selectIdList.get(j)) && selectTypeList.get(j).equals(item.getMaxQty()))
            {
                M_ShopListResponse productDetailSelect = new M_ShopListResponse();
                productDetailSelect.setSaleableProductId(item.getSaleableProductId());
                productDetailSelect.setProductName(item.getProductName());
                productDetailSelect.setPrice(item.getPrice());
                productDetailSelect.setGst(item.getGst());
                productDetailSelect.setMaxQty(item.getMaxQty());
                productDetailSelect.setMinQty(item.getMinQty());
                productDetailSelect.setFlag(1);
                item.setFlag(1);
                // The cart receives a copy, while the displayed item also keeps flag 1.
                cartArrayList.add(productDetailSelect);
            }
        }
    }

  /**
   * Builds a new adapter over mTestLists and the cart each time, then syncs the badge and continue
   * button to the in-memory cart size. An empty list finishes the activity instead.
   */
  private void displayAdapterData(int type)
    {
        try
        {
            if (mTestLists.size()>0)
            {
                adapterTestList = new A_TestList_Shop(GDShopList.this, mTestLists, cartArrayList, openType, type);
                recycle_view.setAdapter(adapterTestList);
                adapterTestList.notifyDataSetChanged();

                int cartsize = cartArrayList.size();
                if(cartsize>0)
                {
                    txt_cart_count.setVisibility(View.VISIBLE);
                    txt_continue.setVisibility(View.VISIBLE);
                    txt_cart_count.setText(String.valueOf(cartArrayList.size()));
                    txt_cart_count.setSolidColor("#EF5350");
                }
                else
                {
                    txt_cart_count.setVisibility(View.GONE);
                    txt_continue.setVisibility(View.GONE);
                }
            }
            else
            {
               finish();
            }
        }catch (Exception e){e.printStackTrace();}
    }

    public void updateList(ArrayList<M_ShopListResponse> cartArrayList, Context mContext, int openType)
    {
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes the activity; the table is cleared and the
        // slide animation set after that.
        super.onBackPressed();

        try {
            db_scm.deleteTable();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the count from the local table rather than from cartArrayList, so it can differ from
     * the badge values that displayAdapterData and addToCartTest set.
     */
    public void updateCartCount()
    {
         // A new DB_GDShop replaces the one created in onCreate.
         db_scm = new DB_GDShop(GDShopList.this);
         int count = db_scm.getCartCount();
        Log.e("CartCount",""+count);
        if(count>0)
        {
            txt_continue.setVisibility(View.VISIBLE);
            txt_cart_count.setVisibility(View.VISIBLE);
            txt_cart_count.setSolidColor("#EF5350");
            txt_cart_count.setText(String.valueOf(count));
        }
        else
        {
            txt_continue.setVisibility(View.GONE);
            txt_cart_count.setVisibility(View.GONE);
        }
    }
}
