// Stand-in for the app's PHP backend (not available): one request as a script sees it (form fields, files, raw body).
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class Request {

    public final String method;
    public final String host;
    public final String path;
    /** The raw query string (null without one): keys sent more than once keep only their last value in params. */
    public final String query;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final String body;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String requested = uri.toString();
        URI absolute = requested.startsWith("http") ? URI.create(requested) : uri;
        host = absolute.getHost() != null ? absolute.getHost() : exchange.getRequestHeaders().getFirst("Host");
        path = absolute.getPath();
        query = absolute.getRawQuery();
        if (absolute.getRawQuery() != null) {
            parseForm(absolute.getRawQuery());
        }
        byte[] raw = readAll(exchange.getRequestBody());
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            raw = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(raw)));
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            body = "";
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String otherwise) {
        String value = params.get(name);
        return value == null ? otherwise : value;
    }

    private void parseForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // Keys are stored exactly as decoded, so "a[]" stays a plain key holding its last
            // value and dots or spaces in a name are kept; PHP, which this class imitates, turns
            // bracketed names into arrays and replaces dots and spaces in top-level names with
            // underscores.
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String key = name.group(1);
                // A repeated file field is kept under its name with "+" appended once per repeat,
                // whereas PHP keeps only the last upload under a repeated name that has no
                // brackets.
                while (files.containsKey(key)) {
                    key = key + "+";
                }
                files.put(key, bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
