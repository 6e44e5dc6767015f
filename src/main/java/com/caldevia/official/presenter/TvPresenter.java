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
        api = ApiClient.getRetrofit().create(MovieApi.class);
    }

    public void requestShowById(int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadShow(api, view, id);
    }

    public void requestShowByName(String query) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadShowCredits(api, view, query);
    }

    public void requestShowByNameAndPage(String query, int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadShowSeason(api, view, query, id);
    }

    public void requestFilteredShows(String query, Genre genre, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadFilteredShows(api, view, query, genre, page);
    }

    public void requestShowRatings(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreAiringTodayShows(api, view, page);
    }

    public void requestShowSeason(String query, int id) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreShowSearchResults(api, view, query, id);
    }

    public void requestSortedShows(String query, Genre genre, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreFilteredShows(api, view, query, genre, page);
    }

    public void requestShowCast(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadOnTheAirShows(api, view, page);
    }

    public void requestShowReviews(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreOnTheAirShows(api, view, page);
    }

    public void requestShowImages(int page) {
        if (!view.isConnected()) return;

        view.showPageLoading();
        new ContentLoader().loadPopularShows(api, view, page);
    }

    public void requestShowVideos(int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMorePopularShows(api, view, page);
    }

    public void requestShowSimilar(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadTopRatedShows(api, view, page);
    }

    public void requestShowTopRated(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTopRatedShows(api, view, page);
    }
}
