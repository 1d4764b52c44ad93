/*
 * Feeds a RecyclerView with MovieModel rows inflated from movies_list. Each row puts the movie's
 * title and year into text views and its genre into a MaterialEditText. Rows are bound straight
 * from the list passed to the constructor, so the item count follows that list's current size.
 */
package com.almerio.gdfapp.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almerio.gdfapp.R;
import com.almerio.gdfapp.model.MovieModel;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.MyViewHolder> {

    /**
     * The list passed to the constructor; each instance shows its own.
     */
    public final List<MovieModel> moviesList;

    /**
     * Keeps the three field views of one movies_list row so each rebind only sets their text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, year;
        MaterialEditText genre;

        MyViewHolder(View view) {
            super(view);
            title =  view.findViewById(R.id.title);
            genre =  view.findViewById(R.id.genre);
            year =  view.findViewById(R.id.year);
        }
    }


    public MoviesAdapter(List<MovieModel> moviesList) {
        this.moviesList = moviesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and without attaching, because RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movies_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each bind reads the list again at that position, so updated elements show up on the next
        // rebind.
        MovieModel movie = moviesList.get(position);
        holder.title.setText(movie.getTitle());
        holder.genre.setText(movie.getGenre());
        holder.year.setText(movie.getYear());
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }
}
