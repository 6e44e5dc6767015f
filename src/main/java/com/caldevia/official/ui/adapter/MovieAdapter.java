/*
 * Binds a list of movies into poster cards, with null entries shown as progress rows. Each movie
 * row shows the title, a percentage rating or a not-rated label, a formatted release date and a
 * poster sized by the widths and heights given to the constructor. A tap hands the movie and the
 * MOVIE content type name to the supplied callback. Each field is bound in its own try block, so a
 * failure in one is logged and the others still bind.
 */
package com.caldevia.official.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.R;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.DateFormatter;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class MovieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Movie> movies;
    private ResultCallback clickListener;
    private final Context context;
    /**
     * Pixel sizes applied to every card height and poster width on each bind.
     */
    private int posterWidth;
    private int posterHeight;

    public MovieAdapter(Context context, ArrayList<Movie> movies, ResultCallback clickListener, int posterWidth, int posterHeight) {
        this.context = context;
        this.movies = movies;
        this.clickListener = clickListener;
        this.posterWidth = posterWidth;
        this.posterHeight = posterHeight;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes type 1, which onCreateViewHolder turns into a progress row.
        return movies.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_movie, parent, false);
            vh = new MovieViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    /**
     * Progress rows show only their layout.
     */
    private void bindProgress(ProgressViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }


    private void bindMovie(MovieViewHolder holder, final int position) {
        final Movie movie = movies.get(position);
        try {
            // A null title sets empty text so a recycled holder drops the previous title.
            if (movie.title != null) {
                holder.titleView.setText(movie.title);
            } else {
                holder.titleView.setText("");
            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error name: " + e);
        }

        try {
            if (movie.voteAverage != null) {
                // The vote string is parsed, scaled by 10 and truncated. "7.35" becomes 73.5, then
                // 73, shown as "73%". "0.09" becomes 0.9, then 0, which shows the not-rated label
                // with the gray background. A string that is not a number throws
                // NumberFormatException, which is logged, and the view is left unchanged.
                int rating = (int) (Double.parseDouble(movie.voteAverage) * 10);
                if (rating == 0) {
                    holder.ratingView.setText(context.getString(R.string.not_rated));
                    holder.ratingView.setBackgroundResource(R.drawable.button_type_rounded_gray);
                } else {
                    holder.ratingView.setText(rating + "%");
                    holder.ratingView.setBackgroundResource(R.drawable.button_type_rounded_login);
                }

            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error vote: " + e);
        }

        try {
            if (movie.releaseDate != null) {
                // The raw date string is passed to DateFormatter. A null date gives empty text.
                holder.releaseDateView.setText(DateFormatter.formatDate(movie.releaseDate));
            } else {
                holder.releaseDateView.setText("");
            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error date: " + e);
        }


        try {
            if (movie.posterPath != null) {
                // The poster URL is a fixed base URL with the movie's poster path appended. A null
                // path clears the view so a recycled card loses its old poster.
                String url = "https://image.tmdb.org/t/p/w342" + movie.posterPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(context).load(url).into(holder.posterView);
            } else {
                Glide.with(context).clear(holder.posterView);
            }
        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }

        try {
            // The listener is set again on each bind so it captures this position's movie. The
            // callback is checked at click time, so a null callback makes taps do nothing.
            holder.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                    {
                        clickListener.onResult(movie, ContentType.MOVIE.name());
                    }
                }
            });
        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }

        // The layout params are changed in place on every bind, so recycled cards also take this
        // adapter's sizes.
        holder.cardView.getLayoutParams().height = posterHeight;
        holder.posterView.getLayoutParams().width = posterWidth;
    }

    /**
     * Caches the card's views once per inflated row.
     */
    private static class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView releaseDateView;
        private TextView ratingView;
        private RoundedImageView posterView;
        private CardView cardView;
        private View clickableView;


        public MovieViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_movie_name);
            releaseDateView = (TextView) itemView.findViewById(R.id.tv_movie_release_data);
            ratingView = (TextView) itemView.findViewById(R.id.tv_movie_rating);
            posterView = (RoundedImageView) itemView.findViewById(R.id.img_movie);
            // The card is looked up by its layout id and cast to CardView, so that id must refer
            // to a CardView in row_movie.
            cardView = (CardView) itemView.findViewById(R.id.t1);
            clickableView = itemView.findViewById(R.id.view_clickable);
        }

    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }


}
