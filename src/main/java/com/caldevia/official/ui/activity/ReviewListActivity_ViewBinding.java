/*
 * Connects ReviewListActivity's view fields to views found by id in the given source view and
 * sends back-button clicks to its onClick. The constructor must run after the layout exists, and
 * unbind clears every field it set plus the click listener. unbind may be called once per binding.
 */
package com.caldevia.official.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;

public class ReviewListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private ReviewListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View backButtonView;

    public ReviewListActivity_ViewBinding(final ReviewListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup passes a description naming the field, used when the view is missing or of
        // the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);

        // The backdrop field takes the view with id img_view_poster and the poster field the one
        // with id img_movie.
        target.imgViewBackdrop = Utils.findRequiredViewAsType(source, R.id.img_view_poster, "field 'imgViewBackdrop'", ImageView.class);
        target.imgViewPoster = Utils.findRequiredViewAsType(source, R.id.img_movie, "field 'imgViewPoster'", ImageView.class);

        target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvTvName'", TextView.class);
        target.tvTvGenre = Utils.findRequiredViewAsType(source, R.id.tv_movie_genre, "field 'tvTvGenre'", TextView.class);
        target.tvTvScore = Utils.findRequiredViewAsType(source, R.id.tv_movie_score, "field 'tvTvScore'", TextView.class);

        target.imgBtnPlay = Utils.findRequiredViewAsType(source, R.id.img_btn_play, "field 'imgBtnPlay'", ImageButton.class);
        target.imgBtnShare = Utils.findRequiredViewAsType(source, R.id.img_btn_nav_share, "field 'imgBtnShare'", ImageButton.class);

        view = Utils.findRequiredView(source, R.id.img_btn_nav_back, "method 'onClick'");
        backButtonView = view;
        // The debouncing listener lets one click through and ignores others that arrive right
        // behind it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ReviewListActivity target = this.target;
        // A second call fails here because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        target.imgViewBackdrop = null;
        target.imgViewPoster = null;

        target.tvTvName = null;
        target.tvTvGenre = null;
        target.tvTvScore = null;

        target.imgBtnPlay = null;
        target.imgBtnShare = null;

        // Removes the listener so the view no longer holds a reference back to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
