/*
 * Starts TV show requests for a TvView in the same way as the movie presenter. Each method checks
 * isConnected, then passes the shared MovieApi and the view to a new ContentLoader. Initial loads
 * call showLoading first, except loadPopular, which calls showPageLoading, and the "more" methods
 * call neither. When offline, most methods call hideLoading, while loadMoreSearch,
 * loadMoreFiltered, loadPopular and loadMorePopular return without it.
 */
package com.caldevia.official.presenter;

import com.caldevia.official.api.ApiClient;
import com.caldevia.official.api.ContentLoader;
import com.caldevia.official.api.MovieApi;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.listener.TvView;

public class TvPresenter {

    private MovieApi api;
    private TvView view;

    public TvPresenter(TvView view, String name) {
        this.view = view;
        // TV requests go through the same MovieApi interface, created from ApiClient's Retrofit
        // instance.
        api = ApiClient.getRetrofit().create(MovieApi.class);
    }

    public void loadAiringToday(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadAiringTodayShows(api, view, page);
    }

    public void loadShowDetails(String id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadShowDetails(api, view, id);
    }

    public void search(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadShowSearchResults(api, view, query, page);
    }

    /**
     * The year and genre are forwarded unchanged to ContentLoader together with the page number.
     */
    public void requestFilteredShows(String year, Genre genre, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadFilteredShows(api, view, year, genre, page);
    }

    /**
     * Further pages skip the loading indicator but still hide it when offline.
     */
    public void loadMoreAiringToday(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreAiringTodayShows(api, view, page);
    }

    public void loadMoreSearch(String query, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreShowSearchResults(api, view, query, page);
    }

    public void loadMoreFiltered(String year, Genre genre, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreFilteredShows(api, view, year, genre, page);
    }

    public void loadOnTheAir(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadOnTheAirShows(api, view, page);
    }

    public void loadMoreOnTheAir(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreOnTheAirShows(api, view, page);
    }

    public void loadPopular(int page) {
        // When offline this returns without calling hideLoading, unlike the other initial loads.
        if (!view.isConnected()) return;

        view.showPageLoading();
        new ContentLoader().loadPopularShows(api, view, page);
    }

    public void loadMorePopular(int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMorePopularShows(api, view, page);
    }

    public void loadTopRated(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadTopRatedShows(api, view, page);
    }

    public void loadMoreTopRated(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTopRatedShows(api, view, page);
    }
}
