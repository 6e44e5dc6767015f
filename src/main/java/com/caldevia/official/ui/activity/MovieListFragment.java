/*
 * Shows a two-column grid of movies for one list at a time (popular, now playing, upcoming, top
 * rated, a text search, or a year-and-genre filter) and pages in more results as the user scrolls.
 * The fragment asks MoviePresenter for data, and the presenter answers through the MovieView
 * callbacks. Each first-page callback resets page to 1, sets at most one mode flag (none for
 * popular), restyles the tab buttons and refills the shared movies list; each "more" callback
 * appends to that list. The scroll listener reads the mode flags, page, hasMorePages and loading
 * to decide which next page to request. A tapped movie goes through onResult to a details request,
 * whose result opens MovieDetails with the movie as JSON.
 */
package com.caldevia.official.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.R;
import com.caldevia.official.api.genre.GenreRepository;
import com.caldevia.official.api.model.DateRange;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.ButtonStyler;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultCallback;
import com.caldevia.official.listener.MovieView;
import com.caldevia.official.presenter.MoviePresenter;
import com.caldevia.official.ui.adapter.ItemSpacingDecoration;
import com.caldevia.official.ui.adapter.MovieAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Receives list and details results through MovieView, and through onResult an Object that it
 * casts to Movie and turns into a details request.
 */
public class MovieListFragment extends BaseFragment implements SupportMarker, ResultCallback, MovieView {

    /**
     * Set only in onAttach, and only when the host is an Activity; analytics and button styling
     * read it, so they run only after attachment.
     */
    private Context context;
    /**
     * Passed to MoviePresenter when it is built in onCreateView.
     */
    private String logTag = "MovieFragment: ";
    private MoviePresenter presenter;

    private RecyclerView moviesList;
    /**
     * Never reassigned: every callback changes it with clear and addAll and then notifies the
     * adapter built in setupRecyclerView.
     */
    private ArrayList<Movie> movies = new ArrayList<>();
    private TextView filterTitleView;
    private TextView clearFilterView;
    private ImageButton filterButton;
    private ShimmerFrameLayout shimmerView;

    private Button popularButton;
    private Button nowPlayingButton;
    private Button upComingButton;
    private Button topRatedButton;

    /**
     * Empty except in genre mode, where it holds the year sent back with every loadMoreFiltered
     * request.
     */
    private String currentYear = "";
    /**
     * Number of the last page merged into movies; the scroll listener asks for page + 1, and a
     * "more" callback moves it forward only when the returned page had results. Example: after the
     * first page page is 1, the listener requests 2, and a non-empty reply sets page to 2.
     */
    private int page = 1;
    private LinearLayout noDataLayout;
    private LinearLayout noSearchDataLayout;
    /**
     * At most one of the five mode flags is true at a time; all false means the popular list. The
     * scroll listener tests them in the order search, genre, now playing, upcoming, top rated.
     */
    private boolean searchMode = false;
    private boolean genreMode = false;
    /**
     * Computed as result.page < result.totalPages on every callback; page 3 of 3 gives false, and
     * no further page is requested.
     */
    private boolean hasMorePages = true;
    /**
     * True from the moment a next-page request is sent until its callback runs, so repeated scroll
     * events at the bottom send only one request.
     */
    private boolean loading = false;
    // a next page still on its way when a new list is shown belongs to the old list
    private boolean pageStale = false;
    private MovieAdapter adapter;
    /**
     * Null except in genre mode; the scroll listener takes the filtered branch only when this is
     * set.
     */
    private Genre currentGenre;
    private boolean nowPlayingMode = false;
    private boolean upComingMode = false;
    private boolean topRatedMode = false;
    private String searchQuery;
    private FirebaseAnalytics analytics;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Only an Activity context is kept; any other context leaves the field unchanged.
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before setupTabListeners and the first loadPopular call below
        // use it.
        presenter = new MoviePresenter(this, logTag);
        View rootView = inflater.inflate(R.layout.content_movie_tv, container, false);

        moviesList = rootView.findViewById(R.id.recycler_view);
        filterTitleView = rootView.findViewById(R.id.tv_nav_filter_title);
        clearFilterView = rootView.findViewById(R.id.tv_nav_filter_clear);
        filterButton = rootView.findViewById(R.id.img_btn_nav_filter);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);

        popularButton = rootView.findViewById(R.id.btn_popular);
        nowPlayingButton = rootView.findViewById(R.id.btn_now_play);
        upComingButton = rootView.findViewById(R.id.btn_up_coming);
        topRatedButton = rootView.findViewById(R.id.btn_top_rate);
        noDataLayout = rootView.findViewById(R.id.lay_no_data);
        noSearchDataLayout = rootView.findViewById(R.id.lay_no_search_data);
        adapter = null; // a new view needs its own adapter and scroll listener

        // Relies on the context stored in onAttach, which runs before onCreateView.
        analytics = FirebaseAnalytics.getInstance(context);

        // Listeners are attached before the first request so the tabs work as soon as the view
        // shows.
        setupTabListeners();

        // The first list is popular page 1; because adapter was just reset, onPopularMoviesLoaded
        // builds the grid and the scroll listener.
        presenter.loadPopular(1);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMovieDetailsLoaded(Movie result) {
        // Progress and keyboard are hidden even when the result is null, in which case nothing
        // opens.
        hideProgress();
        hideKeyboard();
        if (result != null) {
            try {
                Intent intent = new Intent(getActivity(), MovieDetails.class);
                // The whole Movie is sent to MovieDetails as a Gson JSON string under the "RESULT"
                // key; any failure here is logged and no screen opens.
                intent.putExtra("RESULT", new Gson().toJson(result));
                startActivity(intent);

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    public void searchMovies(String searchString) {
        // Analytics failures are caught on their own so the search request below is always sent.
        try {
            Bundle searchParams = new Bundle();
            searchParams.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchString);
            searchParams.putString(FirebaseAnalytics.Param.CONTENT_TYPE, ContentType.MOVIE.name());
            analytics.logEvent(FirebaseAnalytics.Event.SEARCH, searchParams);
        } catch (Exception e) {
            CrashLogger.log("I", "Error send firebase message " + e);
        }
        // Stored before the request because onMovieSearchResultsLoaded shows it and the scroll
        // listener resends it for later pages.
        searchQuery = searchString;
        presenter.search(searchString, 1);
    }

    @Override
    public void onPopularMoviesLoaded(MovieList result) {
        hideProgress();
        hideKeyboard();
        // Only this first-page callback hides the shimmer, since popular is the list onCreateView
        // loads first.
        hideShimmer();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (result != null) {
            try {
                page = 1;
                // If a next-page request of the list being replaced is still in flight, its reply
                // must be dropped. Example: scrolling to the end of top rated sets loading to
                // true, the user taps Popular, and this callback runs first, so pageStale becomes
                // true; the top-rated page 2 reply then skips its data and clears both flags.
                pageStale = loading;
                currentYear = "";
                currentGenre = null;
                filterTitleView.setText("");
                clearFilterView.setText(getString(R.string.btn_filter));
                filterButton.setVisibility(View.VISIBLE);
                searchMode = false;
                genreMode = false;
                nowPlayingMode = false;
                upComingMode = false;
                topRatedMode = false;

                // The popular tab gets the disabled style as the marker of the active list; the
                // other three are re-enabled.
                updateFilterButtons(popularButton);

                // Clears the search field held by the activity; requireActivity throws if the
                // fragment is detached, and the catch below logs it.
                TextInputEditText editText = requireActivity().findViewById(R.id.et_name);
                editText.setText("");

                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> resultsFiltered = result.results;
                // A null results list leaves movies and the grid as they were.
                if (resultsFiltered != null) {
                    movies.clear();
                    movies.addAll(filterValidMovies(resultsFiltered));

                    // A null adapter means this is the first list since the view was created, so
                    // the grid and a single scroll listener are set up; later lists reuse both and
                    // only scroll back to the top, which keeps the listener from being added
                    // twice.
                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    // Emptiness is checked after filtering, so a page whose movies all lack images
                    // also shows the no-data layout.
                    if (movies.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onMoreNowPlayingMoviesLoaded(MovieList result) {
        // Stale or null replies skip the merge, yet the lines after this block still clear loading
        // and pageStale.
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    // page advances on the raw result count, before filtering. Example: page 2
                    // returns 20 movies and none pass the filters, so page becomes 2 and nothing
                    // is added.
                    page++;
                    ArrayList<Movie> resultsFiltered = filterValidMovies(results);
                    DateRange dates = result.dates;
                    // Next pages of now playing are cut to the response's date range, like the
                    // first page.
                    ArrayList<Movie> moviesInDates = filterByDates(dates, resultsFiltered);
                    movies.addAll(moviesInDates);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        // Reached on every path, including null or stale replies, so scrolling can request again.
        loading = false;
        pageStale = false;
    }

    @Override
    public void onTopRatedMoviesLoaded(MovieList result) {
        hideProgress();
        hideKeyboard();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (result != null) {
            try {
                page = 1;
                pageStale = loading;
                currentYear = "";
                currentGenre = null;
                filterTitleView.setText("");
                clearFilterView.setText(getString(R.string.btn_filter));
                filterButton.setVisibility(View.VISIBLE);
                searchMode = false;
                genreMode = false;
                nowPlayingMode = false;
                upComingMode = false;
                topRatedMode = true;

                updateFilterButtons(topRatedButton);

                TextInputEditText editText = requireActivity().findViewById(R.id.et_name);
                editText.setText("");

                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> resultsFiltered = result.results;
                if (resultsFiltered != null) {
                    movies.clear();
                    movies.addAll(filterValidMovies(resultsFiltered));

                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    if (movies.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onMorePopularMoviesLoaded(MovieList result) {
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    page++;
                    movies.addAll(filterValidMovies(results));
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        loading = false;
        pageStale = false;
    }

    @Override
    public void onMoreTopRatedMoviesLoaded(MovieList result) {
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    page++;
                    movies.addAll(filterValidMovies(results));
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        loading = false;
        pageStale = false;
    }

    @Override
    public void onMovieSearchResultsLoaded(MovieList result) {
        hideProgress();
        hideKeyboard();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (result != null) {
            try {
                page = 1;
                pageStale = loading;

                filterTitleView.setText(searchQuery);
                clearFilterView.setText(Html.fromHtml("<u>" + "Clear Search" + "</u>"));
                // The filter button is hidden while search results are shown; the clear link
                // returns to popular.
                filterButton.setVisibility(View.GONE);

                searchMode = true;
                genreMode = false;
                nowPlayingMode = false;
                upComingMode = false;
                topRatedMode = false;

                // Passing null leaves all four tabs in the enabled style, since no tab matches a
                // search.
                updateFilterButtons(null);

                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> resultsFiltered = result.results;
                if (resultsFiltered != null) {
                    movies.clear();
                    movies.addAll(filterValidMovies(resultsFiltered));

                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    if (movies.size() == 0) {
                        noSearchDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    noSearchDataLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onNowPlayingMoviesLoaded(MovieList result) {
        hideProgress();
        hideKeyboard();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (result != null) {
            try {
                page = 1;
                pageStale = loading;
                currentYear = "";
                currentGenre = null;
                filterTitleView.setText("");
                clearFilterView.setText(getString(R.string.btn_filter));
                filterButton.setVisibility(View.VISIBLE);
                searchMode = false;
                genreMode = false;
                nowPlayingMode = true;
                upComingMode = false;
                topRatedMode = false;

                updateFilterButtons(nowPlayingButton);
                TextInputEditText editText = requireActivity().findViewById(R.id.et_name);
                editText.setText("");
                hasMorePages = result.page < result.totalPages;

                ArrayList<Movie> results = result.results;
                if (results != null) {
                    movies.clear();

                    ArrayList<Movie> resultsFiltered = filterValidMovies(results);
                    DateRange dates = result.dates;
                    ArrayList<Movie> moviesInDates = filterByDates(dates, resultsFiltered);

                    // These logs compare the count after the image filter with the count left
                    // after the date filter.
                    CrashLogger.log("I", "resultsFiltered  : " + resultsFiltered.size());
                    CrashLogger.log("I", "moviesInDates : " + moviesInDates.size());

                    movies.addAll(moviesInDates);
                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    if (movies.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onUpcomingMoviesLoaded(MovieList result) {
        hideProgress();
        hideKeyboard();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        if (result != null) {
            try {
                page = 1;
                pageStale = loading;
                currentYear = "";
                currentGenre = null;
                filterTitleView.setText("");
                clearFilterView.setText(getString(R.string.btn_filter));
                filterButton.setVisibility(View.VISIBLE);
                searchMode = false;
                genreMode = false;
                nowPlayingMode = false;
                upComingMode = true;
                topRatedMode = false;

                updateFilterButtons(upComingButton);
                TextInputEditText editText = requireActivity().findViewById(R.id.et_name);
                editText.setText("");
                hasMorePages = result.page < result.totalPages;

                ArrayList<Movie> results = result.results;
                if (results != null) {
                    movies.clear();

                    ArrayList<Movie> resultsFiltered = filterValidMovies(results);
                    DateRange dates = result.dates;
                    ArrayList<Movie> moviesInDates = filterByDates(dates, resultsFiltered);

                    movies.addAll(moviesInDates);
                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    if (movies.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onFilteredMoviesLoaded(MovieList result, String year, Genre genre) {
        hideProgress();
        hideKeyboard();
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        if (result != null) {
            try {
                page = 1;
                pageStale = loading;
                // Stored so loadMoreFiltered can repeat the same query for later pages.
                currentYear = year;
                currentGenre = genre;

                // Example: year "2020" and genre "Drama" give "2020 | Drama"; values picked as
                // "All" in the dialog give "All | All".
                String filterText = year + " | " + genre.name;

                CrashLogger.log("I", filterText);

                filterTitleView.setText(filterText);
                clearFilterView.setText(Html.fromHtml("<u>" + "Clear Filter" + "</u>"));
                filterButton.setVisibility(View.VISIBLE);
                searchMode = false;
                genreMode = true;
                nowPlayingMode = false;
                upComingMode = false;
                topRatedMode = false;

                // No tab is active while a filter is applied.
                updateFilterButtons(null);

                TextInputEditText editText = requireActivity().findViewById(R.id.et_name);
                editText.setText("");

                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> resultsFiltered = result.results;
                if (resultsFiltered != null) {
                    movies.clear();
                    movies.addAll(filterValidMovies(resultsFiltered));

                    if (adapter == null) {
                        setupRecyclerView();
                        setupScrollListener();
                    } else {
                        adapter.notifyDataSetChanged();
                        moviesList.smoothScrollToPosition(0);
                    }

                    if (movies.size() == 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void onMoreFilteredMoviesLoaded(MovieList result, String year, Genre genre) {
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    page++;
                    movies.addAll(filterValidMovies(results));
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        loading = false;
        pageStale = false;
    }

    @Override
    public void onMoreUpcomingMoviesLoaded(MovieList result) {
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    page++;
                    ArrayList<Movie> resultsFiltered = filterValidMovies(results);
                    DateRange dates = result.dates;
                    ArrayList<Movie> moviesInDates = filterByDates(dates, resultsFiltered);
                    movies.addAll(moviesInDates);
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        loading = false;
        pageStale = false;
    }

    @Override
    public void onMoreMovieSearchResultsLoaded(MovieList result) {
        if (result != null && !pageStale) {
            try {
                hasMorePages = result.page < result.totalPages;
                ArrayList<Movie> results = result.results;
                if (results != null && results.size() > 0) {
                    page++;
                    movies.addAll(filterValidMovies(results));
                    adapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                CrashLogger.log("I", "Error " + e);
            } finally {
                loading = false;
            }
        }
        loading = false;
        pageStale = false;
    }

    @Override
    public void onResult(Object result, String tag) {
        String filterText = "++++++++++++++++++++++";
        CrashLogger.log("I", filterText);

        if (result != null) {
            Movie movie = (Movie) result;
            presenter.loadMovieDetails(movie.id);
        }
    }

    // Keeps only movies that have both a backdrop and a poster image.
    private ArrayList<Movie> filterValidMovies(ArrayList<Movie> source) {
        // Returns a new list in source order and leaves source untouched; 20 movies with 3 missing
        // a poster give 17.
        ArrayList<Movie> resultsFiltered = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            Movie movie = source.get(i);
            if (movie.backdropPath != null && movie.posterPath != null) {
                resultsFiltered.add(movie);
            }
        }
        return resultsFiltered;
    }

    /**
     * Keeps, in order, the movies whose release date falls inside the range; a movie whose dates
     * cannot be parsed is dropped, because isReleasedWithin returns false for it.
     */
    private ArrayList<Movie> filterByDates(DateRange dates, ArrayList<Movie> source) {
        ArrayList<Movie> resultsFiltered = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            Movie movie = source.get(i);
            boolean isReleased = isReleasedWithin(dates, movie);
            if (isReleased) {
                resultsFiltered.add(movie);
            }
        }
        return resultsFiltered;
    }

    /**
     * Resets all four tabs to the enabled style, then gives only the active one the disabled
     * style; null leaves every tab enabled.
     */
    private void updateFilterButtons(Button disabledBtn) {
        ButtonStyler.applyEnabledStyle(popularButton, context);
        ButtonStyler.applyEnabledStyle(nowPlayingButton, context);
        ButtonStyler.applyEnabledStyle(upComingButton, context);
        ButtonStyler.applyEnabledStyle(topRatedButton, context);
        if (disabledBtn != null) {
            ButtonStyler.applyDisabledStyle(disabledBtn, context);
        }
    }

    @Override
    protected void loadByYearAndGenre(String year, Genre genre) {
        presenter.requestFiltered(year, genre, 1);
    }

    /**
     * Both bounds are inclusive: with minimum 2024-01-01 and maximum 2024-01-31, a release on
     * 2024-01-31 is neither before the minimum nor after the maximum, so it passes. A null range,
     * a null date or a parse failure throws inside the try and the method returns false.
     */
    private boolean isReleasedWithin(DateRange dates, Movie movie) {
        boolean isDataValid = false;
        try {
            String filterText = "dates.minimum : " + dates.minimum;
            CrashLogger.log("I", filterText);
            filterText = "dates.maximum : " + dates.maximum;
            CrashLogger.log("I", filterText);
            filterText = "release_date  : " + movie.releaseDate;
            CrashLogger.log("I", filterText);

            Date minDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dates.minimum);
            Date maxDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dates.maximum);
            Date releaseDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(movie.releaseDate);
            isDataValid = (!releaseDate.before(minDate) && !releaseDate.after(maxDate));

            filterText = "is valid  : " + isDataValid;
            CrashLogger.log("I", filterText);
            filterText = "-----------------";
            CrashLogger.log("I", filterText);
        } catch (Exception e) {
            CrashLogger.log("I", "Error " + e);
        }
        return isDataValid;
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Rounds the scaled value; at a density of 2.0, 16 dp becomes 32 px.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
        return px;
    }

    // Requests the next page of the active list once the last item is visible.
    private void setupScrollListener() {
        moviesList.addOnScrollListener(new RecyclerView.OnScrollListener()  {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast works because the grid's GridLayoutManager is a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Counts the fragment's own list, the same list the adapter was built with.
                int itemCount = movies.size();

                if ((itemCount > 0) && hasMorePages) {
                    if (!loading) {
                        // Fires only when the very last item is fully visible; with 20 movies that
                        // is position 19.
                        if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1) {
                            // Set before the request so later scroll events are ignored until a
                            // callback clears it.
                            loading = true;
                            if (searchMode) {
                                presenter.loadMoreSearch(searchQuery, page + 1);
                            } else if (genreMode && currentGenre != null) {
                                presenter.loadMoreFiltered(currentYear, currentGenre, page + 1);
                            } else if (nowPlayingMode) {
                                presenter.loadMoreNowPlaying(page + 1);
                            } else if (upComingMode) {
                                presenter.loadMoreUpComing(page + 1);
                            } else if (topRatedMode) {
                                presenter.loadMoreTopRated(page + 1);
                            } else {
                                presenter.loadMorePopular(page + 1);
                            }
                        }
                    }
                }
            }
        });
    }

    public void hideShimmer() {
        // Stops the animation as well as hiding the view.
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
    }

    private void setupRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The item size is derived from the full window width in pixels.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;

        // Two columns; item height keeps a 2:3 poster ratio.
        int posterWidth = screenWidth / 2;
        // Example: a 1080 px wide screen gives 540, minus 48 gives 492 px wide and 738 px high.
        posterWidth = posterWidth - 48;
        int posterHeight = (int) (posterWidth * 1.5);

        CrashLogger.log("I", "posterWidth: " + posterWidth);
        CrashLogger.log("I", "posterHeight: " + posterHeight);

        adapter = new MovieAdapter(getActivity(), movies, this, posterWidth, posterHeight);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        moviesList.setLayoutManager(layoutManager);
        // Adds 16 dp of spacing across the two columns; because this runs only when the adapter is
        // null, decorations do not pile up across list changes.
        moviesList.addItemDecoration(new ItemSpacingDecoration(2, dpToPx(16), true));
        moviesList.setItemAnimator(new DefaultItemAnimator());
        moviesList.setAdapter(adapter);
    }

    private void setupTabListeners() {

        // Labels are set in code and override any layout text.
        popularButton.setText("Popular");
        nowPlayingButton.setText("Now Playing");
        upComingButton.setText("Up Coming");
        topRatedButton.setText("Top Rated");

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterDialog(MovieListFragment.this);
            }
        });

        clearFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while a search or a filter is shown; in the tab lists the same view
                // carries the filter label, and tapping it does nothing.
                if (searchMode || genreMode) presenter.loadPopular(1);
            }
        });

        popularButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadPopular(1);
            }
        });

        nowPlayingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadNowPlaying(1);
            }
        });

        upComingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadUpComing(1);
            }
        });

        topRatedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadTopRated(1);
            }
        });
    }

    /**
     * Works with any BaseFragment; the chosen year and genre go back through that fragment's
     * loadByYearAndGenre.
     */
    static void showFilterDialog(BaseFragment fragment) {

        Dialog customDialog = new Dialog(fragment.getActivity(), R.style.DefaultDialogTheme);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        customDialog.setContentView(R.layout.custom_dialog_filter);

        Button okButton = customDialog.findViewById(R.id.btn_ok);
        ImageButton closeButton = customDialog.findViewById(R.id.img_btn_close);

        Spinner yearSpinner = customDialog.findViewById(R.id.spin_type);
        Spinner genreSpinner = customDialog.findViewById(R.id.spin_genre);

        int minYear = 1900;
        int maxYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);

        ArrayList<String> yearList = new ArrayList<>();
        // Builds the years 1900 up to the current year, then adds "All"; reversing puts "All"
        // first, followed by the years from newest to oldest.
        for (int i = minYear; i <= maxYear; i++) yearList.add(String.valueOf(i));
        yearList.add("All");
        Collections.reverse(yearList);

        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.simple_spinner_item, yearList);
        yearAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(yearAdapter);

        ArrayList<Genre> genres = GenreRepository.getGenres();
        ArrayList<String> genreList = new ArrayList<>();
        // "All" sits at index 0, so spinner positions are one ahead of the genres list; the OK
        // handler matches by name for that reason.
        genreList.add("All");
        for (int i = 0; i < genres.size(); i++) {
            String filterText = "name: " + genres.get(i).name;
            CrashLogger.log("I", filterText);
            genreList.add(genres.get(i).name);
        }

        ArrayAdapter<String> genreAdapter = new ArrayAdapter<>(fragment.getActivity(), R.layout.simple_spinner_item, genreList);
        genreAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        genreSpinner.setAdapter(genreAdapter);

        okButton.setOnClickListener(v -> {
            customDialog.dismiss();
            // With no change, both spinners keep their first item, "All".
            String currentYear = yearSpinner.getSelectedItem().toString();
            String currentGenre = genreSpinner.getSelectedItem().toString();

            // "-1" stands for no matching genre (e.g. "All").
            Genre genre = new Genre();
            genre.name = currentGenre;
            genre.id = "-1";
            // Matches names while ignoring case, and the first match wins; "All" matches no genre
            // name, so its id stays "-1".
            for (int i = 0; i < genres.size(); i++) {
                Genre genreResult = genres.get(i);
                if (currentGenre.equalsIgnoreCase(genreResult.name)) {
                    genre.id = genreResult.id;
                    break;
                }
            }

            String filterText = "year  : " + currentYear;
            CrashLogger.log("I", filterText);
            filterText = "genre : " + genre.toString();
            CrashLogger.log("I", filterText);

            // The year is passed as the spinner text, so it may be "All".
            fragment.loadByYearAndGenre(currentYear, genre);
        });
        closeButton.setOnClickListener(v -> {
            // Closing the dialog dismisses it without sending a request.
            customDialog.dismiss();
        });

        customDialog.show();
    }
}
