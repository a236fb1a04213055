// Stand-in for the Unsplash API, a server that can't be had here: a small HTTP server on
// 127.0.0.1 that serves the endpoints the app calls from the catalogue beside it
// (catalogue.tsv), with Link paging headers, per-client rate-limit headers and solid-colour PNGs.
// As the real API: per_page defaults to 10 and is capped at 30.
// Run alone:  java unsplash.UnsplashServer PORT [RATE_LIMIT]
package unsplash;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class UnsplashServer {

    static class Photo {
        String id, description, photographer, createdAt, colour;
        int likes;
        boolean curated;
        List<String> collections = new ArrayList<>();
    }

    static class Collection {
        String id, title, curator;
        boolean featured;
    }

    private static final Pattern COLLECTION_PHOTOS = Pattern.compile("/collections/([^/]+)/photos");
    private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)/(\\d+)x(\\d+)\\.png");
    /** Pixel sizes of the five urls of a photo. */
    private static final String[][] SIZES = {{"raw", "400x300"}, {"full", "200x150"}, {"regular", "100x75"}, {"small", "40x30"}, {"thumb", "20x15"}};

    private final List<Photo> photos = new ArrayList<>();
    private final List<Collection> collections = new ArrayList<>();
    private final Map<String, Integer> callsByClient = new ConcurrentHashMap<>();
    private final ObjectMapper json = new ObjectMapper();
    private final int rateLimit;
    private final HttpServer server;
    private final String base;

    private UnsplashServer(int port, int rateLimit) throws IOException {
        this.rateLimit = rateLimit;
        readCatalogue();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on the port (0 picks a free one); each client_id gets rateLimit calls. */
    public static UnsplashServer start(int port, int rateLimit) throws IOException {
        return new UnsplashServer(port, rateLimit);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UnsplashServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 50);
        System.out.println("Unsplash stand-in at " + server.baseUrl());
    }

    private void readCatalogue() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                UnsplashServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t");
                if (f[0].equals("photo")) {
                    Photo p = new Photo();
                    p.id = f[1];
                    p.description = f[2];
                    p.photographer = f[3];
                    p.createdAt = f[4];
                    p.likes = Integer.parseInt(f[5]);
                    p.curated = f[6].equals("yes");
                    for (String c : f[7].split(",")) {
                        if (!c.equals("-")) {
                            p.collections.add(c);
                        }
                    }
                    p.colour = f[8];
                    photos.add(p);
                } else if (f[0].equals("collection")) {
                    Collection c = new Collection();
                    c.id = f[1];
                    c.title = f[2];
                    c.curator = f[3];
                    c.featured = f[4].equals("yes");
                    collections.add(c);
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            Photo p = photo(image.group(1));
            if (p == null) {
                send(exchange, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
            } else {
                // Every image is a solid-colour PNG of whatever WxH the path names, not only the
                // five listed sizes. The real API's image URLs instead serve the actual photos
                // from its image CDN.
                send(exchange, 200, "image/png", png(Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3)), p.colour));
            }
            return;
        }
        String clientId = query.get("client_id");
        if (clientId == null || clientId.isEmpty()) {
            sendJson(exchange, 401, error("OAuth error: The access token is invalid"));
            return;
        }
        int calls = callsByClient.merge(clientId, 1, Integer::sum);
        exchange.getResponseHeaders().add("X-Ratelimit-Limit", String.valueOf(rateLimit));
        // Remaining goes below zero once a client passes the limit, and such calls are still
        // served. The real API refuses them with 403 once the limit is used up.
        exchange.getResponseHeaders().add("X-Ratelimit-Remaining", String.valueOf(rateLimit - calls));

        Matcher collectionPhotos = COLLECTION_PHOTOS.matcher(path);
        if (path.equals("/photos")) {
            List<Photo> list = new ArrayList<>(photos);
            // Any order_by other than "popular" gives newest first. The real API also accepts
            // "oldest", which this stub treats as newest.
            list.sort("popular".equals(query.get("order_by"))
                    ? Comparator.comparingInt((Photo p) -> p.likes).reversed()
                    : Comparator.comparing((Photo p) -> p.createdAt).reversed());
            sendPage(exchange, path, query, list.stream().map(this::photoJson).collect(Collectors.toList()));
        } else if (path.equals("/photos/curated")) {
            sendPage(exchange, path, query, photos.stream().filter(p -> p.curated)
                    .sorted(Comparator.comparing((Photo p) -> p.createdAt).reversed())
                    .map(this::photoJson).collect(Collectors.toList()));
        } else if (path.equals("/collections/featured")) {
            sendPage(exchange, path, query, collections.stream().filter(c -> c.featured)
                    .map(this::collectionJson).collect(Collectors.toList()));
        } else if (collectionPhotos.matches()) {
            String id = collectionPhotos.group(1);
            if (collections.stream().noneMatch(c -> c.id.equals(id))) {
                sendJson(exchange, 404, error("Couldn't find Collection"));
            } else {
                sendPage(exchange, path, query, members(id).stream().map(this::photoJson).collect(Collectors.toList()));
            }
        } else if (path.equals("/search/photos")) {
            String term = query.getOrDefault("query", "").toLowerCase();
            List<Object> hits = photos.stream().filter(p -> !term.isEmpty() && p.description.toLowerCase().contains(term))
                    .map(this::photoJson).collect(Collectors.toList());
            int perPage = perPage(query);
            int page = page(query);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("total", hits.size());
            body.put("total_pages", (hits.size() + perPage - 1) / perPage);
            body.put("results", cut(hits, page, perPage));
            link(exchange, path, query, hits.size(), page, perPage);
            sendJson(exchange, 200, body);
        } else {
            sendJson(exchange, 404, error("Not found"));
        }
    }

    private Photo photo(String id) {
        return photos.stream().filter(p -> p.id.equals(id)).findFirst().orElse(null);
    }

    private List<Photo> members(String collectionId) {
        return photos.stream().filter(p -> p.collections.contains(collectionId)).collect(Collectors.toList());
    }

    private Map<String, Object> photoJson(Photo p) {
        Map<String, Object> urls = new LinkedHashMap<>();
        for (String[] size : SIZES) {
            urls.put(size[0], base + "/images/" + p.id + "/" + size[1] + ".png");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("name", p.photographer);
        user.put("links", Map.of("html", base + "/@" + p.photographer.toLowerCase().replace(' ', '_')));
        Map<String, Object> photo = new LinkedHashMap<>();
        photo.put("id", p.id);
        photo.put("created_at", p.createdAt);
        photo.put("description", p.description);
        photo.put("likes", p.likes);
        photo.put("color", "#" + p.colour);
        photo.put("urls", urls);
        photo.put("user", user);
        return photo;
    }

    private Map<String, Object> collectionJson(Collection c) {
        List<Photo> members = members(c.id);
        Map<String, Object> collection = new LinkedHashMap<>();
        collection.put("id", Integer.parseInt(c.id));
        collection.put("title", c.title);
        collection.put("total_photos", members.size());
        collection.put("user", Map.of("name", c.curator));
        collection.put("cover_photo", members.isEmpty() ? null : photoJson(members.get(0)));
        return collection;
    }

    private static Map<String, Object> error(String message) {
        return Map.of("errors", List.of(message));
    }

    private static int page(Map<String, String> query) {
        return Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
    }

    private static int perPage(Map<String, String> query) {
        return Math.min(30, Math.max(1, Integer.parseInt(query.getOrDefault("per_page", "10"))));
    }

    private static List<Object> cut(List<Object> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    private void sendPage(HttpExchange exchange, String path, Map<String, String> query, List<Object> all) throws IOException {
        int page = page(query);
        int perPage = perPage(query);
        link(exchange, path, query, all.size(), page, perPage);
        sendJson(exchange, 200, cut(all, page, perPage));
    }

    /** Link: first, prev (past page 1), next (before the last page), last. */
    private void link(HttpExchange exchange, String path, Map<String, String> query, int total, int page, int perPage) {
        int last = Math.max(1, (total + perPage - 1) / perPage);
        List<String> rels = new ArrayList<>();
        rels.add(pageUrl(path, query, 1) + "; rel=\"first\"");
        if (page > 1) {
            rels.add(pageUrl(path, query, Math.min(page - 1, last)) + "; rel=\"prev\"");
        }
        if (page < last) {
            rels.add(pageUrl(path, query, page + 1) + "; rel=\"next\"");
        }
        rels.add(pageUrl(path, query, last) + "; rel=\"last\"");
        exchange.getResponseHeaders().add("Link", String.join(", ", rels));
    }

    private String pageUrl(String path, Map<String, String> query, int page) {
        Map<String, String> q = new LinkedHashMap<>(query);
        q.put("page", String.valueOf(page));
        return "<" + base + path + "?" + q.entrySet().stream()
                .map(e -> e.getKey() + "=" + java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&")) + ">";
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static byte[] png(int width, int height, String colour) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(colour, 16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json", json.writeValueAsBytes(body));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
