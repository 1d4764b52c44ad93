/*
 * Serves as a menu of four buttons that each start another screen. Three buttons go straight to a
 * shop list, a marketing screen and an order history screen with a slide-in transition. The sample
 * button first shows a dialog with two image choices: one opens a list screen with a selfFlag
 * extra and the other opens an address screen. All listeners are set up in onCreateView once the
 * layout is inflated, and each click builds a new Intent against the host activity.
 */
package com.almerio.gdfapp.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.AddressActivity;
import com.almerio.gdfapp.activity.GDShopList;
import com.almerio.gdfapp.activity.MarketingActivity;
import com.almerio.gdfapp.activity.MarketingListActivity;
import com.almerio.gdfapp.activity.OrderHistoryActivity;

public class FragmentSpecialTest extends Fragment {

    public static final String SCREEN_NAME = "GD_SHOP";
    Button btn_ssample, btnmarketing, btn_marketing_order;
    Button btn_gd_shop;

    /**
     * An empty public constructor is kept because the framework recreates fragments through a
     * no-argument constructor.
     */
    public FragmentSpecialTest() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_special_test, container, false);

        btn_ssample = (Button) rootView.findViewById(R.id.btn_ssample);
        btnmarketing = (Button) rootView.findViewById(R.id.btn_marketing);
        btn_marketing_order = (Button) rootView.findViewById(R.id.btn_marketing_order);

        btn_gd_shop = (Button) rootView.findViewById(R.id.btn_gd_shop);
        btn_gd_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GDShopList.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        btnmarketing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MarketingActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        btn_ssample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = getLayoutInflater();

                // The card layout is inflated fresh on every tap, so each dialog gets new views
                // and new listeners.
                View v1 = inflater.inflate(R.layout.courier_selfpic_card, null);
                builder1.setView(v1);

                ImageView self_pick  = (ImageView) v1.findViewById(R.id.self_pick);
                ImageView courier_pic = (ImageView) v1.findViewById(R.id.courier_pic);

                self_pick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), MarketingListActivity.class);
                        // selfFlag is sent as the int 1, not as a string, so the receiver has to
                        // read it as an int extra.
                        intent.putExtra("selfFlag", 1);
                        getActivity().startActivity(intent);

                    }
                });

                courier_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), AddressActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                    }
                });

                final AlertDialog alert1 = builder1.create();
                Window window = alert1.getWindow();
                if (window != null) {
                    // A transparent window background lets the inflated card's own shape show
                    // instead of the default dialog frame, and the null check covers a dialog with
                    // no window.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setWindowAnimations(R.style.DialogAnimation_UD);
                }
                alert1.show();
            }
        });

        btn_marketing_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderHistoryActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        return rootView;
    }
}
