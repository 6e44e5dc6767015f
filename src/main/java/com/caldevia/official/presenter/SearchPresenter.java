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
        new ContentLoader().loadDetails(api, view, id);
    }

    public void loadReviews(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadSeasons(api, view, query, page);
    }

    public void loadMovieReviews(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreMovieReviews(api, view, query, page);
    }

    public void loadTvShowReviews(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTvReviews(api, view, query, page);
    }
}
