/*
 * Robolectric tests of the movies tab in HomeActivity. openHome launches the home screen, waits
 * for the MovieListFragment view and for its list to hold items, then each test drives the list
 * buttons, the search box, the filter dialog or scrolling. Expected content is fetched through the
 * same MovieApi with synchronous calls and reduced by validTitles to movies with both a poster and
 * a backdrop. Shown titles are read back by binding every adapter position into a fresh holder, so
 * rows off screen count too. A list button that has turned non-clickable marks the selected list,
 * which is what click and assertSelected rely on.
 */
package com.caldevia.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.api.ApiClient;
import com.caldevia.official.api.MovieApi;
import com.caldevia.official.api.genre.GenreRepository;
import com.caldevia.official.api.model.DateRange;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;
import com.caldevia.official.ui.activity.HomeActivity;
import com.caldevia.official.ui.activity.MovieDetails;
import com.caldevia.official.ui.activity.MovieListFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {

    /**
     * Built in openHome from the app's own Retrofit client, so expected pages come from the same
     * source the screen loads from.
     */
    private MovieApi api;
    /**
     * Kept so searchStillWorksAfterTheHomeScreenIsRecreated can call recreate() on the same
     * activity.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The fragment and list are replaced whenever the home screen is recreated or the fragment
     * view is remade, because the old references then point at discarded views.
     */
    private MovieListFragment fragment;
    private RecyclerView list;

    @Before
    public void openHome() throws Exception {
        TestSupport.serveTmdb();
        api = ApiClient.getRetrofit().create(MovieApi.class);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // The fragment and its view may not exist yet when setup() returns, so the test polls
        // until both do.
        TestSupport.waitFor(() -> movieFragment() != null && movieFragment().getView() != null);
        fragment = movieFragment();
        list = view(R.id.recycler_view);
        // The list is filled only after the first page loads, so later assertions need a non-empty
        // adapter.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void homeOpensOnPopularInATwoColumnGridWithTheLoadingDialogClosed() throws Exception {
        // Example: a span count of 2 gives two movies per grid row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertShowsFirst(api.getPopularMovies("k", "en-US", 1).execute().body());
        assertSelected(R.id.btn_popular);
        // The loading dialog must have closed once the first page is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachListButtonLoadsItsFirstPage() throws Exception {
        // Each click waits until the tapped button turns non-clickable, so the assertion that
        // follows reads the newly loaded list.
        click(R.id.btn_now_play);
        assertShowsFirst(api.getNowPlayingMovies("k", "en-US", 1).execute().body());
        click(R.id.btn_up_coming);
        assertShowsFirst(api.getUpcomingMovies("k", "en-US", 1).execute().body());
        click(R.id.btn_top_rate);
        assertShowsFirst(api.getTopRatedMovies("k", "en-US", 1).execute().body());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nowPlayingKeepsOnlyMoviesReleasedWithinTheDatesWindowEndsIncluded() {
        // The MovieList is built by hand and handed straight to the fragment's callback, without
        // any network request. Every movie has both images, so only the release date decides.
        MovieList result = new MovieList();
        result.page = 1;
        result.totalPages = 1;
        result.dates = new DateRange();
        result.dates.minimum = "2024-05-01";
        result.dates.maximum = "2024-06-18";
        result.results = new ArrayList<>();
        String[][] movies = {{"Inside", "2024-05-02"}, {"On the first day", "2024-05-01"},
                {"After", "2024-06-20"}, {"Undated", null}};
        for (String[] entry : movies) {
            Movie movie = new Movie();
            movie.id = entry[0];
            movie.title = entry[0];
            movie.releaseDate = entry[1];
            movie.posterPath = "/p.jpg";
            movie.backdropPath = "/b.jpg";
            result.results.add(movie);
        }

        fragment.onNowPlayingMoviesLoaded(result);

        // The movie on the window's first day is kept, since the minimum is included. The one two
        // days past the maximum is dropped, and so is the one with no date.
        assertEquals(List.of("Inside", "On the first day"), titles());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void scrollingToTheEndAppendsPagesUntilTheLastOne() throws Exception {
        List<String> expected = new ArrayList<>();
        MovieList page;
        int number = 0;
        // Every popular page is fetched up to totalPages, and the valid titles are collected in
        // page order as the full expected list.
        do {
            page = api.getPopularMovies("k", "en-US", ++number).execute().body();
            expected.addAll(validTitles(page));
        } while (number < page.totalPages);

        // At most 10 rounds are run. Each scrolls to the last item and waits for the count to
        // grow, so a stalled load ends the loop instead of hanging.
        for (int i = 0; i < 10 && list.getAdapter().getItemCount() < expected.size(); i++) {
            int count = list.getAdapter().getItemCount();
            list.scrollToPosition(count - 1);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() > count);
        }
        // One more scroll to the end and an idle step let any page beyond the last show up, which
        // would break the equality below.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> true);

        assertEquals(expected, titles());
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aNextPageArrivingAfterAnotherListIsShownIsLeftOutOfIt() throws Exception {
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        MovieList nowPlaying = api.getNowPlayingMovies("k", "en-US", 1).execute().body();
        list.scrollBy(0, 10000); // the next popular page is on its way
        fragment.onNowPlayingMoviesLoaded(nowPlaying); // and now playing arrives first
        List<String> shown = titles();

        // Scrolling repeats up to 100 times until the list grows, since the next page arrives only
        // after a scroll reaches the end.
        for (int i = 0; i < 100 && titles().size() == shown.size(); i++) {
            list.scrollBy(0, 10000);
            TestSupport.waitFor(() -> true);
        }

        // The list did grow after the switch. Every title added beyond the first shown.size()
        // entries must come from now playing page 2, so the late popular page was left out.
        assertTrue(titles().size() > shown.size());
        MovieList next = api.getNowPlayingMovies("k", "en-US", 2).execute().body();
        List<String> nextTitles = next.results.stream().map(movie -> movie.title).collect(Collectors.toList());
        assertTrue(titles().toString(), nextTitles.containsAll(titles().subList(shown.size(), titles().size())));
    }

    @Test
    public void aFragmentViewMadeAgainShowsTheListAgain() {
        FragmentManager manager = home.getSupportFragmentManager();
        // Detaching and reattaching tears down and remakes the fragment's view, so the
        // RecyclerView has to be looked up again.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        list = view(R.id.recycler_view);

        // The new list must be filled again, not left empty.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void searchStillWorksAfterTheHomeScreenIsRecreated() throws Exception {
        // recreate() returns a new HomeActivity with its own fragment, so all three view fields
        // are refreshed before searching.
        home = controller.recreate().get();
        TestSupport.waitFor(() -> movieFragment() != null && movieFragment().getView() != null);
        fragment = movieFragment();
        list = view(R.id.recycler_view);

        search("star");
        // The shown titles must equal the valid titles of the first search page, in order.
        assertEquals(validTitles(api.searchMovies("k", "en-US", "star", 1).execute().body()), titles());
    }

    @Test
    public void searchShowsResultsOrNoResultsAndClearSearchGoesBackToPopular() throws Exception {
        search("star");
        assertEquals("star", this.<TextView>view(R.id.tv_nav_filter_title).getText().toString());
        assertEquals("Clear Search", this.<TextView>view(R.id.tv_nav_filter_clear).getText().toString());
        assertEquals(validTitles(api.searchMovies("k", "en-US", "star", 1).execute().body()), titles());

        search("zzzz");
        // A query with no results shows the empty-result layout.
        assertEquals(View.VISIBLE, view(R.id.lay_no_search_data).getVisibility());

        click(R.id.tv_nav_filter_clear);
        // After clearing, Popular is selected again, shown by its button turning non-clickable.
        TestSupport.waitFor(() -> !view(R.id.btn_popular).isClickable());
        assertEquals(View.GONE, view(R.id.lay_no_search_data).getVisibility());
        // Clearing also empties the filter title that held the query.
        assertEquals("", this.<TextView>view(R.id.tv_nav_filter_title).getText().toString());
    }

    @Test
    public void filterDialogDiscoversByYearAndGenreAndClearFilterGoesBackToPopular() throws Exception {
        // The click helper does not wait after this icon, because it is not a list button and
        // never turns non-clickable.
        click(R.id.img_btn_nav_filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner years = dialog.findViewById(R.id.spin_type);
        Spinner genres = dialog.findViewById(R.id.spin_genre);
        // The year list starts with "All", then the current year, and ends at 1900 as its last
        // item.
        assertEquals("All", years.getItemAtPosition(0));
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getItemAtPosition(1));
        assertEquals("1900", years.getItemAtPosition(years.getCount() - 1));
        assertEquals("All", genres.getItemAtPosition(0));
        // One entry per genre from GenreRepository plus the leading "All".
        assertEquals(GenreRepository.getGenres().size() + 1, genres.getCount());

        select(years, "2024");
        select(genres, "Family");
        dialog.findViewById(R.id.btn_ok).performClick();
        // The filter title joins year and genre with " | ". The wait ends only once the discovered
        // list has replaced the earlier one.
        TestSupport.waitFor(() -> "2024 | Family".equals(this.<TextView>view(R.id.tv_nav_filter_title).getText().toString()));
        assertEquals(validTitles(api.discoverMoviesByYearAndGenre("k", "en-US", "2024", "10751", false, 1).execute().body()), titles());
        assertEquals("Clear Filter", this.<TextView>view(R.id.tv_nav_filter_clear).getText().toString());

        click(R.id.tv_nav_filter_clear);
        TestSupport.waitFor(() -> !view(R.id.btn_popular).isClickable());
        assertEquals("", this.<TextView>view(R.id.tv_nav_filter_title).getText().toString());
    }

    @Test
    public void tappingAMovieOpensItsDetailsWithVideosAndCredits() {
        // Position 0 is laid out, since openHome waited for items.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        holder.itemView.findViewById(R.id.view_clickable).performClick();

        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), intent.getComponent().getClassName());
        // The RESULT JSON is parsed back into Movie. Non-null cast and video lists show that the
        // details were requested with videos and credits appended.
        Movie movie = new Gson().fromJson(intent.getStringExtra("RESULT"), Movie.class);
        assertEquals(titles().get(0), movie.title);
        assertNotNull(movie.credits.cast);
        assertNotNull(movie.videos.results);
    }

    @Test
    public void withoutNetworkNothingIsRequestedAndTheNoNetworkDialogShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is read by the app as no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        List<String> before = titles();

        // performClick is used directly instead of click, because the button must stay clickable
        // when no request is made.
        view(R.id.btn_top_rate).performClick();
        TestSupport.waitFor(() -> true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_dialog_header));
        // The button stays clickable and the titles are unchanged, so no list was selected or
        // loaded.
        assertTrue(view(R.id.btn_top_rate).isClickable());
        assertEquals(before, titles());
    }

    /**
     * Returns the first MovieListFragment the manager holds, or null while none is added yet.
     */
    private MovieListFragment movieFragment() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MovieListFragment) return (MovieListFragment) f;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) fragment.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // The filter icon and the clear link are not list buttons. They never turn non-clickable,
        // so waiting on them would never succeed.
        if (id != R.id.img_btn_nav_filter && id != R.id.tv_nav_filter_clear) {
            TestSupport.waitFor(() -> !view(id).isClickable());
        }
    }

    // The list starts with the page's movies that have both a poster and a backdrop
    private void assertShowsFirst(MovieList page) {
        List<String> expected = validTitles(page);
        // Only the prefix is compared, so pages appended later do not matter. A list shorter than
        // the expected titles throws IndexOutOfBoundsException.
        assertEquals(expected, titles().subList(0, expected.size()));
    }

    private void assertSelected(int selectedId) {
        // Exactly the selected button is non-clickable, and the other three must stay clickable.
        for (int id : new int[]{R.id.btn_popular, R.id.btn_now_play, R.id.btn_up_coming, R.id.btn_top_rate}) {
            assertEquals(id != selectedId, this.<Button>view(id).isClickable());
        }
    }

    private void search(String query) {
        // The search box is looked up on the activity, not inside the fragment's view.
        TextInputEditText box = home.findViewById(R.id.et_name);
        box.setText(query);
        // Sends the keyboard's search action, as pressing search on the soft keyboard would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search has finished once the filter title shows the query.
        TestSupport.waitFor(() -> query.equals(this.<TextView>view(R.id.tv_nav_filter_title).getText().toString()));
    }

    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Every matching position is selected in turn, so the last match wins. With no match
            // the selection is unchanged.
            if (item.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
    }

    // Titles the app shows, read through its own adapter
    private List<String> titles() {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder of the item's own view type is used for each position, so recycling
            // and the visible range do not affect the result.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_movie_name)).getText().toString());
        }
        return titles;
    }

    // A page's titles less the movies without both a poster and a backdrop
    private static List<String> validTitles(MovieList page) {
        List<String> titles = new ArrayList<>();
        for (Movie movie : page.results) {
            // Movies missing either image are skipped, the same rule the shown list is compared
            // against.
            if (movie.posterPath != null && movie.backdropPath != null) titles.add(movie.title);
        }
        return titles;
    }
}
