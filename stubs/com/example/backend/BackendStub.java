/*
 * Handlers read the request body as a URL-encoded form through form(), which keeps only pairs with
 * a non-empty key before '=', and answer through reply(), which always sends HTTP 200 and carries
 * the outcome only in the envelope's code, so 400 or 404 appear inside the JSON; only the download
 * route sends a real HTTP 404. The chosen version record is copied and its url_path prefixed with
 * the request's Host header, so the link points at whatever port the server took, including a free
 * one picked for port 0.
 */
package com.example.backend;

import com.example.baselibrary.http.BaseApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend (BaseApi.BASE_API), which can't be had here. It listens on
 * loopback and answers HttpImpl's two requests in one JSON envelope {code, message, data} (code 0
 * is success), and serves the update file:
 * - POST FEEDBACK_URL appends the message to a feedback file; an empty msg_content is an error.
 * - POST LATES_VERSION answers the record of the asked type with the highest version_code from
 *   stubs/backend/versions.json, its url_path made absolute on this server.
 * - GET /download/NAME sends stubs/backend/NAME with its length.
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.example.backend.BackendStub -Dexec.arguments=PORT
 */
public final class BackendStub {
    private static final Path DATA = Paths.get("stubs", "backend");
    private static final String DOWNLOAD = "/download/";

    private BackendStub() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path feedback = Paths.get("target", "backend", "feedback.txt");
        start(port, feedback);
        System.out.println("Backend stand-in on http://localhost:" + port + ", feedback in " + feedback);
    }

    /** Starts the server on loopback at port (0 takes a free one); feedback goes to feedbackFile. */
    public static HttpServer start(int port, Path feedbackFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BaseApi.FEEDBACK_URL, exchange -> feedback(exchange, feedbackFile));
        server.createContext(BaseApi.LATES_VERSION, BackendStub::latestVersion);
        server.createContext(DOWNLOAD, BackendStub::download);
        server.start();
        return server;
    }

    private static void feedback(HttpExchange exchange, Path feedbackFile) throws IOException {
        Map<String, String> form = form(exchange);
        String content = form.get("msg_content");
        if (content == null || content.trim().isEmpty()) {
            reply(exchange, 400, "msg_content is empty", null);
            return;
        }
        Files.createDirectories(feedbackFile.toAbsolutePath().getParent());
        String line = String.join("\t", form.get("update_time"), form.get("msg_type"), content,
                form.get("reserved")) + "\n";
        Files.write(feedbackFile, line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        reply(exchange, 0, "success", null);
    }

    private static void latestVersion(HttpExchange exchange) throws IOException {
        String type = form(exchange).get("version_information_type");
        JsonArray versions = JsonParser.parseString(
                new String(Files.readAllBytes(DATA.resolve("versions.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject latest = null;
        for (JsonElement element : versions) {
            JsonObject version = element.getAsJsonObject();
            if (version.get("version_information_type").getAsString().equals(type) && (latest == null
                    || version.get("version_code").getAsInt() > latest.get("version_code").getAsInt())) {
                latest = version;
            }
        }
        if (latest == null) {
            reply(exchange, 404, "no version of type " + type, null);
            return;
        }
        latest = latest.deepCopy();
        String host = exchange.getRequestHeaders().getFirst("Host");
        latest.addProperty("url_path", "http://" + host + DOWNLOAD + latest.get("url_path").getAsString());
        reply(exchange, 0, "success", latest);
    }

    private static void download(HttpExchange exchange) throws IOException {
        Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(DOWNLOAD.length()));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int code, String message, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        byte[] body = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
