package com.app.bnmovies.model;

/**
 * One picture of a person's "images"."profiles", filled by Jackson.
 */
public class ActorsAlbum
{
    private String file_path;

    public String getFile_path() { return file_path; }
    public void setFile_path(String file_path) { this.file_path = file_path; }
}
