// Part of the stand-in for the app's web service: the HTTP and HTTPS server and its route registry.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer running;
    private final Map<String, Handler> routes = new HashMap<>();

    /** Starts the server on ports 80 and 443, once per JVM (tests call this). */
    public static synchronized void startOnce() {
        if (running == null) running = start(80, 443);
    }

    /** Runs the server on its own: HTTP port from args[0], else 80, HTTPS port from args[1], else 443. */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
    }

    /**
     * The same routes on both: the app calls the API over HTTPS, with the certificate of the key
     * store that javax.net.ssl.keyStore names (the build makes it), and the upload handlers and
     * uploaded files over HTTP.
     */
    static StubServer start(int port, int httpsPort) {
        try {
            Store.load();
            StubServer s = new StubServer();
            UserApi.register(s);
            BusinessApi.register(s); // companies, products, connects, orders, comments, review center
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            http.createContext("/", s::serve);
            http.start(); // requests are served one at a time, whichever server takes them
            HttpsServer https = HttpsServer.create(new InetSocketAddress(httpsPort), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            https.createContext("/", s::serve);
            https.start();
            System.out.println("Stand-in web service listening on ports " + port + " and " + httpsPort);
            return s;
        } catch (IOException | GeneralSecurityException e) {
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

    private synchronized void serve(HttpExchange ex) throws IOException {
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
