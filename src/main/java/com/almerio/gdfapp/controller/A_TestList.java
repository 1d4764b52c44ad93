/*
 * Lists tests and packages with their prices, report time, sample-type thumbnails and a cart
 * toggle. The constructor reads sample image metadata once from stored JSON, and both the row
 * thumbnails and the sample dialog reuse it. Tapping the cart icon or the cart area flips the
 * item's flag, retints the icon and reports the change to TestListActivity. Tapping the thumbnail
 * strip asks the server for that item's sample types and shows their images in a dialog. filter
 * narrows the caller's list in place, using a snapshot taken at construction.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.TestListActivity;
import com.almerio.gdfapp.contributer.SampleListArray;
import com.almerio.gdfapp.contributer.SampleTypeHome;
import com.almerio.gdfapp.model.M_CartList;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.model.M_SampleImagesUrl;
import com.almerio.gdfapp.model.M_TestList;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class A_TestList extends RecyclerView.Adapter<A_TestList.MyViewHolder> {

    private final Context context;
    /**
     * This is the caller's list: rows are read from it, and filter rewrites it in place, so the
     * caller also sees the filtered contents.
     */
    private final ArrayList<M_TestList> mTestLists;
    /**
     * Cart entries are matched to rows by test/package name and flag to choose each row's icon
     * tint.
     */
    private final ArrayList<M_CartList> cartArrayList;
    /**
     * When this is 21, onBindViewHolder skips the empty-cart reset. The value is also passed on to
     * TestListActivity.addToCartTest.
     */
    private final int openType;
    private final int dispType;
    /**
     * This is the fixed copy of the starting list that filter rebuilds mTestLists from.
     */
    private final ArrayList<M_TestList> searchList;
    LayoutInflater mInflater;
    private final String sampleURL;
    private final M_SampleImages m_sampleImagesUrl;
    /**
     * Holds the image file names gathered by the latest sample request and handed to the dialog's
     * adapter. It is final, so each request clears it rather than replacing it.
     */
    private final ArrayList<String> ImageLink = new ArrayList<>();
    ArrayList<SampleListArray> sampleListArrays;
    /**
     * Holds the sample type ids from the latest sample response, in response order.
     */
    public ArrayList<String> imageIDList;


    public A_TestList(Context context, ArrayList<M_TestList> mTestLists, ArrayList<M_CartList> cartArrayList, int openType, int dispType) {
        this.context = context;
        this.mTestLists = mTestLists;
        this.cartArrayList = cartArrayList;

        searchList = new ArrayList<>();
        searchList.addAll(mTestLists);
        this.openType = openType;
        this.dispType = dispType;
        this.sampleURL = Utils.getSampleURL(context);
        // Gson returns null for missing JSON. Every later use either checks for null or runs
        // inside a try, so with nothing usable stored, rows just get no thumbnails.
        this.m_sampleImagesUrl = new Gson().fromJson(sampleURL, M_SampleImages.class);
        if (m_sampleImagesUrl != null && m_sampleImagesUrl.getResponseData() != null && !m_sampleImagesUrl.getResponseData().isEmpty()) {
            System.out.println(m_sampleImagesUrl.getResponseData().get(0).getId());
        }
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_test_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "PrivateResource"})
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // This holder is kept out of the recycled pool, and getItemViewType gives each
            // position its own type. As a result, no holder is rebound for a different row. That
            // matters because thumbnails are added to ll_layout_sample_bookTest and never removed.
            holder.setIsRecyclable(false);
            M_TestList mTestList = mTestLists.get(position);
            // A null name or report time throws here. The outer catch then logs it and leaves the
            // row partly bound.
            String test_name = mTestList.getTest_package_name().trim();
            int aTest = mTestList.getTest_package_id();
            float test_price = mTestList.getTest_package_price();
            float test_discount_price = mTestList.getTest_discount_price();
            String test_tat = mTestList.getTest_tat().trim();
            holder.txt_test_name.setText(test_name);
            holder.txt_test_code.setText("Type : " + mTestList.getTest_type());
            holder.txt_test_price.setVisibility(View.VISIBLE);
            holder.txt_test_price_discount.setText("Rs. " + test_discount_price + " /-");
            holder.txt_test_price.setText("Rs. " + test_price + " /-");
            // The full price is struck through next to the discounted one. For example, 500 and
            // 450 show as a crossed-out "Rs. 500.0 /-" and "Rs. 450.0 /-".
            holder.txt_test_price.setPaintFlags(holder.txt_test_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (test_tat.isEmpty()) {
                holder.txt_test_price_tat.setVisibility(View.GONE);
            } else {
                holder.txt_test_price_tat.setText("Report Time: " + test_tat);
            }

            // Each sample type of the item is checked against every known image, with the image id
            // turned into a string, so id 7 matches type id "7". Every matching pair adds one 150
            // by 150 pixel ImageView loaded by Picasso, so a type listed twice gets two
            // thumbnails.
            if (mTestList.getSampleTypeList() != null && mTestList.getSampleTypeList().size() > 0 && m_sampleImagesUrl != null && m_sampleImagesUrl.getResponseData() != null) {

                for (int i = 0; mTestList.getSampleTypeList().size() > i; i++) {
                    for (M_SampleImagesUrl commonImage : m_sampleImagesUrl.getResponseData()) {
                        if (("" + commonImage.getId()).equals(mTestList.getSampleTypeList().get(i).getTestSampleTypeId())) {
                            ImageView image = new ImageView(context);
                            image.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                            Picasso.with(context).load(commonImage.getFileName()).into(image);
                            holder.ll_layout_sample_bookTest.addView(image);
                        }
                    }
                }

            }

            // Tapping the thumbnail strip opens the sample dialog for this row's id and type. The
            // type decides which request parameter carries the id.
            holder.ll_layout_sample_bookTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSampleImage(aTest, mTestList.getTest_type());
                    Utils.preventTwoClick(v);
                }
            });

            int cartSize;
            // The tint comes from comparing this row against every cart entry, and later entries
            // can overwrite an earlier tint. A same-name entry with an equal flag sets app_color.
            // A different-name entry with a different flag sets hint_unselect. Any other pair
            // leaves the tint unchanged.
            if (openType == 21) {

                cartSize = cartArrayList.size();

                if (cartSize > 0) {
                    // For example, a row named A with flag 1 and a cart of [A flag 1, B flag 0]
                    // gets app_color from the first entry. The second entry then changes it to
                    // hint_unselect.
                    for (int i = 0; i < cartSize; i++) {
                        try {
                            M_TestList item = mTestLists.get(position);
                            int flagChange = item.getFlag();
                            int flagContainer = cartArrayList.get(i).getFlag();
                            String contId = cartArrayList.get(i).getTest_package_name();
                            String contTestId = item.getTest_package_name();

                            if (contId.equals(contTestId)) {
                                Log.e("Same", contTestId);
                                if (flagContainer == flagChange) {
                                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                                }
                            } else {
                                if (flagContainer != flagChange) {
                                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else {
                cartSize = cartArrayList.size();
                if (cartSize > 0) {
                    for (int i = 0; i < cartSize; i++) {
                        try {
                            M_TestList item = mTestLists.get(position);
                            int flagChange = item.getFlag();
                            int flagContainer = cartArrayList.get(i).getFlag();
                            String contId = cartArrayList.get(i).getTest_package_name();
                            String contTestId = item.getTest_package_name();

                            if (contId.equals(contTestId)) {
                                Log.e("Same", contTestId);
                                if (flagContainer == flagChange) {
                                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                                }
                            } else {
                                if (flagContainer != flagChange) {
                                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With an empty cart, a flag of 1 is cleared to 0, so the row shows
                    // unselected. Any flag other than 0 or 1 is left as it is and tinted
                    // app_color.
                    if (mTestList.getFlag() == 1) {
                        mTestList.setFlag(0);
                    }
                    if (mTestList.getFlag() == 0) {
                        holder.img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                    } else {
                        holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds one row's views. Only img_icon and ll_cart get this holder as their click listener,
     * and both lead to addCart.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageButton img_icon;
        TextView txt_test_name;
        TextView txt_test_code;
        TextView txt_test_price;
        TextView txt_test_price_tat;
        TextView txt_test_price_discount;
        LinearLayout ll_layout;
        LinearLayout ll_cart;
        Button imageLayout_price_booktest;
        LinearLayout ll_layout_sample_bookTest;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_icon = itemView.findViewById(R.id.img_icon);
            txt_test_name = itemView.findViewById(R.id.txt_test_name);
            txt_test_code = itemView.findViewById(R.id.txt_test_code);
            txt_test_price = itemView.findViewById(R.id.txt_test_price);
            txt_test_price_tat = itemView.findViewById(R.id.txt_test_price_tat);
            txt_test_price_discount = itemView.findViewById(R.id.txt_test_price_discount);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_cart = itemView.findViewById(R.id.ll_cart);
            imageLayout_price_booktest = itemView.findViewById(R.id.imageLayout_price_booktest);
            ll_layout_sample_bookTest = itemView.findViewById(R.id.ll_layout_sample_bookTest);
            img_icon.setOnClickListener(this);
            ll_cart.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_cart:
                    addCart();
                    break;
                case R.id.img_icon:
                    addCart();
                    break;
            }
        }

        /**
         * Flips the item's flag between 0 and 1 and sets the matching tint at once. It then passes
         * the flag value from before the flip to addToCartTest, so a row going from 0 to 1 reports
         * 0. Any flag other than 0 is treated as selected and becomes 0.
         */
        private void addCart() {
            try {
                int pos = getAdapterPosition();

                // A holder being removed reports NO_POSITION, and the tap is then ignored.
                if (pos != RecyclerView.NO_POSITION) {
                    M_TestList item = mTestLists.get(pos);

                    Log.e("TestA", "" + mTestLists.get(pos).getTest_discount_price());
                    int flag = item.getFlag();
                    if (flag == 0) {
                        item.setFlag(1);
                        img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                        TestListActivity.addToCartTest(item, flag, openType);
                    } else {
                        item.setFlag(0);
                        img_icon.setColorFilter(context.getResources().getColor(R.color.hint_unselect));
                        TestListActivity.addToCartTest(item, flag, openType);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a cancelable progress dialog, asks the server for the item's sample types, converts
     * them to image file names using the stored metadata, and shows those images in a list dialog.
     * The progress dialog is dismissed on every path that ends the request.
     */
    private void showSampleImage(int testID, String testCode) {
        // Fresh lists are made on each call, so ids and links from an earlier tap do not carry
        // over.
        sampleListArrays = new ArrayList<>();
        imageIDList = new ArrayList<>();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading Sample...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        ImageLink.clear();
        imageIDList.clear();
        RestClient restClient = new RestClient();

        String authToken = "Basic " + Utils.getAuthToken(context);
        int centerId = Utils.getCenterId(context);
        String packageId = "";
        String otherPackageId = "";
        String testId = "";

        // Only one of the three ids gets a value, and the other two stay empty strings. For
        // example, id 42 with type "Package" sends packageId "42", with testId and otherPackageId
        // empty.
        if (testCode.equals("Test")) {
            testId = String.valueOf(testID);
        } else if (testCode.equals("Package")) {
            packageId = String.valueOf(testID);
        } else {
            otherPackageId = String.valueOf(testID);
        }

        // The request runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, where the dialogs and toasts are shown.
        Call<SampleTypeHome> call = restClient.getService().getSampleTypeNew(authToken, centerId, packageId, testId, otherPackageId);
        call.enqueue(new Callback<SampleTypeHome>() {
            @Override
            public void onResponse(@NonNull Call<SampleTypeHome> call, @NonNull Response<SampleTypeHome> response) {
                // A successful HTTP status is not enough: the body's success flag must also be
                // true for anything to be shown. Otherwise the progress dialog just closes.
                if (response.isSuccessful()) {
                    boolean isError = response.body().isSuccess();
                    String msg = response.body().getMessage();
                    progressDialog.dismiss();
                    if (isError) {

                        try {
                            sampleListArrays = response.body().getSampleListArray();
                            // Only the sample type id from each entry is kept. The other fields
                            // read here do not affect the dialog.
                            int len = sampleListArrays.size();
                            for (int i = 0; i < len; i++) {

                                String s_id = sampleListArrays.get(i).getSampleName();
                                String cycle_test_id = String.valueOf(sampleListArrays.get(i).getPackageId());
                                String sample_code = sampleListArrays.get(i).getTestSampleTypeId();
                                String aBarCode = sampleListArrays.get(i).getSampleBarcode();
                                String description = sampleListArrays.get(i).getSampleBarcodeDigit();
                                imageIDList.add(sampleListArrays.get(i).getTestSampleTypeId());
                            }
                            // Ids are mapped to file names in response order. An id with no
                            // matching image is skipped, and an id matching several images adds
                            // each of them.
                            for (String commonSample : imageIDList) {
                                Log.e("ImageURL", (commonSample));
                                for (M_SampleImagesUrl commonImage : m_sampleImagesUrl.getResponseData()) {
                                    if (("" + commonImage.getId()).equals(commonSample)) {
                                        ImageLink.add(commonImage.getFileName());
                                    }
                                }
                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View view = LayoutInflater.from(context).inflate(R.layout.custom_sample_image, null);

                            RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler_view);
                            FloatingActionButton button_sample_generate = view.findViewById(R.id.iv_smaple_close);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerView.setLayoutManager(layoutManager);
                            recyclerView.setAdapter(new A_ImageSample(context, ImageLink));

                            builder.setView(view);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            button_sample_generate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            // The window is sized after show(), to full width with a transparent
                            // background, and is only styled when the dialog has a window.
                            Window window = alertDialog.getWindow();
                            if (window != null) {
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                window.setWindowAnimations(R.style.DialogAnimation_UD);
                            }
                            Log.e("CheckLogType", "" + openType);
                        } catch (Exception e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    // HTTP errors become toasts. Codes other than 404 and 500 tell the user to log
                    // in again.
                    switch (response.code()) {
                        case 404:
                            progressDialog.dismiss();
                            Toast.makeText(context, "not found", Toast.LENGTH_SHORT).show();
                            break;
                        case 500:
                            progressDialog.dismiss();
                            Toast.makeText(context, "server broken", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            progressDialog.dismiss();
                            Toast.makeText(context, "Please logout and login again!", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SampleTypeHome> call, Throwable t) {
                // Network failure closes the progress dialog and shows a connection message.
                progressDialog.dismiss();
                Toast.makeText(context, "Unable to load samples. Please check your connection.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Acts only when the item's flag is already 1: it tints the icon, reports the item with the
     * given type and redraws every row.
     */
    private void addToCart(MyViewHolder holder, int position, int type) {
        if (position != RecyclerView.NO_POSITION) {
            try {
                M_TestList item = mTestLists.get(position);
                int flag = item.getFlag();
                if (flag == 1) {
                    holder.img_icon.setColorFilter(context.getResources().getColor(R.color.app_color));
                    TestListActivity.addToCartTest(item, flag, type);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the current, possibly filtered, contents of the caller's list.
        return mTestLists.size();
    }

    /**
     * Keeps items whose name or type contains the lowercased query in the default locale. For
     * example, "lipid" keeps "Lipid Profile", and "pack" keeps every item typed "Package". An
     * empty query restores the snapshot.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        mTestLists.clear();
        if (text.length() == 0) {
            mTestLists.addAll(searchList);
        } else {
            for (M_TestList wp : searchList) {
                if (wp.getTest_package_name().toLowerCase(Locale.getDefault()).contains(text) || wp.getTest_package_name().toLowerCase(Locale.getDefault()).contains(text) || wp.getTest_type().toLowerCase(Locale.getDefault()).contains(text)) {
                    mTestLists.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when filtering moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type. This, together with
        // setIsRecyclable(false), keeps holders from being shared between positions.
        return position;
    }
}
