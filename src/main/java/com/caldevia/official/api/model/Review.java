package com.caldevia.official.api.model;

/**
 * Class Review - A user review
 */
public class Review {
    /**
     * Either field is null when the JSON lacks it.
     */
    public String author;
    public String content;
}
