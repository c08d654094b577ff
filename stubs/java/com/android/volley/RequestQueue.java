// Stand-in for the Volley fork's RequestQueue: runs each added request over HttpURLConnection on a
// worker thread (honouring its RetryPolicy) and delivers the result or error on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    private static final int WORKER_THREADS = 4;

    private final ExecutorService executor;
    private final Handler mainHandler;

    public RequestQueue() {
        final AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(WORKER_THREADS, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "request-queue-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /** Queues the request; its listener or error listener is later called on the main thread. */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runAndDeliver(request);
            }
        });
        return request;
    }

    private <T> void runAndDeliver(final Request<T> request) {
        try {
            final T result = perform(request);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(result);
                }
            });
        } catch (VolleyError e) {
            postError(request, e);
        } catch (RuntimeException e) {
            postError(request, new VolleyError("Request failed: " + e, e));
        }
    }

    private void postError(final Request<?> request, final VolleyError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(error);
            }
        });
    }

    /** Attempts the request until it succeeds, fails for good, or the retry policy gives up. */
    private <T> T perform(Request<T> request) throws VolleyError {
        RetryPolicy policy = request.getRetryPolicy();
        while (true) {
            int timeout = policy.getCurrentTimeout();
            try {
                return attempt(request, timeout);
            } catch (MalformedURLException e) {
                throw new VolleyError("Bad URL: " + request.getUrl(), e);
            } catch (SocketTimeoutException e) {
                policy.retry(new VolleyError("Timed out after " + timeout + " ms: " + request.getUrl(), e));
            } catch (IOException e) {
                policy.retry(new VolleyError("Network error for " + request.getUrl() + ": " + e, e));
            }
        }
    }

    /** One HTTP exchange. I/O problems are thrown as IOException (retryable), the rest as VolleyError. */
    private <T> T attempt(Request<T> request, int timeoutMs) throws IOException, VolleyError {
        String methodName;
        switch (request.getMethod()) {
            case Request.Method.GET:
                methodName = "GET";
                break;
            case Request.Method.POST:
                methodName = "POST";
                break;
            default:
                throw new VolleyError("Unsupported method " + request.getMethod());
        }
        if (request.getUrl() == null) {
            throw new MalformedURLException("null URL");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod(methodName);
            connection.setRequestProperty("Accept", "application/json");

            byte[] body = request.getBody();
            if (body != null && request.getMethod() == Request.Method.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                    out.flush();
                } finally {
                    out.close();
                }
            }

            int status = connection.getResponseCode();
            String charset = charsetOf(connection.getContentType());
            byte[] data;
            if (status >= 200 && status < 300) {
                data = readAll(connection.getInputStream());
            } else {
                InputStream err = connection.getErrorStream();
                byte[] errData = err == null ? new byte[0] : readAll(err);
                String text = new String(errData, Charset.forName("UTF-8"));
                if (text.length() > 200) {
                    text = text.substring(0, 200) + "...";
                }
                throw new VolleyError("HTTP " + status + " from " + request.getUrl()
                        + (text.isEmpty() ? "" : ": " + text));
            }
            return request.parseResponse(data, charset);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    String name = p.substring(8).trim().replace("\"", "");
                    try {
                        if (!name.isEmpty() && Charset.isSupported(name)) {
                            return name;
                        }
                    } catch (IllegalArgumentException ignored) {
                        // illegal charset name: fall back to UTF-8
                    }
                }
            }
        }
        return "UTF-8";
    }
}
