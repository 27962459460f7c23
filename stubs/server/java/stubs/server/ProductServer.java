// Stand-in for the product API server: answers GET /api/v1/product/lite/ from server-products.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ProductServer {
    private static final String PRODUCTS_PATH = "/api/v1/product/lite/";

    private final HttpServer server;
    private final JsonArray products;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private ProductServer(HttpServer server, JsonArray products) {
        this.server = server;
        this.products = products;
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static ProductServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ProductServer productServer = new ProductServer(http, loadProducts());
            http.createContext("/", productServer::handle);
            http.start();
            return productServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonArray loadProducts() throws IOException {
        try (InputStream in = ProductServer.class.getResourceAsStream("/server-products.json")) {
            if (in == null) throw new IOException("server-products.json not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!PRODUCTS_PATH.equals(path) && !PRODUCTS_PATH.equals(path + "/")) {
                sendError(exchange, 404, "not_found", "No such endpoint: " + path);
            } else if (!"GET".equals(exchange.getRequestMethod())) {
                sendError(exchange, 405, "method_not_allowed", "Only GET is allowed");
            } else if (isBlank(exchange.getRequestHeaders().getFirst("X-App-Name"))) {
                sendError(exchange, 400, "missing_app_name", "The X-App-Name header is required");
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String lang = query.get("lang");
                if (isBlank(lang)) lang = exchange.getRequestHeaders().getFirst("X-Lang-Pref");
                if (isBlank(lang)) lang = "en";
                send(exchange, 200, envelope(listProducts(query.get("status"), lang), 200, "OK"));
            }
        } finally {
            exchange.close();
        }
    }

    /** Products whose status matches (all when status is absent), each with name and local_name. */
    private JsonArray listProducts(String status, String lang) {
        JsonArray result = new JsonArray();
        for (JsonElement element : products) {
            JsonObject source = element.getAsJsonObject();
            String productStatus = source.get("status").getAsString();
            if (status != null && !status.equals(productStatus)) continue;
            JsonObject product = new JsonObject();
            for (Map.Entry<String, JsonElement> field : source.entrySet()) {
                if (!field.getKey().equals("names") && !field.getKey().equals("status")) {
                    product.add(field.getKey(), field.getValue().deepCopy());
                }
            }
            JsonObject names = source.getAsJsonObject("names");
            String english = names.get("en").getAsString();
            JsonElement local = names.get(lang);
            product.addProperty("name", english);
            product.addProperty("local_name", local == null || local.isJsonNull() ? english : local.getAsString());
            product.addProperty("is_active", "active".equals(productStatus) ? 1 : 0);
            result.add(product);
        }
        return result;
    }

    private static JsonObject envelope(JsonElement payload, int statusCode, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("status_code", statusCode);
        meta.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("payload", payload);
        body.add("meta", meta);
        return body;
    }

    private void sendError(HttpExchange exchange, int code, String errorType, String message) throws IOException {
        JsonObject body = envelope(null, code, message);
        body.remove("payload");
        body.addProperty("message", message);
        body.addProperty("error_type", errorType);
        send(exchange, code, body);
    }

    private void send(HttpExchange exchange, int code, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
