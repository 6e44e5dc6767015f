package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class TvShow - TMDB TV show, list item or details with appended videos and seasons
 */
public class TvShow {
    public String id;
    public String name;
    @SerializedName("first_air_date")
    public String firstAirDate;
    @SerializedName("poster_path")
    public String posterPath;
    @SerializedName("backdrop_path")
    public String backdropPath;
    /**
     * Gson reads the JSON number into text. genres, videos and seasons stay null unless the
     * details carry them.
     */
    @SerializedName("vote_average")
    public String voteAverage;
    public ArrayList<Genre> genres;
    public VideoList videos;
    public ArrayList<Season> seasons;
}
