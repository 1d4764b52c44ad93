package com.almerio.gdfapp.model;

/**
 * Holds a title, a genre and a year as strings; the constructor sets them and, with no setters,
 * they are only read back afterwards.
 */
public class MovieModel {
    private String title;
    private String genre;
    private String year;

    public MovieModel(String title, String genre, String year) {
        this.title = title;
        this.genre = genre;
        this.year = year;
    }

    public String getTitle() {
        return title;
    }

    public String getGenre() {
        return genre;
    }

    public String getYear() {
        return year;
    }
}
