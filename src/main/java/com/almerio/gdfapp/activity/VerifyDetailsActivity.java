/*
 * Reads the "verifyData" string extra and parses it with Gson into an M_SaveDetails held in a
 * field; the container layout is only looked up here.
 */
package com.almerio.gdfapp.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.M_SaveDetails;

public class VerifyDetailsActivity extends AppCompatActivity {

    private LinearLayout ll_layout_verify;
    private Gson gson;
    private M_SaveDetails m_saveDetails;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_details);

        ll_layout_verify = findViewById(R.id.ll_layout_verify);
        gson = new Gson();
        data = getIntent().getStringExtra("verifyData");

        // If the extra is missing, data is null and Gson returns null.
        m_saveDetails = gson.fromJson(data, M_SaveDetails.class);


    }
}
