package com.caldevia.official.listener;

import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;

public interface MovieView extends ConnectionView {

    void onMovieLoaded(Movie movie);

    void onMoviesLoaded(MovieList results);

    void onMoreMoviesLoaded(MovieList results);

    void onMovieDetailsListLoaded(MovieList movies);

    void onMoreMovieDetailsListLoaded(MovieList movies);

    void onHomeMoviesLoaded(MovieList movies);

    void onMoreHomeMoviesLoaded(MovieList movies);

    void onFilteredMoviesLoaded(MovieList movies);

    void onMoreFilteredMoviesLoaded(MovieList movies);

    void onMovieSearchResultsLoaded(MovieList results, String query, Genre genre);

    void onMoreMovieSearchResultsLoaded(MovieList results, String query, Genre genre);

    void onMovieResultsLoaded(MovieList results);

    void onMovieRecommendationsLoaded(MovieList recommendations);
}
