/*
 * OkHttp interceptor that rebuilds each outgoing request with User-Agent, Cookie and Content-Type
 * headers and logs the method and URL before and after the call. It returns the response
 * unchanged.
 */
package norvaro.net;

import com.google.gson.Gson;
import com.norvaro.bean.ClientAgent;
import com.support.util.L;

import norvaro.legacy.Ex;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BizInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // A fresh ClientAgent is serialized to JSON for every request.
        String ua = new Gson().toJson(new ClientAgent());

        // addHeader appends rather than replaces, so a header already on the request is kept and
        // gets a second value.
        Request request = chain.request()
                .newBuilder()
                .addHeader("User-Agent", ua)
                .addHeader("Cookie", Ex.getString("Cookie"))
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build();

        L.i("net", request.method() + " api:" + request.url());

        // If proceed throws, the finished log line is skipped and the IOException propagates.
        Response response = chain.proceed(request);

        L.i("net", request.method() + " api finished:" + request.url());

        return response;
    }
}
