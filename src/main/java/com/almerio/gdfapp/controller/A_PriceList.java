/*
 * Adapter that shows a list of priced tests or packages, one card per M_Price2 item, with an
 * expandable details section and a strip of sample-type images. The constructor uses Gson to parse
 * the JSON sample-image catalog returned by Utils.getSampleURL into m_sampleImagesUrl once. Every
 * bind then matches each row's sample type ids against that catalog. onBindViewHolder adds child
 * views directly to the holder's layouts, so holders are kept out of recycling and each position
 * gets its own view type. Tapping the image strip refills the shared imageIDList and ImageLink
 * lists and opens a dialog listing the matching images.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_Price2;
import com.almerio.gdfapp.model.M_Price3;
import com.almerio.gdfapp.model.M_Price5;
import com.almerio.gdfapp.model.M_SampleImages;
import com.almerio.gdfapp.model.M_SampleImagesUrl;
import com.almerio.gdfapp.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class A_PriceList extends RecyclerView.Adapter<A_PriceList.MyViewHolder> {
    private final List<M_Price2> moviesList;
    /**
     * Image file names for the most recently tapped row; cleared and refilled on every tap of a
     * sample strip, then handed to the dialog's adapter.
     */
    private final ArrayList<String> ImageLink = new ArrayList<>();
    private final Context context;
    private final Animation animationUp;
    private final Animation animationDown;

    /**
     * Sample type ids of the most recently tapped row, in the row's sample order; rebuilt on each
     * tap before ImageLink is filled from it.
     */
    public ArrayList<String> imageIDList;
    private List<String> tvIds;
    HashMap<String, String> hMapData;
    private final String sampleURL;
    /**
     * Parsed catalog whose responseData entries pair an id with an image file name; every bind and
     * tap searches it linearly.
     */
    private final M_SampleImages m_sampleImagesUrl;

    LayoutInflater mInflater;

    /**
     * Holds one card's views; linearLayout is the collapsible details container and
     * ll_layout_sample_price the strip that receives sample images.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, cost, type,tv_price_test, tv_price_sample;
        public LinearLayout linearLayout, ll_layout_sample_price;
        public Button imageLayout_price;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_price_Title);
            cost = view.findViewById(R.id.tv_price_cost);
            type = view.findViewById(R.id.tv_type);
            tv_price_test = view.findViewById(R.id.tv_price_test);
            tv_price_sample = view.findViewById(R.id.tv_price_sample);
            linearLayout = view.findViewById(R.id.tv_expandList);
            imageLayout_price = view.findViewById(R.id.imageLayout_price);
            ll_layout_sample_price = view.findViewById(R.id.ll_layout_sample_price);
        }
    }

    public A_PriceList(List<M_Price2> moviesList, Context context) {
        this.moviesList = moviesList;
        this.context = context;
        this.animationUp = AnimationUtils.loadAnimation(context, R.anim.slide_from_left);
        this.animationDown = AnimationUtils.loadAnimation(context, R.anim.slide_down_a);
        sampleURL = Utils.getSampleURL(context);
        hMapData = new HashMap<>();

        imageIDList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        Log.e("MAPValue", sampleURL);
        // Parsing happens once per adapter, so a catalog change only shows after a new adapter is
        // created.
        m_sampleImagesUrl = new Gson().fromJson(sampleURL, M_SampleImages.class);
        // The first id is printed only when responseData holds at least one entry.
        if (m_sampleImagesUrl != null && m_sampleImagesUrl.getResponseData() != null && !m_sampleImagesUrl.getResponseData().isEmpty()) {
            System.out.println(m_sampleImagesUrl.getResponseData().get(0).getId());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_price_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Bind adds new child views to the holder's layouts each time, so letting a holder be
        // reused would stack a previous row's views under the new ones.
        holder.setIsRecyclable(false);
        holder.title.setText(moviesList.get(position).getTestName());
        // For MRP 500, net amount 400 and type Package the line reads "MRP : ₹ 500", two tabs,
        // "B2B : ₹ 400", two tabs, "Type : Package".
        holder.cost.setText("MRP : \u20b9 " + moviesList.get(position).getMRP().toString() + "\t\t" + "B2B : \u20b9 " + moviesList.get(position).getNetAmount().toString() + "\t\t" + "Type : " + moviesList.get(position).getType());
        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of linearLayout is the toggle state; the label and animation
                // follow it, so a hidden section gets "Hide Details" and the slide-down animation
                // when opened.
                if (holder.linearLayout.getVisibility() == View.VISIBLE) {
                    holder.type.setText("Show Details");
                    holder.linearLayout.startAnimation(animationUp);
                    holder.linearLayout.setVisibility(View.GONE);
                } else {
                    holder.type.setText("Hide Details");
                    holder.linearLayout.startAnimation(animationDown);
                    holder.linearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        List<M_Price3> ListPackageTest = moviesList.get(position).getTestListForPackage();
        List<M_Price5> ListSample = moviesList.get(position).getSampleTypeList();

        StringBuilder sb1 = new StringBuilder();

        StringBuilder sbTest = new StringBuilder();
        StringBuilder sbSample = new StringBuilder();
        sbTest.setLength(0);
        sbSample.setLength(0);
        // Builds a numbered test list with a newline between entries but none after the last, so
        // tests A and B give "1) A", newline, "2) B"; an empty list leaves sbTest empty.
        for (int i = 0; ListPackageTest.size() > i; i++) {

            sbTest.append((i + 1) + ") " + ListPackageTest.get(i).getTestName());
            if (ListPackageTest.size() - 1 != i) {
                sbTest.append("\n");
            }

            // sb1 is shared across iterations and reset here so each test's metabolite list starts
            // fresh.
            sb1.setLength(0);
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.START);

            TextView textView2 = new TextView(context);
            textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView2.setGravity(Gravity.START);

            TextView textView3 = new TextView(context);
            textView3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            textView3.setGravity(Gravity.START);


            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Same numbering rule as the test list: metabolites X, Y, Z become three numbered
            // lines with no trailing newline.
            for (int j = 0; ListPackageTest.get(i).getMetabolitesList().size() > j; j++) {

                sb1.append((j + 1) + ") " + ListPackageTest.get(i).getMetabolitesList().get(j).getMetaboliteName());


                if (ListPackageTest.get(i).getMetabolitesList().size() - 1 != j) {
                    sb1.append("\n");

                }

            }

            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textView.setTypeface(null, Typeface.BOLD);
            textView2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textView3.setTextColor(context.getResources().getColor(R.color.red));
            textView.setText((i + 1) + ") " + ListPackageTest.get(i).getTestName());

            textView2.setText("Metabolites List :" + "\n" + sb1.toString());


            if (ListPackageTest.get(i).getTurnAroundTimeString() == null) {
                textView3.setText("Turn Around Time :  " + "\n");
            } else {
                try {
                    textView3.setText("Turn Around Time : " + moviesList.get(i).getTATDisplay() + "\n");
                } catch (IndexOutOfBoundsException e) {

                }
            }
            // The row's own TAT display decides the final state of textView3: non-empty text
            // replaces whatever was set above, while null or empty hides the view.
            String tatDisplay = moviesList.get(position).getTATDisplay();
            if (StringUtils.isNotEmpty(tatDisplay))
                textView3.setText("Turn Around Time : " + tatDisplay + "\n");
            else
                textView3.setVisibility(View.GONE);


            // Each test adds three views in order: bold numbered name, metabolite list,
            // turn-around time.
            if (holder.linearLayout != null) {
                holder.linearLayout.addView(textView);
                holder.linearLayout.addView(textView2);
                holder.linearLayout.addView(textView3);


            }

        }

        // Sample Layout
        for (int i = 0; ListSample.size() > i; i++) {
            // Every sample entry, the last included, ends with a comma and a tab, so Blood then
            // Urine gives "1) Blood," tab "2) Urine," tab.
            sbSample.append((i + 1) + ") " + ListSample.get(i).getSampleName()).append("," + "\t");

            // Every catalog entry whose id matches this sample type adds one image, so a
            // duplicated catalog id shows the same sample more than once.
            for (M_SampleImagesUrl SampleImage : m_sampleImagesUrl.getResponseData()) {

                // The numeric id is turned into text so it can be compared with the string sample
                // type id.
                if (("" + SampleImage.getId()).equals(ListSample.get(i).getTestSampleTypeId())) {
                    final ImageView immagee_view = new ImageView(context);
                    // The image size is given in raw pixels, not density-independent units, so it
                    // looks smaller on denser screens.
                    immagee_view.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    // Picasso loads the file asynchronously, so the ImageView is added empty and
                    // filled when the download finishes.
                    Picasso.with(context).load(SampleImage.getFileName()).into(immagee_view);
                    holder.ll_layout_sample_price.addView(immagee_view);

                }

            }

        }

        holder.tv_price_sample.setText("Sample Type :" + "\t" + sbSample);
        holder.tv_price_test.setText("Tests :" + "\n" + sbTest);


        // The listener captures this row's ListSample, so each card's tap collects only its own
        // samples even though the result lists are shared fields.
        holder.ll_layout_sample_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageLink.clear();
                imageIDList.clear();

                for(int i=0; ListSample.size()> i; i++)
                {
                    imageIDList.add(ListSample.get(i).getTestSampleTypeId());
                }



                // Links are gathered in sample order; an id with no catalog match adds nothing,
                // and one with several matches adds each of them.
                for(String str: imageIDList)
                {
                    Log.e("ImageURL", str);


                    for (M_SampleImagesUrl SampleImage : m_sampleImagesUrl.getResponseData()) {

                        if (("" + SampleImage.getId()).equals(str)) {
                            ImageLink.add(SampleImage.getFileName());
                        }
                    }

                }

                // The dialog is built from the adapter's context, which must be an activity
                // context for AlertDialog to show.
                AlertDialog.Builder builder = new AlertDialog.Builder(A_PriceList.this.context);
                View view = LayoutInflater.from(A_PriceList.this.context).inflate(R.layout.custom_sample_image, null);
                RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler_view);

                FloatingActionButton iv_smaple_close = view.findViewById(R.id.iv_smaple_close);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                // The adapter receives the ImageLink field itself, so a later tap on another card
                // clears and refills that same list object.
                recyclerView.setAdapter(new A_ImageSample(context, ImageLink));

                builder.setView(view);

                final AlertDialog dialog = builder.create();
                dialog.show();

                iv_smaple_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // Window settings are applied after show(), when the dialog's window is attached,
                // so the full-width layout and transparent background take effect.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A color value of 0 is fully transparent, letting the custom layout's own
                    // shape show instead of the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setWindowAnimations(R.style.DialogAnimation_UD);

                }
                Utils.preventTwoClick(v);


            }
        });

    }




    /**
     * The id is just the position, so ids are not tied to the data and change if the list order
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Returning the position makes every row its own view type, so RecyclerView never hands one
     * row's holder to another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Count follows moviesList directly; the list is kept by reference, so changes to it need
        // a notify call to show.
        return moviesList.size();
    }
}
