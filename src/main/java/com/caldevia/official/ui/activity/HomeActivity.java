package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.q;

import com.caldevia.official.R;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.listener.MovieView;
import com.caldevia.official.listener.TvView;
import com.caldevia.official.presenter.MoviePresenter;
import com.caldevia.official.presenter.TvPresenter;
import com.caldevia.official.ui.adapter.SwipeDisabledViewPager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

public class HomeActivity extends BaseActivity implements SupportMarker, MovieView, TvView {

    // Logger
    private final String tag = HomeActivity.class.getSimpleName() + ": ";

    // Views
    public SwipeDisabledViewPager mViewPager;
    public TabLayout mTabLayout;
    public TextView tvUserName;
    public TextInputEditText etSearch;

    // Adapters
    private TabPagerAdapter pagerAdapter;

    // Fragments
    private MovieListFragment movieFragment;
    private TvShowsFragment tvFragment;

    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Deep link extras
        String deepLinkType = getIntent().getStringExtra("int_deep_link_type");
        String deepLinkId = getIntent().getStringExtra("int_deep_link_id");

        // Instantiate API calls
        MoviePresenter moviePresenter = new MoviePresenter(this, tag);
        TvPresenter tvPresenter = new TvPresenter(this, tag);

        tvUserName.setText(AppHelper.getUserName(this));
        pagerAdapter = new TabPagerAdapter(j());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.a(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.a(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // Build firebase settings
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().a(3600).build();
        remoteConfig.a(settings);

        // Fetch values from Firebase
        remoteConfig.c().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.e()) {
                            CrashLogger.log("I", "Fetched value: " + remoteConfig.getString("latest_app_version_android"));
                            checkForUpdate(remoteConfig.getString("latest_app_version_android"));
                        }
                    }
                });

        if (deepLinkType != null && deepLinkId != null) {

            if (ContentType.MOVIE.name().equalsIgnoreCase(deepLinkType)) {
                moviePresenter.requestByName(deepLinkId);

            } else if (ContentType.TV_SHOW.name().equalsIgnoreCase(deepLinkType)) {
                tvPresenter.requestShowByName(deepLinkId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    private void checkForUpdate(String fValue) {
        if (fValue == null) return;

        try {
            String localValue = "1.1.0";
            localValue = localValue.replaceAll("[^\\d]", "");
            fValue = fValue.replaceAll("[^\\d]", "");

            CrashLogger.log("I", "Value in APK: " + localValue);
            CrashLogger.log("I", "Value in FireB: " + fValue);

            if (Integer.parseInt(fValue) > Integer.parseInt(localValue)) {
                openUpdateScreen();
            }
        } catch (Exception e) {
            CrashLogger.log("I", "New app version error " + e);
        }
    }

    private void openUpdateScreen() {
        Intent intent = new Intent(this, AppUpdateActivity.class);
        startActivity(intent);
    }

    private void performSearch() {
        String query = etSearch.getText().toString().trim();
        int pos = mTabLayout.getSelectedTabPosition();
        if (pos == 0) {
            if (movieFragment != null) {
                movieFragment.searchMovies(query);
            }
        } else if (pos == 1) {
            if (tvFragment != null) {
                tvFragment.search(query);
            }
        }
    }

    public class TabPagerAdapter extends q {

        TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
            Gson gson = new Gson();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                movieFragment = new MovieListFragment();
                return movieFragment;
            } else {
                tvFragment = new TvShowsFragment();
                return tvFragment;
            }
        }
    }

    @Override
    public void onMovieLoaded(Movie movie) {
        hideProgress();

        if (movie != null) {
            try {
                Intent intent = new Intent(this, MovieDetails.class);
                intent.putExtra("RESULT", new Gson().toJson(movie));
                startActivity(intent);
            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onMoviesLoaded(MovieList results) {

    }

    @Override
    public void onMoreMoviesLoaded(MovieList results) {

    }

    @Override
    public void onMovieDetailsListLoaded(MovieList movies) {

    }

    @Override
    public void onMoreMovieDetailsListLoaded(MovieList movies) {

    }

    @Override
    public void onHomeMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMoreHomeMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onFilteredMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMoreFilteredMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMovieSearchResultsLoaded(MovieList results, String query, Genre genre) {

    }

    @Override
    public void onMoreMovieSearchResultsLoaded(MovieList results, String query, Genre genre) {

    }

    @Override
    public void onMovieResultsLoaded(MovieList results) {

    }

    @Override
    public void onMovieRecommendationsLoaded(MovieList recommendations) {

    }

    @Override
    public void onTvShowLoaded(TvShow show) {
        hideProgress();

        if (show != null) {
            try {
                Intent intent = new Intent(this, TvDetails.class);
                intent.putExtra("RESULT", new Gson().toJson(show));
                startActivity(intent);
            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onTvShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreTvShowsLoaded(TvList results) {

    }

    @Override
    public void onTvShowDetailsListLoaded(TvList results) {

    }

    @Override
    public void onMoreTvShowDetailsListLoaded(TvList results) {

    }

    @Override
    public void onTvSearchResultsLoaded(TvList shows, String query, Genre genre) {

    }

    @Override
    public void onMoreTvSearchResultsLoaded(TvList shows, String query, Genre genre) {

    }

    @Override
    public void onHomeTvShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreHomeTvShowsLoaded(TvList results) {

    }

    @Override
    public void onFilteredTvShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreFilteredTvShowsLoaded(TvList results) {

    }

    @Override
    public void onTvShowResultsLoaded(TvList results) {

    }

    @Override
    public void onTvRecommendationsLoaded(TvList results) {

    }

    @Override
    public void showPageLoading() {

    }
}
