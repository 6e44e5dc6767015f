package com.caldevia.official.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Class ReviewList - A page of reviews
 */
public class ReviewList {
    /**
     * More reviews exist while page < totalPages; page starts at 1.
     */
    public int page;
    @SerializedName("total_pages")
    public int totalPages;
    public ArrayList<Review> results;
}
