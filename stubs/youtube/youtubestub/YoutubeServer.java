// Stand-in for the YouTube Data API v3 search service, for the tests and the start: a small HTTP
// server on loopback that searches the catalogue beside this file and serves one placeholder
// thumbnail for every video.
package youtubestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class YoutubeServer {
    private static final Path HERE = Path.of("stubs/youtube/youtubestub");

    private final HttpServer server;
    private final List<String[]> catalogue = new ArrayList<>();
    private final byte[] thumbnail;

    /** Starts the server on a free loopback port. */
    public YoutubeServer() throws IOException {
        for (String line : Files.readAllLines(HERE.resolve("catalogue.tsv"))) {
            catalogue.add(line.split("\t"));
        }
        thumbnail = Files.readAllBytes(HERE.resolve("thumbnail.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/search", exchange -> answer(exchange, search(exchange)));
        server.createContext("/thumbnail/", exchange -> answer(exchange, thumbnail));
        server.start();
    }

    /** The address to give the app as its youtube.api setting. */
    public String base() {
        return root() + "youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private String root() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** The v3 search answer for q, most matching words first; null when q is missing. */
    private byte[] search(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        // A request without q gets a 400 here, whereas the public search service treats q as
        // optional.
        if (!query.containsKey("q")) {
            return null;
        }
        Set<String> words = new HashSet<>(Arrays.asList(query.get("q").toLowerCase().trim().split("\\s+")));
        words.remove("");
        List<String[]> found = new ArrayList<>();
        Map<String[], Integer> matches = new HashMap<>();
        for (String[] video : catalogue) {
            Set<String> text = new HashSet<>(Arrays.asList((video[1] + " " + video[2]).toLowerCase().split("[^\\p{L}\\p{N}]+")));
            text.retainAll(words);
            if (!text.isEmpty()) {
                found.add(video);
                matches.put(video, text.size());
            }
        }
        // Ranking uses only the count of distinct query words found in the title and description,
        // not the public service's relevance order.
        found.sort(Comparator.comparing(matches::get).reversed());
        // The key parameter is never read and any maxResults is accepted, unlike the public
        // service, which rejects a request without a valid key and limits maxResults to 0–50.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        JSONArray items = new JSONArray();
        for (String[] video : found.subList(0, Math.min(max, found.size()))) {
            items.put(new JSONObject(Map.of(
                    "id", new JSONObject(Map.of("kind", "youtube#video", "videoId", video[0])),
                    "snippet", new JSONObject(Map.of("title", video[1], "description", video[2],
                            "thumbnails", new JSONObject(Map.of("default", new JSONObject(Map.of(
                                    "url", root() + "thumbnail/" + video[0] + ".png")))))))));
        }
        return new JSONObject(Map.of("kind", "youtube#searchListResponse", "items", items))
                .toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
