package norvaro.net;

import norvaro.net.api.base.RetrofitManager;

/**
 * Creates the Retrofit service for a biz interface; all services share one Retrofit.
 */
public class Bizs {

    public static <T> T get(Class<T> biz) {
        // Each call creates a new service proxy on the shared Retrofit.
        return RetrofitManager.getRetrofitManager().getRetrofit().create(biz);
    }
}
