package com.caldevia.official.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Class ApiClient - Retrofit client for The Movie Database v3. The base URL is the setting
 * "tmdb.base.url" (a system property), TMDB's own URL unless a run points it elsewhere.
 */
public class ApiClient {

    /**
     * Builds a new Retrofit on each call. Retrofit needs the base URL to end in "/" so that
     * relative paths such as "movie/popular" resolve under it.
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("tmdb.base.url", "https://api.themoviedb.org/3/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
