// Stand-in for the league feed at http://api.example/api/v1/ and its images (api.example and
// slider.example), which can't be had here. A small HTTP server on loopback that works from one
// data file (teams, matches, goals, news): schedules and results are the round's matches, the
// standings and the decline table are computed from the finished matches, the top scorers from
// the goals. The app's hosts reach it through the JVM's proxy settings (useAsProxy).
package feed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeedServer {

    /** The data file when the setting feed.data names none. */
    public static final String DEFAULT_DATA = "stubs/feed/league.json";

    private final JsonObject data;
    private final Path images;
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private HttpServer server;

    public FeedServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        images = dataFile.toAbsolutePath().getParent().resolve("images");
        for (JsonElement team : data.getAsJsonArray("teams")) {
            teams.put(str(team, "id"), team.getAsJsonObject());
        }
    }

    /** The server for the data file that the setting feed.data names, else the default one. */
    public static FeedServer fromSettings() throws IOException {
        return new FeedServer(Paths.get(System.getProperty("feed.data", DEFAULT_DATA)));
    }

    /** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
    public FeedServer useAsProxy() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        Object body = null;
        switch (path) {
            case "/api/v1/generalInfo.php":
                body = List.of(Map.of("version", str(data, "version"), "jornada", str(data, "jornada")));
                break;
            case "/api/v1/schedules.php":
                body = schedules(query.get("idJornada"));
                break;
            case "/api/v1/finalScores.php":
                body = finalScores(query.get("idJornada"));
                break;
            case "/api/v1/positions.php":
                body = positions();
                break;
            case "/api/v1/decline.php":
                body = decline();
                break;
            case "/api/v1/goleo.php":
                body = goleo();
                break;
            case "/api/v1/news.php":
                body = news();
                break;
        }
        if (body != null) {
            send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path file = path.startsWith("/api/images/") ? images.resolve(path.substring("/api/images/".length())).normalize() : null;
        if (file != null && file.startsWith(images) && Files.isRegularFile(file)) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Map<String, String>> schedules(String round) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject match : matches(round)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id_match", str(match, "id"));
            putTeams(row, match);
            row.put("date_match", str(match, "date"));
            row.put("stadium", str(teams.get(str(match, "local")), "stadium"));
            row.put("jornada", str(match, "jornada"));
            row.put("resumen", str(match, "resumen"));
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, String>> finalScores(String round) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject match : matches(round)) {
            int[] score = score(match);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", str(match, "id"));
            putTeams(row, match);
            row.put("result", score[0] + " - " + score[1]);
            row.put("time", str(match, "time"));
            row.put("jornada", str(match, "jornada"));
            row.put("active", "0".equals(str(match, "time")) || "1000".equals(str(match, "time")) ? "0" : "1");
            row.put("resumen", str(match, "resumen"));
            rows.add(row);
        }
        return rows;
    }

    private void putTeams(Map<String, String> row, JsonObject match) {
        JsonObject local = teams.get(str(match, "local"));
        JsonObject visitor = teams.get(str(match, "visitor"));
        row.put("local_team", str(local, "name"));
        row.put("visitor_team", str(visitor, "name"));
        row.put("local_image", image(local));
        row.put("visitor_image", image(visitor));
    }

    /** The standings from the finished matches: 3 points a win, 1 a draw, in table order. */
    private List<Standing> standings() {
        Map<String, Standing> table = new LinkedHashMap<>();
        for (String id : teams.keySet()) {
            table.put(id, new Standing(teams.get(id)));
        }
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            if ("1000".equals(str(match, "time"))) {
                int[] score = score(match);
                table.get(str(match, "local")).add(score[0], score[1]);
                table.get(str(match, "visitor")).add(score[1], score[0]);
            }
        }
        List<Standing> rows = new ArrayList<>(table.values());
        rows.sort(Comparator.comparingInt((Standing s) -> -s.pts())
                .thenComparingInt(s -> -(s.gf - s.gc))
                .thenComparingInt(s -> -s.gf)
                .thenComparing(s -> str(s.team, "name")));
        return rows;
    }

    private List<Map<String, String>> positions() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Standing s : standings()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id_team", str(s.team, "id"));
            row.put("team", str(s.team, "name"));
            row.put("image", image(s.team));
            row.put("jj", String.valueOf(s.jg + s.je + s.jp));
            row.put("jg", String.valueOf(s.jg));
            row.put("je", String.valueOf(s.je));
            row.put("jp", String.valueOf(s.jp));
            row.put("gf", String.valueOf(s.gf));
            row.put("gc", String.valueOf(s.gc));
            row.put("dif", String.valueOf(s.gf - s.gc));
            row.put("pts", String.valueOf(s.pts()));
            rows.add(row);
        }
        return rows;
    }

    /** Points per game played (the quotient), highest first. */
    private List<Map<String, String>> decline() {
        List<Standing> table = standings();
        table.sort(Comparator.comparingDouble((Standing s) -> -s.quotient()).thenComparing(s -> str(s.team, "name")));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Standing s : table) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("position", String.valueOf(rows.size() + 1));
            row.put("team", str(s.team, "name"));
            row.put("image", image(s.team));
            row.put("jj", String.valueOf(s.jg + s.je + s.jp));
            row.put("pts", String.valueOf(s.pts()));
            row.put("cociente", String.format(Locale.ROOT, "%.4f", s.quotient()));
            rows.add(row);
        }
        return rows;
    }

    /** Goals counted per player, most first. */
    private List<Map<String, String>> goleo() {
        Map<String, Integer> count = new LinkedHashMap<>();
        Map<String, JsonObject> teamOf = new HashMap<>();
        for (JsonElement goal : data.getAsJsonArray("goals")) {
            String name = str(goal, "name");
            count.merge(name, 1, Integer::sum);
            teamOf.put(name, teams.get(str(goal, "team")));
        }
        List<String> names = new ArrayList<>(count.keySet());
        names.sort(Comparator.comparingInt((String n) -> -count.get(n)).thenComparing(n -> n));
        List<Map<String, String>> rows = new ArrayList<>();
        for (String name : names) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("name", name);
            row.put("team", str(teamOf.get(name), "name"));
            row.put("team_image", image(teamOf.get(name)));
            row.put("goals", String.valueOf(count.get(name)));
            rows.add(row);
        }
        return rows;
    }

    private List<Map<String, Object>> news() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("news")) {
            JsonObject item = element.getAsJsonObject();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("title", str(item, "title"));
            row.put("image", str(data, "images") + str(item, "image"));
            row.put("category", item.get("category").getAsInt());
            row.put("info", str(item, "info"));
            row.put("description", str(item, "description"));
            rows.add(row);
        }
        return rows;
    }

    private List<JsonObject> matches(String round) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement match : data.getAsJsonArray("matches")) {
            if (str(match, "jornada").equals(round)) {
                found.add(match.getAsJsonObject());
            }
        }
        return found;
    }

    /** Goals of the local and the visiting team, counted from the goals of the match. */
    private int[] score(JsonObject match) {
        int[] score = new int[2];
        for (JsonElement goal : data.getAsJsonArray("goals")) {
            if (str(goal, "match").equals(str(match, "id"))) {
                score[str(goal, "team").equals(str(match, "local")) ? 0 : 1]++;
            }
        }
        return score;
    }

    private String image(JsonObject team) {
        return str(data, "images") + str(team, "image");
    }

    private static String str(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString();
    }

    private static class Standing {
        final JsonObject team;
        int jg, je, jp, gf, gc;

        Standing(JsonObject team) {
            this.team = team;
        }

        void add(int scored, int conceded) {
            gf += scored;
            gc += conceded;
            if (scored > conceded) jg++;
            else if (scored == conceded) je++;
            else jp++;
        }

        int pts() {
            return 3 * jg + je;
        }

        double quotient() {
            int jj = jg + je + jp;
            return jj == 0 ? 0 : (double) pts() / jj;
        }
    }
}
