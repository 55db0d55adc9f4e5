// Stand-in for the web services the app calls, which can't be reached here: the movie site's home
// page, the movie database API, its image host and the date web app. One HTTPS server on
// 127.0.0.1:443 answers for all of them (stubs/hosts maps their names here) and computes every
// answer from the data file that the system property stub.data names (stubs/server/data.json by
// default). The date service's day is the system property stub.today, or today.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its certificate is the key store that the JVM trusts (javax.net.ssl.trustStore), which the build
 * makes.
 */
public class StandInServer
{
    private static final String PICTURES = "/t/p/w500/";
    private static HttpsServer server;

    public static void start() throws Exception
    {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(
                Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8));
        byte[] picture = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore")))
        {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        // SunJSSE breaks once Robolectric has made Conscrypt the first provider.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(keyManagers.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> answer(exchange, data, picture));
        server.start();
    }

    public static void stop()
    {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, JSONObject data, byte[] picture) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null)
        {
            for (String pair : rawQuery.split("&"))
            {
                String[] nameValue = pair.split("=", 2);
                query.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
        }
        byte[] body = null;
        String type = "application/json";
        try
        {
            JSONObject json = null;
            String[] parts = path.split("/");
            if (path.equals("/"))
            {
                body = "<html><body>Movies</body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
            else if (path.equals("/macros/echo"))
            {
                LocalDate today = LocalDate.parse(System.getProperty("stub.today", LocalDate.now().toString()));
                json = new JSONObject().put("year", today.getYear()).put("month", today.getMonthValue())
                        .put("day", today.getDayOfMonth());
            }
            else if (path.startsWith(PICTURES) && pictures(data).contains(path.substring(PICTURES.length())))
            {
                body = picture;
                type = "image/png";
            }
            else if (path.equals("/3/person/popular"))
            {
                List<JSONObject> people = sorted(data.getJSONArray("people"), "popularity.desc");
                int page = Integer.parseInt(query.getOrDefault("page", "1"));
                JSONArray results = new JSONArray();
                for (int i = (page - 1) * 20; i >= 0 && i < Math.min(page * 20, people.size()); i++)
                {
                    results.put(new JSONObject(people.get(i), new String[] {"id", "name", "profile_path", "popularity"}));
                }
                // No total_pages or total_results is sent, unlike the real API.
                json = new JSONObject().put("page", page).put("results", results);
            }
            else if (parts.length == 4 && path.startsWith("/3/person/"))
            {
                JSONObject person = find(data.getJSONArray("people"), parts[3]);
                if (person != null)
                {
                    json = new JSONObject(person, new String[] {"id", "name", "birthday", "place_of_birth", "gender",
                            "biography", "profile_path", "popularity"});
                    // Only images is honoured in append_to_response; the real API also appends
                    // other parts it names, which are ignored here.
                    if (query.getOrDefault("append_to_response", "").contains("images"))
                    {
                        JSONArray profiles = new JSONArray();
                        JSONArray images = person.getJSONArray("images");
                        for (int i = 0; i < images.length(); i++)
                        {
                            profiles.put(new JSONObject().put("file_path", images.getString(i)));
                        }
                        json.put("images", new JSONObject().put("profiles", profiles));
                    }
                }
            }
            else if (path.equals("/3/discover/movie"))
            {
                JSONArray results = new JSONArray();
                for (JSONObject movie : sorted(data.getJSONArray("movies"), query.getOrDefault("sort_by", "popularity.desc")))
                {
                    String released = movie.getString("release_date");
                    String person = query.get("with_people");
                    // with_people is matched as one literal string between commas in the movie's
                    // people list, so several ids match only if they stand side by side in that
                    // order, while the real API takes such a list as ids that must all appear.
                    if ((person == null || ("," + movie.getJSONArray("people").join(",") + ",").contains("," + person + ","))
                            && released.compareTo(query.getOrDefault("release_date.gte", "")) >= 0
                            && released.compareTo(query.getOrDefault("release_date.lte", "9999")) <= 0)
                    {
                        JSONObject result = new JSONObject(movie.toString());
                        result.remove("people");
                        result.remove("videos");
                        results.put(result);
                    }
                }
                // Every match comes back at once as page 1, whatever page was asked for, with no
                // total counts; the real API pages these results twenty at a time.
                json = new JSONObject().put("page", 1).put("results", results);
            }
            else if (parts.length == 5 && path.startsWith("/3/movie/") && parts[4].equals("videos"))
            {
                JSONObject movie = find(data.getJSONArray("movies"), parts[3]);
                if (movie != null)
                {
                    json = new JSONObject().put("id", movie.get("id")).put("results", movie.getJSONArray("videos"));
                }
            }
            if (json != null)
            {
                body = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        catch (JSONException | RuntimeException e)
        {
            e.printStackTrace();
        }

        int status = body == null ? 404 : 200;
        if (body == null)
        {
            body = "{\"status_message\":\"The resource you requested could not be found.\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /**
     * The items of list ordered as sortBy says: a field, then ".asc" or ".desc".
     */
    private static List<JSONObject> sorted(JSONArray list, String sortBy) throws JSONException
    {
        String field = sortBy.substring(0, sortBy.lastIndexOf('.'));
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.length(); i++)
        {
            items.add(list.getJSONObject(i));
        }
        Comparator<JSONObject> order = (a, b) -> a.opt(field) instanceof Number
                ? Double.compare(a.optDouble(field), b.optDouble(field))
                : a.optString(field).compareTo(b.optString(field));
        items.sort(sortBy.endsWith(".desc") ? order.reversed() : order);
        return items;
    }

    private static JSONObject find(JSONArray list, String id) throws JSONException
    {
        for (int i = 0; i < list.length(); i++)
        {
            if (list.getJSONObject(i).getString("id").equals(id))
            {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Every picture file that the data names.
     */
    private static List<String> pictures(JSONObject data) throws JSONException
    {
        List<String> files = new ArrayList<>();
        JSONArray people = data.getJSONArray("people");
        for (int i = 0; i < people.length(); i++)
        {
            JSONArray images = people.getJSONObject(i).getJSONArray("images");
            for (int j = 0; j < images.length(); j++)
            {
                files.add(images.getString(j));
            }
            files.add(people.getJSONObject(i).getString("profile_path"));
        }
        JSONArray movies = data.getJSONArray("movies");
        for (int i = 0; i < movies.length(); i++)
        {
            files.add(movies.getJSONObject(i).getString("poster_path"));
            files.add(movies.getJSONObject(i).getString("backdrop_path"));
        }
        return files;
    }
}
