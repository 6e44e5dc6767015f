package com.caldevia.official.api.model;

/**
 * Class Video - A video (YouTube key)
 */
public class Video {
    /**
     * YouTube video id, or null when the JSON lacks it.
     */
    public String key;
}
