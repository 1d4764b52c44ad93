/*
 * Shows rejected COVID records as cards with patient ID, name, mobile number and comment, each
 * value printed in black after its label through HTML font markup. Tapping a card opens
 * CovidFileActivity for that patient with the rejected flag set to 1. filter rebuilds the shown
 * list in place from a snapshot taken in the constructor.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.CovidFileActivity;
import com.almerio.gdfapp.model.M_RejectCovidResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class A_rejected_Covid extends RecyclerView.Adapter<A_rejected_Covid.ViewHolder> {

    /**
     * Caller's list held by reference; filter clears and refills it.
     */
    private List<M_RejectCovidResponse> listdata;
    private ArrayList<M_RejectCovidResponse> searchList;


    /**
     * context is set from each row inflated in onCreateViewHolder rather than passed in, and the
     * card click uses it to start the activity.
     */
    private Context context;
    private Activity activity;


    public A_rejected_Covid(List<M_RejectCovidResponse> listdata) {
        this.listdata = listdata;
        searchList = new ArrayList<>();
        searchList.addAll(listdata);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.list_item_rejected_covid, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        context = listItem.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Html.fromHtml turns the unclosed font tag into black colour for the text after the
        // label; getPatientId must not be null, since toString is called on it.
        holder.tv_rejectedId.setText(Html.fromHtml("Patient ID : " + "<font color=\"#000000\">"
                + listdata.get(position).getPatientId().toString()));
        holder.tv_rejectedName.setText(Html.fromHtml("Name : " + "<font color=\"#000000\">"
                + listdata.get(position).getPatientName()));

        // A null mobile number shows only the label rather than the word "null" that string
        // joining would produce.
        if (listdata.get(position).getMobileNo() == null)
            holder.tv_rejectedMobile.setText(Html.fromHtml("Mobile No. : " + "<font color=\"#000000\">"));
        else
        holder.tv_rejectedMobile.setText(Html.fromHtml("Mobile No. : " + "<font color=\"#000000\">"
                + listdata.get(position).getMobileNo()));


        holder.tv_rejectedComment.setText(Html.fromHtml("Comment : " + "<font color=\"#000000\">"
                + listdata.get(position).getComments()));

        // The listener captures the bind-time position; after filter, notifyDataSetChanged rebinds
        // every row, so the captured value matches the current list.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CovidFileActivity.class);
                intent.putExtra("patientId", listdata.get(position).getPatientId().toString());
                intent.putExtra("Comments", listdata.get(position).getComments());
                // Extras: the patient ID as text, the comment, and Rejected_FLAG set to 1.
                intent.putExtra("Rejected_FLAG", 1);
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_rejectedId, tv_rejectedName,tv_rejectedMobile, tv_rejectedComment;
        public CardView relativeLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            this.tv_rejectedId = (TextView) itemView.findViewById(R.id.tv_rejectedId);
            this.tv_rejectedName = (TextView) itemView.findViewById(R.id.tv_rejectedName);
            this.tv_rejectedMobile = (TextView) itemView.findViewById(R.id.tv_rejectedMobile);
            this.tv_rejectedComment = (TextView) itemView.findViewById(R.id.tv_rejectedComment);
            this.relativeLayout = (CardView) itemView.findViewById(R.id.relativeLayout_rejected);
        }
    }


    /**
     * Matches the patient ID or the mobile number, lowercased, as a substring, as the search hint
     * offers. Empty text restores the full snapshot.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        listdata.clear();
        if (charText.length() == 0) {
            listdata.addAll(searchList);
        } else {

            for (M_RejectCovidResponse mPRes : searchList) {
                // Precedence makes this ID-match || (mobile not null && mobile contains text), so
                // a null mobile number only skips the mobile test. The mobile number is compared
                // as stored, not lowercased: typing "45" keeps a row whose ID is 1450 or whose
                // number contains 45.
                if (mPRes.getPatientId().toString().toLowerCase(Locale.getDefault()).contains(charText)
                        || mPRes.getMobileNo() != null && mPRes.getMobileNo().contains(charText)) {
                    listdata.add(mPRes);
                }
            }
        }
        notifyDataSetChanged();
    }
}
