/*
 * Declares the Retrofit endpoints for movies and TV shows, each returning an unexecuted Call that
 * the caller must execute or enqueue; Gson maps the JSON body into the model classes. Every method
 * sends the API key and the language as query parameters. List endpoints take a page number,
 * starting at 1, and return a page object whose totalPages the caller compares with page to know
 * whether more pages exist. Relative paths resolve against the Retrofit base URL, which Retrofit
 * requires to end with a slash.
 */
package com.caldevia.official.api;

import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;
import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.api.model.WatchProvidersResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Interface MovieApi - The Movie Database v3 calls
 */
public interface MovieApi {

    @GET("movie/now_playing")
    Call<MovieList> getNowPlayingMovies(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("movie/popular")
    Call<MovieList> getPopularMovies(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("movie/top_rated")
    Call<MovieList> getTopRatedMovies(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("movie/upcoming")
    Call<MovieList> getUpcomingMovies(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    /**
     * The id is placed into the URL path; the names in append ask the server to embed
     * sub-resources, which Gson puts into Movie's videos and credits fields when the JSON keys
     * match.
     */
    @GET("movie/{id}")
    Call<Movie> getMovieDetails(@Path("id") String id, @Query("api_key") String apiKey, @Query("language") String language, @Query("append_to_response") String append);

    /**
     * Retrofit URL-encodes the query text, so a search such as "star wars" is sent with its space
     * encoded.
     */
    @GET("search/movie")
    Call<MovieList> searchMovies(@Query("api_key") String apiKey, @Query("language") String language, @Query("query") String query, @Query("page") int page);

    /**
     * These four methods share one path and differ only in which filters they send; Retrofit drops
     * a query parameter whose value is null, so passing a null year behaves like the variant
     * without a year.
     */
    @GET("discover/movie")
    Call<MovieList> discoverMoviesWithVideos(@Query("api_key") String apiKey, @Query("language") String language, @Query("include_video") boolean includeVideo, @Query("page") int page);

    /**
     * The year is a String so it goes into the query as it stands, e.g. "2019".
     */
    @GET("discover/movie")
    Call<MovieList> discoverMoviesByReleaseYear(@Query("api_key") String apiKey, @Query("language") String language, @Query("primary_release_year") String year, @Query("include_video") boolean includeVideo, @Query("page") int page);

    /**
     * genreId is one of the string ids in GenreRepository's table, e.g. "28" for Action.
     */
    @GET("discover/movie")
    Call<MovieList> discoverMoviesByGenre(@Query("api_key") String apiKey, @Query("language") String language, @Query("with_genres") String genreId, @Query("include_video") boolean includeVideo, @Query("page") int page);

    @GET("discover/movie")
    Call<MovieList> discoverMoviesByYearAndGenre(@Query("api_key") String apiKey, @Query("language") String language, @Query("primary_release_year") String year, @Query("with_genres") String genreId, @Query("include_video") boolean includeVideo, @Query("page") int page);

    /**
     * The response's results object is keyed by country code and maps onto CountryProviders.
     */
    @GET("movie/{id}/watch/providers")
    Call<WatchProvidersResponse> getMovieWatchProviders(@Path("id") String id, @Query("api_key") String apiKey, @Query("language") String language);

    /**
     * Reviews are paged like the lists; ReviewList carries page and totalPages for the same
     * more-pages check.
     */
    @GET("movie/{id}/reviews")
    Call<ReviewList> getMovieReviews(@Path("id") String id, @Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("tv/{id}/reviews")
    Call<ReviewList> getTvReviews(@Path("id") String id, @Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("tv/airing_today")
    Call<TvList> getTvAiringToday(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("tv/on_the_air")
    Call<TvList> getTvOnTheAir(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("tv/popular")
    Call<TvList> getPopularTvShows(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    @GET("tv/top_rated")
    Call<TvList> getTopRatedTvShows(@Query("api_key") String apiKey, @Query("language") String language, @Query("page") int page);

    /**
     * The same append mechanism as movie details; a "videos" entry fills TvShow.videos.
     */
    @GET("tv/{id}")
    Call<TvShow> getTvDetails(@Path("id") String id, @Query("api_key") String apiKey, @Query("language") String language, @Query("append_to_response") String append);

    @GET("search/tv")
    Call<TvList> searchTvShows(@Query("api_key") String apiKey, @Query("language") String language, @Query("query") String query, @Query("page") int page);

    @GET("discover/tv")
    Call<TvList> discoverTvWithVideos(@Query("api_key") String apiKey, @Query("language") String language, @Query("include_video") boolean includeVideo, @Query("page") int page);

    /**
     * TV filtering uses first_air_date_year, whereas the movie variants use primary_release_year.
     */
    @GET("discover/tv")
    Call<TvList> discoverTvByFirstAirYear(@Query("api_key") String apiKey, @Query("language") String language, @Query("first_air_date_year") String year, @Query("include_video") boolean includeVideo, @Query("page") int page);

    @GET("discover/tv")
    Call<TvList> discoverTvByGenre(@Query("api_key") String apiKey, @Query("language") String language, @Query("with_genres") String genreId, @Query("include_video") boolean includeVideo, @Query("page") int page);

    @GET("discover/tv")
    Call<TvList> discoverTvByYearAndGenre(@Query("api_key") String apiKey, @Query("language") String language, @Query("first_air_date_year") String year, @Query("with_genres") String genreId, @Query("include_video") boolean includeVideo, @Query("page") int page);
}
