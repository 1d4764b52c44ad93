/*
 * Serves as the entry screen for the covid flow. It clears the DB_Covid_Data table each time it is
 * created and offers two cards: one opens CovidRejectedActivity and the other opens
 * CovidDetailsActivity.
 */
package com.almerio.gdfapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.localstorage.DB_Covid_Data;

public class CovidHomeActivity extends AppCompatActivity {
    private CardView  btn_rejected_covid,btn_book_covid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_home);
        btn_rejected_covid= findViewById(R.id.btn_rejected_covid);
        btn_book_covid=findViewById(R.id.btn_book_covid);

        // deleteTable runs on every creation of this screen, including a recreation after a
        // configuration change, so whatever it clears is gone before either card is tapped.
        DB_Covid_Data db_covid_data=new DB_Covid_Data(this);
        db_covid_data.deleteTable();

        btn_rejected_covid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CovidHomeActivity.this,CovidRejectedActivity.class);
                startActivity(intent); }
        });


        btn_book_covid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CovidHomeActivity.this,CovidDetailsActivity.class);
                startActivity(intent); }
        });

    }
}
