/*
 * Shows one row_movie view per list entry without reading the entries, so only the list's size
 * affects what appears. The holder just wraps the inflated view.
 */
package com.caldevia.official.ui.activity.tmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.R;

import java.util.List;

public class MovieListAdapter extends RecyclerView.Adapter<MovieListAdapter.MovieRowHolder> {
    private List<String> items;

    public MovieListAdapter(Context context, List<String> items) {
        this.items = items;
    }

    @Override
    public MovieRowHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_movie, parent, false);
        return new MovieRowHolder(v);
    }

    /**
     * Binding sets nothing, so every row, including recycled ones, shows the layout exactly as
     * inflated.
     */
    @Override
    public void onBindViewHolder(MovieRowHolder movieRowHolder, int i) {
    }

    @Override
    public int getItemCount() {
        // The item count is the size of the list passed to the constructor, read on each call.
        return items.size();
    }

    public class MovieRowHolder extends RecyclerView.ViewHolder {

        public MovieRowHolder(View itemView) {
            super(itemView);
        }

    }

}
