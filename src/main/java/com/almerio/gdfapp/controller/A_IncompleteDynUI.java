/*
 * Shows each M_dyaUIResponse as a card with its diagnostic test name and, when it has extra
 * information entries, a nested vertical RecyclerView driven by A_IncompleteDynUI_child. The
 * constructor also stores the list in the static globalList, so the same list instance can be read
 * elsewhere.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_dyaUIResponse;

import java.util.List;

public class A_IncompleteDynUI extends RecyclerView.Adapter<A_IncompleteDynUI.MyViewHolder> {

    private LayoutInflater inflater;
    private List<M_dyaUIResponse> myImageNameList;
    private Context context;
    /**
     * Static, so every instance shares it; the adapter built last replaces the list stored by any
     * earlier one.
     */
    public static  List<M_dyaUIResponse> globalList;

    public A_IncompleteDynUI(Context context, List<M_dyaUIResponse> myImageNameList) {
        inflater = LayoutInflater.from(context);
        this.myImageNameList = myImageNameList;
        globalList=myImageNameList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_layout_dyaui, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows are not recycled, so each row keeps the child adapter it was given and is never
        // rebound with another item's entries.
        holder.setIsRecyclable(false);
        holder.name.setText(myImageNameList.get(position).getDiagnosticTestName());
        // Items without extra information get no child adapter, so their nested list stays empty.
        if(myImageNameList.get(position).getMoreInformation()!=null){
            // The child adapter receives this row's adapter position along with the item's
            // entries.
            A_IncompleteDynUI_child a_homeReport_child = new A_IncompleteDynUI_child(context, myImageNameList.get(position).getMoreInformation(),holder.getAdapterPosition());
            holder.recycler_dyaUI_child.setAdapter(a_homeReport_child);
            holder.recycler_dyaUI_child.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }


    @Override
    public int getItemCount() {
        return myImageNameList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_in_age,tv_in_date,name;
        RecyclerView recycler_dyaUI_child;
        Button select;
        LinearLayout ll_pickup;
        CardView cardView;
        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_in_name);
            recycler_dyaUI_child = itemView.findViewById(R.id.recycler_dyaUI_child);
            cardView = itemView.findViewById(R.id.cv_in_cardview);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
}
