/*
 * Carries one movie's fields from JSON to the lists and intents. Jackson fills it through the
 * setters, and the adapters and tests read it through the getters.
 */
package com.app.bnmovies.model;

/**
 * One movie of a discover/movie listing, filled by Jackson. Numbers are kept as text.
 */
public class Movies
{
    /**
     * The snake_case names match the JSON keys, because Jackson finds each key through the setter
     * of the same property name. Renaming a setter breaks the mapping for that key.
     */
    private String id, title, original_title, overview, release_date, vote_average, original_language,
            poster_path, backdrop_path;
    /**
     * Genre ids are kept as text. The list row turns known ids into names and shows unknown ones
     * as they are, giving for example "Drama,4242,".
     */
    private String[] genre_ids;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getOriginal_title() { return original_title; }
    public void setOriginal_title(String original_title) { this.original_title = original_title; }

    public String getOverview() { return overview; }
    public void setOverview(String overview) { this.overview = overview; }

    public String getRelease_date() { return release_date; }
    public void setRelease_date(String release_date) { this.release_date = release_date; }

    public String getVote_average() { return vote_average; }
    public void setVote_average(String vote_average) { this.vote_average = vote_average; }

    public String getOriginal_language() { return original_language; }
    public void setOriginal_language(String original_language) { this.original_language = original_language; }

    public String getPoster_path() { return poster_path; }
    public void setPoster_path(String poster_path) { this.poster_path = poster_path; }

    public String getBackdrop_path() { return backdrop_path; }
    public void setBackdrop_path(String backdrop_path) { this.backdrop_path = backdrop_path; }

    public String[] getGenre_ids() { return genre_ids; }
    public void setGenre_ids(String[] genre_ids) { this.genre_ids = genre_ids; }
}
