/*
 * Starts movie requests on behalf of a MovieView. Each method first asks the view whether it is
 * connected, then hands the shared MovieApi and the view to a fresh ContentLoader. Initial loads
 * call showLoading before the request, while the "more" methods, which fetch a later page, do not.
 * When offline, most methods call hideLoading before returning, but loadMoreSearch and
 * loadMoreFiltered simply return.
 */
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
        // The API proxy is built once per presenter from the Retrofit instance that ApiClient
        // returns, and every request method reuses it.
        api = ApiClient.getRetrofit().create(MovieApi.class);
    }

    public void loadNowPlaying(int page) {
        // The offline check comes first, so no request starts and the view is told to hide its
        // loading state.
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        // A new ContentLoader is created for every call, and the page number is passed through
        // unchanged.
        new ContentLoader().loadNowPlayingMovies(api, view, page);
    }

    public void loadMovieDetails(String id) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieDetails(api, view, id);
    }

    public void search(String query, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadMovieSearchResults(api, view, query, page);
    }

    public void requestFiltered(String year, Genre genre, int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadFilteredMovies(api, view, year, genre, page);
    }

    /**
     * Unlike loadNowPlaying, this later page is requested without calling showLoading.
     */
    public void loadMoreNowPlaying(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreNowPlayingMovies(api, view, page);
    }

    public void loadMoreSearch(String query, int page) {
        // When offline this returns without touching the loading state, unlike the initial
        // search().
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreMovieSearchResults(api, view, query, page);
    }

    public void loadMoreFiltered(String year, Genre genre, int page) {
        // This behaves the same as loadMoreSearch: no hideLoading when offline and no showLoading
        // before the request.
        if (!view.isConnected()) return;

        new ContentLoader().loadMoreFilteredMovies(api, view, year, genre, page);
    }

    public void loadPopular(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadPopularMovies(api, view, page);
    }

    public void loadMorePopular(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMorePopularMovies(api, view, page);
    }

    public void loadTopRated(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadTopRatedMovies(api, view, page);
    }

    public void loadMoreTopRated(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreTopRatedMovies(api, view, page);
    }

    public void loadUpComing(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        view.showLoading();
        new ContentLoader().loadUpcomingMovies(api, view, page);
    }

    public void loadMoreUpComing(int page) {
        if (!view.isConnected()) {
            view.hideLoading();
            return;
        }

        new ContentLoader().loadMoreUpcomingMovies(api, view, page);
    }
}
