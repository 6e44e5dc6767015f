/*
 * Shows one movie passed in as JSON under the "RESULT" extra. onCreate decodes it with Gson;
 * populateViews then clears every field, fills the text, images and cast and crew lists from the
 * movie, and asks the SearchPresenter for watch providers. Results come back through the ListView
 * callbacks, which fill the watch list or open the review list, while onResult opens any string it
 * receives as a URL. An interstitial ad is loaded up front and shown only when a child started
 * with request 411 returns the "ac_show_add_activity" flag; the back button returns the same flags
 * to this screen's own caller.
 */
package com.caldevia.official.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caldevia.official.R;
import com.caldevia.official.common.AppHelper;
import com.caldevia.official.common.ContentType;
import com.caldevia.official.common.DateFormatter;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.common.callback.ResultListener;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.ProviderRegion;
import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.Video;
import com.caldevia.official.api.model.WatchProvidersResponse;
import com.caldevia.official.listener.ListView;
import com.caldevia.official.presenter.SearchPresenter;
import com.caldevia.official.ui.adapter.CastCrewAdapter;
import com.caldevia.official.ui.adapter.CrewAdapter;
import com.caldevia.official.ui.adapter.DownloadWatchAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class MovieDetails extends BaseActivity implements SupportMarker, ListView, ResultListener {
    /**
     * Tag handed to the presenter in onCreate, giving "MovieDetails: ".
     */
    private final String logTag = MovieDetails.class.getSimpleName() + ": ";
    /**
     * These view fields are assigned and nulled by MovieDetails_ViewBinding from the same package,
     * so they cannot be private.
     */
    ImageButton imgBtnPlay;
    ImageView imgViewBackdrop;
    ImageView imgViewPoster;
    TextView tvMovieName;
    TextView tvMovieGenre;
    TextView tvMovieScore;
    TextView tvMovieTagLine;
    TextView tvMovieDesc;
    TextView tvMovieStatus;
    TextView tvMovieReleaseDate;
    TextView tvMovieDuration;
    TextView tvMovieLang;
    TextView tvMovieBudget;
    TextView tvMovieRevenue;
    RecyclerView recyclerViewCast;
    RecyclerView recyclerViewCrew;
    RecyclerView recyclerViewWatch;
    LinearLayout layCrew;
    LinearLayout layCast;
    ScrollView scrollView;
    ImageButton imgBtnShare;
    /**
     * Decoded from the launching intent; stays null when the "RESULT" extra is missing, and the
     * screen then keeps its cleared values.
     */
    private Movie movieData;
    private CastCrewAdapter castAdapter;
    private CrewAdapter crewAdapter;
    private DownloadWatchAdapter watchAdapter;
    private SearchPresenter presenter;
    /**
     * The same list object is given to DownloadWatchAdapter, and onWatchProvidersLoaded replaces
     * its contents and then notifies that adapter.
     */
    private ArrayList<ProviderRegion> watchItems = new ArrayList<>();
    /**
     * Created and loaded in populateViews, which onCreate always calls, so onActivityResult uses
     * it without a null check.
     */
    private InterstitialAd adInterstitial;

    /**
     * Horizontal cast list starting at the first item; it reads movieData.credits.cast directly,
     * so it is only called after credits and a non-empty cast list have been checked.
     */
    private void setupCastList(Context context, RecyclerView view) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        manager.setStackFromEnd(false);
        view.setLayoutManager(manager);
        castAdapter = new CastCrewAdapter(context, movieData.credits.cast);
        view.scrollToPosition(0);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setAdapter(castAdapter);
    }

    /**
     * Same layout as the cast list but for crew entries, called under the matching non-empty crew
     * check.
     */
    private void setupCrewList(Context context, RecyclerView view) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        manager.setStackFromEnd(false);
        view.setLayoutManager(manager);
        crewAdapter = new CrewAdapter(context, movieData.credits.crew);
        view.scrollToPosition(0);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setAdapter(crewAdapter);
    }

    /**
     * Creates the adapter over watchItems, still empty at this point, with this activity as its
     * listener; it runs before loadWatchProviders is requested, so watchAdapter exists when
     * results are applied.
     */
    private void setupWatchList(Context context, RecyclerView view) {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        manager.setStackFromEnd(false);
        view.setLayoutManager(manager);
        watchAdapter = new DownloadWatchAdapter(context, watchItems, this);
        view.scrollToPosition(0);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setAdapter(watchAdapter);
    }

    /**
     * Finishes with the same "ac_close" and "ac_load_activity" extras that onActivityResult here
     * checks, so a caller handling them the same way can close and show its own ad.
     */
    private void closeWithAddResult() {
        Intent intent = new Intent();
        intent.putExtra("ac_st_name", "ac_close");
        intent.putExtra("ac_load_activity", "ac_show_add_activity");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Turns the app deep link into a short Firebase Dynamic Link and shares it. If shortening
     * fails, the long deep link is shared instead, so either outcome leads to the share chooser.
     * The listener is tied to this activity and is dropped if the activity stops before the task
     * finishes.
     */
    private void createShareLink() {
        // Get the deep link
        String deepLinkUrl = AppHelper.buildDeepLink(ContentType.MOVIE.name(), movieData.id);
        CrashLogger.log("I", "URL: " + deepLinkUrl);

        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();

        builder.setLink(Uri.parse(deepLinkUrl));

        builder.buildShortDynamicLink().addOnCompleteListener(MovieDetails.this,
                new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {

                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            CrashLogger.log("I", "Short link: " + shortLink);
                            shareMovie(shortLink.toString());
                        } else {
                            CrashLogger.log("I", "Error genarating dynamci link");
                            shareMovie(deepLinkUrl);
                        }
                    }
                });
    }

    /**
     * The message holds the title, the homepage (or an empty string when it is null) and then the
     * link, sent as plain text through a system chooser titled "Share".
     */
    private void shareMovie(String dynamicLink) {
        String shareBodyText = "Check out this movie '" + movieData.title + "," +
                "\n" + (movieData.homepage != null ? movieData.homepage : "") + " " + "\n\n" + "Click here to view movie info \n" + dynamicLink;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    /**
     * Plays only the first video result, and only when its key is non-blank; otherwise the tap
     * does nothing. The key goes to the player as "V_ID" under request 411, and onActivityResult
     * may turn that result into an ad.
     */
    private void playTrailer() {
        if (movieData.videos != null && movieData.videos.results != null && movieData.videos.results.size() > 0) {
            Video video = movieData.videos.results.get(0);
            if (video != null) {
                String key = video.key;
                if (key != null && key.trim().length() > 0) {
                    Intent intent = new Intent(this, PlayerViewDemoActivity.class);
                    intent.putExtra("V_ID", key);
                    startActivityForResult(intent, 411);
                }
            }
        }
    }

    /**
     * Resets every field first, so a missing value shows blank, then fills only the fields whose
     * data is non-null. Cast, crew and the play button start hidden and are shown only when their
     * lists are non-empty.
     */
    private void populateViews() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(adRequest);
        // Loading a new request after each close keeps an ad ready for the next time
        // onActivityResult shows one.
        adInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adInterstitial.loadAd(adRequest);
            }
        });
        recyclerViewWatch = findViewById(R.id.recycler_watch_info);
        tvMovieName.setText("");
        tvMovieScore.setText("");
        tvMovieGenre.setText("");
        tvMovieReleaseDate.setText("");
        tvMovieReleaseDate.setText("");
        tvMovieTagLine.setText("");
        tvMovieDesc.setText("");
        tvMovieStatus.setText("");
        tvMovieDuration.setText("");
        tvMovieLang.setText("");
        tvMovieBudget.setText("");
        tvMovieRevenue.setText("");
        layCrew.setVisibility(View.GONE);
        layCast.setVisibility(View.GONE);
        imgBtnShare.setVisibility(View.VISIBLE);
        imgBtnPlay.setVisibility(View.GONE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float width = displaymetrics.widthPixels;
        // Backdrop height follows a 1.77:1 aspect ratio
        int new_height = (int) (width * 0.5649717514124294);
        // For a 1080 px wide screen: 1080 × 0.56497… = 610.17, cast to 610 px.
        imgViewBackdrop.getLayoutParams().height = new_height;
        if (movieData != null) {
            if (movieData.backdropPath != null) {
                // The backdrop is requested at width 780 and the poster below at width 185; each
                // path is appended to the same image base URL.
                String IMG_URL = "https://image.tmdb.org/t/p/w780" + this.movieData.backdropPath;
                CrashLogger.log("I", "IMG: " + IMG_URL);
                Glide.with(this).load(IMG_URL).into(imgViewBackdrop);
            }
            if (movieData.posterPath != null) {
                String IMG_URL = "https://image.tmdb.org/t/p/w185" + this.movieData.posterPath;
                CrashLogger.log("I", "IMG: " + IMG_URL);
                Glide.with(this).load(IMG_URL).into(imgViewPoster);
            }
            if (movieData.title != null)
                tvMovieName.setText(movieData.title);
            if (movieData.voteAverage != null) {
                String strScore = "";
                // An average on a 0–10 scale becomes a truncated percentage: "7.35" gives 73.5,
                // cast to 73 and shown as "73%". Anything under 0.1 truncates to 0 and shows the
                // not-rated text. The string must parse as a number.
                int rating = (int) (Double.parseDouble(movieData.voteAverage) * 10);
                if (rating == 0)
                    strScore = this.getString(R.string.not_rated);
                else {
                    strScore = rating + "%";
                }
                tvMovieScore.setText(strScore);
            }
            if (movieData.genres != null) {
                ArrayList<Genre> genres = movieData.genres;
                ArrayList<String> list = new ArrayList<>();
                for (Genre genre : genres) {
                    list.add(genre.name);
                }

                // For genres Action and Drama this gives "Action | Drama".
                String genreNames = TextUtils.join(" | ", list);
                tvMovieGenre.setText(genreNames);

            }
            if (movieData.releaseDate != null)
                tvMovieReleaseDate.setText(DateFormatter.formatDate(movieData.releaseDate));
            if (movieData.tagline != null) {
                // Visibility is only ever turned on here, so a movie without a tagline leaves the
                // view as the layout set it.
                tvMovieTagLine.setVisibility(View.VISIBLE);
                tvMovieTagLine.setText(movieData.tagline);
            }
            if (movieData.overview != null)
                tvMovieDesc.setText(movieData.overview);
            if (movieData.status != null)
                tvMovieStatus.setText(movieData.status);
            // Runtime is split into hours and zero-padded minutes, using the US locale so the
            // digits stay ASCII: 135 gives "2hr 15min", 65 gives "1hr 05min" and 0 gives "0hr
            // 00min".
            int hour = (int) movieData.runtime / 60;
            int minute = (int) movieData.runtime % 60;
            String runtime = String.format(Locale.US, "%dhr %02dmin", hour, minute);
            tvMovieDuration.setText(runtime);

            if (movieData.originalLanguage != null)
                tvMovieLang.setText(movieData.originalLanguage);

            if (movieData.budget != null) {
                // The budget and revenue strings must parse as numbers; the formatted amount gets
                // a "$ " prefix.
                double d = Double.parseDouble(movieData.budget);
                String budget = AppHelper.formatAmount(d, 2, true);
                tvMovieBudget.setText("$ " + budget);
            }

            if (movieData.revenue != null) {
                double d = Double.parseDouble(movieData.revenue);
                String revenue = AppHelper.formatAmount(d, 2, true);
                tvMovieRevenue.setText("$ " + revenue);
            }

            if (movieData.credits != null) {
                if (movieData.credits.cast != null && movieData.credits.cast.size() > 0) {
                    layCast.setVisibility(View.VISIBLE);
                    setupCastList(this, recyclerViewCast);
                }

                if (movieData.credits.crew != null && movieData.credits.crew.size() > 0) {
                    layCrew.setVisibility(View.VISIBLE);
                    setupCrewList(this, recyclerViewCrew);
                }
            }
            // The play button appears under the same non-empty video check that playTrailer
            // repeats before starting the player.
            if (movieData.videos != null && movieData.videos.results != null && movieData.videos.results.size() > 0) {
                imgBtnPlay.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when movieData is null, so the watch list always has an adapter; the provider
        // request itself needs a movie id.
        setupWatchList(this, recyclerViewWatch);
        if (movieData != null)
            presenter.loadWatchProviders(movieData.id);
    }

    @Override
    public void onMoreReviewsLoaded(ReviewList list) {

    }

    /**
     * Hides progress, then opens ReviewListActivity with the reviews and this movie both
     * serialized to JSON, or shows a no-reviews dialog for an empty page. A null list only hides
     * progress. Any exception is logged and the screen stays where it is.
     */
    @Override
    public void onReviewsLoaded(ReviewList list) {
        hideProgress();
        if (list != null) {
            try {
                if (list.results != null && list.results.size() > 0) {
                    Intent intent = new Intent(this, ReviewListActivity.class);
                    Gson gson = new Gson();
                    intent.putExtra("REVIEW_DATA", gson.toJson(list));
                    intent.putExtra("TYPE", ContentType.MOVIE.name());
                    intent.putExtra("MOVIE_TV_DATA", gson.toJson(movieData));
                    startActivity(intent);
                } else {
                    showMessageDialog("", getString(R.string.no_reviews));
                }
            } catch (Exception ex) {
                CrashLogger.log("I", "Error " + ex);
            }
        }
    }

    /**
     * Chooses the country from the SIM code, falling back to the first system locale's country
     * when that code is empty; the language is only logged. When AppHelper.findCountryConfig
     * returns a region, that region replaces the contents of watchItems, so the list holds one
     * entry. A null region leaves the list as it was.
     */
    @Override
    public void onWatchProvidersLoaded(WatchProvidersResponse result) {
        hideProgress();
        String country = AppHelper.getSimCountryCode(this);
        if (country.length() == 0)
            country = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getCountry();
        String language = Locale.getDefault().getLanguage();
        CrashLogger.log("I", "Country : " + country);
        CrashLogger.log("I", "Language: " + language);
        if (result != null) {
            try {
                if (result.results != null) {
                    ProviderRegion region = AppHelper.findCountryConfig(result.results, country);
                    if (region != null) {
                        watchItems.clear();
                        watchItems.add(region);
                        watchAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception ex) {
                CrashLogger.log("I", "Error conversion " + ex);
            }
        }
    }

    /**
     * Shows the interstitial only for a successful request-411 result flagged
     * "ac_show_add_activity", and only if an ad has finished loading; otherwise nothing happens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 411 && resultCode == RESULT_OK) {
            if (data != null && "ac_show_add_activity".equalsIgnoreCase(data.getStringExtra("ac_load_activity"))) {
                if (adInterstitial.isLoaded()) {
                    CrashLogger.log("I", "Add is loaded");
                    adInterstitial.show();
                }
            }
        }
    }

    /**
     * Opens any non-null object it receives as a URL in an ACTION_VIEW intent. The object must be
     * a String, or the cast throws; the tag is not used.
     */
    @Override
    public void onResult(Object object, String tag) {
        if (object != null) {
            String url = (String) object;
            CrashLogger.log("I", url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Back closes with the ad flags set. The comments text asks the presenter for page 1 of
     * reviews and does nothing before a movie is loaded.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_nav_back:
                closeWithAddResult();
                break;
            case R.id.img_btn_nav_share:
                createShareLink();
                break;
            case R.id.img_btn_play:
                playTrailer();
                break;
            case R.id.tv_comments:
                if (movieData != null)
                    presenter.loadReviews(movieData.id, 1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_details;
    }

    /**
     * The presenter must exist before populateViews, which calls loadWatchProviders on it;
     * movieData is decoded before the views are filled for the same reason.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SearchPresenter(this, logTag);
        String resultString = getIntent().getStringExtra("RESULT");
        CrashLogger.log("I", "result: " + resultString);
        if (resultString != null) {
            Gson gson = new Gson();
            movieData = gson.fromJson(resultString, Movie.class);
        }
        populateViews();
    }


}
