/*
 * Shows reviews as rows with the author and the full review text, and a progress row for each null
 * entry. The view type comes from whether an entry is null and chooses the layout. The holder
 * class then chooses which bind method runs. The review text goes through PrecomputedTextCompat
 * before being set on its TextView.
 */
package com.caldevia.official.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.R;
import com.caldevia.official.api.model.Review;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Review> reviews;

    public ReviewAdapter(Context context, ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to type 1 and every other entry to type 0.
        return reviews.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 0 inflates the review row; any other type inflates the progress layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_review, parent, false);
            vh = new ReviewViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_progress, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReviewViewHolder) {
            bindReview((ReviewViewHolder) holder, position);
        } else if (holder instanceof ProgressViewHolder) {
            bindProgress((ProgressViewHolder) holder, position);
        }
    }

    /**
     * The progress layout has no data to bind.
     */
    private void bindProgress(ProgressViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return reviews == null ? 0 : reviews.size();
    }

    private void bindReview(ReviewViewHolder holder, final int position) {
        final Review review = reviews.get(position);

        // All three fields are cleared first so a recycled row never keeps the previous review's
        // text. The rating view is cleared here and not filled afterwards.
        holder.authorView.setText("");
        holder.ratingView.setText("");
        holder.contentView.setText("");

        if (review.author != null) {
            holder.authorView.setText(review.author);
        }

        if (review.content != null) {
            // The params are read from the same TextView just before creating the text, because
            // setPrecomputedText rejects text whose params do not match the view's own settings.
            // The layout work in create runs synchronously during this bind.
            PrecomputedTextCompat.Params params = TextViewCompat.getTextMetricsParams(holder.contentView);
            PrecomputedTextCompat precomputedText = PrecomputedTextCompat.create(review.content, params);
            TextViewCompat.setPrecomputedText(holder.contentView, precomputedText);
        }

    }

    /**
     * Holds the author, rating and content views, found once per inflated row.
     */
    private static class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView authorView;
        TextView ratingView;
        TextView contentView;

        public ReviewViewHolder(View itemView) {
            super(itemView);

            authorView = (TextView) itemView.findViewById(R.id.tv_author_name);
            ratingView = (TextView) itemView.findViewById(R.id.tv_rating);
            contentView = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }


}
