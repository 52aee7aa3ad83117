/*
 * Reads the reply as characters and lets the type adapter build the result object.
 */
package norvaro.net.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses the reply body into the declared type with the factory's Gson.
 */
public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // charStream decodes with the charset from the Content-Type header, UTF-8 if none is
            // given.
            return adapter.read(gson.newJsonReader(value.charStream()));
        } finally {
            // Closed even when parsing throws, releasing the connection.
            value.close();
        }
    }
}
