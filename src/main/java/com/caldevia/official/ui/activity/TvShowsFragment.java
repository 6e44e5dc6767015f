/*
 * Shows one paged grid of TV shows at a time, taken from a list button, a search or a year and
 * genre filter, and loads it through TvPresenter, which answers through the TvView callbacks.
 * First-page answers go to showFirstPage, which resets the page counter and records what is
 * showing. Scrolling to the last item asks loadNextPage for the following page of that same
 * source, and those answers go to appendPage. The loading and pageStale flags keep one next-page
 * request in flight and drop a next page that arrives after a new first page has replaced the
 * list. Tapping a show loads its details and opens TvSeasonDetails.
 */
package com.caldevia.official.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.R;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.ButtonStyler;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultCallback;
import com.caldevia.official.listener.TvView;
import com.caldevia.official.presenter.TvPresenter;
import com.caldevia.official.ui.adapter.ItemSpacingDecoration;
import com.caldevia.official.ui.adapter.TvShowAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The TV Shows tab: popular, airing today, on the air and top rated shows, search and filter
 */
public class TvShowsFragment extends BaseFragment implements SupportMarker, ResultCallback, TvView {

    private TvPresenter presenter;

    private RecyclerView showsList;
    /**
     * This instance is handed to the adapter in setupRecyclerView, so it is only ever cleared and
     * refilled in place, never reassigned.
     */
    private ArrayList<TvShow> shows = new ArrayList<>();
    private TvShowAdapter adapter;
    private TextView filterTitleView;
    private TextView clearFilterView;
    private ImageButton filterButton;
    private ShimmerFrameLayout shimmerView;
    private LinearLayout noDataLayout;
    private LinearLayout noSearchDataLayout;

    private Button popularButton;
    private Button airingTodayButton;
    private Button onTheAirButton;
    private Button topRatedButton;

    // What is showing: a list's button, or a search query, or a year and genre filter
    private Button listButton;
    /**
     * searchQuery is set only when a search's first page arrives; until then loadNextPage keeps
     * paging the old source.
     */
    private String searchQuery;
    /**
     * The query of the latest search call, kept so that the result callback, which carries no
     * query, can label the list.
     */
    private String requestedQuery;
    private String currentYear;
    /**
     * A non-null currentGenre marks filter mode; currentYear is set together with it.
     */
    private Genre currentGenre;

    /**
     * The number of the last page appended; a new first page sets it to 1.
     */
    private int page = 1;
    /**
     * False once the last page shown reaches totalPages, e.g. page 3 of 3.
     */
    private boolean hasMorePages = true;
    /**
     * Set when the scroll listener fires and cleared only in appendPage, whatever the reply is.
     */
    private boolean loading = false;
    // a next page still on its way when a new first page is shown belongs to the old list
    private boolean pageStale = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new TvPresenter(this, "TvFragment: ");
        View rootView = inflater.inflate(R.layout.content_movie_tv, container, false);

        showsList = rootView.findViewById(R.id.recycler_view);
        filterTitleView = rootView.findViewById(R.id.tv_nav_filter_title);
        clearFilterView = rootView.findViewById(R.id.tv_nav_filter_clear);
        filterButton = rootView.findViewById(R.id.img_btn_nav_filter);
        shimmerView = rootView.findViewById(R.id.shimmer_view_container);
        noDataLayout = rootView.findViewById(R.id.lay_no_data);
        noSearchDataLayout = rootView.findViewById(R.id.lay_no_search_data);

        popularButton = rootView.findViewById(R.id.btn_popular);
        airingTodayButton = rootView.findViewById(R.id.btn_now_play);
        onTheAirButton = rootView.findViewById(R.id.btn_up_coming);
        topRatedButton = rootView.findViewById(R.id.btn_top_rate);
        popularButton.setText("Popular");
        airingTodayButton.setText("Airing Today");
        onTheAirButton.setText("On The Air");
        topRatedButton.setText("Top Rated");

        // Each button asks for page 1; listButton and the button styles change only when the reply
        // reaches showFirstPage.
        popularButton.setOnClickListener(v -> presenter.loadPopular(1));
        airingTodayButton.setOnClickListener(v -> presenter.loadAiringToday(1));
        onTheAirButton.setOnClickListener(v -> presenter.loadOnTheAir(1));
        topRatedButton.setOnClickListener(v -> presenter.loadTopRated(1));
        filterButton.setOnClickListener(v -> MovieListFragment.showFilterDialog(this));
        clearFilterView.setOnClickListener(v -> {
            // The link acts only in search or filter mode; on a plain list it shows the filter
            // label, and a tap does nothing here.
            if (searchQuery != null || currentGenre != null) presenter.loadPopular(1);
        });

        setupRecyclerView();
        presenter.loadPopular(1);
        return rootView;
    }

    public void search(String query) {
        // Stored before the request so that onShowSearchResultsLoaded can show the query as the
        // title.
        requestedQuery = query;
        presenter.search(query, 1);
    }

    @Override
    protected void loadByYearAndGenre(String year, Genre genre) {
        // The year and genre come back with onFilteredShowsLoaded, so they are not stored here.
        presenter.requestFilteredShows(year, genre, 1);
    }

    private void setupRecyclerView() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Two columns; item height keeps a 2:3 poster ratio.
        int width = displayMetrics.widthPixels / 2 - 48;
        // 16dp converted to pixels, e.g. 48 px at density 3.0.
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics));

        // For a 1080 px wide screen: 1080 / 2 − 48 = 492 px wide and (int)(492 × 1.5) = 738 px
        // high.
        adapter = new TvShowAdapter(getActivity(), shows, this, 2, (int) (width * 1.5));
        showsList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        showsList.addItemDecoration(new ItemSpacingDecoration(2, spacing, true));
        showsList.setItemAnimator(new DefaultItemAnimator());
        showsList.setAdapter(adapter);
        showsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fires only when the list is not empty, more pages exist, no next page is
                // pending, and the last item is fully visible, e.g. position 19 of 20 shows.
                if (shows.size() > 0 && hasMorePages && !loading
                        && layoutManager.findLastCompletelyVisibleItemPosition() == shows.size() - 1) {
                    // Set before the request so that scroll events arriving before the reply don't
                    // request the same page again.
                    loading = true;
                    loadNextPage();
                }
            }
        });
    }

    // Requests the page after the last one shown of whatever is showing
    private void loadNextPage() {
        // The order matters: search first, then the filter, then the list buttons, with popular as
        // the fallback; listButton is null only in search or filter mode, and those are checked
        // first.
        if (searchQuery != null) {
            // After pages 1 and 2 are shown, page is 2, so page 3 is requested.
            presenter.loadMoreSearch(searchQuery, page + 1);
        } else if (currentGenre != null) {
            presenter.loadMoreFiltered(currentYear, currentGenre, page + 1);
        } else if (listButton == airingTodayButton) {
            presenter.loadMoreAiringToday(page + 1);
        } else if (listButton == onTheAirButton) {
            presenter.loadMoreOnTheAir(page + 1);
        } else if (listButton == topRatedButton) {
            presenter.loadMoreTopRated(page + 1);
        } else {
            presenter.loadMorePopular(page + 1);
        }
    }

    // Shows a fresh first page of a list (button), a search (query) or a filter (year and genre)
    private void showFirstPage(TvList result, Button button, String query, String year, Genre genre) {
        // The indicators are cleared before the null check, so a failed first page still stops the
        // shimmer.
        hideProgress();
        hideKeyboard();
        shimmerView.stopShimmer();
        shimmerView.setVisibility(View.GONE);
        noSearchDataLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        // A null result leaves the previous list, its page and its mode untouched.
        if (result == null) return;

        page = 1;
        // If a next page of the old list is still in flight, its reply must be dropped; loading
        // stays true until that reply comes, so no new next page is asked for meanwhile.
        pageStale = loading;
        // All four fields are overwritten together, and each caller passes only one of button,
        // query or genre, so anything left over from the previous mode is cleared.
        listButton = button;
        searchQuery = query;
        currentYear = year;
        currentGenre = genre;
        if (query != null) {
            filterTitleView.setText(query);
            clearFilterView.setText(Html.fromHtml("<u>" + "Clear Search" + "</u>"));
        } else if (genre != null) {
            filterTitleView.setText(year + " | " + genre.name);
            clearFilterView.setText(Html.fromHtml("<u>" + "Clear Filter" + "</u>"));
        } else {
            filterTitleView.setText("");
            clearFilterView.setText(getString(R.string.btn_filter));
        }
        // No filtering is offered on top of a search, so the filter button is hidden while a query
        // shows.
        filterButton.setVisibility(query != null ? View.GONE : View.VISIBLE);

        ButtonStyler.applyEnabledStyle(popularButton, getContext());
        ButtonStyler.applyEnabledStyle(airingTodayButton, getContext());
        ButtonStyler.applyEnabledStyle(onTheAirButton, getContext());
        ButtonStyler.applyEnabledStyle(topRatedButton, getContext());
        // Every button is restyled as enabled first, then the current one as disabled; a search or
        // filter leaves all of them enabled.
        if (button != null) ButtonStyler.applyDisabledStyle(button, getContext());

        // With page 1 of 1, no next page will ever be requested.
        hasMorePages = result.page < result.totalPages;
        shows.clear();
        if (result.results != null) shows.addAll(result.results);
        adapter.notifyDataSetChanged();
        showsList.scrollToPosition(0);
        // An empty result shows the no-results layout for a search and the general no-data layout
        // for anything else.
        if (shows.size() == 0) {
            (query != null ? noSearchDataLayout : noDataLayout).setVisibility(View.VISIBLE);
        }
    }

    // Appends the next page of whatever is showing, unless a new first page came before it
    private void appendPage(TvList result) {
        // Cleared whatever the reply, so a failed next page lets a later scroll try again.
        loading = false;
        boolean stale = pageStale;
        // The flag is read and then reset, so only the one reply that was in flight when the list
        // changed gets dropped.
        pageStale = false;
        if (result == null || stale) return;
        // Updated even for an empty page.
        hasMorePages = result.page < result.totalPages;
        if (result.results != null && result.results.size() > 0) {
            // page advances only when items arrived, so after an empty reply the same page number
            // is requested next time, as long as more pages remain.
            page++;
            shows.addAll(result.results);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(Object result, String tag) {
        if (result != null) {
            // The result is taken to be the tapped TvShow, and the tag is ignored.
            presenter.loadShowDetails(((TvShow) result).id);
        }
    }

    @Override
    public void onShowDetailsLoaded(TvShow show) {
        hideProgress();
        if (show != null) {
            try {
                Intent intent = new Intent(getActivity(), TvSeasonDetails.class);
                // TvShow implements neither Parcelable nor Serializable, so it travels as Gson
                // JSON text under the "RESULT" extra.
                intent.putExtra("RESULT", new Gson().toJson(show));
                startActivity(intent);
            } catch (Exception e) {
                // A failure to build or start the intent is logged and the fragment keeps running.
                CrashLogger.log("I", "Error " + e);
            }
        }
    }

    @Override
    public void showPageLoading() {
        // showFirstPage is the only place in this fragment that stops the shimmer.
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
    }

    @Override
    public void onPopularShowsLoaded(TvList results) {
        // Passing nulls for query, year and genre leaves search and filter mode.
        showFirstPage(results, popularButton, null, null, null);
    }

    @Override
    public void onMorePopularShowsLoaded(TvList results) {
        appendPage(results);
    }

    @Override
    public void onAiringTodayShowsLoaded(TvList results) {
        showFirstPage(results, airingTodayButton, null, null, null);
    }

    @Override
    public void onMoreAiringTodayShowsLoaded(TvList results) {
        appendPage(results);
    }

    @Override
    public void onOnTheAirShowsLoaded(TvList results) {
        showFirstPage(results, onTheAirButton, null, null, null);
    }

    @Override
    public void onMoreOnTheAirShowsLoaded(TvList results) {
        appendPage(results);
    }

    @Override
    public void onTopRatedShowsLoaded(TvList results) {
        showFirstPage(results, topRatedButton, null, null, null);
    }

    @Override
    public void onMoreTopRatedShowsLoaded(TvList results) {
        appendPage(results);
    }

    @Override
    public void onShowSearchResultsLoaded(TvList results) {
        // The reply is labelled with the query of the latest search call.
        showFirstPage(results, null, requestedQuery, null, null);
    }

    @Override
    public void onMoreShowSearchResultsLoaded(TvList results) {
        appendPage(results);
    }

    @Override
    public void onFilteredShowsLoaded(TvList results, String year, Genre genre) {
        // The year and genre come from the reply and become the current filter.
        showFirstPage(results, null, null, year, genre);
    }

    @Override
    public void onMoreFilteredShowsLoaded(TvList results, String year, Genre genre) {
        // The year and genre are ignored; appendPage treats the reply as part of the current
        // source unless pageStale is set.
        appendPage(results);
    }
}
