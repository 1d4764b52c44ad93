/*
 * Shows the terms and conditions layout under the shared toolbar, with the terms string as the
 * title, the cart badge hidden and the back arrow closing the screen.
 */
package com.almerio.gdfapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.utils.CircularTextView;

public class TermsConditionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);
        Toolbar toolbar_common = (Toolbar) findViewById(R.id.toolbar_common);
        TextView txt_action_name = (TextView) findViewById(R.id.txt_action_name);
        CircularTextView circularTextView = (CircularTextView) findViewById(R.id.txt_cart_count);
        ImageView img_action_back = (ImageView) findViewById(R.id.img_action_back);
        RelativeLayout rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
        // The toolbar layout includes a cart area, so it has to be hidden explicitly on this
        // screen.
        rl_cart.setVisibility(View.GONE);
        txt_action_name.setText(R.string.nav_terms_condotions);
        // The back arrow only finishes the activity and sets no result for the calling screen.
        img_action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
