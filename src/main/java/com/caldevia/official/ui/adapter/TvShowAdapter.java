/*
 * Binds a list of TvShow entries to a RecyclerView, showing a poster card for each non-null entry
 * and a progress row for each null one. getItemViewType, onCreateViewHolder and onBindViewHolder
 * agree on type 0 for cards and 1 for progress rows. Each card fills its title, rating badge,
 * first air date and poster from the entry, each field in its own try block so a failure in one is
 * logged while the others still fill, and a tap passes the entry to the ResultCallback. Every
 * poster and card is given the height passed to the constructor.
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
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.DateFormatter;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class TvShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private ResultCallback listener;
    private ArrayList<TvShow> movies;
    /**
     * Height in pixels assigned to both the poster image and its card on every bind.
     */
    private int posterHeight;

    /**
     * The list is kept by reference, so later changes by the caller are seen on the next count or
     * bind.
     */
    public TvShowAdapter(Context context, ArrayList<TvShow> list, ResultCallback listener, int spanCount, int posterHeight) {
        this.context = context;
        this.movies = list;
        this.listener = listener;
        this.posterHeight = posterHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_movie, parent, false);


            return new MovieViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);


            return new ProgressViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MovieViewHolder) {
            bindMovie((MovieViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return movies == null ? 0 : movies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is a placeholder that gets the progress layout.
        return movies.get(position) == null ? 1 : 0;
    }

    private void bindMovie(final MovieViewHolder holder, final int pos) {
        final TvShow movie = movies.get(pos);
        try {
            if (movie.name != null)
                holder.titleView.setText(movie.name);
        } catch (Exception e) {
            CrashLogger.log("I", "Error name: " + e);
        }

        try {
            if (movie.voteAverage != null) {
                // voteAverage is a string; multiplying by 10 and truncating to int gives a whole
                // percentage, so 7.36 becomes 73 and shows as 73%, while 0.05 becomes 0 and shows
                // the not-rated label on a gray background.
                int movieRatings = (int) (Double.parseDouble(movie.voteAverage) * 10);
                if (movieRatings == 0) {
                    final String notRated = context.getString(com.caldevia.official.R.string.not_rated);
                    holder.ratingView.setText(notRated);
                    holder.ratingView.setBackgroundResource(R.drawable.button_type_rounded_gray);
                } else {
                    String rateVal = movieRatings + "%";
                    holder.ratingView.setText(rateVal);
                    holder.ratingView.setBackgroundResource(R.drawable.button_type_rounded_login);
                }
            }
        } catch (Exception e) {
            // A value that does not parse as a number lands here, leaving the badge with whatever
            // text and background it had from an earlier bind.
            CrashLogger.log("I", "Error vote: " + e);
        }

        try {
            if (movie.firstAirDate != null)
                holder.releaseDateView.setText(DateFormatter.formatDate(movie.firstAirDate));
        } catch (Exception e) {
            CrashLogger.log("I", "Error date: " + e);
        }

        try {
            if (movie.posterPath != null) {
                final String imgUrl = "https://image.tmdb.org/t/p/w342" + movie.posterPath;
                CrashLogger.log("I", "IMG: " + imgUrl);
                Glide.with(context).load(imgUrl).into(holder.posterView);
            } else {
                // With no poster path the Glide target is cleared, so a recycled card does not
                // keep the poster of the show it held before.
                Glide.with(context).clear(holder.posterView);
            }

        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }

        try {
            holder.clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The whole TvShow is passed along with the MOVIE type name.
                        listener.onResult(movie, ContentType.MOVIE.name());

                    }
                }
            });
        } catch (Exception e) {
            CrashLogger.log("I", "Error image: " + e);
        }

        // Height is set on every bind so each recycled card keeps the size given at construction,
        // for both the image and the card around it.
        holder.posterView.getLayoutParams().height = posterHeight;
        holder.cardView.getLayoutParams().height = posterHeight;
    }

    /**
     * Progress rows carry no data, so binding one does nothing.
     */
    private void bindProgress(final ProgressViewHolder holder, final int pos) {

    }

    /**
     * Looks up the card's views once when the row layout is inflated.
     */
    private static class MovieViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView ratingView;
        private TextView releaseDateView;
        private RoundedImageView posterView;
        private CardView cardView;
        private View clickableView;

        public MovieViewHolder(View v) {
            super(v);

            titleView = (TextView) v.findViewById(com.caldevia.official.R.id.tv_movie_name);
            releaseDateView = (TextView) v.findViewById(com.caldevia.official.R.id.tv_movie_release_data);
            posterView = (RoundedImageView) v.findViewById(com.caldevia.official.R.id.img_movie);
            cardView = (CardView) v.findViewById(com.caldevia.official.R.id.t1);
            clickableView = v.findViewById(R.id.view_clickable);
            ratingView = (TextView) v.findViewById(com.caldevia.official.R.id.tv_movie_rating);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

}
