// Stand-in for the app's backend (Const.API_LINK): a local HTTP server over a shipped catalog.
package com.jaltavan.audiojoy.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

/**
 * Answers the app's API calls (getapp.php, getcontentgroup.php, getdrips.php, postemail.php) from
 * the classpath resource /backend/catalog.json, and serves the files it names from
 * /backend/files/ under files/. "{base}" in the catalog becomes this server's base URL.
 */
public class BackendServer {

    private static final Logger LOG = Logger.getLogger(BackendServer.class.getName());
    private static final String FILES_PATH = "/files/";

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String baseUrl;
    private final JsonArray apps;
    private final List<String> receivedEmails = new CopyOnWriteArrayList<>();

    private BackendServer(HttpServer server) throws IOException {
        this.server = server;
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String catalog = new String(readResource("/backend/catalog.json"), StandardCharsets.UTF_8);
        apps = new JsonParser().parse(catalog.replace("{base}", baseUrl)).getAsJsonObject().getAsJsonArray("apps");
    }

    /**
     * Starts serving on 127.0.0.1 at the port, or at a free one for 0.
     */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        BackendServer backend = new BackendServer(server);
        server.createContext("/", backend::handle);
        server.setExecutor(backend.executor);
        server.start();
        LOG.info("Backend stand-in at " + backend.baseUrl);
        return backend;
    }

    /**
     * "http://127.0.0.1:PORT/", with the trailing slash an API base URL needs.
     */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The addresses posted to postemail.php, in order of arrival.
     */
    public List<String> getReceivedEmails() {
        return new ArrayList<>(receivedEmails);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean get = "GET".equals(exchange.getRequestMethod());
            if (path.equals("/getapp.php") && get) {
                JsonObject app = findApp(number(query.get("id")));
                if (app == null) {
                    sendError(exchange, 404, "unknown app");
                    return;
                }
                JsonArray groups = new JsonArray();
                for (JsonElement group : app.getAsJsonArray("groups")) {
                    JsonObject listed = group.getAsJsonObject().deepCopy();
                    listed.remove("tracks");
                    groups.add(listed);
                }
                JsonObject response = new JsonObject();
                response.add("info", app.get("info"));
                response.add("iap", groups);
                sendJson(exchange, 200, response);
            } else if (path.equals("/getcontentgroup.php") && get) {
                long groupId = number(query.get("id"));
                JsonObject group = findGroup(groupId);
                if (group == null) {
                    sendError(exchange, 404, "unknown content group");
                    return;
                }
                JsonArray tracks = new JsonArray();
                for (JsonElement track : group.getAsJsonArray("tracks")) {
                    JsonObject listed = track.getAsJsonObject().deepCopy();
                    listed.addProperty("contentGroupId", groupId);
                    tracks.add(listed);
                }
                sendJson(exchange, 200, tracks);
            } else if (path.equals("/getdrips.php") && get) {
                JsonObject app = findApp(number(query.get("appid")));
                if (app == null) {
                    sendError(exchange, 404, "unknown app");
                    return;
                }
                JsonObject response = new JsonObject();
                response.add("drips", app.get("drips"));
                sendJson(exchange, 200, response);
            } else if (path.equals("/postemail.php") && "POST".equals(exchange.getRequestMethod())) {
                receiveEmail(exchange);
            } else if (path.startsWith(FILES_PATH) && get) {
                sendFile(exchange, path.substring(FILES_PATH.length()));
            } else {
                sendError(exchange, 404, "no such endpoint");
            }
        } catch (IllegalArgumentException | JsonParseException | IllegalStateException e) {
            sendError(exchange, 400, "bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    private void receiveEmail(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonParser()
                .parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        if (!request.has("email") || !request.has("appId") || findApp(request.get("appId").getAsLong()) == null) {
            sendError(exchange, 400, "email and a known appId are needed");
            return;
        }
        String email = request.get("email").getAsString();
        receivedEmails.add(email);
        LOG.info("Email received for app " + request.get("appId") + ": " + email);
        sendJson(exchange, 200, new JsonObject());
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        InputStream file = name.isEmpty() || name.contains("/") || name.contains("..")
                ? null : BackendServer.class.getResourceAsStream("/backend/files/" + name);
        if (file == null) {
            sendError(exchange, 404, "no such file");
            return;
        }
        byte[] content;
        try {
            content = readAll(file);
        } finally {
            file.close();
        }
        send(exchange, 200, contentType(name), content);
    }

    private JsonObject findApp(long appId) {
        for (JsonElement app : apps) {
            if (app.getAsJsonObject().get("id").getAsLong() == appId) {
                return app.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findGroup(long groupId) {
        for (JsonElement app : apps) {
            for (JsonElement group : app.getAsJsonObject().getAsJsonArray("groups")) {
                if (group.getAsJsonObject().get("contentGroupId").getAsLong() == groupId) {
                    return group.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static long number(String value) {
        if (value == null) {
            throw new IllegalArgumentException("missing id");
        }
        return Long.parseLong(value);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".ogg")) {
            return "audio/ogg";
        }
        return "application/octet-stream";
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        sendJson(exchange, status, error);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readResource(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException("Missing resource " + name);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
