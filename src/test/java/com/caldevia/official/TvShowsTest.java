package com.caldevia.official;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.common.callback.LoadingDialog;
import com.caldevia.official.ui.activity.HomeActivity;
import com.caldevia.official.ui.activity.TvSeasonDetails;
import com.caldevia.official.ui.activity.TvShowsFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The TV tab of HomeActivity (TvShowsFragment). A taller screen lets the list show a whole last row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class TvShowsTest {

    private static final List<String> POPULAR = asList("The Starwatch Institute", "Night Shift at Hollow Creek",
            "Pocket Dragons", "Borderline Frequencies");

    private HomeActivity activity;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.serveTmdb();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.mTabLayout.getTabAt(1).select();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TvShowsFragment) tab = fragment.getView();
        }
        TestSupport.waitFor(() -> titles().size() > 0);
    }

    @Test
    public void tabOpensOnPopularAndEachButtonLoadsItsFirstPageSelected() {
        assertSelectedAlone(R.id.btn_popular);
        assertEquals(POPULAR, titles());

        int[] buttons = {R.id.btn_now_play, R.id.btn_up_coming, R.id.btn_top_rate, R.id.btn_popular};
        List<List<String>> firstPages = asList(
                asList("The Starwatch Institute", "Night Shift at Hollow Creek", "Pocket Dragons", "Copper Street Bakery"),
                POPULAR,
                asList("Winter Nights in Ostrava", "Night Shift at Hollow Creek", "Pocket Dragons", "Tidewater Law"),
                POPULAR);
        for (int i = 0; i < buttons.length; i++) {
            View button = tab.findViewById(buttons[i]);
            button.performClick();
            TestSupport.waitFor(() -> !button.isClickable());
            assertSelectedAlone(buttons[i]);
            assertEquals(firstPages.get(i), titles());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof LoadingDialog && dialog.isShowing());
            }
        }
    }

    @Test
    public void scrollingToTheLastItemAppendsTheNextPageOfTheShownList() {
        View airingToday = tab.findViewById(R.id.btn_now_play);
        airingToday.performClick();
        TestSupport.waitFor(() -> !airingToday.isClickable());

        list().scrollBy(0, 10000);
        TestSupport.waitFor(() -> titles().size() > 4);

        assertEquals(asList("The Starwatch Institute", "Night Shift at Hollow Creek", "Pocket Dragons",
                "Copper Street Bakery", "Tidewater Law"), titles());
    }

    @Test
    public void searchBoxShowsMatchingShowsOrNoResultsAndClearSearchGoesBackToPopular() {
        search("night");
        assertEquals(asList("Night Shift at Hollow Creek", "Winter Nights in Ostrava"), titles());
        assertEquals("Clear Search", text(R.id.tv_nav_filter_clear));

        search("zzzz");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_no_search_data).getVisibility());

        tab.findViewById(R.id.tv_nav_filter_clear).performClick();
        TestSupport.waitFor(() -> text(R.id.tv_nav_filter_title).isEmpty());
        assertEquals(POPULAR, titles());
        assertSelectedAlone(R.id.btn_popular);
        assertEquals(View.GONE, tab.findViewById(R.id.lay_no_search_data).getVisibility());
    }

    @Test
    public void searchThatCouldNotRunLeavesTheShownListPagingItself() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.etSearch.setText("night");
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        list().scrollBy(0, 10000);
        TestSupport.waitFor(() -> titles().size() > 4);

        assertEquals(8, titles().size());
        assertEquals("Copper Street Bakery", titles().get(4));
    }

    @Test
    public void filterDiscoversByYearAndGenreAndClearFilterGoesBackToPopular() {
        filter(String.valueOf(2022), "Drama");
        assertEquals("2022 | Drama", text(R.id.tv_nav_filter_title));
        assertEquals("Clear Filter", text(R.id.tv_nav_filter_clear));
        assertEquals(asList("The Starwatch Institute", "Night Shift at Hollow Creek"), titles());

        filter("All", "Drama");
        assertEquals(asList("The Starwatch Institute", "Night Shift at Hollow Creek", "Tidewater Law",
                "Winter Nights in Ostrava"), titles());

        tab.findViewById(R.id.tv_nav_filter_clear).performClick();
        TestSupport.waitFor(() -> text(R.id.tv_nav_filter_title).isEmpty());
        assertEquals(POPULAR, titles());
        assertSelectedAlone(R.id.btn_popular);
    }

    @Test
    public void tappingAShowOpensItsDetails() {
        Intent intent = openDetailsOfSecondShow();

        assertEquals(TvSeasonDetails.class.getName(), intent.getComponent().getClassName());
        TvShow show = new Gson().fromJson(intent.getStringExtra("RESULT"), TvShow.class);
        assertEquals("Night Shift at Hollow Creek", show.name);
        assertEquals(3, show.seasons.size());
        assertEquals(2, show.videos.results.size());
    }

    @Test
    public void detailsShowTheShowAndItsSeasonsPlayTheTrailerAndCloseWithResult() {
        TvSeasonDetails details = Robolectric.buildActivity(TvSeasonDetails.class, openDetailsOfSecondShow()).setup().get();

        List<String> shown = TestSupport.shownTexts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(asList("Night Shift at Hollow Creek", "Drama | Mystery", "82%",
                "Season 1", "15 Sep 2022 | 10 Episodes", "Season 1 of Night Shift at Hollow Creek.",
                "Season 3", "26 Apr 2024 | 8 Episodes", "Season 3 of Night Shift at Hollow Creek.")));

        TestSupport.click(details.findViewById(R.id.img_btn_play));
        Intent play = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://www.youtube.com/watch?v=fzwVRj8RuBg", play.getDataString());

        TestSupport.waitFor(() -> true);
        TestSupport.click(details.findViewById(R.id.img_btn_nav_back));
        assertTrue(details.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals("ac_close", shadowOf(details).getResultIntent().getStringExtra("ac_st_name"));
        assertEquals("ac_show_add_activity", shadowOf(details).getResultIntent().getStringExtra("ac_load_activity"));
    }

    @Test
    public void detailsOfAnUnratedShowWithoutVideosSayNotRatedAndHideThePlayButton() {
        Intent intent = new Intent(activity, TvSeasonDetails.class).putExtra("RESULT",
                "{\"name\":\"Quiet Show\",\"vote_average\":\"0.0\",\"genres\":[],\"seasons\":[],\"videos\":{\"results\":[]}}");
        TvSeasonDetails details = Robolectric.buildActivity(TvSeasonDetails.class, intent).setup().get();

        assertEquals(details.getString(R.string.not_rated),
                ((TextView) details.findViewById(R.id.tv_movie_score)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.img_btn_play).getVisibility());
    }

    private Intent openDetailsOfSecondShow() {
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_clickable).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void search(String query) {
        activity.etSearch.setText(query);
        activity.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> text(R.id.tv_nav_filter_title).equals(query));
    }

    private void filter(String year, String genre) {
        tab.findViewById(R.id.img_btn_nav_filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner years = dialog.findViewById(R.id.spin_type);
        Spinner genres = dialog.findViewById(R.id.spin_genre);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(asList("All", String.valueOf(thisYear)), asList(years.getItemAtPosition(0), years.getItemAtPosition(1)));
        assertEquals("1900", years.getItemAtPosition(thisYear - 1900 + 1));
        assertEquals(asList("All", "Action"), asList(genres.getItemAtPosition(0), genres.getItemAtPosition(1)));

        years.setSelection(year.equals("All") ? 0 : thisYear - Integer.parseInt(year) + 1);
        for (int i = 0; i < genres.getCount(); i++) {
            if (genres.getItemAtPosition(i).equals(genre)) genres.setSelection(i);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitFor(() -> text(R.id.tv_nav_filter_title).equals(year + " | " + genre));
    }

    private void assertSelectedAlone(int buttonId) {
        for (int id : new int[]{R.id.btn_popular, R.id.btn_now_play, R.id.btn_up_coming, R.id.btn_top_rate}) {
            View button = tab.findViewById(id);
            assertEquals(id != buttonId, button.isClickable());
            assertEquals(id == buttonId,
                    shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.button_type_type_selection);
        }
    }

    private RecyclerView list() {
        return tab.findViewById(R.id.recycler_view);
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** The titles of every show in the list, bound by the list's own adapter. */
    @SuppressWarnings("unchecked")
    private List<String> titles() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_movie_name)).getText().toString());
        }
        return titles;
    }
}
