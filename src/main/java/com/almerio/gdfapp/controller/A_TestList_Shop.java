/*
 * Binds a shop product list to rows that show name, code, price with GST, a quantity field, a cart
 * toggle icon, a "New" ribbon and a remote image loaded with Picasso. Tapping the icon or the cart
 * area flips the row's flag between 1 and 0, stores it in DB_GDShop, asks a new GDShopList to
 * update its list, and refreshes the cart counter views that GDShopList exposes as static fields.
 * Edits to the quantity field are written straight to the row model and to the database. filter
 * and update both rebuild the shared row list in place and then redraw every row.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.battleent.ribbonviews.RibbonLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.GDShopList;
import com.almerio.gdfapp.localstorage.DB_GDShop;
import com.almerio.gdfapp.model.M_ShopListResponse;
import com.almerio.gdfapp.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class A_TestList_Shop extends RecyclerView.Adapter<A_TestList_Shop.MyViewHolder> {

    /**
     * Local store for each product's flag, quantity and the cart count; every call here passes the
     * row's saleable product ID.
     */
    DB_GDShop db_scm;
    String num;
    /**
     * Rows actually shown; getItemCount and every bind and click read from this list.
     */
    private ArrayList<M_ShopListResponse> mTestLists;
    /**
     * Full set of rows that filter searches; after the constructor it changes only through update.
     */
    private ArrayList<M_ShopListResponse> searchList;
    private ArrayList<M_ShopListResponse> cartArrayList;
    private Context context;

    Integer pos;

    /**
     * openType comes from the constructor's flag argument and is passed unchanged to
     * GDShopList.addToCartTest.
     */
    private int openType, dispType;

    /**
     * Prefix put before every image file name, both for the row image and for the gallery dialog.
     */
    String IMG_URL = InterfaceConsts.imageURL;
    /**
     * Rebuilt on each image tap with the prefixed names of the tapped row's images.
     */
    private ArrayList<String> fullURL;


    /**
     * mTestLists is the caller's list, kept by reference, so filter and update clear and refill it
     * in place. searchList is a copy taken here and refreshed by update; filter works from it.
     */
    public A_TestList_Shop(Context context, ArrayList<M_ShopListResponse> mTestLists, ArrayList<M_ShopListResponse> cartArrayList, int flag, int disptype) {
        this.context = context;
        this.mTestLists = mTestLists;
        this.cartArrayList = cartArrayList;

        searchList = new ArrayList<>();
        searchList.addAll(mTestLists);

        openType = flag;
        dispType = disptype;

        db_scm = new DB_GDShop(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_test_list_shop, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any exception while binding is only printed, so a failing row stays partly filled rather
        // than stopping the list.
        try {
            M_ShopListResponse mTestList = mTestLists.get(position);


            String Test_name = mTestList.getProductName().trim();
            int Test_Code = mTestList.getSaleableProductId();
            // Going through Float.toString keeps the short decimal form of the float: a price of
            // 99.9f becomes the double 99.9, while widening the float directly would give
            // 99.90000152587891.
            double SaleableProduct_Price = Double.parseDouble(Float.toString(mTestList.getPrice().floatValue()));
            float publication_id = mTestList.getGst();


            // Flag 1 marks a row as in the cart: the icon gets the app colour and the quantity
            // field appears. A cart row with quantity 0 or less is set to 1 both on screen and in
            // db_scm.
            if (mTestList.getFlag() == 1) {
                holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                holder.number_button.setVisibility(View.VISIBLE);
                if (mTestList.getQuantity() > 0) {
                    holder.number_button.setText("" + mTestList.getQuantity());
                } else {
                    holder.number_button.setText("1");
                    db_scm.updateQty(mTestList.getSaleableProductId(), 1);
                    mTestList.setQuantity(1);
                }
            } else {
                // Rows not in the cart get the grey hint colour and the quantity field is removed
                // from the layout.
                holder.img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                holder.number_button.setVisibility(View.GONE);
            }

            holder.txt_test_name.setText(Test_name);
            holder.txt_test_code.setText("Code : " + Test_Code);
            // For a price of 250.0 and GST 18.0 this reads "Rs. 250.0 /-", then a tab, then "GST :
            // 18.0 /-".
            holder.txt_test_price_discount.setText("Rs. " + SaleableProduct_Price + " /-" + "\t" + "GST : " + publication_id + " /-");
            // ORs in the strike-through flag so the view's other paint flags stay as they are.
            holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Setting text on the quantity field also fires the TextWatcher added in MyViewHolder,
            // which parses the text and writes it back to the model and to db_scm; for rows not in
            // the cart the field is hidden but still set.
            holder.number_button.setText("" + mTestList.getQuantity());
            // The spinner is hidden when the image loads or fails to load.
            holder.progressBar_shop.setVisibility(View.VISIBLE);
            // The image URL is IMG_URL followed by the row's image file name; fit and centerInside
            // scale it to the ImageView without cropping.
            Picasso.with(context).load(IMG_URL + mTestLists.get(position).getImageFile()).fit().centerInside().into(holder.iv_shopImage, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar_shop.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    holder.progressBar_shop.setVisibility(View.GONE);
                }
            });


            // position is the bind-time position captured by this listener; a tap collects every
            // image name of that row, prefixes each with IMG_URL and opens them in the gallery
            // dialog.
            holder.iv_shopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fullURL = new ArrayList<>();
                    for (String imgName : mTestLists.get(position).getImageList()) {

                        fullURL.add(IMG_URL + imgName);
                    }
                    showImages(fullURL);
                    Utils.preventTwoClick(view);
                }
            });


            // isNew equal to 1 shows only the red header ribbon with white "New" text; any other
            // value hides both header and bottom ribbons.
            if (mTestLists.get(position).getIsNew() == 1) {
                holder.label_new.setShowBottom(false);
                holder.label_new.setShowHeader(true);
                holder.label_new.setHeaderRibbonColor(Color.parseColor("#EF5350"));
                holder.label_new.setHeaderTextColor(Color.parseColor("#FFFFFF"));
                holder.label_new.setHeaderText("New");
                holder.label_new.setBottomText("New");
            } else {
                holder.label_new.setShowBottom(false);
                holder.label_new.setShowHeader(false);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the given URLs as a vertical list inside a dialog, using A_ImageSample as the adapter;
     * the floating button in the layout closes it.
     */
    private void showImages(ArrayList<String> fullURL) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.custom_sample_image, null);


        RecyclerView recyclerView = customLayout.findViewById(R.id.dialog_recycler_view);
        FloatingActionButton btn_close = customLayout.findViewById(R.id.iv_smaple_close);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context);
        verticalLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager);
        A_ImageSample a_imageSample = new A_ImageSample(context, fullURL);
        recyclerView.setAdapter(a_imageSample);


        builder.setView(customLayout);
        final AlertDialog alertdDialog = builder.create();
        alertdDialog.show();

        // The listener is attached after create, since it needs the AlertDialog instance to
        // dismiss.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertdDialog.dismiss();
            }
        });


        // Window changes come after show(): full width, height wrapping the content, a transparent
        // background behind the custom layout, and the up/down animation style. getWindow can
        // return null, hence the check.
        Window window = alertdDialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.DialogAnimation_UD);
        }
    }

    /**
     * Acts only on a valid position whose row already has flag 1: it repaints the icon, passes the
     * row with flag 1 to GDShopList.addToCartTest and redraws all rows. Position -1 means the
     * holder has no adapter position and is ignored.
     */
    private void addToCart(MyViewHolder holder, int position, int openType) {
        if (position != -1) {
            try {
                M_ShopListResponse mTestList = mTestLists.get(position);
                int flag = mTestList.getFlag();
                if (flag == 1) {
                    mTestList.setFlag(1);
                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                    GDShopList.addToCartTest(mTestList, flag, openType);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mTestLists.size();
    }

    /**
     * Replaces the contents in place. searchList takes the new rows too, so a later filter draws
     * from them.
     */
    public void update(ArrayList<M_ShopListResponse> scanList) {
        // scanList must be a different list from mTestLists and searchList: each is cleared before
        // being refilled from scanList, so passing either one would leave the adapter empty.
        searchList.clear();
        searchList.addAll(scanList);
        mTestLists.clear();
        mTestLists.addAll(scanList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only recycled
        // for the same position it was first created for.
        return position;
    }

    /**
     * Reads the cart count from db_scm and shows GDShopList's counter badge and continue view only
     * when it is above zero; zero or less hides both. These are static views on GDShopList, so
     * that screen must have set them before any toggle.
     */
    private void updateCartCount() {
        int value = db_scm.getCartCount();
        Log.e("CartCount", "" + value);
        if (value > 0) {
            GDShopList.txt_continue.setVisibility(View.VISIBLE);
            GDShopList.txt_cart_count.setVisibility(View.VISIBLE);
            GDShopList.txt_cart_count.setSolidColor("#EF5350");
            GDShopList.txt_cart_count.setText(String.valueOf(value));
        } else {
            GDShopList.txt_cart_count.setVisibility(View.GONE);
            GDShopList.txt_continue.setVisibility(View.GONE);
        }
    }

    /**
     * Matching is case-insensitive under the default locale: "oil" keeps a row named "Coconut
     * Oil". Empty text restores every row of searchList. mTestLists is emptied first, so each
     * filter starts from the full snapshot rather than from the previous result.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mTestLists.clear();
        if (charText.length() == 0) {
            mTestLists.addAll(searchList);
        } else {

            for (M_ShopListResponse mTestList : searchList) {
                if (mTestList.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mTestLists.add(mTestList);
                } else if (mTestList.getProductName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mTestLists.add(mTestList);
                }
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects: "12" gives 12, while "12.5", "" or null
     * give 0.
     */
    private int ConvertIntoNumeric(String test_price) {
        int price;

        try {
            price = Integer.parseInt(test_price);
        } catch (Exception e) {
            price = 0;
        }
        return price;
    }

    /**
     * Holds one row's views and wires its input: the icon and the cart area both toggle the cart
     * through addCartfromEDT, and the quantity field's watcher stores every edit.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageButton img_icon;
        TextView txt_test_name, txt_test_code, txt_test_price, txt_test_price_discount;
        LinearLayout ll_layout, ll_cart;
        MaterialEditText number_button;
        RibbonLayout label_new;
        ImageView iv_shopImage;
        ProgressBar progressBar_shop;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_icon = itemView.findViewById(R.id.img_icon);
            txt_test_name = itemView.findViewById(R.id.txt_test_name);
            txt_test_code = itemView.findViewById(R.id.txt_test_code);
            txt_test_price = itemView.findViewById(R.id.txt_test_price);
            txt_test_price_discount = itemView.findViewById(R.id.txt_test_price_discount);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_cart = itemView.findViewById(R.id.ll_cart);
            number_button = itemView.findViewById(R.id.number_button_scm);
            label_new = itemView.findViewById(R.id.label_new);
            iv_shopImage = itemView.findViewById(R.id.iv_shopImage);
            progressBar_shop = itemView.findViewById(R.id.progressBar_shop);

            // Both views share this holder's onClick, which dispatches on the view ID.
            img_icon.setOnClickListener(this);
            ll_cart.setOnClickListener(this);


            number_button.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Runs on every text change, including the setText calls made during binding,
                    // so binding a row also rewrites its quantity in db_scm.
                    try {
                        M_ShopListResponse mTestList = mTestLists.get(getAdapterPosition());
                        mTestList.getFlag();

                        // Any text but exactly "0" is parsed from the field and saved to the model
                        // and db_scm; "0" is not stored and focus returns to the field. Empty or
                        // non-numeric text, such as after clearing the field, throws
                        // NumberFormatException, which is caught, so nothing is saved.
                        if (!charSequence.toString().equals("0")) {
                            mTestList.setQuantity(Integer.parseInt(number_button.getText().toString()));
                            db_scm.updateQty(mTestList.getSaleableProductId(), Integer.parseInt(number_button.getText().toString()));
                        } else {
                            number_button.requestFocus();
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        @Override
        public void onClick(View v) {

            // Both cases route to addCartfromEDT, so tapping the icon or the cart area has the
            // same effect.
            switch (v.getId()) {
                case R.id.img_icon:
                    addCartfromEDT();
                    break;
                case R.id.ll_cart:
                    addCartfromEDT();
                    break;
            }
        }

        /**
         * Toggles the cart state using the typed quantity; an empty field shows a toast and
         * refocuses instead. The flag passed to GDShopList.addToCartTest is the value before the
         * toggle.
         */
        private void addCart() {
            try {
                int position = getAdapterPosition();
                if (position != -1) {
                    M_ShopListResponse mTestList = mTestLists.get(position);

                    if (!number_button.getText().toString().isEmpty()) {

                        mTestList.setQuantity(Integer.parseInt(number_button.getText().toString()));
                        int flag = mTestList.getFlag();
                        if (flag == 0) {
                            mTestList.setFlag(1);
                            img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                            GDShopList.addToCartTest(mTestList, flag, openType);   //Flag 0 = Add
                        } else {
                            mTestList.setFlag(0);
                            Log.e("TestList", "" + mTestList.getQuantity());
                            img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                            GDShopList.addToCartTest(mTestList, flag, openType);   //Flag 1 = Remove
                        }
                        notifyDataSetChanged();
                    } else {
                        number_button.requestFocus();
                        Toast.makeText(context, "Please add quantity...!", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Toggles the row between in-cart (flag 1) and out (flag 0) without reading the quantity
         * field. The new flag is set on the model and saved with db_scm.updateFlag before
         * updateCartCount reads the count, then a new GDShopList instance receives the whole row
         * list and the position through updateList.
         */
        private void addCartfromEDT() {
            try {
                int position = getAdapterPosition();
                if (position != -1) {
                    M_ShopListResponse mTestList = mTestLists.get(position);

                    int flag = mTestList.getFlag();
                    Log.e("Update Flag 0", "" + flag);
                    // Flag 1 means the row is leaving the cart: grey icon, flag 0 stored. The else
                    // branch does the reverse with the app colour and flag 1.
                    if (flag == 1) {
                        img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                        mTestLists.get(position).setFlag(0);
                        Log.e("Update Flag 1", "" + flag);
                        db_scm.updateFlag(mTestLists.get(position).getSaleableProductId(), 0);

                        GDShopList gdShopList = new GDShopList();
                        gdShopList.updateList(mTestLists, context, position);

                        updateCartCount();
                        // The icon tint set above is applied again by onBindViewHolder from the
                        // new flag when these notifications rebind the rows.
                        notifyDataSetChanged();
                        notifyItemChanged(position);

                    } else {
                        img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                        mTestLists.get(position).setFlag(1);
                        Log.e("Update Flag 2", "" + flag);

                        db_scm.updateFlag(mTestLists.get(position).getSaleableProductId(), 1);
                        GDShopList gdShopList = new GDShopList();
                        gdShopList.updateList(mTestLists, context, position);

                        updateCartCount();
                        notifyDataSetChanged();
                        notifyItemChanged(position);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
