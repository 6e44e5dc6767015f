package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class TvList - A page of TV shows
 */
public class TvList {
    /**
     * More shows exist while page < totalPages; page starts at 1.
     */
    public int page;
    @SerializedName("total_pages")
    public int totalPages;
    public ArrayList<TvShow> results;
}
