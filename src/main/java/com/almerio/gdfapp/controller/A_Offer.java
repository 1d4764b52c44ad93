/*
 * Shows a RecyclerView list with one image per row. Each list entry is a drawable resource id, and
 * each row inflates row_offer and displays the id at its position.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;

import java.util.ArrayList;

/**
 * Offer list: one image row per drawable resource id.
 */
public class A_Offer extends RecyclerView.Adapter<A_Offer.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored, not copied, so later changes to it reach the adapter.
     */
    private ArrayList<Integer> offerImages;

    public A_Offer(Context context, ArrayList<Integer> offerImages) {
        this.context = context;
        this.offerImages = offerImages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.row_offer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry must be a valid drawable resource id.
        holder.img_offer.setImageResource(offerImages.get(position));
    }

    @Override
    public int getItemCount() {
        return offerImages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_offer;

        public ViewHolder(View itemView) {
            super(itemView);
            img_offer = itemView.findViewById(R.id.img_offer);
        }
    }
}
