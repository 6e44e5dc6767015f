package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Class Season - A season of a TV show
 */
public class Season {
    public String name;
    @SerializedName("air_date")
    public String airDate;
    /**
     * Gson reads the JSON number into text, e.g. 10 becomes "10".
     */
    @SerializedName("episode_count")
    public String episodeCount;
    public String overview;
    @SerializedName("poster_path")
    public String posterPath;
}
