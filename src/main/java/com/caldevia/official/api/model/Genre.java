package com.caldevia.official.api.model;

/**
 * Class Genre - TMDB genre (id, name)
 */
public class Genre {
    public String id;
    public String name;

    /**
     * Prints only id and name; either may print as "null".
     */
    @Override
    public String toString() {
        return "Genre{id=" + id + ", name=" + name + "}";
    }
}
