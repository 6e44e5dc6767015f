package com.caldevia.official.api.model;

import java.util.ArrayList;

/**
 * Class VideoList - Videos appended to details
 */
public class VideoList {
    /**
     * Null when the details were fetched without videos.
     */
    public ArrayList<Video> results;
}
