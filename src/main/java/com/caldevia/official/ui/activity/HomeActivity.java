/*
 * Hosts two tabs, movies and TV shows, in a pager kept in sync with a tab layout. It shows the
 * saved user name and routes keyboard search actions to the fragment of the selected tab. On start
 * it fetches remote config and opens the update screen if the remote version is newer than the
 * built-in one. It implements MovieView and TvView for deep links: when the intent names a movie
 * or TV show id, the matching presenter loads its details and the callback opens the detail screen
 * with the item as JSON. Every list callback is empty.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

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

    /**
     * The instance is obtained at field initialization, and onCreate applies its settings before
     * calling fetchAndActivate.
     */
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
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The two listeners together keep tab selection and pager page in step in both directions.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and done key actions trigger a search and consume the event, and
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // Build firebase settings
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        remoteConfig.setConfigSettingsAsync(settings);

        // Fetch values from Firebase
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            CrashLogger.log("I", "Fetched value: " + remoteConfig.getString("latest_app_version_android"));
                            checkForUpdate(remoteConfig.getString("latest_app_version_android"));
                        }
                    }
                });

        if (deepLinkType != null && deepLinkId != null) {

            // The type is matched case-insensitively against the enum names, so "movie" or
            // "tv_show" both work, and any other type is ignored.
            if (ContentType.MOVIE.name().equalsIgnoreCase(deepLinkType)) {
                moviePresenter.loadMovieDetails(deepLinkId);

            } else if (ContentType.TV_SHOW.name().equalsIgnoreCase(deepLinkType)) {
                tvPresenter.loadShowDetails(deepLinkId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Versions are compared by stripping every non-digit and comparing the resulting integers. The
     * built-in "1.1.0" becomes 110, so a remote "1.2.0" (120) opens the update screen and "1.0.9"
     * (109) does not. Because the dots are dropped, "1.10.0" becomes 1100.
     */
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
        // Position 0 is movies and position 1 is TV shows, matching getItem. If that fragment has
        // not been created yet, the search is dropped.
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

    public class TabPagerAdapter extends FragmentStatePagerAdapter {

        TabPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // There are exactly two pages, so the else branch in getItem means the TV tab.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Keeping the reference lets performSearch reach the fragment.
                movieFragment = new MovieListFragment();
                return movieFragment;
            } else {
                tvFragment = new TvShowsFragment();
                return tvFragment;
            }
        }

        // Fragments restored after the activity is recreated come from here, not from getItem
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (position == 0) {
                movieFragment = (MovieListFragment) fragment;
            } else {
                tvFragment = (TvShowsFragment) fragment;
            }
            return fragment;
        }
    }

    @Override
    public void onMovieDetailsLoaded(Movie movie) {
        // hideProgress runs whether or not a movie came back.
        hideProgress();

        if (movie != null) {
            try {
                Intent intent = new Intent(this, MovieDetails.class);
                // The movie is passed to the detail screen as a Gson JSON string under "RESULT",
                // and any serialization or start failure is logged instead of propagating.
                intent.putExtra("RESULT", new Gson().toJson(movie));
                startActivity(intent);
            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    /**
     * The list callbacks are empty because this activity only requests details.
     */
    @Override
    public void onPopularMoviesLoaded(MovieList results) {

    }

    @Override
    public void onMorePopularMoviesLoaded(MovieList results) {

    }

    @Override
    public void onNowPlayingMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMoreNowPlayingMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onTopRatedMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMoreTopRatedMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onMovieSearchResultsLoaded(MovieList movies) {

    }

    @Override
    public void onMoreMovieSearchResultsLoaded(MovieList movies) {

    }

    @Override
    public void onFilteredMoviesLoaded(MovieList results, String year, Genre genre) {

    }

    @Override
    public void onMoreFilteredMoviesLoaded(MovieList results, String year, Genre genre) {

    }

    @Override
    public void onUpcomingMoviesLoaded(MovieList results) {

    }

    @Override
    public void onMoreUpcomingMoviesLoaded(MovieList movies) {

    }

    @Override
    public void onShowDetailsLoaded(TvShow show) {
        hideProgress();

        if (show != null) {
            try {
                // TV shows open TvSeasonDetails and use the same "RESULT" JSON extra.
                Intent intent = new Intent(this, TvSeasonDetails.class);
                intent.putExtra("RESULT", new Gson().toJson(show));
                startActivity(intent);
            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onPopularShowsLoaded(TvList results) {

    }

    @Override
    public void onMorePopularShowsLoaded(TvList results) {

    }

    @Override
    public void onAiringTodayShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreAiringTodayShowsLoaded(TvList results) {

    }

    @Override
    public void onFilteredShowsLoaded(TvList shows, String year, Genre genre) {

    }

    @Override
    public void onMoreFilteredShowsLoaded(TvList shows, String year, Genre genre) {

    }

    @Override
    public void onTopRatedShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreTopRatedShowsLoaded(TvList results) {

    }

    @Override
    public void onShowSearchResultsLoaded(TvList results) {

    }

    @Override
    public void onMoreShowSearchResultsLoaded(TvList results) {

    }

    @Override
    public void onOnTheAirShowsLoaded(TvList results) {

    }

    @Override
    public void onMoreOnTheAirShowsLoaded(TvList results) {

    }

    /**
     * This is empty because this activity does not request popular shows.
     */
    @Override
    public void showPageLoading() {

    }
}
