/*
 * Sends the body's toString as application/json text; for a JSONObject that is its compact JSON,
 * for other types whatever toString returns.
 */
package norvaro.net.converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Sends an org.json JSONObject @Body as its JSON text.
 */
public class JsonRequestConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, value.toString());
    }
}
