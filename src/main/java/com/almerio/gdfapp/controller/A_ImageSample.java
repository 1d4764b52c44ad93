/*
 * Shows a list of image URLs as RecyclerView rows, loading each into its row's ImageView with
 * Picasso while a progress spinner is visible. The list passed in is kept by reference, so row
 * count and URLs follow that list.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class A_ImageSample extends RecyclerView.Adapter<A_ImageSample.MyViewHolder> {

    Context context;
    ArrayList<String> url;

    public A_ImageSample(Context context, ArrayList<String> url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public A_ImageSample.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout_sample_image, parent, false);
        A_ImageSample.MyViewHolder vh = new A_ImageSample.MyViewHolder(v); // pass the view to View Holder
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Logs every bound URL at error level.
        Log.e("InAdapter",url.get(position));
        // The spinner is shown on every bind and hidden when the load succeeds or fails.
        holder.progressBar_shop_inside.setVisibility(View.VISIBLE);
        // Picasso loads and decodes the image off the main thread and runs the callback on the
        // main thread, so the spinner can be hidden directly there.
        Picasso.with(context)
                .load(url.get(position))
                .into(holder.iv_sampleImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressBar_shop_inside.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        // On a failed load the spinner is hidden and the ImageView keeps whatever
                        // it showed before.
                        holder.progressBar_shop_inside.setVisibility(View.GONE);
                        Log.e("InAdapter", "Image load failed");
                    }
                });
    }


    @Override
    public int getItemCount() {
        return url.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_sampleImage;
        ProgressBar progressBar_shop_inside;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_sampleImage = (ImageView) itemView.findViewById(R.id.iv_sampleImage);
            progressBar_shop_inside = (ProgressBar) itemView.findViewById(R.id.progressBar_shop_inside);
        }
    }

}
