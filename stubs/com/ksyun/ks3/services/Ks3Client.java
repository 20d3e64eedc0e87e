// Stand-in for the KS3 Android SDK (com.ksyun.ks3, Kingsoft Cloud object storage client; not served
// by any registry): putObject really sends the file, PUT http://<endpoint>/<bucket>/<key> (path
// style) with the Authorization and Date the AuthListener returns, on a worker thread, and reports
// start, progress, the result and finish on the looper of the calling thread. An endpoint may carry
// its scheme ("http://127.0.0.1:8080"); a bare host is reached over http.
package com.ksyun.ks3.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.ks3.exception.Ks3Error;
import com.ksyun.ks3.services.handler.PutObjectResponseHandler;
import com.ksyun.ks3.services.request.PutObjectRequest;
import com.ksyun.ks3.util.Md5Utils;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Ks3Client {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final AuthListener authListener;
    private final Context context;
    private String endpoint;
    private Ks3ClientConfiguration configuration = Ks3ClientConfiguration.getDefaultConfiguration();

    public Ks3Client(AuthListener authListener, Context context) {
        this.authListener = authListener;
        this.context = context;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setConfiguration(Ks3ClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void putObject(final PutObjectRequest request, final PutObjectResponseHandler handler) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler callbacks = new Handler(looper);
        callbacks.post(handler::onTaskStart);
        WORKERS.execute(() -> send(request, handler, callbacks));
    }

    private void send(PutObjectRequest request, PutObjectResponseHandler handler, Handler callbacks) {
        int status = 0;
        Header[] headers = new Header[0];
        String body = null;
        Throwable failure = null;
        HttpURLConnection connection = null;
        try {
            String resource = "/" + request.getBucketname() + "/" + request.getObjectkey();
            String base = endpoint.contains("://") ? endpoint : "http://" + endpoint;
            String contentType = request.getContentType() == null ? "application/octet-stream" : request.getContentType();
            String contentMd5 = Md5Utils.md5AsBase64(request.getFile());
            String kssHeaders = request.getCannedAcl() == null ? "" : "x-kss-acl:" + request.getCannedAcl();
            SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = rfc1123.format(new Date());
            AuthResult auth = authListener.onCalculateAuth(request.getHttpMethod().name(), contentMd5,
                    contentType, date, kssHeaders, resource);

            connection = (HttpURLConnection) new URL(base + resource).openConnection();
            connection.setConnectTimeout(configuration.getConnectionTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestMethod(request.getHttpMethod().name());
            connection.setDoOutput(true);
            long length = request.getFile().length();
            connection.setFixedLengthStreamingMode(length);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("Content-MD5", contentMd5);
            connection.setRequestProperty("Date", auth.getDate());
            connection.setRequestProperty("Authorization", auth.getAuthorization());
            if (request.getCannedAcl() != null) {
                connection.setRequestProperty("x-kss-acl", request.getCannedAcl().toString());
            }

            try (InputStream in = new FileInputStream(request.getFile());
                 OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (request.isAborted()) {
                        connection.disconnect();
                        callbacks.post(handler::onTaskCancel);
                        callbacks.post(handler::onTaskFinish);
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    final double percent = length == 0 ? 100 : sent * 100.0 / length;
                    callbacks.post(() -> handler.onTaskProgress(percent));
                }
            }

            status = connection.getResponseCode();
            headers = headersOf(connection);
            InputStream response = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = response == null ? "" : readAll(response);
        } catch (IOException | RuntimeException e) {
            failure = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        final int statusCode = status;
        final Header[] responseHeaders = headers;
        final String responseBody = body == null ? "" : body;
        final Throwable error = failure;
        if (error == null && statusCode >= 200 && statusCode < 300) {
            callbacks.post(() -> handler.onTaskSuccess(statusCode, responseHeaders, new StringBuffer(responseBody)));
        } else {
            callbacks.post(() -> handler.onTaskFailure(statusCode, new Ks3Error(statusCode, responseBody, error),
                    responseHeaders, responseBody, error, new StringBuffer(responseBody)));
        }
        callbacks.post(handler::onTaskFinish);
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() == null) {
                continue;
            }
            for (String value : field.getValue()) {
                headers.add(new BasicHeader(field.getKey(), value));
            }
        }
        return headers.toArray(new Header[0]);
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
