/*
 * Binds the MovieDetails layout into the activity's view fields and routes the play, share, back
 * and comments views to MovieDetails.onClick through debouncing listeners. Every lookup is
 * required, so a layout missing any listed id fails in the constructor with an
 * IllegalStateException whose message carries the field or method description. The four clickable
 * views are kept here only so unbind can detach their listeners.
 */
package com.caldevia.official.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldevia.official.R;

public class MovieDetails_ViewBinding implements Unbinder {
  private MovieDetails target;

  private View playButton;
  private View shareButton;
  private View backButton;
  private View commentsView;

  /**
   * Views that are both fields and click targets are found once with findRequiredView, cast to
   * ImageButton with castView, then given a listener; castView throws if the view has another
   * type.
   */
  public MovieDetails_ViewBinding(final MovieDetails target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_btn_play, "field 'imgBtnPlay' and method 'onClick'");
    target.imgBtnPlay = Utils.castView(view, R.id.img_btn_play, "field 'imgBtnPlay'", ImageButton.class);
    playButton = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // imgViewBackdrop comes from R.id.img_view_poster and imgViewPoster from R.id.img_movie;
    // populateViews sets the computed height on imgViewBackdrop and loads the larger image into
    // it.
    target.imgViewBackdrop = Utils.findRequiredViewAsType(source, R.id.img_view_poster, "field 'imgViewBackdrop'", ImageView.class);
    target.imgViewPoster = Utils.findRequiredViewAsType(source, R.id.img_movie, "field 'imgViewPoster'", ImageView.class);
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvMovieName'", TextView.class);
    target.tvMovieGenre = Utils.findRequiredViewAsType(source, R.id.tv_movie_genre, "field 'tvMovieGenre'", TextView.class);
    target.tvMovieScore = Utils.findRequiredViewAsType(source, R.id.tv_movie_score, "field 'tvMovieScore'", TextView.class);
    target.tvMovieTagLine = Utils.findRequiredViewAsType(source, R.id.tv_tag_line, "field 'tvMovieTagLine'", TextView.class);
    target.tvMovieDesc = Utils.findRequiredViewAsType(source, R.id.tv_over_view, "field 'tvMovieDesc'", TextView.class);
    target.tvMovieStatus = Utils.findRequiredViewAsType(source, R.id.tv_movie_status, "field 'tvMovieStatus'", TextView.class);
    target.tvMovieReleaseDate = Utils.findRequiredViewAsType(source, R.id.tv_movie_release_data, "field 'tvMovieReleaseDate'", TextView.class);
    target.tvMovieDuration = Utils.findRequiredViewAsType(source, R.id.tv_movie_duration, "field 'tvMovieDuration'", TextView.class);
    target.tvMovieLang = Utils.findRequiredViewAsType(source, R.id.tv_movie_original_lang, "field 'tvMovieLang'", TextView.class);
    target.tvMovieBudget = Utils.findRequiredViewAsType(source, R.id.tv_movie_budget, "field 'tvMovieBudget'", TextView.class);
    target.tvMovieRevenue = Utils.findRequiredViewAsType(source, R.id.tv_movie_revenue, "field 'tvMovieRevenue'", TextView.class);
    target.recyclerViewCast = Utils.findRequiredViewAsType(source, R.id.recycler_cast, "field 'recyclerViewCast'", RecyclerView.class);
    target.recyclerViewCrew = Utils.findRequiredViewAsType(source, R.id.recycler_crew, "field 'recyclerViewCrew'", RecyclerView.class);
    target.layCrew = Utils.findRequiredViewAsType(source, R.id.lay_crew, "field 'layCrew'", LinearLayout.class);
    target.layCast = Utils.findRequiredViewAsType(source, R.id.lay_cast, "field 'layCast'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_mainscroll, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_nav_share, "field 'imgBtnShare' and method 'onClick'");
    target.imgBtnShare = Utils.castView(view, R.id.img_btn_nav_share, "field 'imgBtnShare'", ImageButton.class);
    shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // populateViews later reassigns this field with findViewById on the same id.
    target.recyclerViewWatch = Utils.findRequiredViewAsType(source, R.id.recycler_watch_info, "field 'recyclerViewWatch'", RecyclerView.class);
    // Back and comments need only click handling, so they get no activity field.
    view = Utils.findRequiredView(source, R.id.img_btn_nav_back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "method 'onClick'");
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies target to a local before clearing the field, so it can still null the activity's view
   * fields after this binding is marked cleared; a second call throws.
   */
  @Override
  public void unbind() {
    MovieDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnPlay = null;
    target.imgViewBackdrop = null;
    target.imgViewPoster = null;
    target.tvMovieName = null;
    target.tvMovieGenre = null;
    target.tvMovieScore = null;
    target.tvMovieTagLine = null;
    target.tvMovieDesc = null;
    target.tvMovieStatus = null;
    target.tvMovieReleaseDate = null;
    target.tvMovieDuration = null;
    target.tvMovieLang = null;
    target.tvMovieBudget = null;
    target.tvMovieRevenue = null;
    target.recyclerViewCast = null;
    target.recyclerViewCrew = null;
    target.layCrew = null;
    target.layCast = null;
    target.scrollView = null;
    target.imgBtnShare = null;
    target.recyclerViewWatch = null;

    // Listeners are removed so these views no longer call into the activity after unbinding.
    playButton.setOnClickListener(null);
    playButton = null;
    shareButton.setOnClickListener(null);
    shareButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
  }
}
