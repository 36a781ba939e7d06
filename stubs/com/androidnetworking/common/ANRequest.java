// Stand-in for Fast Android Networking's ANRequest (library not served): a POST over HttpURLConnection with a JSON
// body or multipart parts, answered with a JSON object, run in the caller's thread or in the background.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends every request as a POST through HttpURLConnection, with either a JSON body or multipart
 * parts, and reads the answer as a JSON object; the Fast Android Networking library sends its
 * requests through OkHttp instead.
 */
public class ANRequest {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> multipartParameters = new LinkedHashMap<>();
    private final Map<String, File> multipartFiles = new LinkedHashMap<>();
    private boolean multipart;
    private JSONObject jsonBody;
    private Priority priority;

    private ANRequest(String url) {
        this.url = url;
    }

    /** Runs the request in the background and hands the answer to the listener on the main thread. */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            final ANResponse<JSONObject> response = executeForJSONObject();
            main.post(() -> {
                if (response.isSuccess()) listener.onResponse(response.getResult());
                else listener.onError(response.getError());
            });
        });
        // HIGH only raises the priority of this new thread, whereas the library queues requests by
        // priority in its own executor.
        thread.setPriority(priority == Priority.HIGH ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    /** Runs the request in the caller's thread. */
    public ANResponse<JSONObject> executeForJSONObject() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            String boundary = "AN" + System.nanoTime();
            connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                if (multipart) {
                    writeParts(out, boundary);
                } else if (jsonBody != null) {
                    out.write(jsonBody.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code >= 400) {
                return new ANResponse<>(null, new ANError(code, body, null));
            }
            try {
                return new ANResponse<>(new JSONObject(body), null);
            } catch (JSONException e) {
                return new ANResponse<>(null, new ANError(code, body, e));
            }
        } catch (IOException e) {
            return new ANResponse<>(null, new ANError(0, "", e));
        }
    }

    private void writeParts(OutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, String> part : multipartParameters.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=utf-8\r\n\r\n" + part.getValue() + "\r\n");
        }
        for (Map.Entry<String, File> part : multipartFiles.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + part.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            Files.copy(part.getValue().toPath(), out);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }

    /** What both builders share: headers, priority and the request they build. */
    public abstract static class Builder<B extends Builder<B>> {
        final ANRequest request;

        Builder(String url) {
            request = new ANRequest(url);
        }

        @SuppressWarnings("unchecked")
        public B addHeaders(String key, String value) {
            request.headers.put(key, value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setPriority(Priority priority) {
            request.priority = priority;
            return (B) this;
        }

        public ANRequest build() {
            return request;
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            request.jsonBody = body;
            return this;
        }
    }

    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        public MultiPartBuilder(String url) {
            super(url);
            request.multipart = true;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            request.multipartFiles.put(key, file);
            return this;
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            request.multipartParameters.put(key, value);
            return this;
        }
    }
}
