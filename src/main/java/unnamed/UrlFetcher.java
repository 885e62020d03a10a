/*
 * Sends HTTP POST and GET requests with HttpURLConnection and returns the response body as UTF-8
 * text. post writes the query as a form-encoded body and fetch sends no body. Both pass the open
 * connection to readBody and disconnect in finally, so the connection is released whether reading
 * succeeds or throws.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP requests; the body of the answer comes back as text.
 */
public class UrlFetcher {
    // POSTs a form-encoded query string (e.g. "a=1&b=2").
    public static String post(Context context, String url, String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // A null query sends an empty body instead of throwing. The output stream is
                // closed before the response is read.
                out.write(query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
            }
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    // GETs url; name only labels the request in the log.
    public String fetch(Context context, String name, String url) throws IOException {
        Log.d("UrlFetcher", "fetch " + name);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            return readBody(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Shared by post and fetch; it takes a connection whose request is already fully set up.
     */
    static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Any status other than 200 becomes an IOException carrying the code, for example "HTTP
        // 404"; a 201 or 204 fails the same way.
        if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return buffer.toString("UTF-8");
        }
    }
}
