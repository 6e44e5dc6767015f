/*
 * A screen receives TV show data through these callbacks. There is one callback for show details,
 * and each list kind has a plain callback and a "More" callback. TvPresenter checks isConnected
 * before each request. The filtered pair also receives the year and genre alongside the shows.
 */
package com.caldevia.official.listener;

import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;

public interface TvView extends ConnectionView {

    void onShowDetailsLoaded(TvShow show);

    void onPopularShowsLoaded(TvList results);

    void onMorePopularShowsLoaded(TvList results);

    void onAiringTodayShowsLoaded(TvList results);

    void onMoreAiringTodayShowsLoaded(TvList results);

    void onFilteredShowsLoaded(TvList shows, String year, Genre genre);

    void onMoreFilteredShowsLoaded(TvList shows, String year, Genre genre);

    void onTopRatedShowsLoaded(TvList results);

    void onMoreTopRatedShowsLoaded(TvList results);

    void onShowSearchResultsLoaded(TvList results);

    void onMoreShowSearchResultsLoaded(TvList results);

    void onOnTheAirShowsLoaded(TvList results);

    void onMoreOnTheAirShowsLoaded(TvList results);

    // Called instead of showLoading() before loading popular shows
    void showPageLoading();
}
