/*
 * One class serves both list items and details, so fields that appear only in details, such as
 * tagline, budget, videos and credits, stay null in list items, and runtime stays 0.
 */
package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class Movie - TMDB movie, list item or details with appended videos and credits
 */
public class Movie {
    public String id;
    public String title;
    public String overview;
    public String tagline;
    public String status;
    public String homepage;
    @SerializedName("original_language")
    public String originalLanguage;
    @SerializedName("release_date")
    public String releaseDate;
    @SerializedName("poster_path")
    public String posterPath;
    @SerializedName("backdrop_path")
    public String backdropPath;
    /**
     * The JSON number is read as its text, so 7.3 becomes "7.3"; callers parse it if they need
     * arithmetic.
     */
    @SerializedName("vote_average")
    public String voteAverage;
    public String budget;
    public String revenue;
    public double runtime;
    public ArrayList<Genre> genres;
    public VideoList videos;
    public Credits credits;
}
