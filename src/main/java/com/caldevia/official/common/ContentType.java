package com.caldevia.official.common;

/**
 * Class ContentType - Enum value which indicates content type
 */

public enum ContentType {
    /**
     * Constant order fixes ordinal(); inserting or reordering shifts the ordinal values.
     */
    MOVIE, TV_SHOW, MOVIE_TV_WATCH
}
