package com.caldevia.official.api.model;

/**
 * Class WatchProvidersResponse - Where to watch, by country
 */
public class WatchProvidersResponse {
    /**
     * Null when the response has no "results" key.
     */
    public CountryProviders results;
}
