package com.caldevia.official.listener;

import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;

public interface TvView extends ConnectionView {

    void onTvShowLoaded(TvShow show);

    void onTvShowsLoaded(TvList results);

    void onMoreTvShowsLoaded(TvList results);

    void onTvShowDetailsListLoaded(TvList results);

    void onMoreTvShowDetailsListLoaded(TvList results);

    void onTvSearchResultsLoaded(TvList shows, String query, Genre genre);

    void onMoreTvSearchResultsLoaded(TvList shows, String query, Genre genre);

    void onHomeTvShowsLoaded(TvList results);

    void onMoreHomeTvShowsLoaded(TvList results);

    void onFilteredTvShowsLoaded(TvList results);

    void onMoreFilteredTvShowsLoaded(TvList results);

    void onTvShowResultsLoaded(TvList results);

    void onTvRecommendationsLoaded(TvList results);

    // Called instead of showLoading() before loading show images
    void showPageLoading();
}
