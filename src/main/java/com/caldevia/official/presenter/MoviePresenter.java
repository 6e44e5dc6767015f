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
        api = ApiClient.getRetrofit().create(MovieApi.class);
    }

    public void loadNowPlaying(int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovie(api, view, id);
    }

    public void loadMovieDetails(String query) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieCredits(api, view, query);
    }

    public void search(String query, int page) {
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

    public void loadMoreNowPlaying(int id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreNowPlayingMovies(api, view, id);
    }

    public void loadMoreSearch(String query, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreMovieSearchResults(api, view, query, page);
    }

    public void loadMoreFiltered(String query, Genre genre, int page) {
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreFilteredMovies(api, view, query, genre, page);
    }

    public void loadPopular(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadPopularMovies(api, view, page);
    }

    public void loadMorePopular(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMorePopularMovies(api, view, totalPages);
    }

    public void loadTopRated(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadTopRatedMovies(api, view, totalPages);
    }

    public void loadMoreTopRated(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTopRatedMovies(api, view, totalPages);
    }

    public void loadUpComing(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadUpcomingMovies(api, view, totalPages);
    }

    public void loadMoreUpComing(int totalPages) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreUpcomingMovies(api, view, totalPages);
    }
}
