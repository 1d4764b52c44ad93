/*
 * Lays out one row per M_MoreInformation field of a single entry, chosen by rootPos, and builds
 * the row's input control at bind time from its control type: a text field for "textbox" or
 * "textarea", a picker button for "file", and a checkbox for "checkbox". Text edits are written
 * straight back to persisted state: each keystroke loads the JSON stored under "tempDetailsOBJ" in
 * TinyDB, sets the matching field's value, mirrors it into the adapter's list, and saves the JSON
 * again. The file button hands the row position and rootPos to the hosting
 * RequiredDetailsOrFileActivity, so the adapter only works inside that activity and only after
 * that JSON has been stored.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.RequiredDetailsOrFileActivity;
import com.almerio.gdfapp.model.M_MoreInformation;
import com.almerio.gdfapp.model.M_dyaUI;
import com.almerio.gdfapp.model.M_dyaUIResponse;
import com.almerio.gdfapp.sharedpreference.TinyDB;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class A_IncompleteDynUI_child extends RecyclerView.Adapter<A_IncompleteDynUI_child.MyViewHolder> {
    private LayoutInflater inflater;
    private List<M_MoreInformation> myImageNameList;
    /**
     * Static and assigned the same list object the constructor receives, so it follows whichever
     * instance of this adapter was built last; value edits made through myImageNameList are
     * visible here as well.
     */
    public static List<M_MoreInformation> globalList;
    private Context context;
    /**
     * Index of the parent entry inside the stored response data; the text watchers use it to find
     * where this field lives in the persisted JSON.
     */
    private int rootPos;

    private TinyDB tinyDB;

    /**
     * position is the parent entry's index and becomes rootPos; it is not a row index within this
     * list.
     */
    public A_IncompleteDynUI_child(Context context, List<M_MoreInformation> myImageNameList, int position) {
        this.inflater = LayoutInflater.from(context);
        this.myImageNameList = myImageNameList;
        globalList = myImageNameList;
        this.context = context;
        this.rootPos = position;
        tinyDB = new TinyDB(this.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_layout_dyaui_child, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Each bind appends new views to layout_dy_child and nothing here clears it, so holders
        // are kept out of the recycle pool to avoid stacking a second set of controls on a reused
        // row.
        holder.setIsRecyclable(false);
        holder.name.setTag(position);
        // Mandatory fields get an asterisk on their label; for example, a mandatory title "Age"
        // shows as "Age*".
        if (myImageNameList.get(position).getIsMandatory()) {
            holder.name.setText(myImageNameList.get(position).getTitle() + "*");
        } else {
            holder.name.setText("" + myImageNameList.get(position).getTitle());
        }
        // Shared by the wrapper layout of whichever control branch runs; the types are lower-cased
        // before comparison, so "TextBox" also matches, and an unknown type shows only the label.
        LinearLayout.LayoutParams param_ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // checking if control type is textbox
        if (myImageNameList.get(position).getControlType().toLowerCase().equals("textbox")) {
            //create LinearLayout object at run time
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams param_ll_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //define linear layout orientation
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param_ll);

            //create the input field dynamically
            MaterialEditText text_2 = new MaterialEditText(context);
            text_2.setLayoutParams(param_ll_child);
            text_2.setHint("" + myImageNameList.get(position).getTitle());
            text_2.setFloatingLabelText("" + myImageNameList.get(position).getTitle());
            // String.valueOf turns a null value into "null", so this check skips both a missing
            // value and one whose text is literally "null".
            if (!String.valueOf(myImageNameList.get(position).getValue()).equals("null")) {
                text_2.setText("" + myImageNameList.get(position).getValue());
            }
            // The listener is attached after the initial setText, so filling in the stored value
            // does not trigger a write back to TinyDB.
            text_2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e("text", charSequence.toString());
                    Gson gson = new Gson();

                    // Reads the whole saved object again on every character; if nothing is stored
                    // under this key, or rootPos or the row index is past the stored lists, the
                    // lookups below throw.
                    M_dyaUI obj_dy = gson.fromJson(tinyDB.getString("tempDetailsOBJ"), M_dyaUI.class);
                    M_dyaUIResponse dyaUIResponse = obj_dy.getResponseData().get(rootPos);
                    // Uses the holder's current adapter position at edit time rather than the
                    // bound position, so the edit lands on the row the view shows now.
                    M_MoreInformation addedByAdmin = dyaUIResponse.getMoreInformation().get(holder.getAdapterPosition());
                    addedByAdmin.setValue("" + charSequence.toString());
                    myImageNameList.get(holder.getAdapterPosition()).setValue("" + charSequence.toString());
                    // The JSON is saved only after both copies are updated; without this write the
                    // edit would stay only in memory.
                    tinyDB.putString("tempDetailsOBJ", gson.toJson(obj_dy));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //add view to layout
            linearLayout.addView(text_2);

            //add view to dynamic layout
            holder.layout_dy_child.addView(linearLayout);
        }

        // checking if control type is textarea
        if (myImageNameList.get(position).getControlType().toLowerCase().equals("textarea")) {
            //create LinearLayout object at run time
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams param_ll_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //define linear layout orientation
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param_ll);

            //create the input field dynamically
            MaterialEditText text_2 = new MaterialEditText(context);
            text_2.setLayoutParams(param_ll_child);
            text_2.setFloatingLabelText("" + myImageNameList.get(position).getTitle());
            text_2.setHint("" + myImageNameList.get(position).getTitle());
            // Same null / "null" guard as the textbox branch; the textarea branch differs only in
            // the order it sets hint and floating label.
            if (!String.valueOf(myImageNameList.get(position).getValue()).equals("null")) {
                text_2.setText("" + myImageNameList.get(position).getValue());
            }
            text_2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e("text", charSequence.toString());
                    Gson gson = new Gson();

                    // Identical persistence path to the textbox watcher: load, set value at
                    // [rootPos][adapter position], mirror locally, save.
                    M_dyaUI obj_dy = gson.fromJson(tinyDB.getString("tempDetailsOBJ"), M_dyaUI.class);
                    M_dyaUIResponse dyaUIResponse = obj_dy.getResponseData().get(rootPos);
                    M_MoreInformation addedByAdmin = dyaUIResponse.getMoreInformation().get(holder.getAdapterPosition());
                    addedByAdmin.setValue("" + charSequence.toString());
                    myImageNameList.get(holder.getAdapterPosition()).setValue("" + charSequence.toString());
                    tinyDB.putString("tempDetailsOBJ", gson.toJson(obj_dy));
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //add view to layout
            linearLayout.addView(text_2);

            //add view to dynamic layout
            holder.layout_dy_child.addView(linearLayout);
        }

        // checking if control type is file
        if (myImageNameList.get(position).getControlType().toLowerCase().equals("file")) {
            // Shows the stored file value after an "Images : " prefix, but only when it is
            // non-null and not blank after trimming.
            if (myImageNameList.get(position).getValue() != null && !myImageNameList.get(position).getValue().toString().trim().isEmpty()) {
                holder.tv_in_fileName.setText("Images : " + myImageNameList.get(position).getValue());
            }

            //create LinearLayout object at run time
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams param_ll_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //define linear layout orientation
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param_ll);

            //create the file picker button dynamically
            Button button = new Button(context);
            button.setLayoutParams(param_ll_child);
            button.setText("" + myImageNameList.get(position).getTitle());
            // The click casts the context to RequiredDetailsOrFileActivity, so any other host
            // throws ClassCastException; the picker gets the row position and the parent index to
            // know which field to fill.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((RequiredDetailsOrFileActivity) context).openOptionDialog(position, rootPos);
                }
            });

            //add view to layout
            linearLayout.addView(button);

            //add view to dynamic layout
            holder.layout_dy_child.addView(linearLayout);
        }

        // checking if control type is checkbox
        if (myImageNameList.get(position).getControlType().toLowerCase().equals("checkbox")) {
            //create LinearLayout object at run time
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams param_ll_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            //define linear layout orientation
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param_ll);

            //create the checkbox dynamically
            CheckBox checkBox = new CheckBox(context);
            checkBox.setLayoutParams(param_ll_child);
            checkBox.setText("" + myImageNameList.get(position).getTitle());

            //add view to layout
            linearLayout.addView(checkBox);

            //add view to dynamic layout
            holder.layout_dy_child.addView(linearLayout);
        }
    }

    @Override
    public int getItemCount() {
        return myImageNameList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, tv_in_fileName;
        LinearLayout ll_pickup, layout_dy_child;
        Button select;
        TextView tv_in_date;
        RecyclerView recycler_dyaUI_child;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_in_name);
            tv_in_fileName = (TextView) itemView.findViewById(R.id.tv_in_fileName);
            recycler_dyaUI_child = (RecyclerView) itemView.findViewById(R.id.recycler_dyaUI_child);
            cardView = (CardView) itemView.findViewById(R.id.cv_in_cardview);
            layout_dy_child = (LinearLayout) itemView.findViewById(R.id.layout_dy_child);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
}
