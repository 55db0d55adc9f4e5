/*
 * Holds the id, name and profile picture path of one person, set by Jackson through the setters.
 * Every value, the id included, is kept as a String.
 */
package com.app.bnmovies.model;

/**
 * One person of the person/popular listing, filled by Jackson.
 */
public class Actors
{
    private String id, name, profile_path;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getProfile_path() { return profile_path; }
    public void setProfile_path(String profile_path) { this.profile_path = profile_path; }
}
