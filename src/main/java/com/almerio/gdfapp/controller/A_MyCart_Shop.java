/*
 * Binds the rows of a shop cart from a list of products that it shares with its caller. Each row
 * shows name, price, GST, quantity and a subtotal, and the subtotal is also written back onto the
 * list item. Tapping the product image opens a dialog that lists every image of that product. The
 * cancel icon hands the item to the hosting GDShopListCart activity for removal, resets its flag
 * and quantity in the local DB_GDShop store, and then redraws the whole list. Removal works only
 * when the context passed in is that activity.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.GDShopListCart;
import com.almerio.gdfapp.constants.CommonMethod;
import com.almerio.gdfapp.localstorage.DB_GDShop;
import com.almerio.gdfapp.model.M_ShopListResponse;
import com.almerio.gdfapp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Reads and mutates the caller's list directly, since the constructor keeps the reference it is
 * given rather than a copy.
 */
public class A_MyCart_Shop extends RecyclerView.Adapter<A_MyCart_Shop.MyViewHolder> {

    private DB_GDShop db_scm;
    private ArrayList<String> fullURL;
    String IMG_URL = InterfaceConsts.imageURL;
    /**
     * Same list object the caller passed in; subtotals set during binding land on these items.
     */
    private ArrayList<M_ShopListResponse> mCartLists;
    private Context context;

    public A_MyCart_Shop(Context cntxt, ArrayList<M_ShopListResponse> mCartLists) {
        this.context = cntxt;
        this.mCartLists = mCartLists;
        db_scm = new DB_GDShop(cntxt);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart_list_shop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        try {
            // Marks each bound holder as not recyclable, so RecyclerView will not reuse this row
            // view for another position.
            holder.setIsRecyclable(false);
            final M_ShopListResponse response = mCartLists.get(position);

            String name = response.getProductName();
            int productId = response.getSaleableProductId();
            float price = response.getPrice();
            float gst = response.getGst();
            int count = response.getQuantity();
            // GST is added per unit as an amount, not a rate: price 100, gst 18 and quantity 2
            // give (100 + 18) * 2 = 236.
            float allPrice = (price + gst) * count;
            // Stores the subtotal on the item itself, so the value lives in the shared list and
            // not only on screen; it is refreshed on every bind.
            mCartLists.get(position).setTotalAmount(CommonMethod.roundTwoDecimals(allPrice));
            holder.tv_total.setText("SubTotal : " + CommonMethod.roundTwoDecimals(allPrice));
            holder.txt_test_name.setText(name);
            String rsp = "Rs. " + price + "/-" + "   " + "GST" + " : " + gst;
            holder.txt_test_price_discount.setText(rsp);
            // ORs in the strike-through flag, so other paint flags already on that text view are
            // kept.
            holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.number_button.setText("Quantity" + " : " + response.getQuantity());
            // The image address is the base IMG_URL followed by the item's image file name, scaled
            // to fit inside the view.
            Picasso.with(context).load(IMG_URL + mCartLists.get(position).getImageFile()).fit().centerInside().into(holder.iv_cartShop);
            holder.iv_cartShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL list is rebuilt on each tap, each entry prefixed with IMG_URL, so a
                    // name "a.jpg" becomes IMG_URL + "a.jpg".
                    fullURL = new ArrayList<>();
                    ArrayList<String> listIMG = mCartLists.get(position).getImageList();
                    for (String urL : listIMG) {
                        fullURL.add(IMG_URL + urL);
                    }
                    showImages(fullURL);
                    Utils.preventTwoClick(view);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given image URLs in a vertical RecyclerView inside a dialog, backed by an
     * A_ImageSample adapter; the floating button closes it.
     */
    private void showImages(ArrayList<String> stringArrayList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogLayout = LayoutInflater.from(context).inflate(R.layout.custom_sample_image, null);
        RecyclerView recyclerView = dialogLayout.findViewById(R.id.dialog_recycler_view);
        FloatingActionButton fab_close = dialogLayout.findViewById(R.id.iv_smaple_close);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        A_ImageSample imageQuestionAns = new A_ImageSample(context, stringArrayList);
        recyclerView.setAdapter(imageQuestionAns);
        builder.setView(dialogLayout);
        final AlertDialog alert = builder.create();
        alert.show();
        fab_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        // Window settings are applied after show(); the null check skips them if the dialog has no
        // window.
        Window window = alert.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setWindowAnimations(R.style.DialogAnimation_UD);
        }
    }

    @Override
    public int getItemCount() {
        int count = mCartLists.size();
        return count;
    }

    /**
     * Only the cancel icon gets a click listener; the image listener is attached during binding
     * instead.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_test_name, txt_test_price, txt_test_price_discount, number_button, tv_total;
        ImageView img_cancel, iv_cartShop;

        public MyViewHolder(View view) {
            super(view);
            txt_test_name = view.findViewById(R.id.txt_test_name1);
            txt_test_price = view.findViewById(R.id.txt_test_price1);
            txt_test_price_discount = view.findViewById(R.id.txt_test_price_discount1);
            img_cancel = view.findViewById(R.id.img_cancel1);
            number_button = view.findViewById(R.id.number_button);
            tv_total = view.findViewById(R.id.tv_total);
            iv_cartShop = view.findViewById(R.id.iv_cartShop);
            img_cancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                // NO_POSITION comes back while the row's position is not settled, and the check
                // keeps a -1 index out of the list.
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    M_ShopListResponse list = mCartLists.get(adapterPosition);
                    // The cast fails for any other context type; the catch then prints the error,
                    // and nothing is removed or reset.
                    GDShopListCart act = (GDShopListCart) context;
                    act.removeData(list, adapterPosition);
                    // Flag and quantity are both set to 0 for the product id, after the activity
                    // has taken the item out.
                    db_scm.updateFlag(list.getSaleableProductId(), 0);
                    db_scm.updateQty(list.getSaleableProductId(), 0);
                    // Refreshes every row, because positions after the removed one have shifted.
                    A_MyCart_Shop.this.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
