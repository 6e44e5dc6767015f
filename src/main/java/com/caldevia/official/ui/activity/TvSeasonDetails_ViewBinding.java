/*
 * Connects TvSeasonDetails to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields and routes the play and back buttons' clicks to the
 * activity's onClick through debouncing listeners. unbind reverses all of this by clearing the
 * fields and listeners, and it may run only once.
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

public class TvSeasonDetails_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TvSeasonDetails target;

  /**
   * Kept so unbind can still remove the click listener after the activity's field has been
   * cleared.
   */
  private View viewImgBtnPlay;

  private View viewImgBtnNavBack;

  public TvSeasonDetails_ViewBinding(final TvSeasonDetails target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string appears
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_btn_play, "field 'imgBtnPlay' and method 'onClick'");
    target.imgBtnPlay = Utils.castView(view, R.id.img_btn_play, "field 'imgBtnPlay'", ImageButton.class);
    viewImgBtnPlay = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so rapid taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // findRequiredViewAsType also checks the view's class and throws when it does not match.
    target.imgViewBackdrop = Utils.findRequiredViewAsType(source, R.id.img_view_poster, "field 'imgViewBackdrop'", ImageView.class);
    target.imgViewPoster = Utils.findRequiredViewAsType(source, R.id.img_movie, "field 'imgViewPoster'", ImageView.class);
    target.tvTvName = Utils.findRequiredViewAsType(source, R.id.tv_movie_name, "field 'tvTvName'", TextView.class);
    target.tvTvGenre = Utils.findRequiredViewAsType(source, R.id.tv_movie_genre, "field 'tvTvGenre'", TextView.class);
    target.tvTvScore = Utils.findRequiredViewAsType(source, R.id.tv_movie_score, "field 'tvTvScore'", TextView.class);
    target.tvTvTagLine = Utils.findRequiredViewAsType(source, R.id.tv_tag_line, "field 'tvTvTagLine'", TextView.class);
    target.tvTvDescH = Utils.findRequiredViewAsType(source, R.id.tv_over_view_h, "field 'tvTvDescH'", TextView.class);
    target.tvTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_over_view, "field 'tvTvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_season, "field 'recyclerView'", RecyclerView.class);
    // The back button gets no field, only the click route.
    view = Utils.findRequiredView(source, R.id.img_btn_nav_back, "method 'onClick'");
    viewImgBtnNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TvSeasonDetails target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgBtnPlay = null;
    target.imgViewBackdrop = null;
    target.imgViewPoster = null;
    target.tvTvName = null;
    target.tvTvGenre = null;
    target.tvTvScore = null;
    target.tvTvTagLine = null;
    target.tvTvDescH = null;
    target.tvTvDesc = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from referencing the activity through the click
    // handlers.
    viewImgBtnPlay.setOnClickListener(null);
    viewImgBtnPlay = null;
    viewImgBtnNavBack.setOnClickListener(null);
    viewImgBtnNavBack = null;
  }
}
