/*
 * Shows one TV show's details from a JSON extra. onCreate lets BaseActivity inflate and bind the
 * views, parses the RESULT string extra into a TvShow with Gson, and then populateViews fills the
 * backdrop, poster, name, score, genre line and season list. The play button appears only when the
 * show has at least one video result; pressing it opens the first video's key as a YouTube watch
 * URL through an ACTION_VIEW intent. The back button returns RESULT_OK with two fixed extras and
 * finishes the activity.
 */
package com.caldevia.official.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.caldevia.official.R;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.api.model.Video;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.ui.adapter.SeasonAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The view fields are package-private so the ButterKnife binding class can assign them directly.
 */
public class TvSeasonDetails extends BaseActivity implements SupportMarker {

    /**
     * Null when no RESULT extra was passed; populateViews then only hides views and sizes the
     * backdrop.
     */
    private TvShow season;
    private SeasonAdapter seasonAdapter;

    ImageButton imgBtnPlay;

    ImageView imgViewBackdrop;

    ImageView imgViewPoster;

    TextView tvTvName;

    TextView tvTvGenre;

    TextView tvTvScore;

    TextView tvTvTagLine;

    TextView tvTvDescH;

    TextView tvTvDesc;

    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_season_details;
    }

    private void setupRecycler(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        layoutManager.setStackFromEnd(false);

        recyclerView.setLayoutManager(layoutManager);

        // Reads season.seasons, so this must run only after season is parsed and non-null, which
        // populateViews ensures.
        seasonAdapter = new SeasonAdapter(context, season.seasons);

        recyclerView.scrollToPosition(0);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        recyclerView.setAdapter(seasonAdapter);
    }

    private void openUrl(String url) {

        // A null or empty URL shows the url_na message instead of launching anything.
        if ((url == null) || (url.length() == 0)) {
            showMessageDialog("", getString(R.string.url_na));
            return;
        }

        // Launch errors, such as no app being able to handle the URL, are logged and otherwise
        // ignored.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            CrashLogger.log("E", "Error " + e);
        }
    }

    private void returnToCaller() {
        // Both extras carry fixed values, so the result is the same every time the screen closes
        // this way.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("ac_st_name", "ac_close");
        resultIntent.putExtra("ac_load_activity", "ac_show_add_activity");
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void playTrailer() {

        String url;

        // Each guard returns silently, so the button does nothing when the list is missing or
        // empty, the first entry is null or its key is blank.
        if (season.videos == null) {
            return;
        }

        if (season.videos.results == null) {
            return;
        }

        if (season.videos.results.size() <= 0) {
            return;
        }

        // Only the first video is used; later entries are ignored.
        Video video = season.videos.results.get(0);

        if (video == null) {
            return;
        }

        if (video.key == null) {
            return;
        }

        if (video.key.trim().length() <= 0) {
            return;
        }

        // The key is appended untrimmed; the trim above only rejects blank keys.
        url = "https://www.youtube.com/watch?v=" + video.key;

        openUrl(url);
    }

    private void populateViews() {

        // All four views start hidden. Only imgBtnPlay can be shown again below; the tag line and
        // description stay hidden.
        tvTvTagLine.setVisibility(View.GONE);
        tvTvDescH.setVisibility(View.GONE);
        tvTvDesc.setVisibility(View.GONE);
        imgBtnPlay.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The backdrop height follows the screen width. For example, a 1080-pixel-wide display
        // gives 1080 * 0.5649717514124294 = 610.2, which is truncated to 610.
        int backdropHeight = (int) (displayMetrics.widthPixels * 0.5649717514124294);

        // Changes the existing layout params in place without calling setLayoutParams, so the
        // value takes effect at the next layout pass.
        imgViewBackdrop.getLayoutParams().height = backdropHeight;

        if (season != null) {
            if (season.backdropPath != null) {
                // Model paths are appended to fixed TMDB image base URLs, w780 for the backdrop
                // and w185 for the poster.
                String imgUrl = "https://image.tmdb.org/t/p/w780" + season.backdropPath;
                CrashLogger.log("I", "IMG: " + imgUrl);
                Glide.with(this)
                        .load(imgUrl)
                        .into(imgViewBackdrop);
            }

            if (season.posterPath != null) {
                String imgUrl = "https://image.tmdb.org/t/p/w185" + season.posterPath;
                CrashLogger.log("I", "IMG: " + imgUrl);
                Glide.with(this)
                        .load(imgUrl)
                        .into(imgViewPoster);
            }

            tvTvName.setText(season.name);

            String voteAverage = season.voteAverage;

            if (voteAverage != null) {
                // Scores are multiplied by 10 and truncated: "7.35" becomes 73.5, then 73, and
                // shows as "73%". Anything below 0.1, such as "0.05", truncates to 0 and shows the
                // not_rated text. A non-numeric string throws NumberFormatException.
                double voteValue = Double.parseDouble(voteAverage);
                voteValue = voteValue * 10;
                int voteIntValue = (int) voteValue;

                if (voteIntValue == 0) {
                    voteAverage = getString(R.string.not_rated);
                } else {
                    voteAverage = voteIntValue + "%";
                }
                tvTvScore.setText(voteAverage);
            }

            ArrayList<Genre> genres = season.genres;

            ArrayList<String> stringList = new ArrayList<>();

            // Genre names are joined with " | ", so Drama and Comedy give "Drama | Comedy"; an
            // empty list gives an empty string.
            for (Genre genre : genres) {
                stringList.add(genre.name);
            }

            String delimitedStringWithSpace = TextUtils.join(" | ", stringList);

            tvTvGenre.setText(delimitedStringWithSpace);

            setupRecycler(this, recyclerView);

            // Uses the same presence test as playTrailer's first three guards, so the button can
            // show even when the first video has no usable key.
            if (season.videos != null) {
                if (season.videos.results != null) {
                    if (season.videos.results.size() > 0) {
                        imgBtnPlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Wired to both buttons by the ButterKnife binding; any other id falls through and does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_btn_nav_back:
                returnToCaller();
                break;
            case R.id.img_btn_play:
                playTrailer();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String result = getIntent().getStringExtra("RESULT");

        CrashLogger.log("I", "result: " + result);

        if (result != null) {
            Gson gson = new Gson();
            // Gson maps the JSON onto TvShow's fields; malformed JSON throws JsonSyntaxException.
            season = gson.fromJson(result, TvShow.class);
        }

        // Runs even when season is null; in that case only the view-level setup happens.
        populateViews();

    }
}
