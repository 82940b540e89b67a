// Stand-in for net.gotev:uploadservice 3.x: posts files and parameters as multipart/form-data on a background thread
// and reports progress, completion or error through UploadServiceBroadcastReceiver's broadcast.
package net.gotev.uploadservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds a multipart/form-data POST and sends it from a plain background thread, broadcasting
 * progress and the result to UploadServiceBroadcastReceiver. The library runs uploads inside its
 * UploadService, with a notification and a way to stop them; this stub has neither, so CANCELLED
 * is never sent.
 */
public class MultipartUploadRequest {
    private final Context context;
    private final String uploadId;
    private final String serverUrl;
    private final List<String[]> files = new ArrayList<>();
    private final List<String[]> params = new ArrayList<>();
    private int maxRetries;
    private boolean fixedLength = true;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId == null ? UUID.randomUUID().toString() : uploadId;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) {
        files.add(new String[]{path, parameterName});
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        params.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public MultipartUploadRequest setUsesFixedLengthStreamingMode(boolean fixedLength) {
        this.fixedLength = fixedLength;
        return this;
    }

    public String startUpload() {
        // Failed attempts are retried back to back, unlike the library's growing wait between
        // retries, and only the last exception is broadcast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception last = null;
                for (int attempt = 0; attempt <= maxRetries; attempt++) {
                    try {
                        upload();
                        return;
                    } catch (Exception e) {
                        last = e;
                    }
                }
                Intent intent = status(UploadServiceBroadcastReceiver.ERROR);
                intent.putExtra("exception", last);
                send(intent);
            }
        }).start();
        return uploadId;
    }

    private void upload() throws IOException {
        String boundary = "----" + UUID.randomUUID();
        // The whole body, file contents included, is built in memory before the connection opens,
        // whereas the library streams files from disk.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (String[] p : params) {
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n"
                    + (p[1] == null ? "" : p[1]) + "\r\n");
        }
        for (String[] f : files) {
            File file = new File(f[0]);
            write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[1] + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                copy(in, body);
            } finally {
                in.close();
            }
            write(body, "\r\n");
        }
        write(body, "--" + boundary + "--\r\n");
        byte[] bytes = body.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (fixedLength) {
            conn.setFixedLengthStreamingMode(bytes.length);
        } else {
            conn.setChunkedStreamingMode(8192);
        }
        OutputStream out = conn.getOutputStream();
        int chunk = 8192;
        for (int off = 0; off < bytes.length; off += chunk) {
            int len = Math.min(chunk, bytes.length - off);
            out.write(bytes, off, len);
            Intent progress = status(UploadServiceBroadcastReceiver.IN_PROGRESS);
            progress.putExtra("uploadedBytes", (long) (off + len));
            progress.putExtra("totalBytes", (long) bytes.length);
            send(progress);
        }
        out.close();
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            copy(in, answer);
            in.close();
        }
        conn.disconnect();
        Intent done = status(UploadServiceBroadcastReceiver.COMPLETED);
        done.putExtra("httpCode", code);
        done.putExtra("body", answer.toByteArray());
        done.putExtra("uploadedBytes", (long) bytes.length);
        done.putExtra("totalBytes", (long) bytes.length);
        send(done);
    }

    private Intent status(int status) {
        Intent intent = new Intent(UploadServiceBroadcastReceiver.ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(UploadServiceBroadcastReceiver.STATUS, status);
        intent.putExtra("uploadId", uploadId);
        return intent;
    }

    private void send(final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent);
            }
        });
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
