/*
 * A screen receives movie data through these callbacks. There is one callback for details, and
 * each list kind has a plain callback and a "More" callback. MoviePresenter checks isConnected
 * before each request and calls showLoading only before the plain requests. The filtered pair also
 * receives the year and genre alongside the results.
 */
package com.caldevia.official.listener;

import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;

public interface MovieView extends ConnectionView {

    void onMovieDetailsLoaded(Movie movie);

    void onPopularMoviesLoaded(MovieList results);

    void onMorePopularMoviesLoaded(MovieList results);

    void onNowPlayingMoviesLoaded(MovieList movies);

    void onMoreNowPlayingMoviesLoaded(MovieList movies);

    void onTopRatedMoviesLoaded(MovieList movies);

    void onMoreTopRatedMoviesLoaded(MovieList movies);

    void onMovieSearchResultsLoaded(MovieList movies);

    void onMoreMovieSearchResultsLoaded(MovieList movies);

    void onFilteredMoviesLoaded(MovieList results, String year, Genre genre);

    void onMoreFilteredMoviesLoaded(MovieList results, String year, Genre genre);

    void onUpcomingMoviesLoaded(MovieList results);

    void onMoreUpcomingMoviesLoaded(MovieList movies);
}
