// Stand-in for the FinalHttp HTTP library (outside code, not served): downloads a URL to a file
// on a worker thread, retrying failed attempts, and answers on the main thread.
package wo;

import android.os.Handler;
import android.os.Looper;

import fp.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class c_2 {
    private int retries = 5;
    private int timeoutMs = 10000;
    public SSLSocketFactory sslSocketFactory;

    /** How many times a failed request is tried again. */
    public void f(int retries) {
        this.retries = retries;
    }

    /** The socket factory for https. */
    public void g(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    /** Connect and read timeout, in milliseconds. */
    public void h(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /** Downloads url into target. */
    public void p(String url, String target, a_2<File> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception last = null;
            int status = 0;
            for (int attempt = 0; attempt <= retries; attempt++) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    status = connection.getResponseCode();
                    if (status >= 400) {
                        connection.disconnect();
                        last = new IOException("HTTP " + status);
                        if (status < 500) {
                            break;
                        }
                        continue;
                    }
                    File file = new File(target);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    main.post(() -> callback.f(file));
                    return;
                } catch (IOException e) {
                    last = e;
                    status = 0;
                }
            }
            Exception error = last;
            int code = status;
            main.post(() -> callback.c(error, code, error == null ? null : error.getMessage()));
        }, "FinalHttp").start();
    }
}
