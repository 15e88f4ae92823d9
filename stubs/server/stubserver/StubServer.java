// Part of the stand-in for the app's web service: the HTTP server and its route registry.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer running;
    private final Map<String, Handler> routes = new HashMap<>();

    /** Starts the server on port 80, once per JVM (tests call this). */
    public static synchronized void startOnce() {
        if (running == null) running = start(80);
    }

    /** Runs the server on its own: port from args[0], else 80. */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
    }

    static StubServer start(int port) {
        try {
            Store.load();
            StubServer s = new StubServer();
            UserApi.register(s);
            BusinessApi.register(s); // companies, products, connects, orders, comments, review center
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            http.createContext("/", s::serve);
            http.start(); // requests are served one at a time on the server's own thread
            System.out.println("Stand-in web service listening on port " + port);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Handler h) {
        routes.put(key(path), h);
    }

    /** Paths match lower-cased, with repeated slashes collapsed. */
    private static String key(String path) {
        return ("/" + path).replaceAll("/+", "/").toLowerCase();
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI(); // "//api/..." parses as an authority, so take the whole target
            String path = key(uri.getScheme() == null ? uri.getRawSchemeSpecificPart().replaceFirst("\\?.*", "") : uri.getRawPath());
            if (Store.files.containsKey(path)) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), Store.files.get(path));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object out;
            try {
                out = h.handle(new Req(uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody().readAllBytes()));
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (out instanceof String) {
                send(ex, 200, "text/plain; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
