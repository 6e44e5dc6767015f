/*
 * Robolectric tests of the movie details screen. Each test opens MovieDetails with a movie fetched
 * through the app's own MovieApi and passed as JSON in the RESULT extra. It then checks the shown
 * texts, view visibilities, started intents, activity results and dialogs. setUp fixes the device
 * country to a US locale with no SIM, and tearDown restores the saved default locale. Review tests
 * take the intent the details screen starts and build ReviewListActivity from it themselves. The
 * paging tests record adapter notifications from before the list's first layout, so the exact
 * order of inserts, removals and changes can be compared.
 */
package com.caldevia.official;

import static com.caldevia.official.TestSupport.shownTexts;
import static com.caldevia.official.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.api.ApiClient;
import com.caldevia.official.api.MovieApi;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.ui.activity.MovieDetails;
import com.caldevia.official.ui.activity.PlayerViewDemoActivity;
import com.caldevia.official.ui.activity.ReviewListActivity;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the review list below the movie has room for whole rows
public class MovieDetailsTest {

    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * put back the JVM-wide locale that would otherwise leak into later tests.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // Called before anything else, so both the Retrofit call in open() and the screens' own
        // requests run after TestSupport.serveTmdb.
        TestSupport.serveTmdb();
        // Every test starts with no SIM and a US locale. Where-to-watch links therefore carry
        // locale=US unless a test calls setCountry itself.
        setCountry(null, Locale.US);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer re-enable clicks
        Locale.setDefault(locale);
    }

    /** The device's country: the SIM's when simIso is given, else the locale's. */
    private static void setCountry(String simIso, Locale locale) {
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With a null simIso the SIM is marked absent rather than ready, so the app cannot pick up
        // a ready SIM that has no country.
        shadowOf(tm).setSimState(simIso == null ? TelephonyManager.SIM_STATE_ABSENT : TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimCountryIso(simIso);
        // This changes the JVM default, not only the Android configuration. The value saved in the
        // locale field is what tearDown uses to undo it.
        Locale.setDefault(locale);
    }

    /** Opens the details the way MovieListFragment does: the movie with videos and credits, as JSON. */
    private static MovieDetails open(String id) throws Exception {
        // A synchronous execute() on the same ApiClient Retrofit instance and MovieApi the app
        // uses. It asks for videos and credits to be appended, so the Gson JSON in RESULT has the
        // nested shape the details screen reads.
        Object movie = ApiClient.getRetrofit().create(MovieApi.class)
                .getMovieDetails(id, "YOUR_API_KEY", "en-US", "videos,credits").execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetails.class)
                .putExtra("RESULT", new Gson().toJson(movie));
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // has already bound the movie from the extra.
        return Robolectric.buildActivity(MovieDetails.class, intent).setup().get();
    }

    /**
     * Returns the visibility constants of the given ids inside row, in argument order, so a whole
     * set of slots can be compared in one assertEquals. An id that is absent from the row throws
     * NullPointerException.
     */
    private static List<Integer> shown(View row, int... ids) {
        // An Integer array is used rather than int[], so that Arrays.asList yields a List<Integer>
        // with one element per id instead of a one-element list holding the array.
        Integer[] visibility = new Integer[ids.length];
        for (int i = 0; i < ids.length; i++) visibility[i] = row.findViewById(ids[i]).getVisibility();
        return Arrays.asList(visibility);
    }

    @Test
    public void showsTheMovieFieldsCastAndCrew() throws Exception {
        MovieDetails activity = open("101");

        // Only texts under sv_mainscroll are searched, so text elsewhere on the screen does not
        // satisfy the checks below.
        List<String> texts = shownTexts(activity.findViewById(R.id.sv_mainscroll));
        // Each expected string must appear somewhere, in any order. The failure message prints the
        // whole text list. The money, runtime and date strings pin the screen's formatting, not
        // only the raw fields.
        for (String text : new String[]{"The Night Cartographer", "78%", "Drama | Mystery", "Every map hides a door.",
                "A mapmaker who can only work after dark discovers that the streets she draws rearrange themselves by morning.", "Released", "10 May 2024", "2hr 16min", "en", "$ 63,000,000.00", "$ 187,400,000.00"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // Only the first four texts are compared, so longer lists still pass. Crew rows yield name
        // then job, so four texts cover two crew rows but four cast rows.
        assertEquals(Arrays.asList("Ilse Marrow", "Vera Lind", "Tobias Quell", "Anselm Hart"),
                shownTexts(activity.findViewById(R.id.recycler_cast)).subList(0, 4));
        assertEquals(Arrays.asList("Dana Whitcombe", "Director", "Jun Takeda", "Screenplay"),
                shownTexts(activity.findViewById(R.id.recycler_crew)).subList(0, 4));
        // This is the counterpart of movie 109 below, where the same play button must be GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_btn_play).getVisibility());
    }

    @Test
    public void anAmountBetweenMinusOneAndZeroKeepsItsSign() {
        // A value between -1 and 0 has integer part 0. A sign taken from that part alone would be
        // lost, so the expected string keeps the minus: -0.5 with 2 digits gives "-0.50".
        assertEquals("-0.50", AppHelper.formatAmount(-0.5, 2, true));
    }

    @Test
    public void aReusedCastOrCrewRowOfSomeoneWithoutAPhotoShowsNoEarlierPhoto() throws Exception {
        // The test does the same check for both the cast and the crew adapters, making a row by
        // hand instead of taking one from the list's recycling.
        MovieDetails activity = open("101");
        for (int id : new int[]{R.id.recycler_cast, R.id.recycler_crew}) {
            RecyclerView list = activity.findViewById(id);
            RecyclerView.Adapter adapter = list.getAdapter();
            // View type 0 is passed for both adapters, as the row each one creates for its people.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            ImageView photo = row.itemView.findViewById(R.id.img);
            Glide.with(activity).load(new ColorDrawable(Color.RED)).override(10, 10).into(photo); // someone's photo
            // Glide sets the drawable asynchronously. Without this wait the row would still be
            // empty and the later assertNull would pass without testing anything.
            waitFor(() -> photo.getDrawable() != null);

            adapter.bindViewHolder(row, adapter.getItemCount() - 1); // Petra Volk, Rosa Delgado: no photo

            // Binding a person who has no photo must clear the image view, not leave the red
            // drawable from the previous binding.
            assertNull(photo.getDrawable());
        }
    }

    @Test
    public void unratedMovieWithoutVideosOrCredits() throws Exception {
        MovieDetails activity = open("109");

        // The expected text is compared against the string resource, not a literal, so the check
        // holds in any resource language.
        assertEquals(activity.getString(R.string.not_rated), ((TextView) activity.findViewById(R.id.tv_movie_score)).getText().toString());
        // With no videos there is no trailer to play, and with no credits both the cast and crew
        // sections are hidden as a whole.
        assertEquals(View.GONE, activity.findViewById(R.id.img_btn_play).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_cast).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lay_crew).getVisibility());
    }

    @Test
    public void whereToWatchShowsTheCountrysProvidersAndOpensTheLink() throws Exception {
        MovieDetails activity = open("101");
        RecyclerView watch = activity.findViewById(R.id.recycler_watch_info);
        // The watch list fills after setup() returns, so the test waits for a first child before
        // reading it.
        waitFor(() -> watch.getChildCount() > 0);

        // Only the first row is inspected. Inside it, each of stream, rent and buy has three
        // provider slots.
        View row = watch.getChildAt(0);
        int v = View.VISIBLE;
        int g = View.GONE;
        // Example: two streaming providers fill slots 1 and 2 and leave slot 3 GONE, while rent
        // and buy show all three slots.
        assertEquals(Arrays.asList(v, v, g), shown(row, R.id.const_lay_m_stream, R.id.const_lay_m_st_2_stream, R.id.const_lay_m_st_3_stream));
        assertEquals(Arrays.asList(v, v, v), shown(row, R.id.const_lay_m_rent, R.id.const_lay_m_st_2_rent, R.id.const_lay_m_st_3_rent));
        assertEquals(Arrays.asList(v, v, v), shown(row, R.id.const_lay_m_buy, R.id.const_lay_m_st_2_buy, R.id.const_lay_m_st_3_buy));

        // Clicking the second rent slot must open the movie's watch page through an ACTION_VIEW
        // intent.
        row.findViewById(R.id.view_clickable_st_2_rent).performClick();
        // getNextStartedActivity also removes the intent from the queue. The expected URI ends in
        // locale=US because setUp left no SIM and a US locale.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://www.themoviedb.org/movie/101-the-night-cartographer/watch?locale=US"), view.getData());
    }

    @Test
    public void whereToWatchFollowsTheSimCountryAndShowsNoRowWithoutAnEntry() throws Exception {
        // The SIM reports gb while the locale stays US. A GB link below proves the SIM country
        // wins over the locale.
        setCountry("gb", Locale.US);
        MovieDetails activity = open("102");
        RecyclerView watch = activity.findViewById(R.id.recycler_watch_info);
        waitFor(() -> watch.getChildCount() > 0);
        View row = watch.getChildAt(0);
        // Whole sections are checked here: a country entry without rent offers hides the rent
        // section, while stream and buy stay visible.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE), shown(row, R.id.lay_stream, R.id.lay_rent, R.id.lay_buy));
        row.findViewById(R.id.view_clickable_st_1_stream).performClick();
        assertEquals(Uri.parse("https://www.themoviedb.org/movie/102-starfall-over-meridian/watch?locale=GB"),
                shadowOf(activity).getNextStartedActivity().getData());

        // The SIM is reset to none before the second movie, so its lookup goes back to the US
        // locale.
        setCountry(null, Locale.US);
        MovieDetails noEntry = open("111");
        // The test waits until the latest dialog has closed, taken as the end of loading, before
        // counting rows. Counting earlier could see zero only because nothing had arrived yet.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // No rows at all are expected, so a movie without an entry for the country adds no empty
        // placeholder row.
        assertEquals(0, ((RecyclerView) noEntry.findViewById(R.id.recycler_watch_info)).getAdapter().getItemCount());
    }

    /** Taps the reviews of the movie's details and returns the review list it opens. */
    private static Intent reviewsIntent(String id) throws Exception {
        MovieDetails activity = open(id);
        TestSupport.click(activity.findViewById(R.id.tv_comments));
        // The review list is started after an asynchronous step. peekNextStartedActivity waits
        // without consuming the intent, and the next line then takes it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reviewsOpenTheReviewListUnderTheMovie() throws Exception {
        Intent intent = reviewsIntent("101");
        assertEquals(ReviewListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MOVIE", intent.getStringExtra("TYPE"));

        // Robolectric only records started intents and does not launch them, so the test builds
        // the review screen from the captured intent itself.
        ReviewListActivity reviews = Robolectric.buildActivity(ReviewListActivity.class, intent).setup().get();
        List<String> texts = shownTexts(reviews.getWindow().getDecorView());
        // The review screen repeats the movie's title, score and genres as a header, and the texts
        // must also include a review author.
        for (String text : new String[]{"The Night Cartographer", "78%", "Drama | Mystery", "nightowl88"}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        // The first page of movie 101 holds two reviews.
        assertEquals(2, ((RecyclerView) reviews.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** Opens the review list, recording the list's changes from before its first layout. */
    private static ReviewListActivity openReviews(Intent intent, List<String> changes) {
        // Only create() runs here. The observer is then registered before start, resume and the
        // first layout, so the first paging notifications are not missed.
        ActivityController<ReviewListActivity> controller = Robolectric.buildActivity(ReviewListActivity.class, intent).create();
        RecyclerView list = controller.get().findViewById(R.id.recycler);
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("changed");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                // The view type is read right after insertion, so "inserted 4 1" means a row of
                // view type 1, the loading row, now sits at position 4.
                changes.add("inserted " + start + " " + list.getAdapter().getItemViewType(start));
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                changes.add("removed " + start);
            }
        });
        // The remaining lifecycle steps run after the observer is registered, matching what
        // setup() would do.
        return controller.start().resume().visible().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scrollingToTheEndLoadsAndAppendsTheNextPage() throws Exception {
        List<String> changes = new ArrayList<>();
        ReviewListActivity reviews = openReviews(reviewsIntent("102"), changes);
        RecyclerView list = reviews.findViewById(R.id.recycler);
        // The first page has four rows, since the loading row goes in at 4. Scrolling to position
        // 3 reaches the end and asks for the next page.
        list.scrollToPosition(3);
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        // the loading row (view type 1) comes and goes, then the second page is appended
        assertEquals(Arrays.asList("inserted 4 1", "removed 4", "changed"), changes);
        // Scrolling to the last position lays that row out, so its author text becomes findable in
        // the shown texts.
        list.scrollToPosition(5);
        waitFor(() -> shownTexts(list).contains("Quiet Critic"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEmptyNextPageOnlyRemovesTheLoadingRow() throws Exception {
        List<String> changes = new ArrayList<>();
        ReviewListActivity reviews = openReviews(reviewsIntent("101"), changes);
        RecyclerView list = reviews.findViewById(R.id.recycler);
        // Position 1 is the last of the two rows, which is enough to start loading the next page.
        list.scrollToPosition(1);
        // The test waits for exactly the insert and the removal. A change notification would only
        // add a third entry and fail the next assertion.
        waitFor(() -> changes.size() == 2);

        assertEquals(Arrays.asList("inserted 2 1", "removed 2"), changes);
        // The empty page leaves the list at its original two reviews, with the loading row gone.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void noReviewsShowsTheMessage() throws Exception {
        MovieDetails activity = open("103");
        TestSupport.click(activity.findViewById(R.id.tv_comments));
        // The wait passes only for a dialog that is showing and carries the message header, not
        // for any other dialog that may be latest first.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_header) != null;
        });

        TextView header = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_header);
        assertEquals(activity.getString(R.string.no_reviews), header.getText().toString());
        // A movie without reviews must not open the review list at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSendsTitleHomepageAndShortLink() throws Exception {
        MovieDetails activity = open("101");
        TestSupport.click(activity.findViewById(R.id.img_btn_nav_share));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the shared text is read
        // from that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The test builds the expected short link through the same Firebase Dynamic Links builder
        // and AppHelper.buildDeepLink("MOVIE", "101"). getResult() is read at once, so it throws
        // IllegalStateException if the task is not complete.
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(AppHelper.buildDeepLink("MOVIE", "101"))).buildShortDynamicLink().getResult().getShortLink();
        assertTrue(text, text.contains("The Night Cartographer"));
        assertTrue(text, text.contains("https://www.example.com/films/the-night-cartographer"));
        assertTrue(text, text.contains(shortLink.toString()));
    }

    @Test
    public void trailerPlaysTheFirstVideoAndReturnsOnBack() throws Exception {
        MovieDetails activity = open("101");
        TestSupport.click(activity.findViewById(R.id.img_btn_play));
        // The trailer is started for a result, so the details screen expects an answer back from
        // the player.
        ShadowActivity.IntentForResult play = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("ffVS2ccXOKY", play.intent.getStringExtra("V_ID"));

        // The test builds the player from the captured intent, since Robolectric does not launch
        // it.
        PlayerViewDemoActivity player = Robolectric.buildActivity(PlayerViewDemoActivity.class, play.intent).setup().get();
        WebView web = player.findViewById(R.id.web_view_player);
        // The WebView must have loaded the embed URL built from the same V_ID value the details
        // screen passed.
        assertEquals("https://www.youtube.com/embed/ffVS2ccXOKY", shadowOf(web).getLastLoadedUrl());
        // The back key is sent as a down event and then an up event, as a real key press, because
        // a lone down event may not count as back.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        Intent result = shadowOf(player).getResultIntent();
        assertEquals("ac_close", result.getStringExtra("ac_st_name"));
        assertEquals("ac_show_add_activity", result.getStringExtra("ac_load_activity"));
        // The player's result is fed back into the details screen, which must stay open even
        // though these same extras come back when the details screen itself closes.
        shadowOf(activity).receiveResult(play.intent, Activity.RESULT_OK, result);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesWithTheAdResult() throws Exception {
        MovieDetails activity = open("101");
        // The details screen's own back button, not the system back key.
        TestSupport.click(activity.findViewById(R.id.img_btn_nav_back));

        assertTrue(activity.isFinishing());
        // The result carries the same close and show-ad extras the player returns, for the caller
        // of this screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("ac_close", shadowOf(activity).getResultIntent().getStringExtra("ac_st_name"));
        assertEquals("ac_show_add_activity", shadowOf(activity).getResultIntent().getStringExtra("ac_load_activity"));
    }
}
