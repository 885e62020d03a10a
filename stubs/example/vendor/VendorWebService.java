// Stand-in for the maker's web services that the app calls (the more-apps list and the feedback
// form), which are outside this project. A small HTTP server on this machine: GET /apps answers
// the apps added to it as a JSON array of {"name", "package", "description"} (the form
// unnamed.AppInfoParser reads), and POST /SubmitFeedback.php records each posted form. The app
// finds it through the more_apps_url and feedback_url resources.
package example.vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VendorWebService {
    private final HttpServer server;
    private final JSONArray apps = new JSONArray();
    private final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    // Listens on the host and port of url (e.g. the app's feedback_url).
    public static VendorWebService start(String url) throws IOException {
        URI uri = URI.create(url);
        return new VendorWebService(new InetSocketAddress(uri.getHost(), uri.getPort()));
    }

    private VendorWebService(InetSocketAddress address) throws IOException {
        server = HttpServer.create(address, 0);
        server.createContext("/apps", exchange -> {
            String body;
            synchronized (apps) {
                body = apps.toString();
            }
            answer(exchange, 200, body);
        });
        server.createContext("/SubmitFeedback.php", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "");
                return;
            }
            feedback.add(parseForm(read(exchange.getRequestBody())));
            answer(exchange, 200, "1");
        });
        server.start();
    }

    public void addApp(String name, String packageName, String description) {
        try {
            synchronized (apps) {
                apps.put(new JSONObject().put("name", name).put("package", packageName).put("description", description));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // The feedback forms received so far, field name to decoded value.
    public List<Map<String, String>> feedbackPosts() {
        synchronized (feedback) {
            return new ArrayList<>(feedback);
        }
    }

    public void stop() {
        server.stop(0);
    }

    // "a=1&b=x%20y" (a leading "?" is allowed) gives {a=1, b=x y}.
    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        String query = form.startsWith("?") ? form.substring(1) : form;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
