// Stand-in for The Movie Database (TMDB) v3 API, used by the tests and the start command;
// serves the app's calls from tmdb-data.json.
//
// Every answer is computed from the data file: lists are filtered, sorted and split into pages
// of PAGE_SIZE, details are assembled from the stored record plus whatever append_to_response
// asks for, and unknown ids or paths get TMDB's 404 error body.
package com.caldevia.official.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class TmdbStandIn {

    /**
     * Four results per page, where TMDB returns 20, so a small data file still spans several
     * pages.
     */
    public static final int PAGE_SIZE = 4;
    public static final int DEFAULT_PORT = 8089;
    private static final String RESOURCE = "/tmdb-data.json";
    private static final Path DEFAULT_FILE = Path.of("stubs", "tmdb", "tmdb-data.json");

    private static final String[] MOVIE_LIST_FIELDS = {"id", "title", "overview", "release_date",
            "poster_path", "backdrop_path", "vote_average", "genre_ids", "popularity"};
    private static final String[] MOVIE_DETAIL_FIELDS = {"id", "title", "overview", "tagline", "status",
            "homepage", "original_language", "release_date", "poster_path", "backdrop_path",
            "vote_average", "budget", "revenue", "runtime"};
    private static final String[] TV_LIST_FIELDS = {"id", "name", "overview", "first_air_date",
            "poster_path", "backdrop_path", "vote_average", "genre_ids", "popularity"};
    private static final String[] TV_DETAIL_FIELDS = {"id", "name", "overview", "status",
            "first_air_date", "last_air_date", "poster_path", "backdrop_path", "vote_average", "seasons"};
    private static final String[] REVIEW_FIELDS = {"author", "content", "id"};

    private static final Comparator<JsonObject> BY_POPULARITY = byNumber("popularity");
    private static final Comparator<JsonObject> BY_VOTE_AVERAGE = byNumber("vote_average");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static JsonObject data;

    private TmdbStandIn() {
    }

    /** Starts serving the classpath's /tmdb-data.json (or stubs/tmdb/tmdb-data.json) on 127.0.0.1. */
    public static int start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * Binds 127.0.0.1:port (0 = any free port), serves /3/... from the given data file (null = the
     * classpath resource) and returns the bound port. If already running, returns the port in use.
     */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        data = loadData(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "tmdb-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", TmdbStandIn::handle);
        try {
            // Started from a daemon thread, the server's dispatcher thread is a daemon too.
            executor.submit(server::start).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException("Could not start the TMDB stand-in", e);
        }
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** Usage: TmdbStandIn [port (default 8089)] [path to tmdb-data.json]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path dataFile = args.length > 1 ? Path.of(args[1]) : null;
        int bound = start(port, dataFile);
        System.out.println("TMDB stand-in listening on http://127.0.0.1:" + bound + "/3/");
        Thread.currentThread().join();
    }

    private static JsonObject loadData(Path dataFile) throws IOException {
        InputStream in = dataFile == null ? TmdbStandIn.class.getResourceAsStream(RESOURCE) : null;
        try (Reader reader = in != null ? new InputStreamReader(in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(dataFile != null ? dataFile : DEFAULT_FILE, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ---- HTTP plumbing -------------------------------------------------------------------------

    /** Thrown to answer with a TMDB error body. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("success", false);
        error.addProperty("status_code", code);
        error.addProperty("status_message", message);
        return error;
    }

    private static ApiError notFound() {
        return new ApiError(404, 34, "The resource you requested could not be found.");
    }

    /**
     * Unlike TMDB, no api_key or Authorization is checked, so no 401 is ever sent; language and
     * region are ignored too.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                throw notFound();
            }
            body = route(exchange.getRequestURI().getPath(),
                    parseQuery(exchange.getRequestURI().getRawQuery()));
        } catch (ApiError e) {
            status = e.status;
            body = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(11, "Internal error: " + e);
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    // ---- Routes --------------------------------------------------------------------------------

    private static JsonElement route(String path, Map<String, String> q) {
        if (!path.startsWith("/3/")) {
            throw notFound();
        }
        List<String> p = Arrays.asList(path.substring(3).replaceAll("/+$", "").split("/"));
        String kind = p.get(0);
        boolean movie = kind.equals("movie");
        if ((movie || kind.equals("tv")) && p.size() >= 2) {
            String name = p.get(1);
            if (p.size() == 2 && !name.matches("\\d+")) {
                return list(movie, name, q);
            }
            JsonObject item = find(movie ? "movies" : "tv_shows", name);
            if (p.size() == 2) {
                return details(item, movie ? MOVIE_DETAIL_FIELDS : TV_DETAIL_FIELDS, q.get("append_to_response"));
            }
            if (p.size() == 3 && p.get(2).equals("reviews")) {
                return reviews(item, page(q));
            }
            // TMDB also serves tv/{id}/watch/providers; here only movies have it, and the tv path
            // gets 404.
            if (movie && p.size() == 4 && p.get(2).equals("watch") && p.get(3).equals("providers")) {
                return watchProviders(item);
            }
        } else if (kind.equals("search") && p.size() == 2) {
            boolean searchMovies = p.get(1).equals("movie");
            if (searchMovies || p.get(1).equals("tv")) {
                // Only a substring of title or name matches; TMDB also searches original and
                // alternative titles.
                String query = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
                String field = searchMovies ? "title" : "name";
                return pageOf(select(searchMovies ? "movies" : "tv_shows",
                        item -> !query.isEmpty() && str(item, field).toLowerCase(Locale.ROOT).contains(query),
                        BY_POPULARITY), page(q), searchMovies ? MOVIE_LIST_FIELDS : TV_LIST_FIELDS);
            }
        } else if (kind.equals("discover") && p.size() == 2) {
            if (p.get(1).equals("movie")) {
                return discover("movies", "release_date", q.get("primary_release_year"), q, MOVIE_LIST_FIELDS);
            }
            if (p.get(1).equals("tv")) {
                return discover("tv_shows", "first_air_date", q.get("first_air_date_year"), q, TV_LIST_FIELDS);
            }
        }
        throw notFound();
    }

    /**
     * Named lists. Movies: popular, top_rated, and now_playing / upcoming = movies whose release_date
     * lies in that list's "dates" window from the data file (inclusive), by popularity.
     * TV, relative to the data file's "reference_date" (the stand-in's "today"):
     * airing_today = shows whose next_episode_air_date is the reference date;
     * on_the_air = shows whose next_episode_air_date falls within the 7 days starting at it.
     */
    private static JsonObject list(boolean movie, String name, Map<String, String> q) {
        Comparator<JsonObject> order = name.equals("top_rated") ? BY_VOTE_AVERAGE : BY_POPULARITY;
        if (movie) {
            if (name.equals("popular") || name.equals("top_rated")) {
                return pageOf(select("movies", item -> true, order), page(q), MOVIE_LIST_FIELDS);
            }
            if (!name.equals("now_playing") && !name.equals("upcoming")) {
                throw notFound();
            }
            // TMDB derives this window from the current date; here the data file fixes it.
            JsonObject dates = data.getAsJsonObject(name + "_dates");
            LocalDate min = LocalDate.parse(str(dates, "minimum"));
            LocalDate max = LocalDate.parse(str(dates, "maximum"));
            List<JsonObject> movies = select("movies", item -> {
                LocalDate released = date(item, "release_date");
                return released != null && !released.isBefore(min) && !released.isAfter(max);
            }, order);
            return prefixed("dates", dates.deepCopy(), pageOf(movies, page(q), MOVIE_LIST_FIELDS));
        }
        // TMDB's "today" is the real date; here it is reference_date, so these lists never change
        // over time.
        LocalDate today = LocalDate.parse(str(data, "reference_date"));
        Predicate<JsonObject> filter = switch (name) {
            case "popular", "top_rated" -> item -> true;
            case "airing_today" -> item -> today.equals(date(item, "next_episode_air_date"));
            case "on_the_air" -> item -> {
                LocalDate next = date(item, "next_episode_air_date");
                return next != null && !next.isBefore(today) && next.isBefore(today.plusDays(7));
            };
            default -> throw notFound();
        };
        return pageOf(select("tv_shows", filter, order), page(q), TV_LIST_FIELDS);
    }

    /** Optional year filter on dateField and with_genres ("a,b" = all of them). */
    private static JsonObject discover(String collection, String dateField, String year,
                                       Map<String, String> q, String[] fields) {
        String genres = q.getOrDefault("with_genres", "");
        // A pipe, TMDB's OR separator, is not split here, so "a|b" matches nothing.
        List<String> wanted = genres.isBlank() ? List.of() : Arrays.asList(genres.split(","));
        Predicate<JsonObject> filter = item -> {
            if (year != null && !year.isBlank() && !str(item, dateField).startsWith(year.trim() + "-")) {
                return false;
            }
            List<String> ids = new ArrayList<>();
            item.getAsJsonArray("genre_ids").forEach(id -> ids.add(id.getAsString()));
            return wanted.stream().allMatch(g -> ids.contains(g.trim()));
        };
        return pageOf(select(collection, filter, BY_POPULARITY), page(q), fields);
    }

    /** Stored fields plus genres, and append_to_response's "videos" / "credits" (others ignored, as TMDB does). */
    private static JsonObject details(JsonObject item, String[] fields, String append) {
        JsonObject result = pick(item, fields);
        result.add("genres", genres(item));
        // TMDB also appends images, similar, recommendations and more; only videos and credits are
        // built here.
        for (String name : append == null ? new String[0] : append.split(",")) {
            if (name.trim().equals("videos")) {
                JsonObject videos = new JsonObject();
                videos.add("results", array(item, "videos"));
                result.add("videos", videos);
            } else if (name.trim().equals("credits")) {
                JsonObject stored = object(item, "credits");
                JsonObject credits = new JsonObject();
                credits.add("cast", array(stored, "cast"));
                credits.add("crew", array(stored, "crew"));
                result.add("credits", credits);
            }
        }
        return result;
    }

    private static JsonObject reviews(JsonObject item, int page) {
        List<JsonObject> all = new ArrayList<>();
        array(item, "reviews").forEach(review -> all.add(review.getAsJsonObject()));
        return prefixed("id", item.get("id"), pageOf(all, page, REVIEW_FIELDS));
    }

    private static JsonObject watchProviders(JsonObject movie) {
        JsonObject result = new JsonObject();
        result.add("id", movie.get("id"));
        result.add("results", object(movie, "watch_providers"));
        return result;
    }

    // ---- Helpers -------------------------------------------------------------------------------

    private static JsonObject find(String collection, String id) {
        for (JsonElement item : data.getAsJsonArray(collection)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw notFound();
    }

    private static List<JsonObject> select(String collection, Predicate<JsonObject> filter,
                                           Comparator<JsonObject> order) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(collection)) {
            if (filter.test(item.getAsJsonObject())) {
                items.add(item.getAsJsonObject());
            }
        }
        items.sort(order);
        return items;
    }

    /** A copy of body with name: value as its first member (TMDB puts "id" / "dates" first). */
    private static JsonObject prefixed(String name, JsonElement value, JsonObject body) {
        JsonObject result = new JsonObject();
        result.add(name, value);
        body.entrySet().forEach(entry -> result.add(entry.getKey(), entry.getValue()));
        return result;
    }

    /** TMDB's page envelope; a page past the end has empty results but keeps its number. */
    private static JsonObject pageOf(List<JsonObject> items, int page, String[] fields) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(items.size(), page * PAGE_SIZE); i++) {
            results.add(pick(items.get(i), fields));
        }
        JsonObject result = new JsonObject();
        result.addProperty("page", page);
        result.add("results", results);
        result.addProperty("total_pages", (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        result.addProperty("total_results", items.size());
        return result;
    }

    private static int page(Map<String, String> q) {
        try {
            int page = Integer.parseInt(q.getOrDefault("page", "1").trim());
            if (page >= 1 && page <= 500) {
                return page;
            }
        } catch (NumberFormatException e) {
            // falls through to TMDB's error
        }
        throw new ApiError(400, 22,
                "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer.");
    }

    private static JsonObject pick(JsonObject source, String[] fields) {
        JsonObject result = new JsonObject();
        for (String field : fields) {
            result.add(field, source.has(field) ? source.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        return result;
    }

    private static JsonArray genres(JsonObject item) {
        JsonObject names = data.getAsJsonObject("genres");
        JsonArray genres = new JsonArray();
        for (JsonElement id : array(item, "genre_ids")) {
            JsonObject genre = new JsonObject();
            genre.add("id", id);
            genre.add("name", names.get(id.getAsString()));
            genres.add(genre);
        }
        return genres;
    }

    private static JsonArray array(JsonObject source, String field) {
        return source.has(field) ? source.getAsJsonArray(field).deepCopy() : new JsonArray();
    }

    private static JsonObject object(JsonObject source, String field) {
        return source.has(field) ? source.getAsJsonObject(field).deepCopy() : new JsonObject();
    }

    private static String str(JsonObject source, String field) {
        JsonElement value = source.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static LocalDate date(JsonObject source, String field) {
        String value = str(source, field);
        return value.isEmpty() ? null : LocalDate.parse(value);
    }

    /** Descending by a numeric field, ties by id so every page is stable. */
    private static Comparator<JsonObject> byNumber(String field) {
        return Comparator.<JsonObject>comparingDouble(item -> item.get(field).getAsDouble()).reversed()
                .thenComparingLong(item -> item.get("id").getAsLong());
    }
}
