/*
 * Builds the movie genre list from a fixed id and name table, so filters need no network call.
 * Each call returns a new list of new Genre objects in table order, which callers may change
 * freely.
 */
package com.caldevia.official.api.genre;

import com.caldevia.official.api.model.Genre;

import java.util.ArrayList;

/**
 * Class GenreRepository - TMDB's movie genres
 */
public class GenreRepository {

    /**
     * The ids stay Strings, the type that MovieApi's with_genres parameter takes.
     */
    private static final String[][] GENRES = {
            {"28", "Action"}, {"12", "Adventure"}, {"16", "Animation"}, {"35", "Comedy"}, {"80", "Crime"},
            {"99", "Documentary"}, {"18", "Drama"}, {"10751", "Family"}, {"14", "Fantasy"}, {"36", "History"},
            {"27", "Horror"}, {"10402", "Music"}, {"9648", "Mystery"}, {"10749", "Romance"},
            {"878", "Science Fiction"}, {"10770", "TV Movie"}, {"53", "Thriller"}, {"10752", "War"}, {"37", "Western"}
    };

    public static ArrayList<Genre> getGenres() {
        ArrayList<Genre> genres = new ArrayList<>();
        for (String[] entry : GENRES) {
            Genre genre = new Genre();
            genre.id = entry[0];
            genre.name = entry[1];
            genres.add(genre);
        }
        return genres;
    }
}
