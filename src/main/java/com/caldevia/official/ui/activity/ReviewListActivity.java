/*
 * Shows the reviews of one movie or TV show under a header with its images, title, score and
 * genres, and fetches more review pages as the user scrolls. onCreate reads three intent extras:
 * the first page of reviews as JSON, the media object as JSON, and its type. It fills the shared
 * reviews list, attaches the adapter and scroll listener, then binds the header. When the last row
 * is fully visible, a null footer row is appended and the presenter is asked for page currentPage
 * + 1. onMoreReviewsLoaded swaps that footer for the new results, while loadingMore and
 * hasMorePages stop the listener from asking again while a page is pending or after the last page.
 */
package com.caldevia.official.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.R;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.Review;
import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.api.model.WatchProvidersResponse;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.listener.ListView;
import com.caldevia.official.presenter.SearchPresenter;
import com.caldevia.official.ui.adapter.ReviewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ReviewListActivity extends BaseActivity implements SupportMarker,
        ListView {

    /**
     * Passed to the presenter with this activity when onCreate creates it.
     */
    private final String logTag = ReviewListActivity.class.getSimpleName() + ": ";

    RecyclerView recyclerView;

    ImageView imgViewBackdrop;
    ImageView imgViewPoster;

    TextView tvTvName;
    TextView tvTvGenre;
    TextView tvTvScore;

    ImageButton imgBtnPlay;
    ImageButton imgBtnShare;

    private SearchPresenter reviewFetcher;
    private ReviewAdapter reviewAdapter;
    /**
     * The adapter is given this same list instance, so every change here must be followed by a
     * matching notify call; a trailing null entry stands for the loading footer while a page is
     * pending.
     */
    ArrayList<Review> reviews = new ArrayList<>();
    boolean loadingMore = false;
    boolean hasMorePages = true;
    /**
     * Starts at 1 because the first page arrives through the intent, so the first scroll request
     * asks for page 2.
     */
    private int currentPage = 1;

    private Movie movie;
    private TvShow tvShow;
    private String mediaType;

    /**
     * Returns RESULT_OK carrying "ac_close" and "ac_load_activity" extras, then closes; the back
     * button reaches this through onClick.
     */
    private void finishWithResult() {
        Intent i = new Intent();
        i.putExtra("ac_st_name", "ac_close");
        i.putExtra("ac_load_activity", "ac_show_add_activity");
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    // Removing the null loading entry from the end of recycler view list
    private void removeLoadingFooter() {
        // Guards against an empty list; otherwise the last entry is assumed to be the footer added
        // by loadNextPage.
        if(reviews.size() > 0) {
            reviews.remove(reviews.size() - 1);
            // After removal the size equals the removed index: with 10 reviews plus the footer,
            // size 11 drops to 10 and position 10 is reported removed.
            int position = reviews.size();
            reviewAdapter.notifyItemRemoved(position);
            loadingMore = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_list;
    }

    private void setupRecyclerView() {
        reviewAdapter = new ReviewAdapter(this, reviews);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(reviewAdapter);
    }

    // Setup listener to fetch next page of reviews
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Both flags must allow it, so no request starts while one is pending or once the
                // last page has been seen.
                if (!loadingMore && hasMorePages) {
                    // Fires only when the final row is completely shown: with 20 reviews, when
                    // position 19 is fully visible.
                    if(layoutManager != null &&
                            layoutManager.findLastCompletelyVisibleItemPosition() == reviews.size() - 1) {
                        // Bottom of the list reached in recycler view.
                        loadNextPage();
                        // Blocks further triggers until onMoreReviewsLoaded resets it in its
                        // finally block.
                        loadingMore = true;
                    }
                }
            }
        });
    }

    private void loadNextPage() {
        // Appending null as last entry so that, later when data is loaded
        // an footer progress view is visible
        reviews.add(null);
        reviewAdapter.notifyItemInserted(reviews.size() - 1);

        // mediaType is matched case-insensitively against the enum names; the page number asked
        // for is always one past the last page merged.
        if(ContentType.MOVIE.name().equalsIgnoreCase(mediaType)){
            reviewFetcher.loadMovieReviews(movie.id, currentPage + 1);
        } else if(ContentType.TV_SHOW.name().equalsIgnoreCase(mediaType)){
            reviewFetcher.loadTvShowReviews(tvShow.id, currentPage + 1);
        }
    }

    /**
     * Hides the play and share buttons, sizes the backdrop from the screen width, then fills the
     * header from whichever of movie or tvShow the type selects.
     */
    private void bindMediaDetails() {
        this.imgBtnPlay.setVisibility(View.GONE);
        this.imgBtnShare.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        double bgWidthRatio = 0.56497175141242937850;
        // The height is the screen width times the fixed ratio, truncated: a 1080-pixel-wide
        // screen gives (int) 610.17, which is 610.
        int backdropHeight = (int) (screenWidth * bgWidthRatio);
        ViewGroup.LayoutParams params = imgViewBackdrop.getLayoutParams();
        params.height = backdropHeight;
        ArrayList<String> genresName;
        String url;
        if(ContentType.MOVIE.name().equalsIgnoreCase(mediaType)){
            // Returning early leaves the header texts and images unbound.
            if(movie == null) return;
            if(movie.backdropPath != null) {
                // The backdrop uses the w780 size segment and the poster w185, each followed by
                // the path from the model.
                url = "https://image.tmdb.org/t/p/w780" + movie.backdropPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(this).load(url).into(imgViewBackdrop);
            }
            if(movie.posterPath != null){
                url = "https://image.tmdb.org/t/p/w185" + movie.posterPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(this).load(url).into(imgViewPoster);
            }
            if(movie.title != null){
                tvTvName.setText(movie.title);
            }
            if(movie.voteAverage != null){
                // voteAverage is a string read as a double and scaled to a truncated percent:
                // "7.85" gives 78.5, shown as "78%".
                tvTvScore.setText(((int)(Double.parseDouble(movie.voteAverage) * 10.0)) + "%");
            }
            // With no genres the method returns before the genre text is set, so that view keeps
            // its layout text.
            if(movie.genres == null) return;
            genresName = new ArrayList<>();
            for(Genre genre: movie.genres){
                genresName.add(genre.name);
            }
        } else {
            if(tvShow == null) return;
            if(tvShow.backdropPath != null) {
                url = "https://image.tmdb.org/t/p/w780" + tvShow.backdropPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(this).load(url).into(imgViewBackdrop);
            }
            if(tvShow.posterPath != null){
                url = "https://image.tmdb.org/t/p/w185" + tvShow.posterPath;
                CrashLogger.log("I", "IMG: " + url);
                Glide.with(this).load(url).into(imgViewPoster);
            }
            if(tvShow.name != null){
                tvTvName.setText(tvShow.name);
            }
            if(tvShow.voteAverage != null){
                tvTvScore.setText(((int)(Double.parseDouble(tvShow.voteAverage) * 10.0)) + "%");
            }
            if(tvShow.genres == null) return;
            genresName = new ArrayList<>();
            for(Genre genre: tvShow.genres){
                genresName.add(genre.name);
            }
        }
        // Names are joined with " | ": Drama and Crime give "Drama | Crime"; an empty genre list
        // gives an empty string.
        String result = TextUtils.join(" | ", genresName);
        tvTvGenre.setText(result);
    }

    /**
     * Left empty because the first page comes from the intent extra, not from the presenter.
     */
    @Override
    public void onReviewsLoaded(ReviewList reviewList) {

    }

    @Override
    public void onMoreReviewsLoaded(ReviewList reviewList) {
        try {
            if (reviewList != null){
                try {
                    // Page 3 of 3 clears hasMorePages, which stops further scroll-triggered
                    // requests.
                    if(reviewList.page < reviewList.totalPages){
                        this.hasMorePages = true;
                    } else {
                        this.hasMorePages = false;
                    }
                    ArrayList<Review> reviews = reviewList.results;
                    // An empty or missing result list only drops the footer and leaves currentPage
                    // unchanged.
                    if(reviews != null && reviews.size() > 0) {
                        // Remove loading view
                        this.reviews.remove(this.reviews.size() - 1);

                        int size = this.reviews.size();
                        this.reviewAdapter.notifyItemRemoved(size);

                        // Append the new page of reviews
                        this.reviews.addAll(reviews);
                        // Redraws every row, not just the appended range.
                        this.reviewAdapter.notifyDataSetChanged();

                        currentPage++;
                    } else {
                        removeLoadingFooter();
                    }
                } catch (Exception e){
                    // Exceptions are logged and dropped, so a bad page leaves the list as it was.
                    CrashLogger.log("I", "Error " + e);
                }
            }
        }finally {
            // Runs on every path, including a null list, so scrolling can trigger a request again.
            loadingMore = false;
        }

    }

    @Override
    public void onWatchProvidersLoaded(WatchProvidersResponse result) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child started with request code 411 that returns "ac_close" makes this activity close
        // too, passing only "ac_close" on to its own caller.
        if (requestCode == 411) {
            if (resultCode == Activity.RESULT_OK) {
                if(data != null){
                    String name = data.getStringExtra("ac_st_name");
                    if("ac_close".equalsIgnoreCase(name)){
                        Intent i = new Intent();
                        i.putExtra("ac_st_name", "ac_close");
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Bound to the back button by ReviewListActivity_ViewBinding.
     */
    public void onClick(View view){
        if(view.getId() == R.id.img_btn_nav_back) {
            finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reviewFetcher = new SearchPresenter(this, logTag);
        String reviewStr = getIntent().getStringExtra("REVIEW_DATA");
        String mediaStr = getIntent().getStringExtra("MOVIE_TV_DATA");
        mediaType = getIntent().getStringExtra("TYPE");
        // Only when the first page is present are the recycler view and scroll listener set up, so
        // without it scrolling never loads pages.
        if(reviewStr != null){
            ReviewList reviewList = new Gson().fromJson(reviewStr, ReviewList.class);
            this.reviews.addAll(reviewList.results);
            setupRecyclerView();
            setupScrollListener();
        }
        // The media JSON is parsed into movie or tvShow according to the type; any other type
        // leaves both null.
        if(ContentType.MOVIE.name().equalsIgnoreCase(mediaType)) {
            movie = new Gson().fromJson(mediaStr, Movie.class);
        } else if(ContentType.TV_SHOW.name().equalsIgnoreCase(mediaType)){
            tvShow = new Gson().fromJson(mediaStr, TvShow.class);
        }
        bindMediaDetails();
    }
}
