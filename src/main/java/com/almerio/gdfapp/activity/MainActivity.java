package com.almerio.gdfapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.application.MyApplication;
import com.almerio.gdfapp.connection.CheckConnectionBroadcast;
import com.almerio.gdfapp.connection.ConnectivityReceiver;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.controller.AdapterRe;
import com.almerio.gdfapp.controller.AdapterTransaction;
import com.almerio.gdfapp.controller.BottomScreenMenu;
import com.almerio.gdfapp.controller.DefaultAddressAdapter;
import com.almerio.gdfapp.controller.DrawerMenu;
import com.almerio.gdfapp.controller.PickUpAddressAdapter;
import com.almerio.gdfapp.controller.SelectTimeSlotAdapter;
import com.almerio.gdfapp.fragment.FragmentBookTest;
import com.almerio.gdfapp.fragment.FragmentContact;
import com.almerio.gdfapp.fragment.FragmentHome;
import com.almerio.gdfapp.fragment.FragmentOpenLink;
import com.almerio.gdfapp.fragment.FragmentSpecialTest;
import com.almerio.gdfapp.fragment.FragmentWallet;
import com.almerio.gdfapp.interface_gd.DefaultAddressInterface;
import com.almerio.gdfapp.interface_gd.HistoryInterface;
import com.almerio.gdfapp.interface_gd.PickUpAddressInterface;
import com.almerio.gdfapp.interface_gd.SlotAvailableInteface;
import com.almerio.gdfapp.model.AvailableRouteListPickUp;
import com.almerio.gdfapp.model.AvailableSlotMenually;
import com.almerio.gdfapp.model.CResponse;
import com.almerio.gdfapp.model.CentrePickupOptions;
import com.almerio.gdfapp.model.DefaultAddAccess;
import com.almerio.gdfapp.model.FranchiseAddressPickUpSummaryResponse;
import com.almerio.gdfapp.model.GetPendingDocumentDetailsResponse;
import com.almerio.gdfapp.model.M_CashTransactionHistory;
import com.almerio.gdfapp.model.M_CashTransactionHistoryResponse;
import com.almerio.gdfapp.model.M_FindToken;
import com.almerio.gdfapp.model.M_GetPickUpList;
import com.almerio.gdfapp.model.M_PickUp;
import com.almerio.gdfapp.model.M_PickUpButton;
import com.almerio.gdfapp.model.M_PickupSubmit;
import com.almerio.gdfapp.model.M_SendCash;
import com.almerio.gdfapp.model.M_Version;
import com.almerio.gdfapp.model.MessageInfoResponse;
import com.almerio.gdfapp.model.PasswordChangeRequired;
import com.almerio.gdfapp.model.PendingDocumentMain;
import com.almerio.gdfapp.model.RoleRights;
import com.almerio.gdfapp.model.SimpleResponse;
import com.almerio.gdfapp.model.VisitedOTP;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        HistoryInterface, SlotAvailableInteface, PickUpAddressInterface, DefaultAddressInterface {
    /**
     * Side length in pixels of the square QR code requested in TextToImageEncode. It is also the
     * row stride passed to setPixels there, so the BitMatrix has to come back exactly this wide
     * for the rows to line up.
     */
    public static final int QRcodeWidth = 500;
    /**
     * Tag of the fragment that should sit in R.id.frame. loadHomeFragment skips the transaction
     * when a fragment with this tag is already attached, so a drawer tap that changes navItemIndex
     * but not this tag only updates the title and the checked item. Being static, the value is
     * shared by every instance of the activity in the process.
     */
    public static String CURRENT_TAG = "home";
    /**
     * Position that drives three lookups: the fragment in getHomeFragment, the title in
     * activityTitles and the checked drawer item in selectNavMenu. The drawer sets values 0 to 5,
     * and onBackPressed treats anything but 0 as "go home first".
     */
    public static int navItemIndex = 0;
    /**
     * Wallet balance text in the drawer header, looked up in onCreate. It is public and static, so
     * it can be reached without a reference to this activity.
     */
    public static TextView txt_wallet_balance;
    /**
     * Static holder for the full-screen route dialog. onCreate gives it a first dialog, showDialog
     * replaces it, and submitPickList's failure paths and showCustomDialog dismiss it. The two
     * getRecyclerViewAvalableSlot methods look up their lists inside it. showBarcode and
     * showVisitOTP declare locals of the same name that hide this field.
     */
    private static Dialog dialog;
    /**
     * Time-slot dialog from selectSlotDialog. makeTimeSlot finds its recycler inside it, and
     * onSelectTimeSlotList dismisses it once a slot has been submitted.
     */
    private static Dialog dialogSlot;
    private static Dialog dialogAvailableSlot;
    private static Dialog dialogAvailableSlot1;
    /**
     * Cash token dialog built by ShowCode. getRecyclerView looks up the history list inside it, so
     * getHistory's success path relies on ShowCode having run first.
     */
    private static Dialog payCashDialog;
    /**
     * Full-screen address list from pickAddDialog. getPickUpAddressRecyclerView finds its recycler
     * inside it, and addOptionDialog and onSelectedList dismiss it.
     */
    private static Dialog pickUpAddDialog;
    /**
     * Default-address selection dialog from defaultAddDialog; it stays null until that dialog is
     * first opened.
     */
    private static Dialog defaultAddSelectionDialog;
    /**
     * Yes/No prompt from addOptionDialog asking whether to set a default pick-up address.
     */
    private static Dialog defaultAddOptionDialog;
    private static Dialog sessionExpireDialog;
    private static Dialog ratingDialog;
    /**
     * Fragment tags stored in CURRENT_TAG by the drawer handlers. The pairings set there are
     * TAG_HOME with index 0, TAG_BOOK_TEST with 1, TAG_OPEN_LINK with 2, TAG_REPORT with 3,
     * TAG_ACCOUNT with 4 and TAG_GET_TOUCH with 5.
     */
    private static final String TAG_HOME = "home";
    private static final String TAG_BOOK_TEST = "book_test";
    private static final String TAG_REPORT = "report";
    private static final String TAG_REPORT_STATUS = "report_status";
    private static final String TAG_OFFER = "offer";
    private static final String TAG_ACCOUNT = "account";
    private static final String TAG_Repeat = "repeat";
    private static final String TAG_GET_TOUCH = "get_touch";
    private static final String TAG_OPEN_LINK = "open_link";
    private static final String TAG_SPECIAL_TEST = "special_test";
    /**
     * Request code for the startup permission request in onCreate. It differs from PERMISSION_ID,
     * so onRequestPermissionsResult does not fetch a location when that request is answered.
     */
    private static final int PERMISSIONS_REQUEST = 2;
    /**
     * Today's date as dd MMM yyyy, refreshed on every onResume and shown in the r_date view of
     * showBottomSheetRatingDialog.
     */
    String ratingDate;
    /**
     * Address rows shared by PickUpAddressAdapter and DefaultAddressAdapter. onListAddress and
     * onDefaultListAddress refill this same list in place, so the default-address dialog lists the
     * addresses last loaded for the pick-up dialog.
     */
    List<FranchiseAddressPickUpSummaryResponse> PickUpAddList;
    RecyclerView def_add_selection_recycle;
    AppCompatRatingBar ratingbar;
    /**
     * Authorization header value, "Basic " followed by the stored token, built once in onCreate.
     * Every service call in this class except getVersion passes it as the first argument.
     */
    private String auth;
    /**
     * Toolbar titles indexed by navItemIndex in setToolbarTitle. The array needs an entry for each
     * index the drawer sets, 0 to 5; otherwise the lookup throws inside loadHomeFragment's try.
     */
    private String[] activityTitles;
    /**
     * Handler created on the main thread that defers the fragment transaction in loadHomeFragment
     * until the current click handling has returned.
     */
    private Handler mHandler;
    private RelativeLayout rl_cart;
    private Toolbar toolbar;
    /**
     * Login state read from Utils in onResume. Drawer items use it to choose between loading a
     * fragment and opening SignInActivity, and it stays false until the first onResume.
     */
    private boolean isLogin;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private CircularTextView txt_user;
    private TextView txt_action_name, txt_user_name;
    private LinearLayout btn_logBook;
    private TextView tv_logText;
    private ImageButton btn_barcodeShow;
    private TextView tv_version;
    private CommonMethod commonMethod;
    Menu nav_Menu;
    private Button btn_sign_in_up;
    private LinearLayout ll_user_details;
    private LinearLayout ll_login_option;
    /**
     * The "GDF" preference file. onResume and the connectivity receiver fetch it again before
     * reading flags such as logoutuser and alert_flag.
     */
    private SharedPreferences prefs;
    /**
     * Centre id from Utils, read in onCreate and again in each onResume. The pick-up,
     * default-address, pending-document and visit-OTP requests send it.
     */
    private int centerId;
    private Button SkipBtn;
    private Button ProceedBtn;
    AdapterRe adapterRe;
    RecyclerView recyclerView;
    RecyclerView pickAddRecycler;
    RecyclerView recyclerViewAvailableSlot;
    RecyclerView recyclerViewAvailableSlot1;
    AdapterTransaction adapterTransaction;
    PickUpAddressAdapter pickUpAddressAdapter;
    DefaultAddressAdapter defaultAddressAdapter;
    /**
     * History rows shown by AdapterTransaction. onHistoryList clears and refills this same list
     * instead of assigning a new one.
     */
    List<M_CashTransactionHistoryResponse> TransactionHistoryList;
    /**
     * Routes of the last getPickupList response. onAvailableSlotList swaps in a fresh list and
     * empties it, so after showDialog this field holds no rows; submitPickList takes its routes
     * from AdapterRe.globalList instead.
     */
    List<AvailableRouteListPickUp> availableRouteList;
    private ArrayList<AvailableSlotMenually> availableSlot = new ArrayList<>();

    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private View bottom_sheet;
    /**
     * Drawer entries that are controlled by role rights, rebuilt by BuildDrawerMenuList on each
     * rights response.
     */
    private List<DrawerMenu> menuList = new ArrayList<DrawerMenu>();
    private List<String> drawerMenuRights = Arrays.asList("COVID");
    /**
     * Device and app details filled in onCreate before submitAppVersion reports them. AppVersion
     * is the string "59", which getVersion parses and compares with the server's version.
     */
    String AndroidVersion_, DeviceModel, AppVersion;
    /**
     * Available pick-up count from the last successful getPickupList. submitPickList sends it back
     * as AvailablePickupCounts, so it is 0 before any list has loaded.
     */
    public int globalCount;

    /**
     * Request code for the location permission asked for by requestPermissions.
     * onRequestPermissionsResult retries getLastLocation only for this code.
     */
    int PERMISSION_ID = 44;
    /**
     * Writes lat and lang from a fresh location update, as getLastLocation does from a cached
     * fix. SendCash and ReceiveCash send those values, so both stay null until one has arrived.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Because requestNewLocationData sets setNumUpdates(1), this callback receives a
            // single result, and its last location is that one fix.
            Location mLastLocation = locationResult.getLastLocation();
            Log.e("TestLATLAG", "" + mLastLocation.getLatitude());
            Log.e("TestLATLAG", "" + mLastLocation.getLongitude());
            // Coordinates are kept as strings made by concatenation, so 12.5 becomes "12.5". They
            // go as text into the JSON bodies of SendCash and ReceiveCash.
            lat = "" + mLastLocation.getLatitude();
            lang = "" + mLastLocation.getLongitude();
            Toast.makeText(MainActivity.this, "Location shared thank you...! ", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Base URL of the live service, reported to the server by submitAppVersion.
     */
    private String APIUrl;
    String SCREEN_NAME;
    /**
     * Numeric user id parsed in onCreate. It is sent by the role-rights, password, app-message,
     * history and cash-rejection requests.
     */
    int UserID;
    SessionManager sessionManager;
    /**
     * Slot labels from the server for on-demand pick-up; makeTimeSlot hands them to
     * SelectTimeSlotAdapter.
     */
    List<String> onDemandPickupSlots;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Address and centre picked in the default-address dialog through defaultAddSelectedList. Both
     * stay 0 until a row is picked, and setDefaultPickupAddress sends whatever they hold.
     */
    int defaultAddressId;
    int defaultCentreId;
    /**
     * Address picked in the pick-up address dialog by onSelectedList. getPickupList,
     * submitPickList and the code-105 branch of messageInfoDialog read it, and it is 0 before any
     * pick.
     */
    int AddressId;
    private String lat, lang;
    String latitude;
    /**
     * CentreId and AddressTitle come from the picked address and go to FranchiseLocationActivity
     * with code 105. pick_flag is the intent extra that starts the pick-up flow from onCreate when
     * it is 1.
     */
    int CentreId, pick_flag;
    String AddressTitle;
    int newRegisFlag;
    String regisName, regisMob, regisEmail, regisTotalAmount;
    /**
     * Slot chosen in the time-slot dialog, sent by submitPickList as PickUpSlot. It is null until
     * the first choice, and the date-picker path sends whatever it last held.
     */
    public String selectedSlot;
    /**
     * Server answer from RequiredDefaultPickupAddress; it is unboxed by the if that follows its
     * assignment, so a null answer would throw there.
     */
    Boolean defaultRequired;
    /**
     * One non-cancelable spinner shared by all requests. When onResume starts several requests
     * together, the first callback that dismisses it hides it while the others are still running.
     */
    private ProgressDialog progressDialog;
    RestClient restClient;
    /**
     * Builder reused by getLogout; each call sets the message and button again on this same object
     * before creating a dialog.
     */
    AlertDialog.Builder builder;
    /**
     * Receiver registered by checkConnection on a logged-in onResume and unregistered in onPause
     * and onDestroy. Those unregister calls sit in try blocks because the receiver can be null or
     * already unregistered, for example after a logged-out resume.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Whether on-demand pick-up is offered, from getPickupList. showDialog and selectSlotDialog
     * unbox it, so it must be set before either runs; getPickupList sets it just before calling
     * showDialog.
     */
    Boolean IsOnDemandPickupAvailable;
    private String Amount;
    Context c;
    private boolean logout;
    FloatingActionButton visit_otp_fab;
    /**
     * Text view of the last visit-OTP dialog, set by showVisitOTP.
     */
    TextView visitedOtpTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even if a field would take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        // Location client used by getLastLocation; requestNewLocationData replaces it with a new
        // one before asking for updates.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        auth = "Basic " + Utils.getAuthToken(MainActivity.this);
        centerId = Utils.getCenterId(this);
        TransactionHistoryList = new ArrayList<>();
        availableRouteList = new ArrayList<>();
        PickUpAddList = new ArrayList<>();
        String userId = Utils.getEmpID(this);
        // Utils.getEmpID must return a decimal integer here. This parse sits outside any try in
        // onCreate, so other text ends onCreate with NumberFormatException.
        UserID = Integer.parseInt(userId);
        // Startup permission request under PERMISSIONS_REQUEST; its result does not lead to a
        // location fetch.
        new CommonMethod().getPermission(this, PERMISSIONS_REQUEST);
        builder = new AlertDialog.Builder(this);
        try {
            // Created before any request is made, because getBottomNav and submitAppVersion below
            // show it at once. Being non-cancelable, it cannot be closed by back or by tapping
            // outside.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One try around all view setup. An exception stops the rest of this block, but onCreate
        // still goes on to preferences and the home fragment.
        try {
            restClient = new RestClient();
            // APIUrl only records the live domain for submitAppVersion; the RestClient created
            // above does not receive it here.
            APIUrl = InterfaceConsts.LIVE_DOMAIN;
            sessionManager = new SessionManager(this);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(null);
            setSupportActionBar(toolbar);
            txt_action_name = (TextView) findViewById(R.id.txt_action_name);

            tv_version = (TextView) findViewById(R.id.tv_version);
            ImageView img_action_cart = (ImageView) findViewById(R.id.img_action_cart);
            CircularTextView txt_cart_count = (CircularTextView) findViewById(R.id.txt_cart_count);
            btn_barcodeShow = (ImageButton) findViewById(R.id.btn_barcodeShow);
            btn_logBook = (LinearLayout) findViewById(R.id.btn_logBook);
            tv_logText = (TextView) findViewById(R.id.tv_logText);
            rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);

            // Badge colour given as a hex RGB string.
            txt_cart_count.setSolidColor("#EF5350");
            // This only enqueues the request. Its callback runs on the main thread after onCreate
            // has returned, and by then the next line has assigned bottomNavigation.
            getBottomNav();
            bottomNavigation = findViewById(R.id.bottom_navigation);
            // Must follow the assignment above, since it sets a listener on bottomNavigation
            // directly.
            bottomNavigationClick();
            txt_cart_count.setOnClickListener(this);
            rl_cart.setOnClickListener(this);
            // The cart badge starts hidden, and the drawer handlers hide it again when they switch
            // fragments.
            rl_cart.setVisibility(View.GONE);
            btn_barcodeShow.setOnClickListener(this);
            btn_logBook.setOnClickListener(this);
            commonMethod = new CommonMethod();

            // Created on the main thread, so its posts run on the main looper.
            mHandler = new Handler();
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);

            // The hard-coded version 59 is what getVersion compares against, and tv_version shows
            // the same number.
            AppVersion = String.valueOf(59);
            tv_version.setText("GDF_V59");


            nav_Menu = navigationView.getMenu();
            nav_Menu.getItem(1).getTitle();
            // These two items are not in the rights lists used by BuildDrawerMenuList. That
            // method never touches them, so they stay hidden.
            nav_Menu.findItem(R.id.nav_repeat).setVisible(false);
            nav_Menu.findItem(R.id.nav_signature).setVisible(false);
            // The pick-up item starts visible. getBottomNav's response and bottomNavigationScreen
            // can both change it afterwards, and whichever of their callbacks runs later decides.
            bottomNavigation.getMenu().findItem(R.id.nav_order_bottom).setVisible(true);

            // Views of the drawer header, taken from the first header view of the navigation view.
            View header = navigationView.getHeaderView(0);
            txt_user_name = (TextView) header.findViewById(R.id.txt_user_name);
            txt_wallet_balance = (TextView) header.findViewById(R.id.txt_wallet_balance);
            txt_user = (CircularTextView) header.findViewById(R.id.txt_user);
            btn_sign_in_up = (Button) header.findViewById(R.id.btn_sign_in_up);
            ll_user_details = (LinearLayout) header.findViewById(R.id.ll_user_details);
            ll_login_option = (LinearLayout) header.findViewById(R.id.ll_login_option);
            LinearLayout ll_balance = (LinearLayout) header.findViewById(R.id.ll_balance);
            // Tapping the balance row opens AddMoneyActivity with the extra FLAG set to 18.
            ll_balance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainActivity.this, AddMoneyActivity.class);
                    intent.putExtra("FLAG", 18);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
            // Titles are loaded before the drawer handlers exist, because those handlers reach
            // setToolbarTitle through loadHomeFragment.
            activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
            setUpNavigationView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read again outside the try, so the code below has preferences even if the view setup
        // above failed.
        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
        // If verified_mobile is absent or false, the user is sent to the profile screen, which
        // opens on top of this one.
        boolean re_booking = prefs.getBoolean("verified_mobile", false);

        // Runs only on a fresh start. After a recreation the fragment manager restores the
        // fragment, and navItemIndex and CURRENT_TAG keep their static values within the process.
        if (null == savedInstanceState) {
            try {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (!re_booking) {
            try {
                Intent intent = new Intent(MainActivity.this, DisplayActivity.class);
                intent.putExtra("NAME", "Profile");
                intent.putExtra("SCREEN_NAME", "PROFILE_FRAGMENT");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An extra of 100 sets the alert flag to 1, the same call the skip button of
        // AlertDialogOpen makes. Any other value, including a missing extra, sets 0.
        int signAlertFlag = getIntent().getIntExtra("signAlertFlag", 0);
        if (signAlertFlag == 100) {
            sessionManager.flagAlart(1);
        } else {
            sessionManager.flagAlart(0);
        }
        // An extra pick_flag of 1 opens the pick-up flow as soon as the screen starts.
        pick_flag = getIntent().getIntExtra("pick_flag", 0);
        if (pick_flag == 1) {
            getPickUpOptions();
        }

        // Label made of manufacturer, brand and model joined by spaces; it is sent by
        // submitAppVersion and logged.
        DeviceModel = Build.MANUFACTURER
                + " " + Build.BRAND.toString()
                + " " + Build.MODEL;
        AndroidVersion_ = Build.VERSION.RELEASE;

        // Runs after DeviceModel and AndroidVersion_ are set just above, since it copies both into
        // the request body.
        submitAppVersion();

        Log.e("Brand", DeviceModel);

        // A new registration goes straight to BalanceActivity. Calling finish() inside onCreate
        // tears the activity down without onStart or onResume, so none of the onResume requests
        // run.
        newRegisFlag = getIntent().getIntExtra("newRegisFlag", 0);
        if (newRegisFlag == 1) {
            Intent intent = new Intent(MainActivity.this, BalanceActivity.class);
            intent.putExtra("newRegisFlag", newRegisFlag);
            startActivity(intent);
            finish();
        }

        // Gives the static route dialog an object before showDialog replaces it. The dismiss calls
        // in submitPickList and showCustomDialog then have something to act on even if the route
        // dialog never opened.
        dialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    }

    BottomNavigationView bottomNavigation;

    /**
     * Routes bottom-bar taps: Covid and Wallet open activities, PickUp starts getPickUpOptions,
     * Pay Cash opens the cash token dialog and More toggles the drawer. Returning true marks the
     * tapped item as selected.
     */
    private void bottomNavigationClick() {
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_covid:
                        Intent intent = new Intent(MainActivity.this, CovidHomeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return true;
                    case R.id.nav_wallet_bottom:
                        Intent intent_ = new Intent(MainActivity.this, BalanceActivity.class);
                        startActivity(intent_);
                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                        return true;
                    case R.id.nav_order_bottom:
                        getPickUpOptions();
                        // Returning false leaves the previously selected tab highlighted while the
                        // pick-up dialogs open.
                        return false;
                    case R.id.nav_code:
                        ShowCode();
                        return true;
                    case R.id.nav_more:
                        // The drawer is attached at the END edge, so both the check and the open
                        // call use GravityCompat.END.
                        if (drawer.isDrawerOpen(GravityCompat.END)) {
                            drawer.closeDrawers();
                        } else {
                            drawer.openDrawer(GravityCompat.END);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Reports the login id, app version, device model, Android release and API URL to the server.
     * A success only dismisses the spinner, and a failing status shows a toast.
     */
    private void submitAppVersion() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("LoginId", Utils.getEmpID(this));
            jsonObject.addProperty("AppVersion", AppVersion);
            jsonObject.addProperty("DeviceModel", DeviceModel);
            jsonObject.addProperty("AndroidVersion", AndroidVersion_);
            jsonObject.addProperty("APIUrl", APIUrl);
            progressDialog.show();
            restClient.getService().SubmitAppVersion(auth, jsonObject).enqueue(new Callback<SimpleResponse>() {
                @Override
                public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                    if (response.isSuccessful()) {
                        boolean isSuccess = response.body().getSuccess();
                        String Message = response.body().getMessage();
                        progressDialog.dismiss();
                    } else {
                        int code = response.code();
                        switch (code) {
                            case 404:
                                Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<SimpleResponse> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Builds the full-screen cash dialog with a send panel (rl_code), a receive panel (rl_code1)
     * and ll_code, which stays hidden. Sending posts an amount and gets back a token; receiving
     * looks up a token, shows its sender and amount, and then claims it. Opening the dialog also
     * loads the transaction history and asks for a location.
     */
    public void ShowCode() {
        payCashDialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        payCashDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        payCashDialog.setCancelable(true);
        payCashDialog.setContentView(R.layout.dialog_code);
        LinearLayout ll_code = (LinearLayout) payCashDialog.findViewById(R.id.ll_code);
        RelativeLayout rl_code = (RelativeLayout) payCashDialog.findViewById(R.id.rl_code);
        RelativeLayout rl_code1 = (RelativeLayout) payCashDialog.findViewById(R.id.rl_code1);
        rl_code.setVisibility(View.GONE);
        rl_code1.setVisibility(View.GONE);
        Button btn_send = (Button) payCashDialog.findViewById(R.id.btn_send);
        Button btn_receive = (Button) payCashDialog.findViewById(R.id.btn_receive);
        // Leaves the send panel showing when the dialog opens; the two buttons below switch
        // between send and receive.
        ll_code.setVisibility(View.GONE);
        rl_code.setVisibility(View.VISIBLE);
        rl_code1.setVisibility(View.GONE);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_code.setVisibility(View.GONE);
                rl_code.setVisibility(View.VISIBLE);
                rl_code1.setVisibility(View.GONE);
            }
        });
        btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_code.setVisibility(View.GONE);
                rl_code.setVisibility(View.GONE);
                rl_code1.setVisibility(View.VISIBLE);
            }
        });
        EditText edt_code_Amount = (EditText) payCashDialog.findViewById(R.id.edt_code_Amount);
        EditText edt_code_comment = (EditText) payCashDialog.findViewById(R.id.edt_code_comment);
        Button btn_code = (Button) payCashDialog.findViewById(R.id.btn_code);
        TextView tv_showCode = (TextView) payCashDialog.findViewById(R.id.tv_showCode);
        // Note shown once a token has been created.
        TextView toast_code_id = (TextView) payCashDialog.findViewById(R.id.toast_code_id);
        tv_showCode.setVisibility(View.GONE);
        ImageView iv_close = (ImageView) payCashDialog.findViewById(R.id.iv_close);
        // On the receive panel, the text of edt_code_Amount1 is sent as the token number by both
        // the search button and the claim button.
        MaterialEditText edt_code_Amount1 = (MaterialEditText) payCashDialog.findViewById(R.id.edt_code_Amount1);
        MaterialEditText edt_code_comment1 = (MaterialEditText) payCashDialog.findViewById(R.id.edt_code_comment1);
        Button receiveCodeButton = (Button) payCashDialog.findViewById(R.id.btn_code1);
        Button search_code = (Button) payCashDialog.findViewById(R.id.btn_code2);
        TextView tv_showCode1 = (TextView) payCashDialog.findViewById(R.id.tv_showCode1);
        tv_showCode1.setVisibility(View.GONE);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCashDialog.dismiss();
            }
        });
        btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Amount must be a whole number such as "250". Text such as "250.5" is refused
                // with a message before the request is built.
                String Amount = edt_code_Amount.getText().toString().trim();
                if (TextUtils.isEmpty(Amount)) {
                    noRoutCustomDialog("Please Enter Amount");
                } else {
                    if (Amount != null) {
                        int AmountCount;
                        try {
                            // This only checks that the text parses; the request below still sends
                            // the trimmed text. Negative whole numbers such as "-5" also parse and
                            // pass this check.
                            AmountCount = Integer.parseInt(Amount);
                        } catch (NumberFormatException e) {
                            Toast.makeText(MainActivity.this, "Please Enter Valid Amount", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String Comment = edt_code_comment.getText().toString().trim();
                        try {
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("AccountId", Utils.getEmpID(MainActivity.this));
                            // Sent as a JSON string such as "250", not as a number.
                            jsonObject.addProperty("Amount", Amount);
                            jsonObject.addProperty("Comments", Comment);
                            // lat and lang are null until a location arrives, and Gson's
                            // addProperty then writes JSON null for them.
                            jsonObject.addProperty("Latitude", lat);
                            jsonObject.addProperty("Longitude", lang);

                            progressDialog.show();
                            restClient.getService().SendCash(auth, jsonObject).enqueue(new Callback<M_SendCash>() {
                                @Override
                                public void onResponse(Call<M_SendCash> call, Response<M_SendCash> response) {
                                    if (response.isSuccessful()) {
                                        boolean isSuccess = response.body().getIsSuccess();
                                        String Message = response.body().getMessage();
                                        progressDialog.dismiss();
                                        try {
                                            if (isSuccess) {
                                                // Puts the token number from the response into
                                                // tv_showCode.
                                                tv_showCode.setText("" + response.body().getResponseData().getTokenNumber());
                                                toast_code_id.setVisibility(View.VISIBLE);
                                                // Reloads the history list after the send.
                                                getHistory();
                                            } else {
                                                Log.e("Preview", Message);
                                                progressDialog.dismiss();
                                                Toast.makeText(MainActivity.this, Message, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            progressDialog.dismiss();
                                        }
                                    } else {
                                        int code = response.code();
                                        switch (code) {
                                            case 404:
                                                Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                                progressDialog.dismiss();
                                                break;
                                            case 500:
                                                Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                                progressDialog.dismiss();
                                                break;
                                            default:
                                                Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                                progressDialog.dismiss();
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<M_SendCash> call, Throwable t) {
                                    progressDialog.dismiss();
                                }
                            });
                        } catch (Exception e) {
                            Log.e("Error", e.toString());
                        }
                        // Made visible as soon as the request is enqueued, before its answer
                        // arrives, so it shows its previous text until the callback writes the
                        // token.
                        tv_showCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        search_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progressDialog.show();
                    // Looks up the token typed on the receive panel. A success shows the sender's
                    // name and the amount without claiming the cash.
                    restClient.getService().FindTransactionByToken(auth, edt_code_Amount1.getText().toString().trim()).enqueue(new Callback<M_FindToken>() {
                        @Override
                        public void onResponse(Call<M_FindToken> call, Response<M_FindToken> response) {
                            if (response.isSuccessful()) {
                                boolean isSuccess = response.body().getIsSuccess();
                                String Message = response.body().getMessage();
                                progressDialog.dismiss();
                                try {
                                    if (isSuccess) {
                                        tv_showCode1.setVisibility(View.VISIBLE);
                                        // Two lines, "Name : ..." and "Amount : ...", built from
                                        // the response data.
                                        tv_showCode1.setText("Name : " + response.body().getResponseData().getSenderName() + "\n" + "Amount : " + response.body().getResponseData().getAmount());
                                    } else {
                                        Log.e("Preview", Message);
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                int code = response.code();
                                switch (code) {
                                    case 404:
                                        Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    case 500:
                                        Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    default:
                                        Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<M_FindToken> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
            }
        });
        receiveCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("AccountId", Utils.getEmpID(MainActivity.this));
                    // The same field the search button reads, sent here as TokenNumber together
                    // with the comment and the current coordinates.
                    jsonObject.addProperty("TokenNumber", edt_code_Amount1.getText().toString().trim());
                    jsonObject.addProperty("Comments", edt_code_comment1.getText().toString().trim());
                    jsonObject.addProperty("Latitude", lat);
                    jsonObject.addProperty("Longitude", lang);

                    progressDialog.show();
                    restClient.getService().ReceiveCash(auth, jsonObject).enqueue(new Callback<M_SendCash>() {
                        @Override
                        public void onResponse(Call<M_SendCash> call, Response<M_SendCash> response) {
                            if (response.isSuccessful()) {
                                boolean isSuccess = response.body().getIsSuccess();
                                String Message = response.body().getMessage();
                                progressDialog.dismiss();
                                try {
                                    if (isSuccess) {
                                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                                        // A successful claim closes the whole cash dialog.
                                        payCashDialog.dismiss();
                                    } else {
                                        Log.e("Preview", Message);
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                int code = response.code();
                                switch (code) {
                                    case 404:
                                        Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    case 500:
                                        Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    default:
                                        Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<M_SendCash> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Error", e.toString());
                }
                // Shown as soon as the claim is enqueued, like tv_showCode on the send side.
                tv_showCode1.setVisibility(View.VISIBLE);
            }
        });
        // Loads the history as the dialog opens. Its success path uses getRecyclerView, which
        // needs payCashDialog, and payCashDialog was assigned at the top of this method.
        getHistory();
        // The location that sends and receives carry (asks for the permission first if needed).
        getLastLocation();
        payCashDialog.show();
    }


    /**
     * Attaches a new AdapterTransaction over TransactionHistoryList to the list inside
     * payCashDialog. getHistory calls it on every success, so each refresh replaces the adapter.
     */
    private void getRecyclerView() {
        recyclerView = (RecyclerView) payCashDialog.findViewById(R.id.recycler_code);
        adapterTransaction = new AdapterTransaction(getBaseContext(), TransactionHistoryList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterTransaction);
    }

    /**
     * Attaches a new AdapterRe over availableRouteList to the list in the static route dialog;
     * showDialog calls it after setting that dialog's content view.
     */
    private void getRecyclerViewAvalableSlot() {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        adapterRe = new AdapterRe(this, availableRouteList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterRe);
    }

    /**
     * Attaches a PickUpAddressAdapter over PickUpAddList to the list inside pickUpAddDialog, so
     * that dialog must exist first.
     */
    private void getPickUpAddressRecyclerView() {
        pickAddRecycler = (RecyclerView) pickUpAddDialog.findViewById(R.id.pick_add_recycler);
        pickUpAddressAdapter = new PickUpAddressAdapter(getBaseContext(), PickUpAddList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pickAddRecycler.setLayoutManager(layoutManager);
        pickAddRecycler.setAdapter(pickUpAddressAdapter);
    }

    /**
     * Does the same as getRecyclerViewAvalableSlot, but for the recycler1 list of the route
     * dialog.
     */
    private void getRecyclerViewAvalableSlot1(int action) {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler1);
        adapterRe = new AdapterRe(this, availableRouteList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterRe);
    }

    /**
     * Fetches the cash transactions for UserID. On success the adapter is created before
     * onHistoryList fills the list, because onHistoryList notifies adapterTransaction.
     */
    private void getHistory() {
        try {
            progressDialog.show();
            restClient.getService().GetCashTransactionHistory(auth, UserID).enqueue(new Callback<M_CashTransactionHistory>() {
                @Override
                public void onResponse(Call<M_CashTransactionHistory> call, Response<M_CashTransactionHistory> response) {
                    if (response.isSuccessful()) {
                        boolean isSuccess = response.body().getIsSuccess();
                        String Message = response.body().getMessage();
                        progressDialog.dismiss();
                        try {
                            if (isSuccess) {
                                getRecyclerView();
                                MainActivity.this.onHistoryList(response.body().getResponseData());
                            } else {
                                Log.e("Preview", Message);
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    } else {
                        int code = response.code();
                        switch (code) {
                            case 404:
                                Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            case 500:
                                Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                            default:
                                Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<M_CashTransactionHistory> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Asks the server whether the PickUp item of the bottom bar should show for centerId. Any
     * response first makes the item visible; a success carrying false then hides it, while error
     * statuses leave it visible.
     */
    private void getBottomNav() {
        progressDialog.show();
        restClient.getService().GetPickButtonCode(auth, centerId).enqueue(new Callback<M_PickUpButton>() {
            @Override
            public void onResponse(Call<M_PickUpButton> call, Response<M_PickUpButton> response) {
                Menu bottom_menu = bottomNavigation.getMenu();
                bottom_menu.findItem(R.id.nav_order_bottom).setVisible(true);
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        boolean DisplayButton = response.body().getResponseData();
                        if (DisplayButton) {
                            bottom_menu.findItem(R.id.nav_order_bottom).setVisible(true);
                        } else {
                            bottom_menu.findItem(R.id.nav_order_bottom).setVisible(false);
                        }

                    } else {
                        // An isSuccess of false leaves the item visible and reports that no slots
                        // are available.
                        Toast.makeText(MainActivity.this, "Slots are not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_PickUpButton> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows or hides the five rights-controlled drawer items according to the "user_rights"
     * preference, then does the same for the bottom bar. It runs from getRoleRights after the
     * fresh rights have been handed to sessionManager.
     */
    private void BuildDrawerMenuList() {
        menuList = new ArrayList<DrawerMenu>();
        // Each entry pairs a drawer menu id with the right name that must appear in the user's
        // rights for the item to stay visible.
        menuList.add(new DrawerMenu("Book Test", R.drawable.ic_rupee, 1, "BOOK_TEST", R.id.nav_book_test));
        menuList.add(new DrawerMenu("Covid Test", R.drawable.ic_bacteria, 1, "COVID_TEST", R.id.nav_repeat_sample));
        menuList.add(new DrawerMenu("GD Shop", R.drawable.ic_office_material, 1, "GD_SHOP", R.id.nav_report));
        menuList.add(new DrawerMenu("My Location", R.drawable.ic_location_outline, 1, "MY_LOCATION", R.id.nav_loc));
        menuList.add(new DrawerMenu("Raised Queries", R.drawable.ic_drawer_phone, 1, "RAISE_QUERY", R.id.nav_qms));


        // user_rights has to hold a JSON array of strings. Gson turns an empty string into null
        // rather than an empty list.
        String CustomerUserRights = prefs.getString("user_rights", "");
        Gson gson = new Gson();
        java.lang.reflect.Type drawerUserRights = new TypeToken<List<String>>() {
        }.getType();
        List<String> userRights = gson.fromJson(CustomerUserRights, drawerUserRights);

        // show every item, then hide the ones the user has no right to
        for (DrawerMenu rights : menuList) {
            MenuItem menuItem = navigationView.getMenu().findItem(rights.getMenuId());
            if (!menuItem.isVisible()) {
                menuItem.setVisible(true);
            }

            // For example, rights ["BOOK_TEST","MY_LOCATION"] keep Book Test and My Location and
            // hide Covid Test, GD Shop and Raised Queries.
            if (!userRights.contains(rights.getScreenName()) && menuItem != null) {
                menuItem.setVisible(false);
            }
        }

        // The bottom bar is filtered from the same stored rights right after the drawer.
        bottomNavigationScreen();
    }


    private List<BottomScreenMenu> BmenuList = new ArrayList<BottomScreenMenu>();

    /**
     * Filters the bottom-bar items Covid, Wallet, PickUp and Pay Cash against the stored rights in
     * the same way. More is not in the list and is left as it is.
     */
    private void bottomNavigationScreen() {
        BmenuList = new ArrayList<BottomScreenMenu>();
        BmenuList.add(new BottomScreenMenu("Covid", R.drawable.ic_bacteria, 1, "COVID_TEST", R.id.nav_covid));
        BmenuList.add(new BottomScreenMenu("Wallet", R.drawable.ic_account_wallet, 1, "WALLET", R.id.nav_wallet_bottom));
        BmenuList.add(new BottomScreenMenu("PickUp", R.drawable.ic_delivery, 1, "PICKUP", R.id.nav_order_bottom));
        BmenuList.add(new BottomScreenMenu("Pay Cash", R.drawable.ic_baseline_verified_user_24, 1, "PAYCASH", R.id.nav_code));
        String CustomerUserRights = prefs.getString("user_rights", "");
        Gson gson = new Gson();
        java.lang.reflect.Type drawerUserRights = new TypeToken<List<String>>() {
        }.getType();
        List<String> bottomuserRights = gson.fromJson(CustomerUserRights, drawerUserRights);

        for (BottomScreenMenu bottomMenu : BmenuList) {
            MenuItem bottomMenuItem = bottomNavigation.getMenu().findItem(bottomMenu.getBMenuId());
            if (!bottomMenuItem.isVisible()) {
                bottomMenuItem.setVisible(true);
            }

            // For example, rights ["WALLET"] leave Wallet and More and hide the other three. For
            // PickUp this can override the visibility set by getBottomNav's callback.
            if (!bottomuserRights.contains(bottomMenu.getScreenName()) && bottomMenuItem != null) {
                bottomMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Runs on every return to the screen. It refreshes centerId and starts the rights, password,
     * message and version requests; for a logged-in user it also registers the connectivity
     * receiver and fills the drawer header.
     */
    @Override
    protected void onResume() {

        super.onResume();
        centerId = Utils.getCenterId(this);
        getRoleRights();
        // Starts the password-expiry check; a positive answer leads to logout.
        getLogout();

        getInfo();
        try {
            isLogin = Utils.getLoginStatus(this);
            if (isLogin) {
                // Registered on each logged-in resume and unregistered in onPause, so
                // registrations and removals stay paired across the lifecycle.
                checkConnection();
                prefs = getSharedPreferences("GDF", MODE_PRIVATE);
                // If logoutuser is true in preferences, the session-expired dialog opens, and its
                // only button logs out.
                boolean logoutuser = prefs.getBoolean("logoutuser", false);
                if (logoutuser) {
                    sessionExpireDialog();
                }

                String User_name = getSharedPreferences("GDF", MODE_PRIVATE).getString("center_name", "");
                ll_user_details.setVisibility(View.VISIBLE);
                ll_login_option.setVisibility(View.GONE);
                txt_user_name.setText("Hello,\n" + User_name);
                // The first character of the centre name goes into the round avatar. An empty name
                // makes substring throw, and the catch below leaves the avatar unchanged.
                String first_name = User_name.substring(0, 1);
                txt_user.setText(first_name);
                txt_user.setSolidColor("#546E7A");
            } else {
                ll_user_details.setVisibility(View.GONE);
                ll_login_option.setVisibility(View.VISIBLE);
                btn_sign_in_up.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getVersion();
        // Pattern dd MMM yyyy in the device's default locale; the rating sheet shows this text.
        Date today = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        ratingDate = dateFormat.format(today);
    }

    /**
     * Fetches the user's role rights. On success the list is serialised back to JSON, for example
     * ["BOOK_TEST","PICKUP"], handed to sessionManager.createRights, and the menus are rebuilt
     * from preferences.
     */
    private void getRoleRights() {


        progressDialog.show();
        restClient.getService().getRoleRights(auth, UserID)
                .enqueue(new Callback<RoleRights>() {
                    @Override
                    public void onResponse(Call<RoleRights> call, Response<RoleRights> response) {

                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            boolean isSuccess = response.body().isSuccess;
                            String message = response.body().getMessage();
                            if (isSuccess) {

                                ArrayList<String> responseData = response.body().getResponseData();
                                Gson gson = new Gson();
                                String Json = gson.toJson(responseData);
                                sessionManager.createRights(Json);

                                BuildDrawerMenuList();
                            }
                        } else {
                            int sc = response.code();
                            switch (sc) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    // An unexpected status here also starts the password-expiry
                                    // check.
                                    getLogout();
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RoleRights> call, Throwable t) {
                        progressDialog.dismiss();

                    }
                });

    }

    /**
     * Asks whether the user's password must be changed. If so, a non-cancelable alert appears
     * whose OK button runs logout(); otherwise nothing is shown.
     */
    private void getLogout() {
        progressDialog.show();
        restClient.getService().getPasswordRequired(
                auth,
                UserID)
                .enqueue(new Callback<CResponse<PasswordChangeRequired>>() {
                    @Override
                    public void onResponse(Call<CResponse<PasswordChangeRequired>> call, Response<CResponse<PasswordChangeRequired>> response) {
                        // Dismissed before the status check, so the spinner closes on every
                        // response.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            boolean isSuccess = response.isSuccessful();
                            String message = response.message();
                            // The body and its response data are read without null checks, so a
                            // successful response has to carry both.
                            if (response.body().getResponseData().isPasswordRequired()) {
                                builder.setMessage("Your password has expired, please go to the login screen to change the password.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                dialog.cancel();
                                                // Clears the preferences and app data and returns to
                                                // sign-in.
                                                logout();

                                            }
                                        });
                                //Creating dialog box
                                AlertDialog alert = builder.create();
                                //Setting the title manually
                                alert.setTitle("Password expired!");
                                alert.show();
                            }
                        } else {
                            int code = response.code();
                            switch (code) {
                                case 404:
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CResponse<PasswordChangeRequired>> call, Throwable t) {
                        progressDialog.dismiss();

                    }

                });

    }

    /**
     * Asks for an app message for UserID. A success passes its code and text to messageInfoDialog,
     * where the code decides what the OK button does.
     */
    private void getInfo() {

        progressDialog.show();
        restClient.getService().CheckForAppMessage(
                auth,
                UserID)
                .enqueue(new Callback<MessageInfoResponse>() {
                    @Override
                    public void onResponse(Call<MessageInfoResponse> call, Response<MessageInfoResponse> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            boolean success = response.body().getSuccess();
                            String message = response.body().getMessage();
                            if (success) {
                                String MessageCode = response.body().getResponseData().getMessageCode();
                                String Message_ = response.body().getResponseData().getMessage();

                                messageInfoDialog(MessageCode, Message_);
                            }
                        } else {
                            int sc = response.code();
                            switch (sc) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageInfoResponse> call, Throwable t) {
                        progressDialog.dismiss();

                    }
                });

    }

    /**
     * Asks whether centerId must set a default pick-up address; onListAddress calls it once the
     * address list is filled. A yes opens addOptionDialog and a no shows nothing. When the call
     * starts, the spinner is dismissed rather than shown.
     */
    private void RequiredDefaultPickupAddress() {
        progressDialog.dismiss();
        restClient.getService().RequiredDefaultPickupAddress(
                auth,
                centerId)
                .enqueue(new Callback<CResponse<DefaultAddAccess>>() {
                    @Override
                    public void onResponse(Call<CResponse<DefaultAddAccess>> call, Response<CResponse<DefaultAddAccess>> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            boolean success = response.body().isSuccess();
                            String message = response.body().getMessage();
                            response.body().getResponseData().getRequired();
                            if (success) {
                                // Unboxed on the next line, so a null required value from the
                                // server would throw there.
                                defaultRequired = response.body().getResponseData().getRequired();
                                if (defaultRequired) {
                                    addOptionDialog("Do you want to set your default address");
                                }

                            } else {
                                Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            int sc = response.code();
                            switch (sc) {
                                case 404:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    break;
                                case 500:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();

                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CResponse<DefaultAddAccess>> call, Throwable t) {

                    }
                });

    }

    /**
     * Saves the picked default address and centre. A success closes the selection dialog and
     * restarts getPickUpOptions, which reloads the options and the address list.
     */
    private void setDefaultPickupAddress() {
        progressDialog.show();
        restClient.getService().SetDefaultPickupAddress(auth, defaultCentreId, defaultAddressId).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                        defaultAddSelectionDialog.dismiss();
                        getPickUpOptions();
                    } else {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Tells the server that centerId declines a default pick-up address, then restarts
     * getPickUpOptions. The next RequiredDefaultPickupAddress answer decides whether the prompt
     * appears again.
     */
    private void disableDefaultPickupAddressPreference() {
        progressDialog.show();
        restClient.getService().DisableDefaultPickupAddressPreference(auth, centerId).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                        // the selection dialog is not opened when the user declines
                        if (defaultAddSelectionDialog != null) {
                            defaultAddSelectionDialog.dismiss();
                        }
                        getPickUpOptions();
                    } else {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the newest app version and parses it as an int to compare with AppVersion. A server
     * value of "60" opens the update dialog, while "59" or less opens nothing.
     */
    private void getVersion() {
        progressDialog.show();
        restClient.getService().getVersion().enqueue(new Callback<M_Version>() {
            @Override
            public void onResponse(Call<M_Version> call, Response<M_Version> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    boolean isSuccess = response.body().getIsSuccess();
                    String message = response.body().getMessage();
                    if (isSuccess) {
                        int value = Integer.parseInt(response.body().getResponseData().getGDFAppVersion());
                        int currentVersion = Integer.parseInt(AppVersion);
                        if (value > currentVersion) {
                            progressDialog.dismiss();
                            // Non-cancelable, so Update is the only way out. That button clears
                            // the GDF preferences and app data before opening the store page.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("New Version Available")
                                    .setMessage("Please Update Application"
                                            + "\n" + "Play Store App Version : " + response.body().getResponseData().getGDFAppVersion() + "\n" + "Your App Version : 59")
                                    .setPositiveButton("Update", (dialog, which) -> {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almerio.gdfapp"));
                                        try {
                                            SharedPreferences preferences = getSharedPreferences("GDF", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.clear();
                                            editor.apply();
                                            editor.commit();

                                            MyApplication.getInstance().clearApplicationData();
                                            startActivity(i);
                                        } catch (Exception e) {
                                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.almerio.gdfapp"));
                                        }
                                    }).setCancelable(false)
                                    .show();
                        }
                    }
                } else {
                    int sc = response.code();
                    switch (sc) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_Version> call, Throwable t) {
                progressDialog.dismiss();

            }
        });
    }

    /**
     * Fetches the pending document for centerId and hands it to AlertDialogOpen. checkConnection's
     * receiver calls this only when alert_flag is 0 and IsInformationPending is 1.
     */
    private void getGetPendingDocumentDetails() {
        progressDialog.show();
        restClient.getService().getPendingDocumentDetails(auth, centerId)
                .enqueue(new Callback<PendingDocumentMain>() {
                    @Override
                    public void onResponse(@NonNull Call<PendingDocumentMain> call, @NonNull Response<PendingDocumentMain> response) {
                        if (response.isSuccessful()) {
                            boolean isSuccess = response.body().getSuccess();
                            String Message = response.body().getMessage();
                            progressDialog.dismiss();
                            if (isSuccess) {
                                try {
                                    GetPendingDocumentDetailsResponse M = response.body().getResponseData();
                                    int documentTypeId = M.getDocumentTypeId();
                                    AlertDialogOpen(MainActivity.this, M);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            int code = response.code();
                            switch (code) {
                                case 404:
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PendingDocumentMain> call, Throwable t) {
                        progressDialog.dismiss();

                    }

                });

    }


    /**
     * Shows a non-cancelable dialog for one pending document. Status "0" shows the brief text, "3"
     * adds the rejection reason, and other statuses leave both empty. Type 1 leads to signature
     * capture and type 2 to document upload; for other types the proceed button gets no listener,
     * so only skip closes the dialog.
     */
    @SuppressLint("NotConstructor")
    private void AlertDialogOpen(Activity activity, GetPendingDocumentDetailsResponse M) {
        Dialog pDialog = new Dialog(this);
        pDialog.setTitle("GD Requirement");
        pDialog.setContentView(R.layout.dialog_required_doc);
        pDialog.setCancelable(false);
        Button alert_skip_btn = pDialog.findViewById(R.id.alert_skip_btn);
        Button alert_proceed_btn = pDialog.findViewById(R.id.alert_proceed_btn);
        TextView rejection_resion = pDialog.findViewById(R.id.rejection_resion);
        TextView heading_document = pDialog.findViewById(R.id.heading_document);
        TextView detail_text = pDialog.findViewById(R.id.detail_text);
        String status = M.getStatus();
        if (status.equals("0")) {

            detail_text.setText(M.getInfoBrief());

        } else if (status.equals("3")) {
            rejection_resion.setVisibility(View.VISIBLE);
            rejection_resion.setText(M.getRejectionReason());
            detail_text.setText(M.getInfoBrief());
        }

        int documentTypeId = M.getDocumentTypeId();
        int documentId = M.getDocumentId();
        String documentTypeDesc = M.getDocumentTypeDesc();

        // Hands documentId and its description to sessionManager before either button is pressed.
        sessionManager.getDocumentId(documentId);
        sessionManager.getDocumentTypeDesc(documentTypeDesc);

        if (documentTypeId == 1) {
            heading_document.setText(documentTypeDesc);
            alert_proceed_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, SignatureActivityPendingActivity.class);
                    // The centre's stored mobile number goes to the signature screen under the key
                    // "mob".
                    intent.putExtra("mob", prefs.getString(SessionManager.KEY_CENTERED_MOBILENUMBER, ""));
                    startActivity(intent);
                    pDialog.dismiss();
                }
            });

        } else if (documentTypeId == 2) {
            heading_document.setText(documentTypeDesc);
            alert_proceed_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, PendigDocumentUploadActivity.class);
                    startActivity(intent);
                    pDialog.dismiss();
                }
            });
        }
        alert_skip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping sets the alert flag to 1 through sessionManager. The connectivity
                // receiver fetches pending documents only while the alert_flag preference reads 0.
                sessionManager.flagAlart(1);
                pDialog.dismiss();
            }
        });
        pDialog.show();
    }

    /**
     * Shows the given text as a short toast.
     */
    private void sendDialogDataToActivity(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the pick-up routes for the centre and the picked AddressId. A RequestFlag of 2 opens
     * PickUpInfoActivity. Otherwise the routes, on-demand slots and on-demand flag are stored and
     * the route dialog opens, or an info dialog if no routes came back.
     */
    public void getPickupList() {
        // A local centre id read fresh from Utils; it hides the field of the same name.
        int centerId = Utils.getCenterId(this);
        progressDialog.show();
        restClient.getService().getPickUpList(auth, centerId, AddressId).enqueue(new Callback<M_GetPickUpList>() {
            @Override
            public void onResponse(Call<M_GetPickUpList> call, Response<M_GetPickUpList> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (isSuccess) {
                            Log.e("Preview", Message);
                            // Stored for submitPickList before the request-flag branch, so it is
                            // kept even when the info screen opens instead.
                            globalCount = response.body().getResponseData().getAvailablePickupCounts();

                            if (response.body().getResponseData().getRequestFlag() == 2) {
                                Intent intent = new Intent(MainActivity.this, PickUpInfoActivity.class);
                                startActivity(intent);
                            } else {
                                availableRouteList = response.body().getResponseData().getAvailableRouteList();
                                onDemandPickupSlots = response.body().getResponseData().getOnDemandPickupSlotsList();
                                // Set before showDialog below, which unboxes it.
                                IsOnDemandPickupAvailable = response.body().getResponseData().getOnDemandPickupAvailable();
                                if (availableRouteList.size() == 0) {
                                    noRoutCustomDialog("Routes Not Available. Please contact customer care at +91 0000000000");
                                } else {
                                    showDialog(MainActivity.this, availableRouteList, response.body().getResponseData().getRequestFlag());
                                }
                            }
                        } else {
                            Log.e("Preview", Message);
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_GetPickUpList> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds the full-screen route dialog into the static field. A RequestFlag of 1 hides the
     * second card, the on-demand button follows IsOnDemandPickupAvailable, and the routes are
     * shown through AdapterRe.
     */
    public void showDialog(Activity activity, List<AvailableRouteListPickUp> availableRouteList, Integer RequestFlag) {

        dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_recycler);

        Button button = (Button) dialog.findViewById(R.id.btn_pickup_request);
        CardView cardView = (CardView) dialog.findViewById(R.id.pick_up_request_card);

        TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
        tv_date.setVisibility(View.VISIBLE);
        // Heading made of the month name, day and year, followed by "- Assign Slots".
        tv_date.setText((DateFormat.format("MMMM d, yyyy ", new Date().getTime())) + "- Assign Slots");

        // This unboxes IsOnDemandPickupAvailable, so getPickupList must have set it first.
        if (IsOnDemandPickupAvailable) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }

        Button btndialogcancel = (Button) dialog.findViewById(R.id.btndialogcancel);
        btndialogcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the time-slot dialog; onSelectTimeSlotList submits a chosen slot straight
                // away.
                selectSlotDialog(availableRouteList);
            }
        });

        CardView cv_2 = (CardView) dialog.findViewById(R.id.cv_2);
        if (RequestFlag == 1) {
            // INVISIBLE keeps the card's space in the layout, unlike GONE.
            cv_2.setVisibility(View.INVISIBLE);
        } else {
            cv_2.setVisibility(View.VISIBLE);
        }

        Button enter_info_btn = (Button) dialog.findViewById(R.id.btn_enterInfo);
        enter_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PickUpInfoActivity.class);
                startActivity(intent);
            }
        });

        // Must follow setContentView above, because the adapter goes onto a list found inside this
        // dialog; onAvailableSlotList then notifies that adapter.
        getRecyclerViewAvalableSlot();
        onAvailableSlotList(availableRouteList);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * Date picker for a pick-up on today or a later day. The picked day is formatted as yyyy-MM-dd
     * in Locale.US and submitted as an urgent pick-up; monthOfYear is zero-based, so month index 0
     * prints as "01".
     */
    private void getDateInPickup() {
        final Calendar newCalendar = Calendar.getInstance();
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                System.out.print(dateFormatter.format(newDate.getTime()));

                submitPickList(dateFormatter.format(newDate.getTime()), true);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        fromDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
        newCalendar.add(Calendar.YEAR, 6);
        fromDatePickerDialog.show();
    }

    /**
     * Confirmation step before the date picker; Cancel only closes the prompt.
     */
    private void showDailogInPicKUp(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure ! Do you want to send pick-up request?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDateInPickup();
            }

        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Posts the pick-up request with the centre, available count, urgency flag, date, slot,
     * AddressId and route rows. A success opens showCustomDialog, whose close button reloads the
     * list; failures close the route dialog.
     */
    public void submitPickList(String date, Boolean type) {
        int centerId = Utils.getCenterId(MainActivity.this);
        JsonObject jsonObject = new JsonObject();
        JsonObject jsonObject_ = new JsonObject();
        try {
            jsonObject.addProperty("CentreId", centerId);
            jsonObject.addProperty("AvailablePickupCounts", globalCount);
            // Both callers, the date picker and onSelectTimeSlotList, pass true.
            jsonObject.addProperty("IsUrgentPickup", type);
            jsonObject.addProperty("PickupRequestDateTime", date);
            // Null when no slot has been chosen, and Gson then writes JSON null.
            jsonObject.addProperty("PickUpSlot", selectedSlot);
            jsonObject.addProperty("AddressId", AddressId);
            // The route rows come from the static AdapterRe.globalList, not from
            // availableRouteList. toJsonTree has to yield an array for this cast; anything else
            // throws into the catch below before AvailableRouteList is added.
            JsonArray jsonArray = (JsonArray) new Gson().toJsonTree(AdapterRe.globalList);
            jsonObject.add("AvailableRouteList", jsonArray);
            Log.e("CentreDailyRefId", "" + jsonArray);
        } catch (Exception e) {
            Log.e("ERROR", Objects.requireNonNull(e.getMessage()));
        }
        progressDialog.show();
        restClient.getService().getPickUpSubmit(auth, jsonObject).enqueue(new Callback<M_PickupSubmit>() {
            @Override
            public void onResponse(Call<M_PickupSubmit> call, Response<M_PickupSubmit> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getIsSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    try {
                        if (isSuccess) {
                            // Shows the server message. Closing it dismisses the route dialog and
                            // calls getPickupList again.
                            showCustomDialog(Message);
                        } else {
                            Log.e("Preview", Message);
                            // A refused request closes the route dialog as well as the spinner.
                            dialog.dismiss();
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, Message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        progressDialog.dismiss();
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<M_PickupSubmit> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Registers a receiver for connectivity changes. Because the connectivity broadcast is sticky,
     * the receiver also runs soon after registering, with the current state.
     */
    private void checkConnection() {
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Connected means a Wi-Fi or mobile network is available, as judged by
                    // CheckConnectionBroadcast.
                    boolean isConnected = CheckConnectionBroadcast.isNetworkAvalbile(context, new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE});

                    if (isConnected) {
                        // Refreshes the wallet balance through CommonMethod with the value 21, the
                        // same call deletHistoryFromList makes after a rejection.
                        commonMethod.getAccountBalance(MainActivity.this, 21);

                        prefs = getSharedPreferences("GDF", MODE_PRIVATE);
                        int alert_flag = prefs.getInt("alert_flag", 0);
                        int IsInformationPending = prefs.getInt("IsInformationPending", 0);

                        // If alert_flag is 1 or IsInformationPending is 0, the pending-document
                        // request is skipped on this reconnection.
                        if (alert_flag == 0) {
                            if (IsInformationPending == 1) {
                                getGetPendingDocumentDetails();
                            }
                        }
                        commonMethod.showFranchiseDetails(MainActivity.this);

                    } else {
                        Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            };
            this.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the pick-up completed layout full-screen and closes it after 6000 ms, that is 6
     * seconds.
     */
    private void showDialogSuccess() {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            View view = getLayoutInflater().inflate(R.layout.dialog_pickupcompleted, null);
            builder.setView(view);
            builder.setCancelable(false);
            TextView txt_status = (TextView) view.findViewById(R.id.txt_status);
            TextView txt_patient_id = (TextView) view.findViewById(R.id.txt_patient_id);
            TextView txt_balance = (TextView) view.findViewById(R.id.txt_balance);
            Button btn_book_test = (Button) view.findViewById(R.id.btn_book_test);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            Button btn_home = (Button) view.findViewById(R.id.btn_home);
            LinearLayout pick_up_request_msg_li = view.findViewById(R.id.pick_up_request_msg_li);
            pick_up_request_msg_li.setVisibility(View.GONE);

            final android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            }, 6000);
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Pairs with registerReceiver in checkConnection. Unregistering a receiver that is null or not
     * registered throws, and the catch absorbs that, as after a logged-out resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses a showing spinner so its window does not outlive the activity, then unregisters
     * the receiver. After onPause has already unregistered it, this second call throws into the
     * catch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the drawer item and sets the title for navItemIndex, then swaps in the fragment for
     * CURRENT_TAG unless one with that tag is already attached.
     */
    private void loadHomeFragment() {
        try {

            selectNavMenu();

            setToolbarTitle();

            // For example, with CURRENT_TAG "home" and FragmentHome already attached, this returns
            // here after only closing the drawer.
            if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
                drawer.closeDrawers();
                return;
            }

            // Posted to mHandler, so the replace runs after the current click handling returns and
            // after the drawer has started closing.
            Runnable mPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        Fragment fragment = getHomeFragment();
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                        // commitAllowingStateLoss still commits after the activity state has been
                        // saved; such a change can be lost on restore.
                        fragmentTransaction.commitAllowingStateLoss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            mHandler.post(mPendingRunnable);
            drawer.closeDrawers();

            // Rebuilds the toolbar's options menu for the new screen.
            invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps navItemIndex to a new fragment: 0 home, 1 book test, 2 open link, 3 special test, 4
     * wallet, 5 contact, and any other value falls back to home. For instance, nav_report sets 3
     * and gets FragmentSpecialTest.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                return new FragmentHome();
            case 1:
                return new FragmentBookTest();
            case 2:
                return new FragmentOpenLink();
            case 3:
                return new FragmentSpecialTest();

            case 4:
                return new FragmentWallet();
            case 5:
                return new FragmentContact();
            default:
                return new FragmentHome();
        }
    }

    private void setToolbarTitle() {
        // Throws if activityTitles has no entry at navItemIndex; loadHomeFragment's catch then
        // skips the fragment swap.
        txt_action_name.setText(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // getItem takes a position, so index 3 checks the fourth item of the drawer menu, whatever
        // its id.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    /**
     * Handles drawer taps. Cases that break fall through to the block after the switch, which
     * checks the item and calls loadHomeFragment; cases that return open an activity or a dialog
     * and skip the fragment swap.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        try {
                            navItemIndex = 0;
                            CURRENT_TAG = TAG_HOME;
                            rl_cart.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.nav_book_test:
                        SCREEN_NAME = "PRICE_LIST";
                        try {
                            navItemIndex = 1;
                            // When logged out, the index still changes but CURRENT_TAG keeps its
                            // old value. loadHomeFragment then finds the old fragment attached, so
                            // only the title and the checked item change while SignInActivity
                            // opens.
                            if (isLogin) {
                                CURRENT_TAG = TAG_BOOK_TEST;
                                rl_cart.setVisibility(View.GONE);
                            } else {
                                Intent intent_signIn = new Intent(MainActivity.this, SignInActivity.class);
                                // POSITION passes the tapped index on to the sign-in screen.
                                intent_signIn.putExtra("POSITION", navItemIndex);
                                startActivity(intent_signIn);
                                drawer.closeDrawers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Opens the Covid screen, then falls through to loadHomeFragment with
                    // navItemIndex and CURRENT_TAG unchanged, which finds the current fragment and
                    // only closes the drawer.
                    case R.id.nav_repeat_sample:
                        try {
                            rl_cart.setVisibility(View.GONE);
                            Intent intent_open = new Intent(MainActivity.this, CovidHomeActivity.class);
                            startActivity(intent_open);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_repeat:
                        try {
                            // ConnectivityReceiver.isConnected() gates the activity launches in
                            // this case and several that follow. When offline, a toast appears and
                            // the drawer stays open.
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent_repeat = new Intent(MainActivity.this, RepeatSampleActivity.class);
                                startActivity(intent_repeat);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.nav_report_status:
                        try {
                            navItemIndex = 2;
                            if (isLogin) {
                                // When logged in, a "Coming Soon" toast shows while
                                // FragmentOpenLink is still loaded under index 2.
                                Toast.makeText(MainActivity.this, "Coming Soon...!", Toast.LENGTH_SHORT).show();
                                CURRENT_TAG = TAG_OPEN_LINK;
                            } else {
                                Intent intent_signIn = new Intent(MainActivity.this, SignInActivity.class);
                                intent_signIn.putExtra("POSITION", navItemIndex);
                                startActivity(intent_signIn);
                                drawer.closeDrawers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.nav_report:
                        try {
                            navItemIndex = 3;
                            if (isLogin) {
                                CURRENT_TAG = TAG_REPORT;
                                rl_cart.setVisibility(View.GONE);
                            } else {
                                Intent intent_signIn = new Intent(MainActivity.this, SignInActivity.class);
                                intent_signIn.putExtra("POSITION", navItemIndex);
                                startActivity(intent_signIn);
                                drawer.closeDrawers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case R.id.nav_account:
                        try {
                            navItemIndex = 4;
                            if (isLogin) {
                                CURRENT_TAG = TAG_ACCOUNT;
                                rl_cart.setVisibility(View.GONE);
                            } else {
                                Intent intent_signIn = new Intent(MainActivity.this, SignInActivity.class);
                                intent_signIn.putExtra("POSITION", navItemIndex);
                                startActivity(intent_signIn);
                                drawer.closeDrawers();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_touch:
                        try {
                            navItemIndex = 5;
                            CURRENT_TAG = TAG_GET_TOUCH;
                            rl_cart.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_signature:
                        try {
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent_signature = new Intent(MainActivity.this, SignatureActivity.class);
                                startActivity(intent_signature);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        // Returning false leaves the signature item unselected in the drawer.
                        return false;
                    case R.id.nav_qms:
                        try {
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent_qms = new Intent(MainActivity.this, QMSActivity.class);
                                startActivity(intent_qms);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.nav_about:
                        try {
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent_about = new Intent(MainActivity.this, AboutUs.class);
                                intent_about.putExtra("TYPE", 1);
                                startActivity(intent_about);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.sample_drop:
                        try {
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent = new Intent(MainActivity.this, FreePointActivity.class);
                                startActivity(intent);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.nav_terms:
                        try {
                            if (ConnectivityReceiver.isConnected()) {
                                Intent intent_about = new Intent(MainActivity.this, TermsConditionsActivity.class);
                                startActivity(intent_about);
                                drawer.closeDrawers();
                            } else
                                Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case R.id.nav_cust_pack:
                        try {
                            Intent custom_pack = new Intent(MainActivity.this, CustomizedPackageActivity.class);
                            startActivity(custom_pack);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.nav_loc:
                        try {
                            Intent Location = new Intent(MainActivity.this, FranchiseLocationActivity.class);
                            startActivity(Location);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Logout confirmation. Yes clears the GDF preferences and app data, opens
                    // SignInActivity and finishes this activity.
                    case R.id.nav_logOut:
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            builder.setMessage(Html.fromHtml("<font face = 'serif' color = \"" + "#546E7A" + "\">Do you want to Logout?</font>"));
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    try {
                                        SharedPreferences preferences = getSharedPreferences("GDF", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.clear();
                                        editor.apply();
                                        editor.commit();
                                        MyApplication.getInstance().clearApplicationData();
                                        Intent intent = new Intent(MainActivity.this, SignInActivity.class);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    default:
                        // Unknown items reset the index to home but keep CURRENT_TAG, so
                        // loadHomeFragment can find the current fragment and leave it in place.
                        navItemIndex = 0;
                }
                try {
                    if (menuItem.isChecked()) {
                        menuItem.setChecked(false);
                    } else {
                        menuItem.setChecked(true);
                    }
                    menuItem.setChecked(true);
                    loadHomeFragment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        // This toggle only passes drawer open and close events on to the base class.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawer.addDrawerListener(actionBarDrawerToggle);
        // The drawer opens from the END edge (the More item); the toggle's own button would open a
        // START drawer, which there is not, so it stays off, as onCreate's setNavigationIcon(null) means.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);

        actionBarDrawerToggle.syncState();
    }

    /**
     * Back first closes an open drawer, then returns a non-home screen to home, and asks whether
     * to exit only when already on home.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawers();
            return;
        }

        if (navItemIndex != 0) {
            try {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                builder.setMessage(Html.fromHtml("<font face = 'serif' color = \"" + "#546E7A" + "\">Do you want to Exit App?</font>"));
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Sends the user to the launcher, finishes every activity of this
                            // task's affinity and ends the process.
                            Intent intent_exit = new Intent(Intent.ACTION_MAIN);
                            intent_exit.addCategory(Intent.CATEGORY_HOME);
                            intent_exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent_exit);
                            finishAffinity();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_LR;
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the framework's back handling directly, bypassing the drawer, home and exit checks of
     * onBackPressed.
     */
    public void onSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * Click handler for the header and toolbar views registered in onCreate and onResume; the
     * log-book button starts getPickupList.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in_up:
                startActivity(new Intent(MainActivity.this, SignInActivity.class));
                break;

            case R.id.txt_cart_count:
                openNotificationActivity();
                break;
            case R.id.rl_cart:
                openNotificationActivity();
                break;
            case R.id.btn_barcodeShow:
                showBarcode();
                break;
            case R.id.btn_logBook:
                getPickupList();
                break;
        }
    }

    /**
     * Stores today's dd/MM/yyyy date through sessionManager and compares it with Utils.getLogDate.
     * On a match, a label reading Pick-Up Cancel clears the stored date and resets the button; any
     * other label posts getPickUp with CentreId, and a success turns the button red with the
     * Cancel label. Without a match, the label reads Pick-Up Request.
     */
    public void setLogistics() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = simpleDate.format(new Date());
        sessionManager.createLogisticDate(currentDate);
        String GetLogDate = Utils.getLogDate(this);
        if (currentDate.equals(GetLogDate)) {
            // The label text is the state this branch reads: "Pick-Up\nCancel" against
            // "Pick-Up\nRequest".
            if (tv_logText.getText().equals("Pick-Up\nCancel")) {
                sessionManager.createLogisticDate("");
                tv_logText.setText("Pick-Up\nRequest");
                // 0x00000000 is fully transparent in ARGB.
                btn_logBook.setBackgroundColor(0x00000000);
            } else {
                int centerId = Utils.getCenterId(this);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("CentreId", centerId);
                progressDialog.show();
                restClient.getService().getPickUp(auth, jsonObject).enqueue(new Callback<M_PickUp>() {
                    @Override
                    public void onResponse(Call<M_PickUp> call, Response<M_PickUp> response) {
                        if (response.isSuccessful()) {
                            boolean isSuccess = response.body().getIsSuccess();
                            String Message = response.body().getMessage();
                            progressDialog.dismiss();
                            try {
                                if (isSuccess) {
                                    Log.e("tesr", Message);
                                    tv_logText.setText("Pick-Up\nCancel");
                                    // 0xffff0000 is opaque red in ARGB.
                                    btn_logBook.setBackgroundColor(0xffff0000);
                                    Log.e("Preview", Message);
                                    Toast.makeText(MainActivity.this, Message, Toast.LENGTH_LONG).show();

                                } else {
                                    Log.e("Preview", Message);
                                    progressDialog.dismiss();
                                    Toast.makeText(MainActivity.this, Message, Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            int code = response.code();
                            switch (code) {
                                case 404:
                                    Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                case 500:
                                    Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                                default:
                                    Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                    progressDialog.dismiss();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<M_PickUp> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            tv_logText.setText("Pick-Up\nRequest");
        }
    }


    /**
     * Non-cancelable prompt: Request runs setLogistics and Close only closes it.
     */
    public void ShowAlertLogistics(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)

                .setPositiveButton("Request", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setLogistics();
                    }
                })

                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)

                .show();
    }

    /**
     * Sets the log-book button from the stored log date. When that date is not today and the time
     * falls between 07:00 and 12:00, as judged by CommonMethod, it also prompts for a request.
     */
    private void checkLogButton() {
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat simpleDate2 = new SimpleDateFormat("HH:mm:ss");
        Date currentLogTime = new Date();
        String currentDate = simpleDate.format(currentLogTime);
        // HH:mm:ss text such as "09:30:00" for the interval check below.
        String presentTime = simpleDate2.format(currentLogTime);

        String GetLogDate = Utils.getLogDate(this);

        if (currentDate.equals(GetLogDate)) {
            tv_logText.setText("Pick-Up\nCancel");
            btn_logBook.setBackgroundColor(0xffff0000);
        } else {
            btn_logBook.setBackgroundColor(0x00000000);
            tv_logText.setText("Pick-Up\nRequest");
            if (CommonMethod.isTimeWith_in_Interval(presentTime, "07:00:00", "12:00:00")) {
                // offer the pick-up request during the morning window
                ShowAlertLogistics("Logistic Pick-Up Request", "For request logistics service click on 'Request'");

            }
        }
    }

    /**
     * Shows a QR code of a fixed text in a small non-cancelable dialog that its own button closes.
     * The local dialog hides the static field of the same name.
     */
    private void showBarcode() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.scan_dialog);

        Button btn_scanClose = dialog.findViewById(R.id.btn_scanClose);
        ImageView qrcodeLayoutScaner = dialog.findViewById(R.id.zxing_barcode_scanner);
        btn_scanClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            Bitmap finalbitmap_ = TextToImageEncode("123456");
            qrcodeLayoutScaner.setImageBitmap(finalbitmap_);
            // The toast appears once the encode call returns, even when it returned null and the
            // image was cleared.
            Toast.makeText(this, "QRCode generated", Toast.LENGTH_SHORT).show();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        dialog.show();
    }


    /**
     * Encodes the value into a QrcodeWidth square and paints each set module colorPrimaryDark and
     * each other module white. Returns null when MultiFormatWriter rejects the arguments.
     */
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.QR_CODE,
                    QRcodeWidth,
                    QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major pixel array: pixel (x, y) sits at y * width + x, so with width 500 the pixel
        // at x 3, y 2 is index 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.colorPrimaryDark) : getResources().getColor(R.color.white);
            }
        }
        // ARGB_4444 uses 2 bytes per pixel, so the 500 by 500 code takes 500,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // The stride QRcodeWidth equals the bitmap width here because the matrix was requested at
        // that size.
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }


// pick up info

    @SuppressLint("MissingPermission")
    private void getLastLocation() {
        // Three gates in order: permissions, then an enabled provider, then a cached fix. Missing
        // permissions are requested and retried through onRequestPermissionsResult, disabled
        // location opens the settings screen, and a missing cached fix leads to a fresh request.
        if (checkPermissions()) {
            if (isLocationEnabled()) {
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(@NonNull Task<Location> task) {
                                // getResult is null when no location is cached; a single fresh
                                // update then fills lat and lang through mLocationCallback.
                                Location location = task.getResult();
                                if (location == null) {

                                    requestNewLocationData();
                                } else {
                                    lat = "" + location.getLatitude();
                                    lang = "" + location.getLongitude();
                                    Log.e("TestLATLAG", "" + location.getLatitude());
                                    Log.e("TestLATLAG", "" + location.getLongitude());
                                    Toast.makeText(MainActivity.this, "Location shared thank you...! ", Toast.LENGTH_SHORT).show();


                                }
                            }
                        }
                );
            } else {
                Toast.makeText(this, "Turn on location", Toast.LENGTH_LONG).show();
                // Opens the system location settings; lat and lang keep their values until a later
                // call succeeds.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Asks once for a high-accuracy fix. Interval and fastest interval of 0 mean no wait between
     * updates, and setNumUpdates(1) ends the request after the first result.
     */
    @SuppressLint("MissingPermission")
    private void requestNewLocationData() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        // A new client replaces the one created in onCreate before the request is made.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Looper.myLooper() is the main looper here, because getLastLocation's completion listener
        // runs on the main thread; the callback therefore updates lat and lang there.
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );

    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean checkPermissions() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks for both location permissions under PERMISSION_ID, so the answer returns to
     * onRequestPermissionsResult.
     */
    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }

    /**
     * True when either the GPS provider or the network provider is on.
     */
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the coarse permission, is checked here; getLastLocation then
        // checks both permissions again.
        if (requestCode == PERMISSION_ID) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLastLocation();
            }
        }
    }


    /**
     * Info dialog whose close button always dismisses the route dialog too and runs getPickupList
     * again.
     */
    private void showCustomDialog(String msg) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_info);
        dialog1.setCancelable(false);
        TextView content = (TextView) dialog1.findViewById(R.id.content);
        content.setText(msg);
        // The window attributes are copied, set to wrap content and applied after show(); several
        // other dialogs in this class repeat these steps.
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialog1.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog1.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
                // dialog is the static route dialog from showDialog, or the dialog onCreate
                // created if the route dialog never opened.
                dialog.dismiss();
                getPickupList();
            }
        });
        dialog1.show();
        dialog1.getWindow().setAttributes(vp);
    }

    /**
     * Asks whether to set a default pick-up address. No closes the address dialog and tells the
     * server the user declines; Yes closes it and opens the default-address selection. Both
     * buttons dismiss pickUpAddDialog, which getPickUpOptions opens before onListAddress leads
     * here.
     */
    private void addOptionDialog(String msg) {

        defaultAddOptionDialog = new Dialog(this);
        defaultAddOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        defaultAddOptionDialog.setContentView(R.layout.add_option_dialog);
        defaultAddOptionDialog.setCancelable(false);
        TextView content = defaultAddOptionDialog.findViewById(R.id.content);

        AppCompatButton bt_yes = defaultAddOptionDialog.findViewById(R.id.bt_yes);
        content.setText(msg);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(defaultAddOptionDialog.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = defaultAddOptionDialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultAddOptionDialog.dismiss();
                pickUpAddDialog.dismiss();
                disableDefaultPickupAddressPreference();
            }
        });
        bt_yes.setOnClickListener(view -> {
            defaultAddOptionDialog.dismiss();
            pickUpAddDialog.dismiss();
            defaultAddDialog();

        });
        defaultAddOptionDialog.show();
        defaultAddOptionDialog.getWindow().setAttributes(vp);
    }


    /**
     * Plain info dialog whose close button only dismisses it. It is used for the missing-amount
     * message and when getPickupList returns no routes.
     */
    private void noRoutCustomDialog(String msg) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_info);
        dialog1.setCancelable(false);
        TextView content = (TextView) dialog1.findViewById(R.id.content);
        content.setText(msg);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialog1.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog1.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
        dialog1.getWindow().setAttributes(vp);
    }

    /**
     * Info dialog whose OK action depends on the message code. "101" closes it, "100" logs out,
     * "105" opens FranchiseLocationActivity for the current address and finishes this screen, and
     * any other code closes it. The close button dismisses it for any code.
     */
    private void messageInfoDialog(String code, String msg) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.information_dialog);
        dialog1.setCancelable(false);
        TextView content = (TextView) dialog1.findViewById(R.id.discription_txt);
        content.setText(msg);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialog1.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        ImageButton bt_close = dialog1.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        Button ok_but = dialog1.findViewById(R.id.ok_but);
        ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (code.equals("101")) {
                    dialog1.dismiss();
                } else if (code.equals("100")) {
                    logout();
                } else if (code.equals("102")) {
                    // nothing to do, the dialog stays open
                } else if (code.equals("105")) {
                    // location of the address has to be updated
                    Intent Location_intent = new Intent(MainActivity.this, FranchiseLocationActivity.class);
                    Location_intent.putExtra("main_to_location", 1);
                    // AddressId, AddressTitle and CentreId are the values onSelectedList stored
                    // last; before any pick they are 0, null and 0.
                    Location_intent.putExtra("AddressId", AddressId);
                    Location_intent.putExtra("AddressTitle", AddressTitle);
                    Location_intent.putExtra("CentreId", CentreId);
                    startActivity(Location_intent);
                    // This instance is finished after the location screen starts, so leaving that
                    // screen does not return to it.
                    finish();
                    dialog1.dismiss();

                } else {
                    dialog1.dismiss();
                }

            }
        });


        dialog1.show();
        dialog1.getWindow().setAttributes(vp);
    }

    /**
     * Non-cancelable dialog with an image that opens a video intent limited by setPackage to the
     * YouTube app.
     */
    private void clickAd() {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.gd_youtube_banner);
        dialog1.setCancelable(false);
        TextView content = (TextView) dialog1.findViewById(R.id.discription_txt);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialog1.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView youtube_img_btn = (ImageView) dialog1.findViewById(R.id.youtube_img);

        youtube_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/watch?v=example0000&ab_channel=ExampleChannel"));
                intent.setPackage("com.google.android.youtube");
                startActivity(intent);
            }
        });
        dialog1.show();
    }


    /**
     * Opens the time-slot dialog. When on-demand pick-up is available the slot list shows,
     * otherwise the no-result layout does; the heading names today's date, and makeTimeSlot fills
     * the list.
     */
    private void selectSlotDialog(List<AvailableRouteListPickUp> availableRouteList) {
        dialogSlot = new Dialog(this);
        dialogSlot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSlot.setContentView(R.layout.slot_select_dialog);
        dialogSlot.setCancelable(true);
        TextView pink_msg = (TextView) dialogSlot.findViewById(R.id.pink_msg);

        RelativeLayout no_result_relat = (RelativeLayout) dialogSlot.findViewById(R.id.no_result_relat);
        LinearLayout ll_slot = (LinearLayout) dialogSlot.findViewById(R.id.ll_slot);
        if (IsOnDemandPickupAvailable) {
            ll_slot.setVisibility(View.VISIBLE);
            no_result_relat.setVisibility(View.GONE);
        } else {
            no_result_relat.setVisibility(View.VISIBLE);
            ll_slot.setVisibility(View.GONE);

        }
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialogSlot.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogSlot.show();
        dialogSlot.getWindow().setAttributes(vp);
        pink_msg.setText("Please select the " + (DateFormat.format("MMMM d, yyyy ", new Date().getTime())) + " time slot as per your convenience.");
        makeTimeSlot();
    }

    /**
     * Works out which three-hour windows still lie ahead today and attaches SelectTimeSlotAdapter
     * to the slot list. The recycler shows onDemandPickupSlots from getPickupList, and the
     * computed windows go only to the return value.
     */
    private List<String> makeTimeSlot() {
        List<String> list = new ArrayList<String>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();

        try {

            // The current hour and minute are parsed back as HH:mm, so only the time of day is
            // compared. At 14:05 the first test fails and the other three pass, giving the windows
            // that start at 12, 3 and 6 PM; from 21:00 on the list is empty.
            Date date1 = simpleDateFormat.parse("" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
            Date date2 = simpleDateFormat.parse("12:00");
            Date date3 = simpleDateFormat.parse("15:00");
            Date date4 = simpleDateFormat.parse("18:00");
            Date date5 = simpleDateFormat.parse("21:00");

            if (date1.before(date2)) {
                list.add("09:00 AM - 12:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 09:00 AM - 12:00 PM");
            }

            if (date1.before(date3)) {
                list.add("12:00 PM - 03:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 12:00 PM - 03:00 PM");
            }

            if (date1.before(date4)) {
                list.add("03:00 PM - 06:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 03:00 PM - 06:00 PM");
            }

            if (date1.before(date5)) {
                list.add("06:00 PM - 09:00 PM");
                Log.i("TIME_SLOT", "Yes in add this slot 06:00 PM - 09:00 PM");
            }

            RecyclerView recyclerView = dialogSlot.findViewById(R.id.recycler);
            // Picking a slot calls onSelectTimeSlotList, which submits today's pick-up at once.
            SelectTimeSlotAdapter timeSlotAdapter = new SelectTimeSlotAdapter(this, onDemandPickupSlots, this::onSelectTimeSlotList);
            recyclerView.setAdapter(timeSlotAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            timeSlotAdapter.notifyDataSetChanged();

        } catch (ParseException e) {
            // fixed patterns, parsing is not expected to fail
        }
        return list;
    }

    /**
     * Confirmation for rejecting a cash transaction, with an optional remark. The close button
     * sends the rejection with the remark text. The dialog is cancelable, so back closes it
     * without rejecting.
     */
    private void showCustomDialog1(String msg, int transactionId, int userid) {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_info);
        dialog1.setCancelable(true);
        TextView content = (TextView) dialog1.findViewById(R.id.content);
        TextInputEditText remark = dialog1.findViewById(R.id.remark);
        LinearLayout remarkLinear = dialog1.findViewById(R.id.remark_linear);
        remarkLinear.setVisibility(View.VISIBLE);
        content.setText(msg);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(dialog1.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        vp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        AppCompatButton bt_close = dialog1.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String remar = remark.getText().toString();
                deletHistoryFromList(transactionId, userid, remar);
                dialog1.dismiss();
            }
        });
        dialog1.show();
        dialog1.getWindow().setAttributes(vp);
    }


    /**
     * Replaces the rows in place and notifies adapterTransaction, which getRecyclerView has to
     * have created first.
     */
    @Override
    public void onHistoryList(List<M_CashTransactionHistoryResponse> paramsList) {
        TransactionHistoryList.clear();
        TransactionHistoryList.addAll(paramsList);
        adapterTransaction.notifyDataSetChanged();
    }

    /**
     * Handles a history row picked for rejection: formats its id, time and amount and asks for a
     * remark.
     */
    @Override
    public void onDeletSelectedHistoryList(M_CashTransactionHistoryResponse selectedM) {
        int transactionId;
        String createdOn;

        Double amount = 0.0;
        transactionId = selectedM.getTransactionId();
        createdOn = selectedM.getCreatedOn();
        amount = selectedM.getAmount();

        // parse reads from the start of the text and stops after the seconds, so a timestamp with
        // trailing fractional seconds still parses.
        SimpleDateFormat importFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date parsed = null;
        try {
            parsed = importFormat.parse(createdOn);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Example: a time of 14:30:00 prints as "02:30 PM" after the day-month-year part. The
        // amount is a Double, so 250 shows as "250.0".
        @SuppressLint("SimpleDateFormat") SimpleDateFormat exportFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aaa");
        String timeZoneString = exportFormat.format(parsed);
        showCustomDialog1("Transaction ID : " + transactionId + "\n" +
                "Date : " + timeZoneString + "\n" +
                "Amount : " + amount, transactionId, UserID);
    }

    /**
     * Posts the rejection with transaction id, user id and remark. A success shows the message,
     * reloads the history and refreshes the wallet balance; an unsuccessful flag only dismisses
     * the spinner.
     */
    private void deletHistoryFromList(int transactionId, int userid, String remark) {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("transactionId", transactionId);
        jsonObject.addProperty("userID", userid);
        jsonObject.addProperty("ReasonForRejection", remark);

        restClient.getService().RejectCash(auth, jsonObject).enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        try {
                            Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                            getHistory();
                            commonMethod.getAccountBalance(MainActivity.this, 21);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    int code = response.code();
                    switch (code) {
                        case 404:
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        case 500:
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                        default:
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure shows the exception text as a toast.
                Toast.makeText(MainActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDeletSlotList(AvailableRouteListPickUp object) {

    }

    /**
     * Copies the routes into a new list assigned to availableRouteList, notifies adapterRe, then
     * empties that new list, so availableRouteList holds no rows after this call.
     */
    @Override
    public void onAvailableSlotList(List<AvailableRouteListPickUp> paramsList1) {
        availableRouteList = new ArrayList<>();
        availableRouteList.addAll(paramsList1);
        adapterRe.notifyDataSetChanged();
        availableRouteList.clear();
    }

    /**
     * Stores the chosen slot, submits an urgent pick-up for today's yyyy-MM-dd date and closes the
     * slot dialog.
     */
    @Override
    public void onSelectTimeSlotList(String object) {
        String argList = object;
        selectedSlot = argList;

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            submitPickList(simpleDateFormat.format(date.getTime()), true);
            dialogSlot.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Starts the pick-up flow for centerId. Logistic group 1 opens the address dialog and fills
     * it, which leads to the default-address check; group 5 opens PickUpInfoActivity; any other
     * group shows a no-options alert; null response data shows a toast.
     */
    private void getPickUpOptions() {
        progressDialog.show();
        restClient.getService().getPickupOptions(auth, centerId).enqueue(new Callback<CentrePickupOptions>() {
            @Override
            public void onResponse(Call<CentrePickupOptions> call, Response<CentrePickupOptions> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        if (response.body().getResponseData() == null) {
                            Toast.makeText(MainActivity.this, "Address not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            CentrePickupOptions options = response.body().getResponseData();
                            if (options.getSampleLogisticGroupId() == 1) {
                                // The dialog must exist before its recycler is looked up on the
                                // next line, and the adapter must exist before onListAddress
                                // notifies it.
                                pickAddDialog();
                                getPickUpAddressRecyclerView();
                                onListAddress(response.body().getResponseData().getAddressList());
                            } else if (options.getSampleLogisticGroupId() == 5) {
                                Intent intent = new Intent(MainActivity.this, PickUpInfoActivity.class);
                                startActivity(intent);
                            } else {

                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.setTitle("No Pickup Options !");
                                alertDialog.setMessage("Please contact the GD Logistic team to configure pickup options.");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                alertDialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                            }
                        }
                    } else {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int sc = response.code();
                    switch (sc) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<CentrePickupOptions> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Loads the address list for centerId into the address dialog's recycler. pickUpAddDialog has
     * to be open already, since the recycler is looked up inside it.
     */
    private void getPickUpAddressList() {
        progressDialog.show();
        restClient.getService().getPickupAddress(auth, centerId).enqueue(new Callback<FranchiseAddressPickUpSummaryResponse>() {
            @Override
            public void onResponse(Call<FranchiseAddressPickUpSummaryResponse> call, Response<FranchiseAddressPickUpSummaryResponse> response) {
                if (response.isSuccessful()) {
                    boolean isSuccess = response.body().getSuccess();
                    String Message = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isSuccess) {
                        if (response.body().getResponseData() == null) {
                            Toast.makeText(MainActivity.this, "Address not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            getPickUpAddressRecyclerView();
                            // Goes through onListAddress, so the default-address check follows as
                            // well.
                            MainActivity.this.onListAddress(response.body().getResponseData());
                        }
                    } else {
                        Toast.makeText(MainActivity.this, Message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    int sc = response.code();
                    switch (sc) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }

            @Override
            public void onFailure(Call<FranchiseAddressPickUpSummaryResponse> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Clears the GDF preferences and application data, opens SignInActivity and finishes this
     * screen.
     */
    public void logout() {
        SharedPreferences preferences = getSharedPreferences("GDF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        editor.commit();
        MyApplication.getInstance().clearApplicationData();
        startActivity(new Intent(this, SignInActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Full-screen address dialog; its edit button replaces it with the default-address selection.
     */
    public void pickAddDialog() {
        pickUpAddDialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        pickUpAddDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        pickUpAddDialog.setCancelable(true);
        pickUpAddDialog.setContentView(R.layout.pick_add_dialog_lay);
        MaterialButton edit_def_add = pickUpAddDialog.findViewById(R.id.edit_def_add);

        edit_def_add.setOnClickListener(view -> {
            pickUpAddDialog.dismiss();
            defaultAddDialog();
        });
        pickUpAddDialog.show();
    }

    /**
     * Attaches a DefaultAddressAdapter over PickUpAddList, the same rows the pick-up dialog shows,
     * to the selection dialog's list.
     */
    private void getDefAddRecyclerView() {
        def_add_selection_recycle = (RecyclerView) defaultAddSelectionDialog.findViewById(R.id.def_add_selection_recycle);
        defaultAddressAdapter = new DefaultAddressAdapter(getBaseContext(), PickUpAddList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        def_add_selection_recycle.setLayoutManager(layoutManager);
        def_add_selection_recycle.setAdapter(defaultAddressAdapter);
    }

    /**
     * Opens the default-address selection. Its submit button sends whatever defaultAddSelectedList
     * stored, or 0 and 0 when no row was picked.
     */
    public void defaultAddDialog() {
        defaultAddSelectionDialog = new Dialog(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        defaultAddSelectionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        defaultAddSelectionDialog.setCancelable(true);
        defaultAddSelectionDialog.setContentView(R.layout.defoult_add_selection);
        MaterialButton sub_add_btn = defaultAddSelectionDialog.findViewById(R.id.sub_add_btn);
        sub_add_btn.setOnClickListener(view -> {
            setDefaultPickupAddress();
        });
        defaultAddSelectionDialog.show();
        // The list is looked up inside defaultAddSelectionDialog, which was assigned at the top of
        // this method.
        getDefAddRecyclerView();
    }


    /**
     * Full-screen, non-cancelable session-expired dialog whose only button logs out.
     */
    public void sessionExpireDialog() {
        sessionExpireDialog = new Dialog(this);
        sessionExpireDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        sessionExpireDialog.setContentView(R.layout.session_timeout_dialog);
        sessionExpireDialog.setCancelable(false);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(sessionExpireDialog.getWindow().getAttributes());
        vp.width = WindowManager.LayoutParams.MATCH_PARENT;
        vp.height = WindowManager.LayoutParams.MATCH_PARENT;
        Button ok_login_btn = sessionExpireDialog.findViewById(R.id.ok_login_btn);
        ok_login_btn.setOnClickListener(view -> {
            logout();
        });
        sessionExpireDialog.show();
        sessionExpireDialog.getWindow().setAttributes(vp);
    }

    /**
     * Non-cancelable rating dialog: the close button dismisses it and the submit button shows a
     * toast.
     */
    public void ratingDialog() {

        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.rating_dialog);
        ratingDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_UD;
        ratingDialog.setCancelable(false);
        WindowManager.LayoutParams vp = new WindowManager.LayoutParams();
        vp.copyFrom(ratingDialog.getWindow().getAttributes());
        ImageButton bt_close = ratingDialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(view -> {
            ratingDialog.dismiss();
        });

        AppCompatButton submit_rating = ratingDialog.findViewById(R.id.submit_rating);
        submit_rating.setOnClickListener(view -> {
            Toast.makeText(this, "submit rating button Clicked", Toast.LENGTH_SHORT).show();
        });
        ratingDialog.show();
        ratingDialog.getWindow().setAttributes(vp);
    }

    /**
     * Rating bottom sheet. The bar's value maps to a label, the submit button toasts the rating,
     * and the date from onResume is shown.
     */
    private void showBottomSheetRatingDialog() {
        View view = getLayoutInflater().inflate(R.layout.rating_dialog, null);
        TextView description = view.findViewById(R.id.description);
        description.setText(R.string.rating_discription);
        View bt_close = view.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide() keeps the dialog object, so the dismiss listener below does not clear
                // mBottomSheetDialog here.
                mBottomSheetDialog.hide();
            }
        });
        ratingbar = (AppCompatRatingBar) view.findViewById(R.id.rating_bar);

        TextView name_rating = view.findViewById(R.id.name_rating);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                name_rating.setText(String.valueOf(v));
                // The int cast drops half stars: 3.5 gives 3 and "Good", while 0 falls to the
                // default and clears the label.
                int ratingValue = (int) ratingBar.getRating();
                switch (ratingValue) {
                    case 1:
                        name_rating.setText("Very bad");
                        break;
                    case 2:
                        name_rating.setText("Need some improvement");
                        break;
                    case 3:
                        name_rating.setText("Good");
                        break;
                    case 4:
                        name_rating.setText("Great");
                        break;
                    case 5:
                        name_rating.setText("Awesome. I love it");
                        break;
                    default:
                        name_rating.setText("");
                }
            }
        });


        View submit_btn = view.findViewById(R.id.submit_rating);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Rating value from RatingBar Object & Convert rating value to string.
                String ratingValue = String.valueOf(ratingbar.getRating());
                Toast.makeText(getApplicationContext(), "Submit Rating: " + ratingValue, Toast.LENGTH_SHORT).show();

            }
        });

        mBottomSheetDialog = new BottomSheetDialog(this);
        mBottomSheetDialog.setContentView(view);
        // FLAG_TRANSLUCENT_STATUS lets the sheet's window draw under the status bar. The next two
        // lines show ratingDate and clear the background of the sheet's container behind the
        // inflated layout.
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ((TextView) view.findViewById(R.id.r_date)).setText(ratingDate);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Cleared after dismissal, so the next call builds a new sheet.
                mBottomSheetDialog = null;
            }
        });
    }

    /**
     * Refills the shared address rows, notifies the pick-up adapter, then asks the server whether
     * a default address must be set.
     */
    @Override
    public void onListAddress(List<FranchiseAddressPickUpSummaryResponse> paramsList3) {
        PickUpAddList.clear();
        PickUpAddList.addAll(paramsList3);
        pickUpAddressAdapter.notifyDataSetChanged();
        RequiredDefaultPickupAddress();
    }


    /**
     * Stores the picked address and closes the address dialog. It then either asks for a location
     * update with code 105 or goes on to getPickupList.
     */
    @Override
    public void onSelectedList(FranchiseAddressPickUpSummaryResponse object) {
        AddressId = object.getAddressId();
        AddressTitle = object.getAddressTitle();
        CentreId = object.getCentreId();

        pickUpAddDialog.dismiss();

        if (object.getLatLongRequired()) {
            messageInfoDialog("105", "Please update your location!!");
        } else {
            getPickupList();
        }

    }

    /**
     * Refills the shared address rows and notifies the pick-up adapter, without the
     * default-address check.
     */
    @Override
    public void onDefaultListAddress(List<FranchiseAddressPickUpSummaryResponse> paramsList2) {
        PickUpAddList.clear();
        PickUpAddList.addAll(paramsList2);
        pickUpAddressAdapter.notifyDataSetChanged();
    }

    /**
     * Only records the picked row; nothing is sent until the submit button of the selection dialog
     * is pressed.
     */
    @Override
    public void defaultAddSelectedList(FranchiseAddressPickUpSummaryResponse object) {
        defaultAddressId = object.getAddressId();
        defaultCentreId = object.getCentreId();

    }

    /**
     * Fetches the visit OTP for centerId. A success shows the OTP with who asked for it and why;
     * an unsuccessful flag shows the server message in an alert.
     */
    public void getVisitedOTP() {
        try {
            progressDialog.show();
            restClient.getService().FindVisitOTP(
                    auth,
                    centerId)
                    .enqueue(new Callback<CResponse<VisitedOTP>>() {
                        @Override
                        public void onResponse(Call<CResponse<VisitedOTP>> call, Response<CResponse<VisitedOTP>> response) {

                            if (response.isSuccessful()) {
                                boolean isSuccess = response.body().isSuccess();
                                String Message = response.body().getMessage();
                                progressDialog.dismiss();
                                try {
                                    if (isSuccess) {
                                        String OTP = response.body().getResponseData().getOTP();
                                        String requestedBy = response.body().getResponseData().getRequestedBy();
                                        String visitReason = response.body().getResponseData().getVisitReason();

                                        showVisitOTP(OTP, requestedBy, visitReason);
                                    } else {
                                        Log.e("Preview", Message);
                                        progressDialog.dismiss();
                                        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                        alertDialog.setTitle("Alert!");
                                        alertDialog.setMessage(Message);
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        alertDialog.dismiss();
                                                    }
                                                });
                                        alertDialog.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            } else {
                                int code = response.code();
                                switch (code) {
                                    case 404:
                                        Toast.makeText(MainActivity.this, "not found", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    case 500:
                                        Toast.makeText(MainActivity.this, "server broken", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                    default:
                                        Toast.makeText(MainActivity.this, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                                        progressDialog.dismiss();
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CResponse<VisitedOTP>> call, Throwable t) {
                            progressDialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Non-cancelable OTP dialog with the text "OTP requested by X for Y". The local dialog hides
     * the static field of the same name.
     */
    private void showVisitOTP(String OTP, String requestedBy, String visitReason) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.activity_code_foe_executive);

        Button ok_otp_btn = dialog.findViewById(R.id.ok_btn_otp);
        visitedOtpTxt = dialog.findViewById(R.id.otp_txt);
        String message = "OTP requested by " + requestedBy + " for " + visitReason;
        TextView otp_message_text = dialog.findViewById(R.id.otp_msg_txt);
        otp_message_text.setText(message);
        visitedOtpTxt.setText(OTP);
        ok_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void openNotificationActivity() {
    }

    public void onPrepareOptionsMenu() {
    }

}
