/*
 * Builds the home dashboard: a Firebase-fed image slider, a search box that opens the test list,
 * and a grid of menu tiles filtered by the user's role rights. Each resume calls the role-rights
 * API; on success the rights are stored through SessionManager and screenFun keeps only the menu
 * entries whose screen key appears in the stored list, then hands them to the A_DashBoard adapter.
 * Tile clicks come back through onSelectedDash, which opens the matching activity or, for some
 * positions, is gated by the AccessCode field.
 */
package com.almerio.gdfapp.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.FranchiseLocationActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.QMSActivity;
import com.almerio.gdfapp.activity.TestListActivity;
import com.almerio.gdfapp.controller.A_DashBoard;
import com.almerio.gdfapp.controller.ScreenMenu;
import com.almerio.gdfapp.interface_gd.MainDashBoardSelectInterface;
import com.almerio.gdfapp.model.RoleRights;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.sharedpreference.SessionManager;
import com.almerio.gdfapp.utils.EqualSpaceItemDecoration;
import com.almerio.gdfapp.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHome extends Fragment implements MainDashBoardSelectInterface {
    /**
     * Same key as the visit-code menu entry below.
     */
    public static final String SCREEN_NAME = "VISIT_OTP";
    SliderLayout mSlider;
    HashMap<String, String> image_list;
    FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
    private FirebaseDatabase database;
    private DatabaseReference mReference;
    private RestClient restClient;
    private ProgressDialog progressDialog;
     int loginId;
     int centerId;
     /**
      * Fixed at 2, so in onSelectedDash position 2 opens DisplayActivity while position 1 falls
      * through to the not-allowed message.
      */
     int AccessCode=2;

    ArrayList<String> optionName;
    RecyclerView recyclerView;
     ArrayList<ScreenMenu> newMenuList;
     ArrayList<ScreenMenu> menuList;
    private  String auth;
    private SharedPreferences prefs;
    TextView visitedOtpTxt;
    SessionManager sessionManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // The database instance is reused by setUpslider to read the gdfimage node.
        database = FirebaseDatabase.getInstance();
        mReference = database.getReference("gdfimage");

        restClient = new RestClient();
        // Authorization header value sent with every getRoleRights call: the stored token prefixed
        // with Basic.
        auth = "Basic " + Utils.getAuthToken(getContext());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading ...");
        // Not cancelable, so the loading dialog blocks the screen until one of the getRoleRights
        // callbacks dismisses it.
        progressDialog.setCancelable(false);
        centerId=Utils.getCenterId(getContext());
        prefs=getActivity().getSharedPreferences("GDF",Context.MODE_PRIVATE);
        sessionManager = new SessionManager(getContext());

         // Throws NumberFormatException if the stored employee ID is not numeric, failing view
         // creation.
         loginId = Integer.parseInt(Utils.getEmpID(getContext()));

         recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // Two tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EqualSpaceItemDecoration(1));

        optionName = new ArrayList<>();
        optionName.add("My Price List");
        optionName.add(getResources().getString(R.string.nav_booktest));
        optionName.add(getResources().getString(R.string.nav_report_status));
        optionName.add(getResources().getString(R.string.nav_report));
        optionName.add(getResources().getString(R.string.nav_material));
        optionName.add(getResources().getString(R.string.nav_touch));
        optionName.add(getResources().getString(R.string.nav_visit_code));
        optionName.add(getResources().getString(R.string.nav_my_loc));


        Integer imgGreybtn = R.drawable.ic_rupee;
        final Integer imgBookTest = R.drawable.ic_booktest;
        final Integer imgAccountRecipt = R.drawable.ic_account_reports;
        final Integer imgDownload = R.drawable.ic_drawer_status;
        final Integer imgMaterial = R.drawable.market_online_shop_store_icon;
        final Integer imgTouch = R.drawable.ic_drawer_phone;
        final Integer imgVisitedQR = R.drawable.ic_mobile;
        final Integer imgFav = R.drawable.ic_location_outline;

        FranchiseLocationActivity franchiseLocationActivity = new FranchiseLocationActivity();
        QMSActivity qmsActivity = new QMSActivity();
        DisplayActivity displayActivity = new DisplayActivity();


        // Each entry pairs a label and icon with a number and a screen key; screenFun keeps an
        // entry only when its key is in the rights list, and the numbers 6, 7 and 8 match the
        // raise-query, visit-code and location cases in onSelectedDash.
        menuList = new ArrayList<>();
        // The price-list key comes from FragmentOffer.SCREEN_NAME, so both classes stay on the
        // same value.
        menuList.add(new ScreenMenu("My Price list", imgGreybtn, 1,
                FragmentOffer.SCREEN_NAME));
        menuList.add(new ScreenMenu("Book Test", imgBookTest, 2,
                "BOOK_TEST"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_report_status), imgAccountRecipt, 3,
                "TRACK_SAMPLE"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_report), imgDownload, 4,
                "DOWNLOAD_REPORT"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_material), imgMaterial, 5,
                "GD_SHOP"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_touch), imgTouch, 6,
                "RAISE_QUERY"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_visit_code), imgVisitedQR, 7,
                "VISIT_OTP"));
        menuList.add(new ScreenMenu(getResources().getString(R.string.nav_my_loc), imgFav, 8,
                "MY_LOCATION"));


        ArrayList<Integer> al = new ArrayList<>();
        al.add(imgGreybtn);
        al.add(imgBookTest);
        al.add(imgAccountRecipt);
        al.add(imgDownload);
        al.add(imgMaterial);
        al.add(imgTouch);
        al.add(imgVisitedQR);
        al.add(imgFav);


        //Test Name searchList
        final EditText editText = (EditText) view.findViewById(R.id.edt_search);
        // The search box acts as a button: a tap opens TestListActivity, and any launch error is
        // only logged.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), TestListActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * Image Slider setup
         */
        mSlider = (SliderLayout) view.findViewById(R.id.slider);
        setUpslider();
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.visit_otp_fab);
        return view;
    }

    /**
     * Listens on the gdfimage node, copies each child key and image URL into image_list, then adds
     * one fit-scaled slide per entry. Iteration is over a HashMap, so slide order does not follow
     * the database order. The listener removes itself while adding slides, so later changes to the
     * node add no duplicate slides; if the node has no children it is never removed.
     */
    private void setUpslider() {
        image_list = new HashMap<>();
        final DatabaseReference ref = database.getReference("gdfimage");

        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    image_list.put(snapshot.getKey().toString(), snapshot.getValue().toString());
                }
                for (String name : image_list.keySet()) {
                    TextSliderView textSliderView = new TextSliderView(getContext());
                    textSliderView.image(image_list.get(name)).setScaleType(BaseSliderView.ScaleType.Fit);
                    Log.e("Test",image_list.get(name));
                    mSlider.addSlider(textSliderView);
                    ref.removeEventListener(this);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // These settings apply right away, before any slide data arrives, with a 6000 ms cycle
        // duration.
        mSlider.setPresetTransformer(SliderLayout.Transformer.Background2Foreground);
        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.setCustomAnimation(new DescriptionAnimation());
        mSlider.setDuration(6000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so rights changed on the server show up when the user returns to
        // this screen.
        getRoleRights();//this API for role rights for every screen
    }
    private void getRoleRights() {
        progressDialog.show();

        restClient.getService().getRoleRights(auth,loginId).enqueue(new Callback<RoleRights>() {
            @Override
            public void onResponse(Call<RoleRights> call, Response<RoleRights> response) {
                // Only a 2xx reply with isSuccess true stores the rights and rebuilds the grid;
                // with isSuccess false the dialog closes and the grid keeps its previous content.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    boolean success = response.body().isSuccess;
                    String message = response.body().getMessage();
                    if (success == true) {
                        ArrayList<String> list = response.body().getResponseData();
                        // The rights list is serialized to JSON for SessionManager.createRights;
                        // screenFun reads it back from preferences instead of using the response.
                        String value = new Gson().toJson(list);
                        sessionManager.createRights(value);
                        screenFun();

                    }
                } else {
                    // Non-2xx replies only show a toast: 404 and 500 have their own text and any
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
            public void onFailure(Call<RoleRights> call, Throwable t) {
                // Network or parsing failure: the dialog is closed and the grid keeps what it had.
                progressDialog.dismiss();
                Toast.makeText(getContext(), "Unable to connect, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void screenFun() {

        newMenuList = new ArrayList<>();
        // Reads the rights from the GDF preferences key user_rights; an empty or missing value
        // makes Gson return null and the contains call below throw.
        String value = prefs.getString("user_rights", "");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> list = new Gson().fromJson(value, type);

        // Keeps menuList order; for example, rights BOOK_TEST and VISIT_OTP yield two tiles, Book
        // Test then the visit-code entry.
        for (ScreenMenu menu : menuList) {
            if (list.contains(menu.getScreenName())) {
                newMenuList.add(menu);
            }
        }
        try {
            // This fragment is passed as the selection callback, so tile taps come back to
            // onSelectedDash.
            A_DashBoard adapter = new A_DashBoard(getActivity(), newMenuList,(MainDashBoardSelectInterface) this);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        mSlider.startAutoCycle();
    }

    @Override
    public void onSelectedDash(int position) {
        // 6 opens QMSActivity, 7 asks the host to show the visit OTP (so the host must be
        // MainActivity), 8 opens FranchiseLocationActivity. Positions 1 and 2 open DisplayActivity
        // with POSITION and OPEN_TYPE 22 only when AccessCode is 1 or 2 respectively; with
        // AccessCode at 2, positions 1, 3, 4 and 5 and anything else show not allowed.
        if (position == 6) {
            Intent intent = new Intent(getContext(), QMSActivity.class);
            // Started from the context and animated with a slide transition; the context is cast
            // to Activity, so it must be one.
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        } else if (position == 7) {
            ((MainActivity)getContext()).getVisitedOTP();
        } else if (position == 8) {
            Intent intent = new Intent(getContext(), FranchiseLocationActivity.class);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else if(position==1 && AccessCode==1){
            Intent intent = new Intent(getContext(), DisplayActivity.class);
            intent.putExtra("POSITION",position);
            intent.putExtra("OPEN_TYPE",22);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else if(position==2 && AccessCode==2){
            Intent intent = new Intent(getContext(), DisplayActivity.class);
            intent.putExtra("POSITION",position);
            intent.putExtra("OPEN_TYPE",22);
            getContext().startActivity(intent);
            ((Activity) getContext()).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
        else {
            Toast.makeText(getContext(),"not allowed",Toast.LENGTH_SHORT).show();
        }
    }
}
