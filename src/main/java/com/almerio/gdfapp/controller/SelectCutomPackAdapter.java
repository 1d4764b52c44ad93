/*
 * Lists test packages, one text row per entry of mTestLists, and reports the tapped M_TestList to
 * CustomPackInterface.onCutomePackSelected. The row text comes from the TestListArray at the same
 * index in testListArrays, so the two lists are read side by side by position. The item count
 * comes from mTestLists alone.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.contributer.TestListArray;
import com.almerio.gdfapp.interface_gd.CustomPackInterface;
import com.almerio.gdfapp.model.M_TestList;

import java.util.ArrayList;
import java.util.List;

public class SelectCutomPackAdapter extends RecyclerView.Adapter<SelectCutomPackAdapter.MyViewHolder> {
    public List<M_TestList> bankList;
    private ArrayList<TestListArray> testListArrays;
    private LayoutInflater inflater;
    CustomPackInterface customPackInterface;
    private Context context;
    private ArrayList<M_TestList> mTestLists;
    private ArrayList<M_TestList> searchList;
    String PackageName;

    private String[] package_testsList;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.bank_name_layout, parent, false);
        SelectCutomPackAdapter.MyViewHolder holder = new SelectCutomPackAdapter.MyViewHolder(view);
        return holder;

    }

    public SelectCutomPackAdapter(Context context, ArrayList<M_TestList> mTestLists, ArrayList<TestListArray> testListArrays, CustomPackInterface customPackInterface) {
        inflater = LayoutInflater.from(context);
        this.customPackInterface = customPackInterface;
        this.mTestLists = mTestLists;
        // searchList starts as a separate list holding the same entries as mTestLists. The methods
        // below read only mTestLists.
        this.searchList = new ArrayList<M_TestList>();
        this.searchList.addAll(mTestLists);
        this.testListArrays = testListArrays;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        M_TestList m_testList = mTestLists.get(position);
        package_testsList = new String[mTestLists.size()];
        // testListArrays needs at least as many entries as mTestLists; otherwise get throws
        // IndexOutOfBoundsException on the later rows. The text has three lines: the trimmed name,
        // then the MRP and B2B prices, then the type. For example, name " P ", price 500,
        // discounted price 400 and type T give "P", "MRP : 500 - B2B : 400" and "Type : T".
        PackageName = testListArrays.get(position).getTestPackageName().trim()
                + "\n" + "MRP : " + testListArrays.get(position).getTestPackagePrice()
                + " - " + "B2B : " + testListArrays.get(position).getTestDiscountedPrice() +
                "\n" + "Type : " + testListArrays.get(position).getTestType() + "";

        holder.BankName.setText(PackageName);

        holder.BankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // m_testList is captured at bind time, so the click reports the entry that this
                // row displayed.
                customPackInterface.onCutomePackSelected(m_testList);
            }
        });
    }

    @Override
    public int getItemCount() {

        return mTestLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type. RecyclerView pools holders by type, so a holder is
        // only reused for the same position, and every position inflates its own row.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView BankName;

        public MyViewHolder(View itemView) {
            super(itemView);
            BankName = (TextView) itemView.findViewById(R.ViewIds.bank_name_txt);
        }
    }
}
