package com.caldevia.official.presenter;

import com.caldevia.official.api.ApiClient;
import com.caldevia.official.api.ContentLoader;
import com.caldevia.official.api.MovieApi;
import com.caldevia.official.api.model.Genre;
import com.caldevia.official.listener.MovieView;

public class MoviePresenter {

    private MovieApi api;
    private MovieView view;

    public MoviePresenter(MovieView view, String tag) {
        this.view = view;
        api = ApiClient.getRetrofit().a(MovieApi.class);
    }

    public void requestById(int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovie(api, view, id);
    }

    public void requestByName(String query) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieCredits(api, view, query);
    }

    public void requestByNameAndPage(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieForRegion(api, view, query, page);
    }

    public void requestFiltered(String query, Genre genre, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadFilteredMovies(api, view, query, genre, page);
    }

    public void cancelById(int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMovieRecommendations(api, view, id);
    }

    public void cancelByNameAndPage(String query, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMovieExtras(api, view, query, page);
    }

    public void cancelFiltered(String query, Genre genre, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadSortedMovies(api, view, query, genre, page);
    }

    public void requestPage(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieCast(api, view, page);
    }

    public void requestDetails(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMovieReviews(api, view, totalPages);
    }

    public void requestCredits(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieImages(api, view, totalPages);
    }

    public void requestReviews(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMovieVideos(api, view, totalPages);
    }

    public void requestSimilar(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieSimilar(api, view, totalPages);
    }

    public void requestRecommended(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMovieLatest(api, view, totalPages);
    }
}
