/*
 * Retrofit converter factory that decides how request and response bodies are turned to and from
 * Java objects. Responses declared as String go to StringResponseConverter, and request bodies
 * typed JSONObject go to JsonRequestConverter. Every other type in either direction gets a Gson
 * TypeAdapter from the shared gson instance, wrapped in the matching Gson converter.
 */
package norvaro.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import norvaro.net.converter.GsonRequestBodyConverter;
import norvaro.net.converter.GsonResponseBodyConverter;
import norvaro.net.converter.JsonRequestConverter;
import norvaro.net.converter.StringResponseConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class BizConverterFactory extends Converter.Factory {

    /**
     * Shared by both directions; with HTML escaping disabled, characters such as < and = are
     * written as-is rather than as unicode escapes.
     */
    Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Converter<ResponseBody, ?> converter;
        // Exact class comparison, so only a plain String type matches; both branches assign, so
        // this factory never returns null and claims every response type.
        if (type == String.class) {
            converter = new StringResponseConverter<>();
        } else {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            converter = new GsonResponseBodyConverter<>(gson, adapter);
        }
        return converter;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Converter<?, RequestBody> converter;

        // Also an exact type match; a JSONObject subclass falls through to the Gson branch.
        if(type == JSONObject.class)
            converter = new JsonRequestConverter<>();
        else {
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            converter = new GsonRequestBodyConverter<>(gson, adapter);
        }

        return converter;
    }
}
