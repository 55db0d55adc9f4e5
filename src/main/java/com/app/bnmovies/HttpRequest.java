package com.app.bnmovies;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * HTTP GET helper. The request runs on its own thread, since Android forbids network calls on the
 * main thread, and the caller waits for the body.
 */
public class HttpRequest
{
    /**
     * nameValuePairs alternate names and values, e.g. "page", "1", and make up the query string.
     * An error status (400 or over) ends in ExecutionException.
     */
    public static String Get(final String url, final String... nameValuePairs) throws ExecutionException, InterruptedException
    {
        FutureTask<String> task = new FutureTask<>(new Callable<String>()
        {
            @Override
            public String call() throws Exception
            {
                StringBuilder query = new StringBuilder();
                for (int i = 0; i + 1 < nameValuePairs.length; i += 2)
                {
                    query.append(i == 0 ? "?" : "&")
                            .append(URLEncoder.encode(nameValuePairs[i], "UTF-8")).append("=")
                            .append(URLEncoder.encode(nameValuePairs[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
                try (InputStream in = connection.getInputStream())
                {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; )
                    {
                        body.write(buffer, 0, n);
                    }
                    return body.toString("UTF-8");
                }
                finally
                {
                    connection.disconnect();
                }
            }
        });
        new Thread(task).start();
        return task.get();
    }
}
