// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends a request with HttpURLConnection on a worker thread and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, where xUtils returns an HttpHandler, so a request here cannot be cancelled,
     * and the callback only ever gets onSuccess or onFailure.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, final RequestCallBack<T> callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                HttpException error = null;
                try {
                    // As the library's URIBuilder did, characters outside ASCII are sent percent-encoded (UTF-8).
                    HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
                    try {
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        conn.setRequestMethod(method.name());
                        HttpEntity entity = params != null && method != HttpRequest.HttpMethod.GET ? params.getEntity() : null;
                        if (entity != null && entity.getContentType() != null) {
                            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
                        }
                        if (params != null) {
                            for (String[] header : params.getHeaders()) {
                                conn.setRequestProperty(header[0], header[1]);
                            }
                        }
                        if (entity != null) {
                            conn.setDoOutput(true);
                            OutputStream out = conn.getOutputStream();
                            try {
                                entity.writeTo(out);
                            } finally {
                                out.close();
                            }
                        }
                        code = conn.getResponseCode();
                        if (code < 300) {
                            body = read(conn.getInputStream());
                        } else {
                            error = new HttpException(code, conn.getResponseMessage());
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                final int status = code;
                final String result = body;
                final HttpException failure = error;
                handler.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void run() {
                        if (failure == null) {
                            callBack.onSuccess(new ResponseInfo<T>(status, (T) result));
                        } else {
                            callBack.onFailure(failure, failure.getMessage() != null ? failure.getMessage() : failure.toString());
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
