package norvaro.util;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.util.ArrayList;

/**
 * Gson helper; one instance per element type.
 */
public class JsonBeanUtil<T> {

    public Gson gson = new Gson();

    public T getBean(String jsonString, Class<T> cls) {
        T t;
        t = gson.fromJson(jsonString, cls);
        return t;
    }

    public ArrayList<T> getList(String jsonString, Class<T> cls) {
        ArrayList<T> list;
        // T is erased at runtime, so Gson is given the element class to build each element as T.
        list = gson.fromJson(jsonString, $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, cls));
        return list;
    }
}
