/*
 * Performs one synchronous HTTP call with HttpURLConnection, optionally gzipping a UTF-8 JSON
 * body, and reads the response or error stream into a string. The result goes to the callback
 * given at construction as a NetworkResponse. Any IOException becomes code -1 with the exception
 * text as the body, so the callback runs whether or not the request succeeded. The calling thread
 * blocks for as long as the 15-second connect and read timeouts allow.
 */
package com.ixtelin.androidsdk.core.utils.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * One blocking HTTP request with a JSON body; the answer goes to the callback.
 */
class NetworkRequest {

    private IxtelinNetworkCallback callback;

    NetworkRequest(IxtelinNetworkCallback callback) {
        this.callback = callback;
    }

    void execute(String method, String url, String body) {
        executeCompressed(false, method, url, body);
    }

    /**
     * The connection is disconnected in finally before the callback runs, so the callback only
     * ever sees the string already read.
     */
    void executeCompressed(boolean gzip, String method, String url, String body) {
        NetworkResponse response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // With a null body nothing is written and no Content-Type is set, so the request
            // carries headers only.
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if (gzip) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream gzipStream = new GZIPOutputStream(zipped);
                    gzipStream.write(bytes);
                    // Closing the gzip stream writes its trailer; taking zipped's bytes before
                    // this would give a truncated archive.
                    gzipStream.close();
                    bytes = zipped.toByteArray();
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above, getInputStream would throw, so the body is read from the
            // error stream instead.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            response = new NetworkResponse(code, readAll(in));
        } catch (IOException e) {
            response = new NetworkResponse(-1, e.toString());
        } finally {
            if (connection != null)
                connection.disconnect();
        }
        // With a null callback the request still runs, but its result is dropped.
        if (callback != null)
            callback.onComplete(response);
    }

    private String readAll(InputStream in) throws IOException {
        // getErrorStream gives null when there is no error body, and that case yields an empty
        // string rather than an exception.
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
        in.close();
        return out.toString("UTF-8");
    }
}
