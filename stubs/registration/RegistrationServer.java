// Stand-in for the push-token registration service (register.php) that FirebaseMessagingService
// posts each new token to; no such server exists here. A small HTTP server on this machine: a
// form-encoded POST of regId (and name, email) to /register.php is kept and answered 200; a post
// without regId gets 400, any other method 405.
package registration;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RegistrationServer {
    private final HttpServer server;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<>());

    private RegistrationServer(HttpServer server) {
        this.server = server;
        server.createContext("/register.php", exchange -> {
            int status;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else {
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                status = form.containsKey("regId") && !form.get("regId").isEmpty() ? 200 : 400;
                if (status == 200) registrations.add(form);
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
    }

    /** Starts on a free port of the loopback interface. */
    public static RegistrationServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        RegistrationServer registration = new RegistrationServer(server);
        server.start();
        return registration;
    }

    /** The address to post to, e.g. http://localhost:41234/register.php. */
    public String getUrl() {
        return "http://" + server.getAddress().getHostName() + ":" + server.getAddress().getPort() + "/register.php";
    }

    /** The forms received so far, oldest first. */
    public List<Map<String, String>> getRegistrations() {
        synchronized (registrations) { return new ArrayList<>(registrations); }
    }

    public void stop() { server.stop(0); }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
