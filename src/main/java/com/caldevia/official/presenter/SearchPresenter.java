/*
 * Requests reviews and watch providers for a ListView through ContentLoader, using a MovieApi
 * built from ApiClient's Retrofit instance. Each method checks connectivity first. Only
 * loadReviews and loadWatchProviders show the loading indicator. When offline, loadWatchProviders
 * returns without calling hideLoading, while the review methods call it.
 */
package com.caldevia.official.presenter;

import com.caldevia.official.api.ApiClient;
import com.caldevia.official.api.ContentLoader;
import com.caldevia.official.api.MovieApi;
import com.caldevia.official.listener.ListView;

public class SearchPresenter {

    private MovieApi api;
    private ListView view;

    public SearchPresenter(ListView view, String tag) {
        this.view = view;
        api = ApiClient.getRetrofit().create(MovieApi.class);
    }

    public void loadWatchProviders(String id) {
        if (!view.isConnected()) return;

        view.showLoading();
        new ContentLoader().loadWatchProviders(api, view, id);
    }

    public void loadReviews(String id, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieReviews(api, view, id, page);
    }

    /**
     * Requests a further page of movie reviews through loadMoreMovieReviews, without showing the
     * loading indicator.
     */
    public void loadMovieReviews(String id, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreMovieReviews(api, view, id, page);
    }

    /**
     * Requests a further page of TV show reviews through loadMoreTvReviews, also without showing
     * the loading indicator.
     */
    public void loadTvShowReviews(String id, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTvReviews(api, view, id, page);
    }
}
