/*
 * Builds the first line of an HTTP/1.1 request from an okhttp3.Request: the method, a space, then
 * either the full URL when useProxy holds or only requestPath's path and query, then " HTTP/1.1".
 */
package unnamed;

import java.net.Proxy;

import okhttp3.HttpUrl;

public final class RequestLines {

  /**
   * Returns the request status line, like "GET / HTTP/1.1".
   */
  public static String buildRequestLine(okhttp3.Request request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());
    result.append(' ');
    if (useProxy(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }
    result.append(" HTTP/1.1");
    return result.toString();
  }

  /**
   * Returns true if the request line should contain the full URL with host
   * and port (like "GET http://android.com/foo HTTP/1.1") or only the path
   * (like "GET /foo HTTP/1.1").
   */
  public static boolean useProxy(okhttp3.Request request, Proxy.Type proxyType) {
    // The full URL is used only for a non-HTTPS request over an HTTP proxy; every other case,
    // including Proxy.Type.DIRECT, gets the path form.
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /**
   * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes
   * the query component if it exists.
   */
  public static String requestPath(HttpUrl url) {
    // Joins encodedPath() with '?' and encodedQuery() only when encodedQuery() is non-null: "/foo"
    // and "a=1" give "/foo?a=1".
    String path = url.encodedPath();
    String query = url.encodedQuery();
    return (query != null) ? (path + '?' + query) : path;
  }
}
