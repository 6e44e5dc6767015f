package com.caldevia.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.ui.activity.AddNameActivity;
import com.caldevia.official.ui.activity.AppUpdateActivity;
import com.caldevia.official.ui.activity.HomeActivity;
import com.caldevia.official.ui.activity.InfoActivity;
import com.caldevia.official.ui.activity.MovieDetails;
import com.caldevia.official.ui.activity.TvSeasonDetails;
import com.caldevia.official.ui.activity.WebViewDetails;
import com.caldevia.official.ui.activity.tmp.PartThreeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void serve() throws Exception {
        TestSupport.serveTmdb();
    }

    @After
    public void clearRemoteConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    @Test
    public void infoStaysWithoutANameAndNextOpensAddName() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertFalse(info.isFinishing());

        TestSupport.click(info.findViewById(R.id.btn_txt_nxt));

        assertEquals(AddNameActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void infoWithASavedNameOpensHomeAtOnceWithTheDeepLink() {
        AppHelper.saveUserName(RuntimeEnvironment.getApplication(), "Ada");
        Intent link = new Intent().putExtra("int_deep_link_type", "MOVIE").putExtra("int_deep_link_id", "101");

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, link).setup().get();

        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("MOVIE", home.getStringExtra("int_deep_link_type"));
        assertEquals("101", home.getStringExtra("int_deep_link_id"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void addNameValidatesTheNameThenSavesItAndOpensHome() {
        AddNameActivity addName = Robolectric.buildActivity(AddNameActivity.class).setup().get();
        TextInputLayout field = addName.findViewById(R.id.txtInpLay_name);
        TextView name = addName.findViewById(R.id.et_name);

        name.setText("A");
        assertEquals(addName.getString(R.string.error_name), field.getError().toString());
        assertFalse(addName.findViewById(R.id.btn_nxt).isClickable());
        name.setText("");
        assertNull(field.getError());

        name.setText("Ada");
        TestSupport.click(addName.findViewById(R.id.btn_nxt));

        assertEquals("Ada", AppHelper.getUserName(addName));
        assertEquals(HomeActivity.class.getName(), shadowOf(addName).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(addName).getResultCode());
        assertEquals("ac_close", shadowOf(addName).getResultIntent().getStringExtra("ac_st_name"));
    }

    @Test
    public void homeShowsTheNameAndSwitchesPagesByTabOnly() {
        AppHelper.saveUserName(RuntimeEnvironment.getApplication(), "Ada");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPager);

        assertEquals("Ada", ((TextView) home.findViewById(R.id.tv_user_name_2)).getText().toString());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 10, 0)));
    }

    @Test
    public void deepLinkOpensTheMovieOrTheShowDetails() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("int_deep_link_type", "MOVIE").putExtra("int_deep_link_id", "101")).setup().get();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("101", new Gson().fromJson(details.getStringExtra("RESULT"), Movie.class).id);

        HomeActivity tvHome = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("int_deep_link_type", "TV_SHOW").putExtra("int_deep_link_id", "201")).setup().get();
        TestSupport.waitFor(() -> shadowOf(tvHome).peekNextStartedActivity() != null);
        details = shadowOf(tvHome).getNextStartedActivity();
        assertEquals(TvSeasonDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("201", new Gson().fromJson(details.getStringExtra("RESULT"), TvShow.class).id);
    }

    @Test
    public void anUnknownDeepLinkOpensNothingAndClosesTheLoadingDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("int_deep_link_type", "MOVIE").putExtra("int_deep_link_id", "999")).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aNewerVersionInRemoteConfigOpensTheUpdateScreen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("latest_app_version_android", "1.1.0"));
        HomeActivity same = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        assertNull(shadowOf(same).getNextStartedActivity());

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("latest_app_version_android", "1.2.0"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(AppUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateScreenOpensTheStorePageOrCloses() {
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();

        TestSupport.click(update.findViewById(R.id.btn_ok));
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.caldevia.official"));

        TestSupport.click(update.findViewById(R.id.img_btn_close));
        assertTrue(update.isFinishing());
    }

    @Test
    public void webViewDetailsLoadsTheUrlWithJavaScriptAndBackCloses() {
        WebViewDetails page = Robolectric.buildActivity(WebViewDetails.class,
                new Intent().putExtra("URL", "https://www.example.com/page")).setup().get();
        WebView webView = page.findViewById(R.id.my_web_view);

        assertEquals("https://www.example.com/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        TestSupport.click(page.findViewById(R.id.img_btn_nav_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void partThreeShowsMoviesAndTvShowsTabsOfPlaceholderGrids() {
        PartThreeActivity activity = Robolectric.buildActivity(PartThreeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        TestSupport.waitFor(() -> true);

        assertEquals(activity.getString(R.string.movies), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tv_shows), tabs.getTabAt(1).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getAdapter().getItemCount() > 0);
        assertTrue(grid.getChildAt(0).findViewById(R.id.img_movie) != null);
    }
}
