/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: one HTTP request and how
 * it is sent. Form fields go as application/x-www-form-urlencoded, or as multipart/form-data once a
 * file is added; a JSON body (setDefineRequestBodyForJson) goes as application/json.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private String json;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** A form field. */
    public void add(String key, String value) {
        fields.add(new String[]{key, value});
    }

    /** A file part: the body becomes multipart/form-data. */
    public void add(String key, File file) {
        files.add(new Object[]{key, file});
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Sends this text as the body, as application/json, in place of any form fields. */
    public void setDefineRequestBodyForJson(String json) {
        this.json = json;
    }

    String url() {
        return url;
    }

    /** Sends the request and reads the answer's body, whatever its HTTP status. */
    String execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connect and read timeouts are fixed here, and this stub has no setters for them,
            // unlike NoHttp, whose requests can each set their own connect and read timeouts.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod(method.name());
            connection.setDoOutput(true);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body;
            if (json != null) {
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                body = json.getBytes(StandardCharsets.UTF_8);
            } else if (!files.isEmpty()) {
                String boundary = "----NoHttpBoundary" + System.nanoTime();
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipart(boundary);
            } else {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                body = urlEncoded().getBytes(StandardCharsets.UTF_8);
            }
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return "";
            }
            try (InputStream stream = in) {
                return new String(readAll(stream), charset(connection.getContentType()));
            }
        } finally {
            connection.disconnect();
        }
    }

    private String urlEncoded() throws IOException {
        StringBuilder text = new StringBuilder();
        for (String[] field : fields) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(field[1] == null ? "" : field[1], "UTF-8"));
        }
        return text.toString();
    }

    private byte[] multipart(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] field : fields) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
                    + "\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write((field[1] == null ? "" : field[1]).getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        for (Object[] part : files) {
            File file = (File) part[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part[0]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(Files.readAllBytes(file.toPath()));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }
}
