/*
 * Hosts one of several content fragments under a shared toolbar, picked in onCreate from the
 * SCREEN_NAME and POSITION intent extras, and routes back navigation and cart taps. The intent
 * extras are copied into fields once, then read by the click and back handlers. The flag field
 * decides whether leaving goes back through MainActivity, and isLogin decides between the cart and
 * sign-in. The cart list and its badge view are static, so other code can call addToCartTest
 * without a reference to the activity, but only after onCreate has assigned both.
 */
package com.almerio.gdfapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.fragment.FragmentBookTest;
import com.almerio.gdfapp.fragment.FragmentOffer;
import com.almerio.gdfapp.fragment.FragmentPatientReport;
import com.almerio.gdfapp.fragment.FragmentProfile;
import com.almerio.gdfapp.fragment.FragmentReportStatus;
import com.almerio.gdfapp.fragment.FragmentSpecialTest;
import com.almerio.gdfapp.model.M_TestList;
import com.almerio.gdfapp.utils.CircularTextView;
import com.almerio.gdfapp.utils.Utils;

import java.util.ArrayList;

public class DisplayActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST = 123;
    private TextView txt_action_name;
    private int position;
    private int flag;
    /**
     * Static so that addToCartTest can reach the badge; it holds the view of the most recently
     * created instance.
     */
    private static CircularTextView txt_cart_count;
    /**
     * Recreated empty in every onCreate, so items added earlier are dropped whenever this activity
     * is opened again.
     */
    private static ArrayList<String> cartArrayList;
    private String name;
    private Fragment fragment;
    private String screenCode;
    private int openType;
    private boolean isLogin;

    /**
     * Appends the item's package name and sets the badge to the new list size; for example, a
     * third add shows "3". onCreate must have run first, because the list and the badge are null
     * until then.
     */
    public static void addToCartTest(M_TestList mtesttest) {
        String test_package_name = mtesttest.getTest_package_name();
        cartArrayList.add(test_package_name);
        int size = cartArrayList.size();
        if (size > 0) {
            txt_cart_count.setVisibility(View.VISIBLE);
            txt_cart_count.setText(String.valueOf(size));
        }
        Log.e("cart", test_package_name);
    }
public final  String ACCESS_CODE="1001";
    private int skip=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        // Reset here before any fragment is attached, so the cart count starts from zero for each
        // instance.
        cartArrayList = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar_common);
        txt_action_name = findViewById(R.id.txt_action_name);
        txt_cart_count = findViewById(R.id.txt_cart_count);
        ImageView backButton = findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = findViewById(R.id.rl_cart);
        txt_cart_count.setSolidColor("#EF5350");
        screenCode = "";
        rl_cart.setVisibility(View.GONE);
        // If the intent has no extras, getExtras() returns null and the first read throws. The
        // catch then leaves position 0, screenCode "", openType 0, skip 0 and flag 0, so no switch
        // case matches and nothing is shown. isLogin is read before that throw and is still set.
        try {
            isLogin = Utils.getLoginStatus(this);
            position = getIntent().getExtras().getInt("POSITION");
            screenCode = getIntent().getExtras().getString("SCREEN_NAME") != null ? getIntent().getExtras().getString("SCREEN_NAME") : "";
            // A missing OPEN_TYPE gives 22, which the BOOK_TEST case takes down its plain,
            // non-JSON path.
            openType = getIntent().getExtras().getInt("OPEN_TYPE", 22);
            skip = getIntent().getExtras().getInt("skip", 0);
            Log.e("CheckLogType", openType + "");
            flag = getIntent().getExtras().getInt("FLAG");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "Book test" buttons after a booking send POSITION 2 (the booking screen), not SCREEN_NAME.
        if (position == 2 && screenCode.isEmpty()) screenCode = FragmentBookTest.SCREEN_NAME;
        // An unknown or empty code matches no case and leaves the frame empty unless position is
        // 11 below.
        switch (screenCode) {
            case "TRACK_SAMPLE":
                fragment = new FragmentReportStatus();
                name =getResources().getString(R.string.track_sample);
                displayPage(fragment, name);
                rl_cart.setVisibility(View.GONE);
                break;
            case "PRICE_LIST":
                fragment = new FragmentOffer();
                name ="My Price List";
                displayPage(fragment,name);
                rl_cart.setVisibility(View.GONE);
                break;
            case "DOWNLOAD_REPORT":
                fragment = new FragmentPatientReport();
                name =getResources().getString(R.string.nav_report);
                displayPage(fragment, name);
                rl_cart.setVisibility(View.GONE);
                break;
            case "BOOK_TEST":
                fragment = new FragmentBookTest();
                name =getResources().getString(R.string.nav_booktest);
                rl_cart.setVisibility(View.GONE);
                // Open type 21 also forwards the JSON_OBJECT string and the skip count to the
                // booking fragment; every other type passes only OPEN_TYPE.
                if (openType==21) {
                    String resultVal = getIntent().getExtras().getString("JSON_OBJECT");
                    Bundle bundle = new Bundle();
                    bundle.putString("JSON_OBJECT", resultVal);
                    bundle.putInt("OPEN_TYPE", openType);
                    bundle.putInt("skip", skip);
                    fragment.setArguments(bundle);
                    displayPage(fragment, name);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("OPEN_TYPE", openType);
                    fragment.setArguments(bundle);
                    displayPage(fragment, name);
                }
                break;
            case "GD_SHOP":
                fragment = new FragmentSpecialTest();
                name =getResources().getString(R.string.nav_material);
                displayPage(fragment, name);
                rl_cart.setVisibility(View.GONE);
                break;
            case "PROFILE_FRAGMENT":
                fragment = new FragmentProfile();
                name =getResources().getString(R.string.profile);
                displayPage(fragment, name);
                rl_cart.setVisibility(View.GONE);
                break;
        }
        // Checked after the switch, so if a screen code also matched, this second transaction
        // replaces that page and the title becomes the profile title.
        if (position == 11) {
            fragment = new FragmentProfile();
            name =getResources().getString(R.string.profile);
            displayPage(fragment, name);
            rl_cart.setVisibility(View.GONE);
        }
        // Listeners are attached last; the cart layout is hidden in every branch above, yet it is
        // still wired to openCartActivity.
        backButton.setOnClickListener(this);
        txt_cart_count.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
    }

    /**
     * Replaces whatever is in frame_display, pushes the change on the back stack, then sets the
     * toolbar title. A failure before the title line is logged and leaves the old title in place.
     */
    private void displayPage(Fragment fragment, String name) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.frame_display, fragment);
            ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            ft.addToBackStack(null);
            ft.commit();
            txt_action_name.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first and pops the fragment transaction, but the activity then
        // finishes in both branches, so a back press leaves this screen rather than only removing
        // the fragment.
        super.onBackPressed();
        try {
            int backStatus = flag;
            // flag 12 means the caller expects to return to the main screen
            if (backStatus == 12) {
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                finish();
            } else {
                finish();
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Mirrors onBackPressed without the superclass call, so the toolbar arrow and system
            // back leave the screen the same way.
            case R.id.img_action_back:
                try {
                    int backStatus = flag;
                    if (backStatus == 12) {
                        startActivity(new Intent(this, MainActivity.class));
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                        finish();
                    } else {
                        finish();
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txt_cart_count:
                openCartActivity();
                break;
            case R.id.rl_cart:
                openCartActivity();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST:
                try {
                    // The result is read only inside the try; an empty grantResults array, as when
                    // the request is cancelled, throws and is caught.
                    int permission = grantResults[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Uses the login state read in onCreate, so a sign-in elsewhere while this screen is open is
     * not seen here; guests go to sign-in with POSITION 8.
     */
    private void openCartActivity() {
        try {
            if (isLogin) {
                Intent cartIntent = new Intent(this, CartActivity.class);
                startActivity(cartIntent);
            } else {
                Intent signInIntent = new Intent(this, SignInActivity.class);
                signInIntent.putExtra("POSITION", 8);
                startActivity(signInIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
