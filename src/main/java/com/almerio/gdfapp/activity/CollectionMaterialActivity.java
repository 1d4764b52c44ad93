/*
 * onCreate shows a progress dialog, attaches movieList to a MoviesAdapter on the RecyclerView,
 * then calls prepareMovieData, which closes the dialog, appends the entries and notifies the
 * adapter. No data comes from the network or from storage, so the dialog is shown only for an
 * instant.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.controller.MoviesAdapter;
import com.almerio.gdfapp.model.MovieModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a fixed list of five locally built entries; the button opens MarketingListCartActivity.
 */
public class CollectionMaterialActivity extends AppCompatActivity {


    private Button btn_cmaterial;
    /**
     * Passed to the adapter in onCreate and filled afterwards by prepareMovieData.
     */
    private List<MovieModel> movieList = new ArrayList<>();
    private MoviesAdapter mAdapter;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_material);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Cancelable, so a back press can close the dialog.
        progressDialog.setCancelable(true);
        progressDialog.show();

        btn_cmaterial=(Button)findViewById(R.id.btn_cmaterial);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mAdapter = new MoviesAdapter(movieList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        // Has to run after the adapter is created and set, because it ends by calling
        // mAdapter.notifyDataSetChanged().
        prepareMovieData();


        btn_cmaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CollectionMaterialActivity.this, MarketingListCartActivity.class);
                startActivity(intent); }
        });


    }
    private void prepareMovieData() {
        // The dialog is closed before any entry is added, because the data is built locally and
        // nothing has to be waited for.
        progressDialog.dismiss();

        // Each entry takes a title, the string "0" and a cost label; all five entries use the same
        // label.
        MovieModel movie = new MovieModel("Mad Max: Fury Road","0", "Cost :2015 rs");
        movieList.add(movie);

         movie = new MovieModel("Inside Out","0", "Cost :2015 rs");
        movieList.add(movie);

        movie = new MovieModel("Star Wars: Episode VII - The Force Awakens", "0","Cost :2015 rs");
        movieList.add(movie);

        movie = new MovieModel("Shaun the Sheep","0", "Cost :2015 rs");
        movieList.add(movie);

        movie = new MovieModel("The Martian","0", "Cost :2015 rs");
        movieList.add(movie);

        // notifying list adapter about data changes
        // so that it renders the list view with updated data
        mAdapter.notifyDataSetChanged();
    }

}
