/*
 * Shows a hold record's chat messages in a RecyclerView, with one of two row layouts per message
 * chosen by its response type. getItemViewType returns that type, onCreateViewHolder inflates
 * item_text_out for 0 and item_text_in for any other value, and onBindViewHolder repeats the same
 * test to cast the holder, so the two must agree for each position. Each holder's bind writes the
 * message, file name, creation time and creator. When a file name is present, bind also adds a
 * Picasso-loaded image to the row's ll_layout_forHoldChat container.
 */
package com.almerio.gdfapp.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_HoldRecordChatResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class A_ChatHoldRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against M_HoldRecordChatResponse.getResponseType(); any value other than 0 is
     * handled the same way as 1.
     */
    public static final int MESSAGE_TYPE_IN = 0;
    public static final int MESSAGE_TYPE_OUT = 1;
    private final Context context;
    /**
     * The caller's list is stored, not copied, so changes the caller makes must be followed by a
     * notify call before RecyclerView reflects them.
     */
    ArrayList<M_HoldRecordChatResponse> list;

    public A_ChatHoldRecordAdapter(Context context, ArrayList<M_HoldRecordChatResponse> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("Log1", "" + (viewType));

        // Type 0 gets a MessageInViewHolder over item_text_out; every other type, such as 1 or 2,
        // gets a MessageOutViewHolder over item_text_in.
        if (viewType == MESSAGE_TYPE_IN) {
            return new MessageInViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_out, parent, false));
        } else {
            return new MessageOutViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_in, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e("Log2", "" + list.get(position).getResponseType());

        // This is the same test as in onCreateViewHolder, so the cast matches the holder that was
        // built for this position's type.
        if ((list.get(position).getResponseType()) == MESSAGE_TYPE_IN) {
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
        Log.e("Log3", "" + list.get(position).getResponseType());
        return list.get(position).getResponseType();
    }

    private class MessageInViewHolder extends RecyclerView.ViewHolder {
        TextView messageTV;
        TextView dateTV;
        TextView dateTV1;
        LinearLayout ll_layout_forHoldChat;
        /**
         * Holds the image added by the previous bind, so a recycled row can remove it before it
         * shows another message.
         */
        ImageView fileImageView;

        MessageInViewHolder(View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.message_text);
            dateTV = itemView.findViewById(R.id.date_text);
            dateTV1 = itemView.findViewById(R.id.date_text1);
            ll_layout_forHoldChat=itemView.findViewById(R.id.ll_layout_forHoldChat);
        }

        void bind(int position) {
            M_HoldRecordChatResponse message = list.get(position);
            messageTV.setText(message.getMessage()+"\nFile Name : "+message.getFileName());
            // Holders are reused across positions, so the last message's image is taken out first;
            // without this step a recycled row would stack one image per bind.
            if (fileImageView != null) {
                ll_layout_forHoldChat.removeView(fileImageView);
                fileImageView = null;
            }
            // An empty file name adds no image, and getFileName() must not return null at this
            // point.
            if(!message.getFileName().isEmpty()){
                ImageView imageView=new ImageView(context);
                // The URL is InterfaceConsts.imageURL with the file name appended, and Picasso
                // fills the view asynchronously after bind returns.
                Picasso.with(context)
                        .load(InterfaceConsts.imageURL+message.getFileName())
                        .into(imageView);
                ll_layout_forHoldChat.addView(imageView);
                fileImageView = imageView;
            }
            dateTV.setText(message.getCreateDateTime());
            dateTV1.setText("By " + message.getCreateUserName());
        }
    }

    private class MessageOutViewHolder extends RecyclerView.ViewHolder {
        TextView messageTV;
        TextView dateTV;
        TextView dateTV1;
        LinearLayout ll_layout_forHoldChat;
        ImageView fileImageView;

        MessageOutViewHolder(View itemView) {
            super(itemView);
            messageTV = itemView.findViewById(R.id.message_text);
            dateTV = itemView.findViewById(R.id.date_text);
            dateTV1 = itemView.findViewById(R.id.date_text1);
            ll_layout_forHoldChat=itemView.findViewById(R.id.ll_layout_forHoldChat);
        }

        void bind(int position) {
            M_HoldRecordChatResponse message = list.get(position);
            // Unlike the in-holder, this one puts the file name on its own line without the "File
            // Name :" label.
            messageTV.setText(message.getMessage() + "\n" + message.getFileName());
            if (fileImageView != null) {
                ll_layout_forHoldChat.removeView(fileImageView);
                fileImageView = null;
            }
            if (!message.getFileName().isEmpty()) {
                ImageView imageView = new ImageView(context);
                Picasso.with(context)
                        .load(InterfaceConsts.imageURL + message.getFileName())
                        .into(imageView);
                ll_layout_forHoldChat.addView(imageView);
                fileImageView = imageView;
            }
            dateTV.setText(message.getCreateDateTime());
            dateTV1.setText("By " + message.getCreateUserName());
        }
    }
}
