/*
 * Builds the dashboard grid of menu tiles and opens the screen each tile names. The constructor
 * sorts the menu list. Each bound row then shows its name and an icon tinted new_green, and sets a
 * click listener on ll_layout that passes the tile's screen name to openScreen. openScreen maps
 * names to activities: most go to DisplayActivity with a POSITION extra, OPEN_TYPE 22 and
 * SCREEN_NAME, while VISIT_OTP calls MainActivity.getVisitedOTP. openView maps a 1-based position
 * to screens, and switchActivity starts a given class with POSITION and OPEN_TYPE extras.
 */
package com.almerio.gdfapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.activity.DisplayActivity;
import com.almerio.gdfapp.activity.FranchiseLocationActivity;
import com.almerio.gdfapp.activity.MainActivity;
import com.almerio.gdfapp.activity.QMSActivity;
import com.almerio.gdfapp.interface_gd.MainDashBoardSelectInterface;

import java.util.ArrayList;
import java.util.Collections;

public class A_DashBoard extends RecyclerView.Adapter<A_DashBoard.MyViewHolder> {

    MainDashBoardSelectInterface mainDashBoardSelectInterface;
    Class redirectClass;
    private final Context context;
    private final ArrayList<ScreenMenu> menus;


    public A_DashBoard(Context context, ArrayList<ScreenMenu> menus, MainDashBoardSelectInterface mainDashBoardSelectInterface) {
        this.context = context;
        this.mainDashBoardSelectInterface = mainDashBoardSelectInterface;
        // Sorts the caller's list in place by ScreenMenu's natural order before any row is bound,
        // so every position refers to the sorted order.
        Collections.sort(menus);
        this.menus = menus;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            holder.txt_name.setText(menus.get(position).getMenuName());
            holder.img_icon.setImageResource(menus.get(position).getMenuIconId());
            holder.img_icon.setColorFilter(context.getResources().getColor(R.color.new_green));

            // The listener is replaced on every bind, so a recycled row opens the screen of the
            // menu it now shows, not the one it showed before.
            holder.ll_layout.setOnClickListener(view -> openScreen(menus.get(position).getScreenName()));

        } catch (Exception e) {
            // An exception here is printed; if it happens before the listener line, the row is
            // left without a click listener.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView card_view;
        ImageView img_icon;
        TextView txt_name;
        LinearLayout ll_base, ll_layout;


        public MyViewHolder(View itemView) {
            super(itemView);

            img_icon = itemView.findViewById(R.id.img_icon);
            txt_name = itemView.findViewById(R.id.txt_name);
            ll_layout = itemView.findViewById(R.id.ll_layout);
            ll_base = itemView.findViewById(R.id.ll_base);
            card_view = itemView.findViewById(R.id.card_view);


        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_icon:
                case R.id.ll_base:
                case R.id.ll_layout:
                case R.id.txt_name:
                    int pos = getAdapterPosition();
                    openView(pos);
                    break;
            }
        }


    }


    /**
     * Turns the 0-based position into a 1-based a: 1 and 2 open DisplayActivity with POSITION
     * equal to a, 6 opens QMSActivity, 7 asks MainActivity for the visit OTP, 8 opens
     * FranchiseLocationActivity, and any other value shows a toast. For example, pos 1 gives a = 2
     * and POSITION 2.
     */
    private void openView(int pos) {
        int a = pos + 1;
        try {

            if (a == 6) {
                Intent intent = new Intent(context, QMSActivity.class);
                // overridePendingTransition must follow startActivity so that it applies to this
                // launch, and the cast requires an Activity context.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (a == 7) {
                ((MainActivity) context).getVisitedOTP();
            } else if (a == 8) {
                Intent intent = new Intent(context, FranchiseLocationActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (a == 1) {
                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", a);
                intent.putExtra("OPEN_TYPE", 22);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else if (a == 2) {
                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", a);
                intent.putExtra("OPEN_TYPE", 22);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            } else {
                Toast.makeText(context, "don't allow", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts redirectClass with POSITION and OPEN_TYPE 22, but adds no SCREEN_NAME and no slide
     * transition.
     */
    private void switchActivity(Class redirectClass, int position) {

        Intent intent = new Intent(context, redirectClass);
        intent.putExtra("POSITION", position);
        intent.putExtra("OPEN_TYPE", 22);
        context.startActivity(intent);
    }

    /**
     * A name that matches no case does nothing, and a null name throws NullPointerException from
     * the string switch.
     */
    private void openScreen(String screenName) {

        switch (screenName) {

            // This cast throws ClassCastException unless the adapter was built with a MainActivity
            // context, and nothing in this method catches it.
            case "VISIT_OTP":
                ((MainActivity) context).getVisitedOTP();
                break;

            case "BOOK_TEST": {

                // POSITION differs per tile: PRICE_LIST 0, BOOK_TEST 1, DOWNLOAD_REPORT 2,
                // TRACK_SAMPLE 3 and GD_SHOP 4; SCREEN_NAME carries the tile's own name.
                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", 1);
                intent.putExtra("OPEN_TYPE", 22);
                intent.putExtra("SCREEN_NAME", screenName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            }


            case "RAISE_QUERY": {

                // QMSActivity and FranchiseLocationActivity are started without extras.
                Intent intent = new Intent(context, QMSActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            }


            case "MY_LOCATION": {

                Intent intent = new Intent(context, FranchiseLocationActivity.class);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

                break;

            }
            case "DOWNLOAD_REPORT": {

                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", 2);
                intent.putExtra("OPEN_TYPE", 22);
                intent.putExtra("SCREEN_NAME", screenName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            }

            case "TRACK_SAMPLE": {

                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", 3);
                intent.putExtra("OPEN_TYPE", 22);
                intent.putExtra("SCREEN_NAME", screenName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            }

            case "GD_SHOP": {

                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", 4);
                intent.putExtra("OPEN_TYPE", 22);
                intent.putExtra("SCREEN_NAME", screenName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            }

            case "PRICE_LIST": {

                Intent intent = new Intent(context, DisplayActivity.class);
                intent.putExtra("POSITION", 0);
                intent.putExtra("OPEN_TYPE", 22);
                intent.putExtra("SCREEN_NAME", screenName);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;

            }

        }


    }


}
