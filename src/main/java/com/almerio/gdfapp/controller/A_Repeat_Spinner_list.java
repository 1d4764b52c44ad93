/*
 * Renders each M_Repeat_Spinner as a row with a label and a checkbox, using the same layout for
 * both the closed spinner and its drop-down. Ticking or unticking a checkbox writes the new state
 * into that item's selected flag. The list given to the adapter therefore carries the
 * multi-selection state, and callers can read it back afterwards.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.model.M_Repeat_Spinner;

import java.util.ArrayList;
import java.util.List;

public class A_Repeat_Spinner_list extends ArrayAdapter<M_Repeat_Spinner> {
    private Context mContext;
    private ArrayList<M_Repeat_Spinner> listState;
    private A_Repeat_Spinner_list myAdapter;
    private boolean isFromView = false;

    /**
     * The list must actually be an ArrayList, or the cast throws ClassCastException. listState and
     * the superclass share that one list.
     */
    public A_Repeat_Spinner_list(Context context, int resource, List<M_Repeat_Spinner> objects) {
        super(context, resource, objects);
        mContext = context;
        listState = (ArrayList<M_Repeat_Spinner>) objects;
        myAdapter = this;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row layout is inflated only when there is no recycled view. The holder stored in the
        // view's tag saves repeating findViewById on reuse.
        if (convertView == null) {

            LayoutInflater layoutInflator = LayoutInflater.from(mContext);
            convertView = layoutInflator.inflate(R.layout.repeat_spinner_item, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(ViewIds.text);
            holder.mCheckBox = (CheckBox) convertView.findViewById(ViewIds.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTextView.setText(listState.get(position).getTitle());
        holder.mTextView.setClickable(true);
        // The old listener is cleared before setChecked. Otherwise, on a recycled row, the
        // listener bound to the previous position would fire and copy this item's state into the
        // earlier item.
        holder.mCheckBox.setOnCheckedChangeListener(null);
        holder.mCheckBox.setChecked(listState.get(position).isSelected());
        holder.mCheckBox.setTag(position);

        holder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking and unchecking are both written back to the item's selected flag.
                if (holder.mCheckBox.isChecked()) {
                    String selectedData = holder.mTextView.getText().toString();
                }
                // The flag is written to the item at the position captured when this listener was
                // attached, so each toggle only affects its own row's item.
                listState.get(position).setSelected(isChecked);

            }

        });

        return convertView;
    }

    private class ViewHolder {
        private CheckBox mCheckBox;
        private TextView mTextView;
    }
}
