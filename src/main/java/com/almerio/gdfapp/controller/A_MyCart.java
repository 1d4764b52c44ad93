/*
 * Shows the cart's test packages with the discounted price and the original price struck through.
 * Tapping a row's cancel icon asks CartActivity to remove that item by object and position, then
 * redraws the whole list.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CartActivity;
import com.almerio.gdfapp.model.M_CartList;

import java.util.ArrayList;

public class A_MyCart extends RecyclerView.Adapter<A_MyCart.MyViewHolder> {
    private ArrayList<M_CartList> mCartLists;
    private Context context;


    public A_MyCart(Context context, ArrayList<M_CartList> cartLists) {
        this.context = context;
        this.mCartLists = cartLists;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever text
        // it already had.
        try {
            M_CartList list = mCartLists.get(position);
            String test_package_name = list.getTest_package_name();
            list.getTest_package_id();
            float test_package_price = list.getTest_package_price();
            float test_package_price_discount = list.getTest_package_price_discount();
            holder.txt_test_name.setText(test_package_name);
            // Floats print with at least one decimal place; for example, a discount price of 450
            // shows as "Rs. 450.0/-".
            holder.txt_test_price_discount.setText("Rs. " + test_package_price_discount + "/-");
            holder.txt_test_price.setText("Rs. " + test_package_price + "/-");
            // The OR keeps the flags already on the view and adds strike-through, marking this as
            // the undiscounted price.
            holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mCartLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_test_name, txt_test_price, txt_test_price_discount;
        ImageView img_cancel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_test_name = itemView.findViewById(R.id.txt_test_name);
            txt_test_price = itemView.findViewById(R.id.txt_test_price);
            txt_test_price_discount = itemView.findViewById(R.id.txt_test_price_discount);
            img_cancel = itemView.findViewById(R.id.img_cancel);
            img_cancel.setOnClickListener(this);
        }

        /**
         * Rows become clickable only through the cancel icon, since only img_cancel gets this
         * listener.
         */
        @Override
        public void onClick(View view) {
            try {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION while the row is being removed or laid
                // out, so such clicks are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    M_CartList team = mCartLists.get(position);
                    ((CartActivity) context).removeData(team,position);
                    // The whole list is redrawn rather than one row, so positions stay correct
                    // after the activity changes the list.
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
