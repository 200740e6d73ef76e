package app.core.net;

import android.util.Log;

import com.drabelix.base.HttpQuestionRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.http.ResponseCallback;

/**
 * Sends each request as a GET on a worker thread and hands the reply to its callback on that
 * thread. A failed call delivers nothing.
 */
public class HttpApiService implements ApiService {

    /**
     * The app's server: the "api.host" setting (scheme, host and port), by default the stand-in on
     * this machine. Every server URL, the ones the code writes with other hosts too, goes there.
     */
    public static final String DEFAULT_HOST = "http://127.0.0.1:18080";

    public static String host() {
        return System.getProperty("api.host", DEFAULT_HOST);
    }

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public void send(final HttpQuestionRequest request, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = request.buildUrl();
                try {
                    String body = get(url);
                    callback.onResponse(callback.parseResponse(callback.normalize(body)));
                } catch (Exception e) {
                    Log.w("HttpApiService", "request failed: " + url, e);
                }
            }
        });
    }

    /**
     * A connection to url's path on the app's server.
     */
    public static HttpURLConnection open(String url) throws IOException {
        url = url.replaceFirst("^https?://[^/]+", host());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    /**
     * The body of a GET of url.
     */
    public static String get(String url) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
