/*
 * Holds the base URLs and keys that the other screens combine into requests. MOVIETRAILER and
 * ACTORDETAILS end in a slash so an id can be appended directly, and PICTURESURL is put in front
 * of image paths from the API. Several constants hold the same discover endpoint, so what a
 * request returns depends on the parameters its caller sends.
 */
package com.app.bnmovies;

public class WebServices
{
    /**
     * SplashScreen treats an HTTP 200 from this address as proof that the service is reachable.
     */
    public static final String DOMAINENAME      = "https://www.themoviedb.org/";
    public static final String PICTURESURL      = "https://image.tmdb.org/t/p/w500/";
    public static final String APIKEY           = "YOUR_TMDB_API_KEY";
    public static final String YOUTUBEAPI       = "YOUR_YOUTUBE_API_KEY";

    public static final String SERVERDATE        = "https://script.googleusercontent.com/macros/echo";
    public static final String POPULARMOVIES     = "https://api.themoviedb.org/3/discover/movie";
    public static final String HIGHTRATEDMOVIES  = "https://api.themoviedb.org/3/discover/movie";
    public static final String MOVIESGENRE       = "https://api.themoviedb.org/3/discover/movie";
    public static final String MOVIESBYEAR       = "https://api.themoviedb.org/3/discover/movie";
    public static final String MOVIESBYNAME      = "https://api.themoviedb.org/3/search/movie";
    public static final String ACTORSLIST        = "https://api.themoviedb.org/3/person/popular";
    public static final String ACTORMOVIES       = "https://api.themoviedb.org/3/discover/movie";
    public static final String ACTORDETAILS      = "https://api.themoviedb.org/3/person/";
    public static final String MOVIETRAILER      = "https://api.themoviedb.org/3/movie/";
}
