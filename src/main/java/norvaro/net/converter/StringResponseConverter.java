/*
 * Retrofit converter that reads the whole response body as text, logs it, and returns it through
 * an unchecked cast to T, so callers must declare String as T.
 */
package norvaro.net.converter;

import norvaro.util.LogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG=StringResponseConverter.class.getSimpleName();
    @Override
    public T convert(ResponseBody value) throws IOException {
        String response = value.string();
        LogUtils.i(TAG,"StringResponse-->"+response);
        return (T) response;
    }
};
