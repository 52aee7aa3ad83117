/*
 * Lazily builds one Retrofit for the app on first request, backed by an OkHttp client with fixed
 * timeouts, the BizInterceptor, and BizConverterFactory for bodies.
 */
package norvaro.net.api.base;

import norvaro.net.BizConverterFactory;
import norvaro.net.BizInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * One shared Retrofit on Api.BASE_URL; every request passes BizInterceptor, which adds the
 * session cookie and the client headers.
 */
public class RetrofitManager {

    private static RetrofitManager manager;

    private Retrofit retrofit;

    private RetrofitManager() {
        // 15 s to connect, 30 s to read.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new BizInterceptor())
                .build();
        // Retrofit requires a base URL ending in a slash, hence the appended one.
        retrofit = new Retrofit.Builder()
                .baseUrl(Api.BASE_URL + "/")
                .client(client)
                .addConverterFactory(new BizConverterFactory())
                .build();
    }

    /**
     * Synchronized so concurrent first calls still create a single manager.
     */
    public static synchronized RetrofitManager getRetrofitManager() {
        if (manager == null) {
            manager = new RetrofitManager();
        }
        return manager;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
