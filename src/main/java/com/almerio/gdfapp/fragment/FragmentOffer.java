/*
 * Acts as a redirect to the price list: creating its view immediately triggers the host's back
 * handling and launches PriceListActivity, while still inflating a list backed by an empty
 * adapter.
 */
package com.almerio.gdfapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.PriceListActivity;
import com.almerio.gdfapp.controller.A_Offer;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentOffer extends Fragment {
    /**
     * FragmentHome uses this value as the screen key of its price-list menu entry.
     */
    public static final String SCREEN_NAME = "PRICE_LIST";
    public FragmentOffer() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_offer, container, false);
        Intent intent=new Intent(getContext(), PriceListActivity.class);
        // The host's back handling runs before the new activity starts, so PriceListActivity is
        // what the user lands on.
        getActivity().onBackPressed();
        startActivity(intent);

        try {

            // Empty list, so the A_Offer adapter is given no items.
            ArrayList<Integer> offer_gridView = new ArrayList<>();

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            A_Offer adapter = new A_Offer(getActivity(), offer_gridView);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
