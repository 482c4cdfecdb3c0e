/*
 * Stand-in for the app's web API (ApiClient.baseUrl + "/php/new/appstore/*.php"), which cannot be
 * had: a small working server on 127.0.0.1 over the data in stubs/api-data.json. It pages lists by
 * "count", searches by name, signs users up and in with a token, stores each user's rates and
 * watch list while it runs, and serves stubs/poster.png for every picture URL it hands out.
 */
package stub.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    static final int PAGE = 5;
    private final HttpServer server;
    private final String url;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The data the server answers from; changes made while it runs are kept here. */
    public JsonObject data;

    /** Starts on 127.0.0.1 at port (0: a free one). */
    public ApiServer(int port) throws IOException {
        load();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, to be set as ApiClient.baseUrl. */
    public String url() {
        return url;
    }

    /** Reads the data file again, dropping what was changed and the tokens given out. */
    public void load() throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/api-data.json")), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        tokens.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json; charset=utf-8";
        // Every path under /img/ gets the same stubs/poster.png, whatever name the URL carries, so
        // all icons, banners and posters look alike here.
        if (path.startsWith("/img/")) {
            body = Files.readAllBytes(Paths.get("stubs/poster.png"));
            type = "image/png";
        } else {
            JsonElement result;
            synchronized (this) {
                result = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange));
            }
            if (result == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            JsonObject reply = new JsonObject();
            reply.add("result", result);
            body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(readAll(exchange), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The "result" of one endpoint; null for an unknown one (404). */
    private JsonElement answer(String endpoint, Map<String, String> form) {
        int count = number(form.get("count"));
        JsonObject user = tokens.get(form.get("token"));
        switch (endpoint) {
            case "version.php":
                return data.get("version");
            case "category.php":
                return withIcons(data.getAsJsonArray("categories"));
            case "HomeBanner.php": {
                JsonArray banners = new JsonArray();
                for (JsonElement b : data.getAsJsonArray("banners")) {
                    JsonObject banner = b.getAsJsonObject().deepCopy();
                    banner.addProperty("url", url + "/img/banner.png");
                    banners.add(banner);
                }
                return banners;
            }
            case "home1.php":
            case "home2.php":
            case "home3.php": {
                int id = 100 + endpoint.charAt(4) - '0';
                JsonObject home = new JsonObject();
                home.add("title", section(id).get("title"));
                home.add("movie", page(list(id), count));
                return home;
            }
            case "more1.php":
            case "more2.php":
            case "more3.php":
                return page(list(100 + endpoint.charAt(4) - '0'), count);
            case "moviegetbycategory.php":
                return page(list(number(form.get("id"))), count);
            case "home.php": {
                JsonArray homes = new JsonArray();
                for (JsonElement h : data.getAsJsonArray("home")) {
                    JsonObject home = h.getAsJsonObject().deepCopy();
                    home.add("value", page(list(home.get("id").getAsInt()), 0));
                    homes.add(home);
                }
                return homes;
            }
            case "search.php":
            // Both endpoints give the same reply, a case-insensitive match on part of the name
            // over all movies with no paging, and nothing records a search history.
            case "getHistorySearch.php": {
                String name = form.containsKey("name") ? form.get("name").toLowerCase() : "";
                JsonArray found = new JsonArray();
                for (JsonElement m : data.getAsJsonArray("movies")) {
                    if (m.getAsJsonObject().get("name").getAsString().toLowerCase().contains(name)) {
                        found.add(movie(m.getAsJsonObject()));
                    }
                }
                return found;
            }
            case "getMovieRelated.php": {
                JsonArray related = new JsonArray();
                for (String id : form.getOrDefault("ids", "").split(",")) {
                    JsonObject m = movieById(number(id.trim()));
                    if (m != null) {
                        related.add(movie(m));
                    }
                }
                return related;
            }
            case "getMovieById.php": {
                JsonObject m = movieById(number(form.get("id")));
                if (m == null) {
                    return JsonNull.INSTANCE;
                }
                JsonObject single = movie(m);
                addRate(single, m);
                single.addProperty("userRate", user == null ? 0 : userRate(user, m));
                single.addProperty("userWatchList", user != null && watchList(user).contains(m.get("id")) ? 1 : 0);
                return single;
            }
            case "getSizeVideo.php": {
                JsonObject m = movieById(number(form.get("id")));
                return m == null ? new JsonArray() : m.getAsJsonArray("videos");
            }
            case "rate.php":
            case "addWatchList.php": {
                JsonObject m = movieById(number(form.get("movieId")));
                JsonObject reply = new JsonObject();
                if (user == null || m == null) {
                    reply.addProperty("code", 0);
                    reply.addProperty("message", user == null ? "لطفا دوباره وارد شوید" : "فیلم پیدا نشد");
                } else if (endpoint.equals("rate.php")) {
                    int rate = Math.round(Float.parseFloat(form.get("rate")));
                    if (!user.has("rates")) {
                        user.add("rates", new JsonObject());
                    }
                    user.getAsJsonObject("rates").addProperty(m.get("id").getAsString(), rate);
                    reply.addProperty("code", 1);
                    reply.addProperty("message", "امتیاز شما ثبت شد");
                    reply.addProperty("rateUser", rate);
                    JsonObject totals = new JsonObject();
                    addRate(totals, m);
                    reply.add("avgRate", totals.get("rate"));
                    reply.add("countRate", totals.get("countRate"));
                } else {
                    JsonArray list = watchList(user);
                    boolean in = list.remove(m.get("id"));
                    if (!in) {
                        list.add(m.get("id"));
                    }
                    reply.addProperty("code", 1);
                    reply.addProperty("message", in ? "از لیست تماشا حذف شد" : "به لیست تماشا اضافه شد");
                    reply.addProperty("watchList", in ? 0 : 1);
                }
                return reply;
            }
            case "getWatchList.php": {
                // count is the id of the last movie the client shows (0: none yet)
                JsonArray movies = new JsonArray();
                if (user != null) {
                    JsonArray list = watchList(user);
                    int from = 0;
                    for (int i = 0; i < list.size() && count != 0; i++) {
                        if (list.get(i).getAsInt() == count) {
                            from = i + 1;
                        }
                    }
                    for (int i = from; i < list.size() && movies.size() < PAGE; i++) {
                        movies.add(movie(movieById(list.get(i).getAsInt())));
                    }
                }
                return movies;
            }
            case "login.php": {
                JsonObject reply = new JsonObject();
                JsonObject u = userByEmail(form.get("email"));
                if (u != null && u.get("pass").getAsString().equals(form.get("pass"))) {
                    // Tokens are kept only in memory: load(), which Stub.server() calls each time,
                    // clears them, as does a new server, so a client must sign in again after
                    // either.
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, u);
                    reply.addProperty("code", 1);
                    reply.addProperty("token", token);
                    reply.addProperty("message", "خوش آمدید");
                } else {
                    reply.addProperty("code", 0);
                    reply.addProperty("message", "ایمیل یا رمز عبور اشتباه است");
                }
                return reply;
            }
            case "signUp.php": {
                JsonObject reply = new JsonObject();
                if (userByEmail(form.get("email")) != null) {
                    reply.addProperty("code", 0);
                    reply.addProperty("message", "این ایمیل قبلا ثبت شده است");
                } else {
                    JsonObject u = new JsonObject();
                    for (String key : new String[]{"email", "pass", "name", "mobile"}) {
                        u.addProperty(key, form.get(key));
                    }
                    data.getAsJsonArray("users").add(u);
                    reply.addProperty("code", 1);
                    reply.addProperty("message", "ثبت نام انجام شد");
                }
                return reply;
            }
            case "forgetPass.php": {
                // Only checks that the email is on file; no mail is sent, whatever the reply's
                // message says.
                boolean known = userByEmail(form.get("email")) != null;
                JsonObject reply = new JsonObject();
                reply.addProperty("code", known ? 1 : 0);
                reply.addProperty("message", known ? "رمز عبور به ایمیل شما فرستاده شد" : "این ایمیل ثبت نشده است");
                return reply;
            }
            default:
                return null;
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private JsonArray withIcons(JsonArray items) {
        JsonArray copy = new JsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject().deepCopy();
            o.addProperty("icon", url + "/img/" + o.get("id") + ".png");
            copy.add(o);
        }
        return copy;
    }

    /** A movie as the app reads it: its picture and video URLs filled in, sizes left to getSizeVideo. */
    private JsonObject movie(JsonObject m) {
        JsonObject copy = withIcons(singleton(m)).get(0).getAsJsonObject();
        for (JsonElement v : copy.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            video.remove("size");
            // Nothing here serves /video/. A request for "/video/7.mp4" reaches answer with the
            // endpoint "7.mp4", falls to the default case and gets 404, so playing or downloading
            // from these URLs fails.
            video.addProperty("videoUrl", url + "/video/" + video.get("id") + ".mp4");
        }
        return copy;
    }

    private static JsonArray singleton(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private JsonObject movieById(int id) {
        for (JsonElement m : data.getAsJsonArray("movies")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject section(int id) {
        for (JsonElement s : data.getAsJsonArray("sections")) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** The movies of a home section (101 to 103) or of a category. */
    private JsonArray list(int id) {
        JsonArray movies = new JsonArray();
        JsonObject section = section(id);
        if (section != null) {
            for (JsonElement m : section.getAsJsonArray("movies")) {
                movies.add(movie(movieById(m.getAsInt())));
            }
        } else {
            for (JsonElement m : data.getAsJsonArray("movies")) {
                if (m.getAsJsonObject().getAsJsonArray("categories").contains(new JsonPrimitive(id))) {
                    movies.add(movie(m.getAsJsonObject()));
                }
            }
        }
        return movies;
    }

    /** The items after the first count ones, PAGE at most. */
    private static JsonArray page(JsonArray all, int count) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(count, 0); i < all.size() && page.size() < PAGE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray watchList(JsonObject user) {
        if (!user.has("watchList")) {
            user.add("watchList", new JsonArray());
        }
        return user.getAsJsonArray("watchList");
    }

    private static int userRate(JsonObject user, JsonObject m) {
        JsonObject rates = user.getAsJsonObject("rates");
        return rates == null || !rates.has(m.get("id").getAsString()) ? 0 : rates.get(m.get("id").getAsString()).getAsInt();
    }

    /** Adds "rate" (the average) and "countRate" over the movie's rates and every user's. */
    private void addRate(JsonObject target, JsonObject m) {
        int sum = 0;
        int n = 0;
        for (JsonElement r : m.getAsJsonArray("ratings")) {
            sum += r.getAsInt();
            n++;
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            int rate = userRate(u.getAsJsonObject(), m);
            if (rate > 0) {
                sum += rate;
                n++;
            }
        }
        target.addProperty("rate", n == 0 ? 0f : (float) sum / n);
        target.addProperty("countRate", n);
    }
}
