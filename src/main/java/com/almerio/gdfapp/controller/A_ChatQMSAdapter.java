/*
 * Lists QMS query messages in a RecyclerView, with one of two row layouts chosen by each item's
 * flag. getItemViewType returns the flag, onCreateViewHolder inflates item_text_out for 0 and
 * item_text_in otherwise, and onBindViewHolder repeats the flag test to cast the holder. Both
 * holders bind the same three fields: the query text, the creation time string and the creator's
 * name.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_QMSLISTResponse;

import java.util.ArrayList;

public class A_ChatQMSAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are flag values from M_QMSLISTResponse.getFlag(); any flag other than 0 takes the
     * second layout.
     */
    public static final int MESSAGE_TYPE_IN = 0;
    public static final int MESSAGE_TYPE_OUT = 1;
    private final Context context;
    /**
     * This is the caller's own list, and the item count and every bind read it directly.
     */
    ArrayList<M_QMSLISTResponse> list;

    public A_ChatQMSAdapter(Context context, ArrayList<M_QMSLISTResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("Log1", "" + (viewType));

        if (viewType == MESSAGE_TYPE_IN) {
            return new MessageInViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_out, parent, false));
        } else {
            return new MessageOutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_in, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("Log2", "" + list.get(position).getFlag());

        // This must use the same flag test as onCreateViewHolder, or the cast throws
        // ClassCastException.
        if ((list.get(position).getFlag()) == MESSAGE_TYPE_IN) {
            ((MessageInViewHolder) holder).bind(position);
        } else {
            ((MessageOutViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Log.e("Log3", "" + list.get(position).getFlag());
        // RecyclerView asks for this before creating a holder, so the flag decides which layout
        // the row is inflated with.
        return list.get(position).getFlag();
    }

    private class MessageInViewHolder extends RecyclerView.ViewHolder {
        TextView messageTV;
        TextView dateTV;
        TextView dateTV1;

        MessageInViewHolder(View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.message_text);
            dateTV = itemView.findViewById(R.id.date_text);
            dateTV1 = itemView.findViewById(R.id.date_text1);
        }

        /**
         * The binding is identical in both holders; only the inflated layout differs.
         */
        void bind(int position) {
            M_QMSLISTResponse message = list.get(position);
            messageTV.setText(message.getQuery());
            dateTV.setText(message.getStrCreatedOn());
            dateTV1.setText("By " + message.getCreatedByName());
        }
    }

    private class MessageOutViewHolder extends RecyclerView.ViewHolder {
        TextView messageTV;
        TextView dateTV;
        TextView dateTV1;

        MessageOutViewHolder(View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.message_text);
            dateTV = itemView.findViewById(R.id.date_text);
            dateTV1 = itemView.findViewById(R.id.date_text1);
        }

        void bind(int position) {
            M_QMSLISTResponse message = list.get(position);
            messageTV.setText(message.getQuery());
            dateTV.setText(message.getStrCreatedOn());
            dateTV1.setText("By " + message.getCreatedByName());
        }
    }
}
