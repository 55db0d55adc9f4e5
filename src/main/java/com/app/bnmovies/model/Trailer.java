package com.app.bnmovies.model;

/**
 * One video of movie/{id}/videos, filled by Jackson. key is the YouTube video key.
 */
public class Trailer
{
    private String key, name, site, type;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getSite() { return site; }
    public void setSite(String site) { this.site = site; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
