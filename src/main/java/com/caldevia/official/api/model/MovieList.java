package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class MovieList - A page of movies; now playing and upcoming carry their dates window
 */
public class MovieList {
    /**
     * page starts at 1; more pages exist while page < totalPages. dates is null outside now
     * playing and upcoming.
     */
    public int page;
    @SerializedName("total_pages")
    public int totalPages;
    public ArrayList<Movie> results;
    public DateRange dates;
}
