/*
 * Issues asynchronous requests through a MovieApi and hands each outcome to a view listener.
 * MovieView receives movie lists, details, searches and filters, TvView receives the matching show
 * requests, and ListView receives watch providers and reviews. Every method builds one call,
 * enqueues it, and in the callback passes the parsed body on success or null on an unsuccessful
 * HTTP status or a transport failure, so listeners must treat null as a possible result. The class
 * keeps no fields, so the api and listener come in with each call and concurrent requests share no
 * state. Each "load" and "loadMore" pair sends the same request and differs only in which listener
 * method receives the result.
 */
package com.caldevia.official.api;

import com.caldevia.official.api.model.Genre;
import com.caldevia.official.api.model.Movie;
import com.caldevia.official.api.model.MovieList;
import com.caldevia.official.api.model.ReviewList;
import com.caldevia.official.api.model.TvList;
import com.caldevia.official.api.model.TvShow;
import com.caldevia.official.api.model.WatchProvidersResponse;
import com.caldevia.official.common.SupportMarker;
import com.caldevia.official.common.callback.CrashLogger;
import com.caldevia.official.listener.ListView;
import com.caldevia.official.listener.MovieView;
import com.caldevia.official.listener.TvView;

import retrofit2.Response;

/**
 * Holds nothing between requests, so one instance can serve any number of screens; every
 * dependency arrives as a method argument.
 */
public class ContentLoader implements SupportMarker {

    /**
     * Takes no arguments and sets nothing; all work happens in the load methods.
     */
    public ContentLoader() {
    }

    /**
     * Requests one page of now-playing movies and reports it through onNowPlayingMoviesLoaded. The
     * method returns at once, and the listener is called later from the Retrofit callback, once
     * per request, with either the list or null.
     */
    public void loadNowPlayingMovies(MovieApi api, final MovieView movieView, int page) {
        api.getNowPlayingMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                // isSuccessful covers status codes 200 to 299; anything else, such as 401 or 404,
                // goes to the else branch even though the server did answer.
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    // Retrofit yields a null body for a 204 or 205 reply, so the listener can get
                    // null on this success path as well and must not assume a list here.
                    MovieList movieList = response.body();
                    movieView.onNowPlayingMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    // A non-2xx reply is reported exactly like a network failure, so the view
                    // cannot tell the two apart from the argument alone.
                    movieView.onNowPlayingMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                // onFailure runs when no HTTP response was obtained, for example on a timeout, no
                // connection or a body that failed to convert; t.getMessage() may be null, which
                // the concatenation prints as "null".
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onNowPlayingMoviesLoaded(null);
            }
        });
    }

    /**
     * Issues the same now-playing request as loadNowPlayingMovies; only the listener method
     * differs, so the view's handling of onMoreNowPlayingMoviesLoaded decides how a later page is
     * merged. No page counter is kept here: the caller must pass the next page number itself, and
     * sending the same number twice fetches the same page twice.
     */
    public void loadMoreNowPlayingMovies(MovieApi api, final MovieView movieView, int page) {
        api.getNowPlayingMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMoreNowPlayingMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreNowPlayingMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreNowPlayingMoviesLoaded(null);
            }
        });
    }

    /**
     * Popular movies, first of its pair; unlike the other loaders it also decodes the error body
     * of a non-2xx reply for logging before reporting null.
     */
    public void loadPopularMovies(MovieApi api, final MovieView movieView, int page) {
        api.getPopularMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onPopularMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    // parseStatusResponse reads the error body of the failed response and may
                    // return null, in which case only "failure" is logged.
                    StatusResponse statusResponse = StatusResponseParser.parseStatusResponse(response);
                    // The null check guards just the two log lines; the listener gets null whether
                    // or not a status was parsed, so the parsed code never reaches the view.
                    if (statusResponse != null) {
                        CrashLogger.log("I", "code : " + statusResponse.getStatusCode());
                        CrashLogger.log("I", "msg  : " + statusResponse.getStatusDesc());
                    }
                    movieView.onPopularMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                // The only handler in this class that writes the getErrorMessage string to the
                // log; the other onFailure handlers log only t.getMessage().
                CrashLogger.log("I", "Unexpected errorStr : " + errorStr);
                movieView.onPopularMoviesLoaded(null);
            }
        });
    }

    /**
     * Same popular-movies request as loadPopularMovies, but error bodies are not parsed here, so a
     * failed later page logs only "failure"; the result goes to onMorePopularMoviesLoaded.
     */
    public void loadMorePopularMovies(MovieApi api, final MovieView movieView, int page) {
        api.getPopularMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMorePopularMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMorePopularMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMorePopularMoviesLoaded(null);
            }
        });
    }

    /**
     * Top-rated movies for one page, delivered to onTopRatedMoviesLoaded with the same success,
     * error and failure handling as loadNowPlayingMovies.
     */
    public void loadTopRatedMovies(MovieApi api, final MovieView movieView, int page) {
        api.getTopRatedMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onTopRatedMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onTopRatedMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onTopRatedMoviesLoaded(null);
            }
        });
    }

    /**
     * Later pages of top-rated movies; the request is identical to loadTopRatedMovies, and the
     * result goes to onMoreTopRatedMoviesLoaded.
     */
    public void loadMoreTopRatedMovies(MovieApi api, final MovieView movieView, int page) {
        api.getTopRatedMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMoreTopRatedMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreTopRatedMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreTopRatedMoviesLoaded(null);
            }
        });
    }

    /**
     * Upcoming movies for the given page; onUpcomingMoviesLoaded receives the list or null.
     */
    public void loadUpcomingMovies(MovieApi api, final MovieView movieView, int page) {
        api.getUpcomingMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onUpcomingMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onUpcomingMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onUpcomingMoviesLoaded(null);
            }
        });
    }

    /**
     * Further pages of upcoming movies, sent to onMoreUpcomingMoviesLoaded; the caller owns the
     * page counter, so after showing page 1 it passes 2.
     */
    public void loadMoreUpcomingMovies(MovieApi api, final MovieView movieView, int page) {
        api.getUpcomingMovies("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMoreUpcomingMoviesLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreUpcomingMoviesLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreUpcomingMoviesLoaded(null);
            }
        });
    }

    /**
     * Fetches a single movie by its id string and hands the Movie, or null, to
     * onMovieDetailsLoaded. The id is not checked here, so an empty or unknown id still reaches
     * the server, and a non-2xx reply to it yields null.
     */
    public void loadMovieDetails(MovieApi api, final MovieView movieView, String id) {
        // The id comes first in this call, before the key and language, unlike the list requests;
        // the same fixed "videos,credits" string is also sent by loadShowDetails, so a change in
        // what the detail screens need belongs in both places.
        api.getMovieDetails(id, "YOUR_API_KEY", "en-US", "videos,credits").enqueue(new retrofit2.Callback<Movie>() {
            @Override
            public void onResponse(retrofit2.Call<Movie> call, Response<Movie> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    Movie movie = response.body();
                    movieView.onMovieDetailsLoaded(movie);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMovieDetailsLoaded((Movie) null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Movie> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMovieDetailsLoaded((Movie) null);
            }
        });
    }

    /**
     * Searches movies by the query text and reports one page to onMovieSearchResultsLoaded. The
     * query is passed through unchanged, and an empty query still sends a request.
     */
    public void loadMovieSearchResults(MovieApi api, final MovieView movieView, String query, int page) {
        api.searchMovies("YOUR_API_KEY", "en-US", query, page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMovieSearchResultsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMovieSearchResultsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMovieSearchResultsLoaded(null);
            }
        });
    }

    /**
     * Next pages of the same search; the caller must send the same query with a higher page
     * number, because nothing here remembers the last query.
     */
    public void loadMoreMovieSearchResults(MovieApi api, final MovieView movieView, String query, int page) {
        api.searchMovies("YOUR_API_KEY", "en-US", query, page).enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList movieList = response.body();
                    movieView.onMoreMovieSearchResultsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreMovieSearchResultsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreMovieSearchResultsLoaded(null);
            }
        });
    }

    /**
     * Discovers movies by release year and genre, choosing one of four api calls from which of the
     * two filters is "All". genre must be non-null because genre.name is read before any request
     * is built. The year and genre references are captured and passed back unchanged to
     * onFilteredMoviesLoaded together with the result.
     */
    public void loadFilteredMovies(MovieApi api, final MovieView movieView, final String year, final Genre genre, int page) {

        // "All" in the year or the genre name means no filter on that field
        retrofit2.Call<MovieList> call;
        // The comparisons ignore case, so "all" or "ALL" also turns a filter off; a null year
        // never equals "All", so it falls into the branches that send the year.
        if ("All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            // Neither filter set: year "All" with a genre named "All" lands here and sends only
            // the key, language, the fixed false flag and the page.
            call = api.discoverMoviesWithVideos("YOUR_API_KEY", "en-US", false, (page));
        } else if (!"All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            // Year set, genre "All": year "2019" with genre "All" selects this call and sends
            // "2019"; genre.id is not used.
            call = api.discoverMoviesByReleaseYear("YOUR_API_KEY", "en-US", year, false, (page));
        } else if ("All".equalsIgnoreCase(year) && !"All".equalsIgnoreCase(genre.name)) {
            // Genre set, year "All": only genre.id is sent, so the genre's name matters just for
            // the "All" test and its id is what filters the results.
            call = api.discoverMoviesByGenre("YOUR_API_KEY", "en-US", genre.id, false, (page));
        } else {
            // Both filters set, for example year "2019" with a named genre: year and genre.id are
            // sent together. A null year with a named genre also ends here.
            call = api.discoverMoviesByYearAndGenre("YOUR_API_KEY", "en-US", year, genre.id, false, (page));
        }
        // Whichever of the four calls was chosen, this one callback handles it, so results from
        // any branch arrive at onFilteredMoviesLoaded.
        call.enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList discoverResultEntity = response.body();
                    // year and genre are final parameters captured by this anonymous class, so the
                    // listener gets the same String and Genre references that built the request.
                    movieView.onFilteredMoviesLoaded(discoverResultEntity, year, genre);
                } else {
                    CrashLogger.log("I", "failure");
                    // A failed request still carries year and genre, so the listener knows which
                    // filter produced nothing.
                    movieView.onFilteredMoviesLoaded((MovieList) null, year, genre);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onFilteredMoviesLoaded((MovieList) null, year, genre);
            }
        });
    }

    /**
     * Makes the same four-way choice as loadFilteredMovies, repeated here rather than shared; a
     * change to the branch rules must be made in both methods, or a later page could use a
     * different filter than the first. The result goes to onMoreFilteredMoviesLoaded.
     */
    public void loadMoreFilteredMovies(MovieApi api, final MovieView movieView, final String year, final Genre genre, int page) {

        retrofit2.Call<MovieList> call;
        // Same case-insensitive "All" tests as loadFilteredMovies: year "All" with a named genre
        // selects discoverMoviesByGenre.
        if ("All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverMoviesWithVideos("YOUR_API_KEY", "en-US", false, (page));
        } else if (!"All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverMoviesByReleaseYear("YOUR_API_KEY", "en-US", year, false, (page));
        } else if ("All".equalsIgnoreCase(year) && !"All".equalsIgnoreCase(genre.name)) {
            call = api.discoverMoviesByGenre("YOUR_API_KEY", "en-US", genre.id, false, (page));
        } else {
            call = api.discoverMoviesByYearAndGenre("YOUR_API_KEY", "en-US", year, genre.id, false, (page));
        }
        call.enqueue(new retrofit2.Callback<MovieList>() {
            @Override
            public void onResponse(retrofit2.Call<MovieList> call, Response<MovieList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    MovieList discoverResultEntity = response.body();
                    movieView.onMoreFilteredMoviesLoaded(discoverResultEntity, year, genre);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreFilteredMoviesLoaded((MovieList) null, year, genre);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MovieList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreFilteredMoviesLoaded((MovieList) null, year, genre);
            }
        });
    }

    /**
     * Fetches the watch providers for one movie id and passes the response, or null, to
     * onWatchProvidersLoaded on a ListView listener; no page argument is taken.
     */
    public void loadWatchProviders(MovieApi api, final ListView movieView, String id) {
        // Only the id, key and language are sent, with the same fixed "en-US" as every other
        // request in this class.
        api.getMovieWatchProviders(id, "YOUR_API_KEY", "en-US").enqueue(new retrofit2.Callback<WatchProvidersResponse>() {
            @Override
            public void onResponse(retrofit2.Call<WatchProvidersResponse> call, Response<WatchProvidersResponse> response) {
                if (response.isSuccessful()) {
                    // Logs the body's string form before handing the same body object to the
                    // listener.
                    CrashLogger.log("I", "success: " + response.body().toString());
                    movieView.onWatchProvidersLoaded(response.body());
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onWatchProvidersLoaded((WatchProvidersResponse) null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<WatchProvidersResponse> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onWatchProvidersLoaded((WatchProvidersResponse) null);
            }
        });
    }

    /**
     * First page of reviews for a movie id, delivered to onReviewsLoaded on the ListView listener.
     */
    public void loadMovieReviews(MovieApi api, final ListView movieView, String id, int page) {
        api.getMovieReviews(id, "YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<ReviewList>() {
            @Override
            public void onResponse(retrofit2.Call<ReviewList> call, Response<ReviewList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    ReviewList seasonResponse = response.body();
                    movieView.onReviewsLoaded(seasonResponse);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onReviewsLoaded((ReviewList) null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReviewList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onReviewsLoaded((ReviewList) null);
            }
        });
    }

    /**
     * Further review pages for a movie id; the result goes to onMoreReviewsLoaded, the same
     * listener method that loadMoreTvReviews uses.
     */
    public void loadMoreMovieReviews(MovieApi api, final ListView movieView, String id, int page) {
        api.getMovieReviews(id, "YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<ReviewList>() {
            @Override
            public void onResponse(retrofit2.Call<ReviewList> call, Response<ReviewList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    ReviewList seasonResponse = response.body();
                    movieView.onMoreReviewsLoaded(seasonResponse);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreReviewsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReviewList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreReviewsLoaded(null);
            }
        });
    }

    /**
     * Later review pages for a show id via getTvReviews. It reports to onMoreReviewsLoaded exactly
     * as loadMoreMovieReviews does, so the listener cannot tell from the call whether movie or
     * show reviews arrived and must know which screen issued it.
     */
    public void loadMoreTvReviews(MovieApi api, final ListView movieView, String id, int page) {
        api.getTvReviews(id, "YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<ReviewList>() {
            @Override
            public void onResponse(retrofit2.Call<ReviewList> call, Response<ReviewList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    ReviewList seasonResponse = response.body();
                    movieView.onMoreReviewsLoaded(seasonResponse);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreReviewsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ReviewList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreReviewsLoaded(null);
            }
        });
    }

    /**
     * One page of shows airing today, delivered to onAiringTodayShowsLoaded on a TvView; as in the
     * movie loaders, any non-2xx reply or failure gives null.
     */
    public void loadAiringTodayShows(MovieApi api, final TvView movieView, int page) {
        api.getTvAiringToday("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onAiringTodayShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onAiringTodayShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onAiringTodayShowsLoaded(null);
            }
        });
    }

    /**
     * Further pages of airing-today shows, reported to onMoreAiringTodayShowsLoaded.
     */
    public void loadMoreAiringTodayShows(MovieApi api, final TvView movieView, int page) {
        api.getTvAiringToday("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onMoreAiringTodayShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreAiringTodayShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreAiringTodayShowsLoaded(null);
            }
        });
    }

    /**
     * One page of on-the-air shows via getTvOnTheAir, reported to onOnTheAirShowsLoaded.
     */
    public void loadOnTheAirShows(MovieApi api, final TvView movieView, int page) {
        api.getTvOnTheAir("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onOnTheAirShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onOnTheAirShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onOnTheAirShowsLoaded(null);
            }
        });
    }

    /**
     * Later pages of on-the-air shows go to onMoreOnTheAirShowsLoaded; the caller supplies the
     * page number each time.
     */
    public void loadMoreOnTheAirShows(MovieApi api, final TvView movieView, int page) {
        api.getTvOnTheAir("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onMoreOnTheAirShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreOnTheAirShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreOnTheAirShowsLoaded(null);
            }
        });
    }

    /**
     * Popular shows, first request of the pair; unlike loadPopularMovies, a non-2xx reply here is
     * only logged as "failure" and its error body is not parsed.
     */
    public void loadPopularShows(MovieApi api, final TvView movieView, int page) {
        api.getPopularTvShows("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onPopularShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onPopularShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onPopularShowsLoaded(null);
            }
        });
    }

    /**
     * Later pages of popular shows, reported to onMorePopularShowsLoaded.
     */
    public void loadMorePopularShows(MovieApi api, final TvView movieView, int page) {
        api.getPopularTvShows("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onMorePopularShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMorePopularShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMorePopularShowsLoaded(null);
            }
        });
    }

    /**
     * Top-rated shows for one page, reported to onTopRatedShowsLoaded.
     */
    public void loadTopRatedShows(MovieApi api, final TvView movieView, int page) {
        api.getTopRatedTvShows("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onTopRatedShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onTopRatedShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onTopRatedShowsLoaded(null);
            }
        });
    }

    /**
     * Later pages of top-rated shows, reported to onMoreTopRatedShowsLoaded.
     */
    public void loadMoreTopRatedShows(MovieApi api, final TvView movieView, int page) {
        api.getTopRatedTvShows("YOUR_API_KEY", "en-US", page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList movieList = response.body();
                    movieView.onMoreTopRatedShowsLoaded(movieList);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreTopRatedShowsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreTopRatedShowsLoaded(null);
            }
        });
    }

    /**
     * Fetches one show by id and passes the TvShow or null to onShowDetailsLoaded; the request
     * mirrors loadMovieDetails, with the id first and the same fixed "videos,credits" string.
     */
    public void loadShowDetails(MovieApi api, final TvView movieView, String id) {
        api.getTvDetails(id, "YOUR_API_KEY", "en-US", "videos,credits").enqueue(new retrofit2.Callback<TvShow>() {
            @Override
            public void onResponse(retrofit2.Call<TvShow> call, Response<TvShow> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvShow tvShow = response.body();
                    movieView.onShowDetailsLoaded(tvShow);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onShowDetailsLoaded((TvShow) null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvShow> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onShowDetailsLoaded((TvShow) null);
            }
        });
    }

    /**
     * Searches shows by query text and reports one page to onShowSearchResultsLoaded; as with the
     * movie search, the query is not checked before sending.
     */
    public void loadShowSearchResults(MovieApi api, final TvView movieView, String query, int page) {
        api.searchTvShows("YOUR_API_KEY", "en-US", query, page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList seasonResponse = response.body();
                    movieView.onShowSearchResultsLoaded(seasonResponse);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onShowSearchResultsLoaded((TvList) null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onShowSearchResultsLoaded((TvList) null);
            }
        });
    }

    /**
     * Later pages of the show search; the caller must resend the same query, as nothing here
     * stores it.
     */
    public void loadMoreShowSearchResults(MovieApi api, final TvView movieView, String query, int page) {
        api.searchTvShows("YOUR_API_KEY", "en-US", query, page).enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList seasonResponse = response.body();
                    movieView.onMoreShowSearchResultsLoaded(seasonResponse);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreShowSearchResultsLoaded(null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreShowSearchResultsLoaded(null);
            }
        });
    }

    /**
     * Discovers shows, choosing among four calls by whether year and genre are "All"; here the
     * year branch calls discoverTvByFirstAirYear. genre must not be null, and the year and genre
     * references are handed back with the result to onFilteredShowsLoaded.
     */
    public void loadFilteredShows(MovieApi api, final TvView movieView, final String year, final Genre genre, int page) {

        // "All" in the year or the genre name means no filter on that field
        retrofit2.Call<TvList> call;
        // Example: year "2021" with a genre named "All" fails this test and passes the next one,
        // so discoverTvByFirstAirYear is sent with "2021".
        if ("All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvWithVideos("YOUR_API_KEY", "en-US", false, (page));
        } else if (!"All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvByFirstAirYear("YOUR_API_KEY", "en-US", year, false, (page));
        } else if ("All".equalsIgnoreCase(year) && !"All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvByGenre("YOUR_API_KEY", "en-US", genre.id, false, (page));
        } else {
            call = api.discoverTvByYearAndGenre("YOUR_API_KEY", "en-US", year, genre.id, false, (page));
        }
        // One callback serves all four branches, so the listener gets the same call whichever
        // discover request ran.
        call.enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList discoverResultEntity = response.body();
                    // The echoed year and genre are the captured parameters, unchanged, on success
                    // and on both failure paths alike.
                    movieView.onFilteredShowsLoaded(discoverResultEntity, year, genre);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onFilteredShowsLoaded((TvList) null, year, genre);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onFilteredShowsLoaded((TvList) null, year, genre);
            }
        });
    }

    /**
     * Repeats the branch rules of loadFilteredShows for later pages and reports to
     * onMoreFilteredShowsLoaded; the two copies must stay in step so a later page uses the same
     * filter as the first.
     */
    public void loadMoreFilteredShows(MovieApi api, final TvView movieView, final String year, final Genre genre, int page) {

        retrofit2.Call<TvList> call;
        if ("All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvWithVideos("YOUR_API_KEY", "en-US", false, (page));
        } else if (!"All".equalsIgnoreCase(year) && "All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvByFirstAirYear("YOUR_API_KEY", "en-US", year, false, (page));
        } else if ("All".equalsIgnoreCase(year) && !"All".equalsIgnoreCase(genre.name)) {
            call = api.discoverTvByGenre("YOUR_API_KEY", "en-US", genre.id, false, (page));
        } else {
            // Both filters set: year and genre.id go out together; a null year with a named genre
            // also ends here, since null never equals "All".
            call = api.discoverTvByYearAndGenre("YOUR_API_KEY", "en-US", year, genre.id, false, (page));
        }
        call.enqueue(new retrofit2.Callback<TvList>() {
            @Override
            public void onResponse(retrofit2.Call<TvList> call, Response<TvList> response) {
                if (response.isSuccessful()) {
                    CrashLogger.log("I", "success");
                    TvList discoverResultEntity = response.body();
                    movieView.onMoreFilteredShowsLoaded(discoverResultEntity, year, genre);
                } else {
                    CrashLogger.log("I", "failure");
                    movieView.onMoreFilteredShowsLoaded((TvList) null, year, genre);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<TvList> call, Throwable t) {
                CrashLogger.log("I", "Unexpected error : " + t.getMessage());
                String errorStr = StatusResponseParser.getErrorMessage(t);
                movieView.onMoreFilteredShowsLoaded((TvList) null, year, genre);
            }
        });
    }
}
