/*
 * Shows the activity_newbornscreen_activity layout and nothing more, with no listeners or state of
 * its own.
 */
package com.almerio.gdfapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.almerio.gdfapp.R;

public class Newbornscreen_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbornscreen_activity);
    }
}
